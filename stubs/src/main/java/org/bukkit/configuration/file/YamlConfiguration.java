// Stand-in for the Bukkit API's YamlConfiguration: a YAML file's top-level keys; a missing file is empty.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		config.values.putAll(read(file));
		return config;
	}

	public static Map<String, Object> read(File file) {
		if (!file.exists())
			return new HashMap<>();
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> yml = new Yaml().load(in);
			return yml == null ? new HashMap<>() : yml;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
