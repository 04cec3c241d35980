// Stand-in for the Bukkit API's Bukkit: the server's state, which Server sets.
package org.bukkit;

import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	static PluginManager pluginManager;
	static Map<String, PluginCommand> commands;
	/**
	 * Bukkit's console sender also carries permissions, but this one only prints.
	 */
	static final CommandSender console = message -> System.out.println(message);

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
