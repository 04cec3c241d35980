/*
 * Keeps the plugin settings in plugins/CommandBlocker/config.yml and reads the file fresh from
 * disk on each access. setStandartConfig fills in missing keys with defaults and saves the file.
 * readConfig then turns the & colour codes into section codes and copies each value into Main. add
 * and remove write the blocked list back as one space-separated string and then call Main.reload,
 * which runs both steps again.
 */
package de.lansato;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	/**
	 * Set by getConfigFile. add and remove save to this field, so they depend on
	 * getConfigFileConfiguration having run just before.
	 */
	static File configFile;
	
	public static File getConfigFile() {
	configFile = new File("plugins/CommandBlocker", "config.yml");
	return configFile;
	}
	
	public static FileConfiguration getConfigFileConfiguration() {
	return YamlConfiguration
	.loadConfiguration(getConfigFile());
	}
	
	public static void setStandartConfig() {
		FileConfiguration cfg = getConfigFileConfiguration();
		// With copyDefaults on, keys missing from the file take these values and are written by
		// the save below, while values already in the file are kept.
		cfg.options().copyDefaults(true);
		cfg.addDefault("prefix", "&8[&6samplecraft.example&8]");
		cfg.addDefault("noperm", "&cDu hast keine Berechtigung um diesen Command zu benutzen!");
		// The blocked list is one string of entries separated by spaces, each entry with a leading
		// slash.
		cfg.addDefault("blockcommands", "/plugins /pl /ver /version /rl /me /world /help /? /pex /bungee");
		cfg.addDefault("reloadstart", "&ePlugin Reload start...");
		cfg.addDefault("reloadfinish", "&ePlugin Reload finished!");
		cfg.addDefault("commandcb", "&cBitte benutze &e/bc help");
		cfg.addDefault("helpcommand", "&eCommandBlocker von &6Samplecraft! \n&e/bc help &c| &6Zeige diese Liste. \n&e/bc list &c| &6Zeige eine Liste aller geblockten Commands. \n&e/bc reload &c| &6Reloadet das Plugin! \n&e/bc add <Command> &c| &6Added eine Command. \n&e/bc remove <Command>&c | &6Removet einen geblockten Command.\n");
		cfg.addDefault("commandaddadded", "&adu hast den Command {command} hinzugefügt!");
		cfg.addDefault("commandadderror", "&cCommand giebt es schon!");
		cfg.addDefault("commandremoveerror", "&cCommand gibt es nicht!");
		cfg.addDefault("commandremove", "&aCommand gelöscht!");
		
		try {
		cfg.save(getConfigFile());
		} catch (IOException e) {
		e.printStackTrace();
		}
	}
	
	public static void readConfig() {
		FileConfiguration cfg = getConfigFileConfiguration();
		// Each message ends with " §r", so whatever follows starts after a space with formatting
		// reset. This relies on setStandartConfig having saved every key first, as onEnable and
		// reload both do.
		Main.prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix")) + " §r";
		Main.getInstance().noperm = ChatColor.translateAlternateColorCodes('&', cfg.getString("noperm")) + " §r";
		// This value gets only a trailing space, which Main.getListe ignores when it splits the
		// string.
		Main.getInstance().blockcommands = ChatColor.translateAlternateColorCodes('&', cfg.getString("blockcommands")) + " ";
		Main.getInstance().reloadstart = ChatColor.translateAlternateColorCodes('&', cfg.getString("reloadstart")) + " §r";
		Main.getInstance().reloadfinish = ChatColor.translateAlternateColorCodes('&', cfg.getString("reloadfinish")) + " §r";
		Main.getInstance().helpcommand = ChatColor.translateAlternateColorCodes('&', cfg.getString("helpcommand")) + " §r";
		Main.getInstance().commandcb = ChatColor.translateAlternateColorCodes('&', cfg.getString("commandcb")) + " §r";
		Main.getInstance().commandaddadded = ChatColor.translateAlternateColorCodes('&', cfg.getString("commandaddadded")) + " §r";
		Main.getInstance().commandadderror = ChatColor.translateAlternateColorCodes('&', cfg.getString("commandadderror")) + " §r";
		Main.getInstance().commandremove = ChatColor.translateAlternateColorCodes('&', cfg.getString("commandremove")) + " §r";
		Main.getInstance().commandremoveerror = ChatColor.translateAlternateColorCodes('&', cfg.getString("commandremoveerror")) + " §r";
		}
	public static void add(ArrayList<String> liste){
		FileConfiguration cfg = getConfigFileConfiguration();
		cfg.options().copyDefaults(true);
		String line = "";
		for(int i = 0; i < liste.size(); i++){
			// Spaces inside each entry are removed and entries are joined with one space, so [/pl,
			// /me] builds "/pl /me ".
			line += liste.get(i).replace(" ", "") + " ";
			line.replace("§r", "");
			// Prints the growing string to standard output on each pass.
			System.out.println(line);
		}
		try{
		// drop the trailing separator
		cfg.set("blockcommands", line.substring(0, line.length()-1));
		cfg.save(configFile);
		}catch(IOException e){
			e.printStackTrace();
		}
		
		// Reloading makes Main.blockcommands match what was just saved.
		Main.reload();
	}
	public static void remove(ArrayList<String> liste){
		FileConfiguration cfg = getConfigFileConfiguration();
		cfg.options().copyDefaults(true);
		String line = "";
		for(int i = 0; i < liste.size(); i++){
			// Spaces inside entries are kept here, and the trailing space stays, so [/me] is saved
			// as "/me ".
			line += liste.get(i) + " ";
		}
		try{
		cfg.set("blockcommands", line);
		cfg.save(configFile);
		}catch(IOException e){
			e.printStackTrace();
		}
		Main.reload();
	}
	
}
