/*
 * Handles the cb command and its help, list, reload, add and remove subcommands. A player sender
 * needs the PermissionsEx node commandblocker.admin for any subcommand. A non-player sender, such
 * as the console, gets help, list and reload with no check, but cannot use add or remove.
 * Subcommands read the blocked list from Main.getListe. Add and remove pass the changed list to
 * FileManager, which saves it and calls Main.reload so the cached strings match the file.
 */
package de.lansato;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Commands implements CommandExecutor {

	/**
	 * Holds the last player sender. One instance serves every call, and the field is set again
	 * before each use.
	 */
	Player p;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (sender instanceof Player) {
			p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("cb")) {
				if (PermissionsEx.getUser(p).has("commandblocker.admin")) {
					if (args.length == 0) {
						p.sendMessage(Main.prefix + Main.getInstance().commandcb);
					}
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("help")) {
							p.sendMessage(Main.prefix + Main.getInstance().helpcommand);
						}
						if (args[0].equalsIgnoreCase("list")) {
							ArrayList<String> liste = Main.getListe();
							p.sendMessage(Main.prefix + "§eAlle geblockten Commands:");
							for (int i = 0; i < liste.size(); i++)
								p.sendMessage("§6/§e" + liste.get(i).replace("/", ""));
						}
						if (args[0].equalsIgnoreCase("reload")) {
							p.sendMessage(Main.prefix + Main.getInstance().reloadstart);
							Main.reload();
							p.sendMessage(Main.prefix + Main.getInstance().reloadfinish);
						}
						// Add and remove are left out here, so with no name after them they get no
						// reply at all.
						if(!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("add") && !args[0].equalsIgnoreCase("remove")){						
							p.sendMessage(Main.prefix + Main.getInstance().commandcb);
						}

					}else if(args.length == 2){
						if (args[0].equalsIgnoreCase("add")) {
							ArrayList<String> l = Main.getListe();
							// The presence test is exact and case-sensitive, so "add PL" is
							// accepted when "/pl" is already listed.
							if (!l.contains("/" + args[1])) {
								String s = args[1].replace(" ", "");
								// The name is stored with one leading slash, and any "$r" is cut
								// from it.
								l.add("/" + s.replace("$r", ""));
								// Rewrites blockcommands in the config and reloads. The list is
								// not empty here because an entry was just added.
								FileManager.add(l);

								// The reply shows the name as typed, not the cleaned form that was
								// stored.
								p.sendMessage(Main.prefix + Main.getInstance().commandaddadded.replace("{command}", args[1]));
							} else
								p.sendMessage(Main.prefix + Main.getInstance().commandadderror);
						}
						if (args[0].equalsIgnoreCase("remove")) {
							ArrayList<String> l = Main.getListe();
							// The presence test is exact. The match below ignores case and
							// slashes, and all matches go before the config is rewritten once.
							if (l.contains("/" + args[1])) {
								for (int i = 0; i < l.size(); i++)
									if (l.get(i).replace("/", "").equalsIgnoreCase(args[1])) {
										// Stepping i back keeps the entry that shifts into slot i
										// from being skipped. For [/pl, /PL, /me] and "pl", both
										// /pl and /PL go and [/me] remains.
										l.remove(i--);
									}
								FileManager.remove(l);
								p.sendMessage(Main.prefix + Main.getInstance().commandremove);
							} else
								p.sendMessage(Main.prefix + Main.getInstance().commandremoveerror);
						}
					}

				}else{
					p.sendMessage(Main.prefix + Main.getInstance().noperm);
				}
			}
		} else if (cmd.getName().equalsIgnoreCase("cb")) {
			if (args.length == 0) {
				sender.sendMessage(Main.prefix + Main.getInstance().commandcb);
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(Main.prefix + Main.getInstance().helpcommand);
				}
				if (args[0].equalsIgnoreCase("list")) {
					ArrayList<String> liste = Main.getListe();
					sender.sendMessage(Main.prefix + "§eAlle geblockten Commands:");
					for (int i = 0; i < liste.size(); i++)
						sender.sendMessage("§6/§e" + liste.get(i).replace("/", ""));
				}
				if (args[0].equalsIgnoreCase("reload")) {
					sender.sendMessage(Main.prefix + Main.getInstance().reloadstart);
					Main.reload();
					sender.sendMessage(Main.prefix + Main.getInstance().reloadfinish);
				}

				// For the console, add and remove with one argument fall into this usage reply,
				// while two or more arguments get no reply.
				if(!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("reload")){						
					sender.sendMessage(Main.prefix + Main.getInstance().commandcb);
				}

			}

		}
		// True, so Bukkit sends no usage text after the reply.
		return true;

	}
}
