// Stand-in for the Minecraft server that runs Bukkit: loads the plug-in that plugin.yml names, then
// takes lines from standard input, "NAME: /text" from player NAME, any other from the console.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static final Pattern PLAYER = Pattern.compile("(\\w+): (/.*)");
	static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			line(line);
		stop();
	}

	@SuppressWarnings("unchecked")
	public static void start() throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Bukkit.pluginManager = new PluginManager();
		Bukkit.commands = new HashMap<>();
		Map<String, Map<String, List<String>>> declared = (Map<String, Map<String, List<String>>>) yml.get("commands");
		for (Map.Entry<String, Map<String, List<String>>> declaration : declared.entrySet()) {
			PluginCommand command = new PluginCommand(declaration.getKey());
			Bukkit.commands.put(declaration.getKey(), command);
			if (declaration.getValue() != null && declaration.getValue().get("aliases") != null)
				for (String alias : declaration.getValue().get("aliases"))
					Bukkit.commands.put(alias, command);
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void line(String line) throws Exception {
		Matcher m = PLAYER.matcher(line);
		if (m.matches()) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(new Player(m.group(1)), m.group(2));
			Bukkit.pluginManager.callEvent(e);
			if (!e.isCancelled())
				run(e.getPlayer(), e.getMessage().substring(1));
		} else
			run(Bukkit.console, line.startsWith("/") ? line.substring(1) : line);
	}

	public static void stop() {
		plugin.onDisable();
	}

	static void run(CommandSender sender, String text) {
		String[] words = text.split(" ");
		// Only names and aliases from plugin.yml resolve here, so bukkit:tell is unknown. Real
		// Bukkit also has its own built-in commands and namespaced fallback labels.
		PluginCommand command = Bukkit.commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command.");
		// As in Bukkit, false sends the usage, "/<name>" as plugin.yml gives none.
		else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage("/" + command.getName());
	}
}
