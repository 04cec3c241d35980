/*
 * Cancels a player's command before it runs when its first word matches a blocked entry and the
 * player lacks commandblocker.admin. Those players also get the noperm message. Matching ignores
 * case and slashes and checks both the whole first word and the part after its last colon, so
 * "/minecraft:me" matches "/me". Any first word that starts with "bukkit" is blocked for players
 * without the permission, whatever the list holds.
 */
package de.lansato;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Listeners implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onCMD(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// Drops the leading slash and splits on spaces, so cmd[0] is the command label.
		String[] cmd = e.getMessage().substring(1).split(" ");
		// namespaced commands such as /bukkit:plugins
		if (cmd[0].startsWith("bukkit")) {
            if(!PermissionsEx.getUser(p).has("commandblocker.admin")) {        	
				p.sendMessage(Main.prefix + Main.getInstance().noperm);
				e.setCancelled(true);
				return;
            }
		}
		String label = cmd[0];
		int sep = label.lastIndexOf(':');
		if (sep >= 0) {
			label = label.substring(sep + 1);
		}
		// The list is rebuilt from Main.blockcommands, so entries added or removed through reload
		// apply at once.
		for (int i = 0; i < Main.getListe().size(); i++) {
			String blocked = Main.getListe().get(i).replace("/", "");
			if (cmd[0].equalsIgnoreCase(blocked) || label.equalsIgnoreCase(blocked)) {
                if(!PermissionsEx.getUser(p).has("commandblocker.admin")) {        	
                	p.sendMessage(Main.prefix + Main.getInstance().noperm);
                	e.setCancelled(true);
                	return;
                }
			}
		}
	}
}
