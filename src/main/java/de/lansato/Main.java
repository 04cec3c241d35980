/*
 * Plugin entry point. onEnable stores the instance, writes the default config, reads it into the
 * fields and registers the listener and the cb executor. Those fields hold the translated messages
 * and the raw blocked-list string. getListe splits that string on demand. getInstance returns null
 * until onEnable has run, and readConfig and getListe both go through it.
 */
package de.lansato;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * The raw split from the last getListe call, empty pieces included.
	 */
	public static String[] liste;
	public static String prefix;
	/**
	 * Filled by FileManager.readConfig. The messages already carry colour codes, and blockcommands
	 * is the space-separated list.
	 */
	public String noperm, blockcommands, reloadstart, reloadfinish,helpcommand,commandcb,commandaddadded,commandadderror,commandremove,commandremoveerror;
	@Override
	public void onEnable() {
		// Must come before readConfig, which writes these fields through getInstance.
		instance = this;
		FileManager.setStandartConfig();
		FileManager.readConfig();
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
		Bukkit.getConsoleSender().sendMessage("§c-------------------------");
		Bukkit.getConsoleSender().sendMessage("§bServerSystem §evon §6samplecraft.example");
		Bukkit.getConsoleSender().sendMessage("§aInfos:");
		Bukkit.getConsoleSender().sendMessage("§eCommandBlocker §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eSpawnSystem §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eShop §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eBooster §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eBanSystem §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eTabManager §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§aLinks:");
		Bukkit.getConsoleSender().sendMessage("§eSpenden: §chttps://donate.example/Samplecraft/");
		Bukkit.getConsoleSender().sendMessage("§eAutoren: §cExampleUser1,ExampleUser2");
		Bukkit.getConsoleSender().sendMessage("§c-------------------------");
		Bukkit.getPluginCommand("cb").setExecutor(new Commands());
		
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§c-------------------------");
		Bukkit.getConsoleSender().sendMessage("§bServerSystem §evon §6samplecraft.example");
		Bukkit.getConsoleSender().sendMessage("§aInfos:");
		Bukkit.getConsoleSender().sendMessage("§eCommandBlocker §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eSpawnSystem §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eShop §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§eBooster §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§aLinks:");
		Bukkit.getConsoleSender().sendMessage("§eSpenden: §chttps://donate.example/Samplecraft/");
		Bukkit.getConsoleSender().sendMessage("§eAutoren: §cExampleUser1,ExampleUser2");
		Bukkit.getConsoleSender().sendMessage("§c-------------------------");
	}

	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	public static ArrayList<String> getListe() {
		// A single-space split leaves empty pieces between doubled spaces. For "/pl  /me" the
		// pieces are "/pl", "" and "/me", and the empty one is skipped.
		liste = getInstance().blockcommands.split(" ");
		// A new list on each call, so Commands can change it freely until FileManager saves it
		// back.
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < liste.length; i++)
			if(!liste[i].isEmpty())
				list.add(liste[i]);
		return list;
	}

	/**
	 * Runs the same two config steps as onEnable, defaults first so readConfig finds every key.
	 */
	public static void reload(){
		FileManager.setStandartConfig();
		FileManager.readConfig();		
		Bukkit.getConsoleSender().sendMessage(prefix + "§cCommandBlocker §evon §6§6samplecraft.example <3 §aReloaded!");
	}
}
