// Stand-in for PermissionsEx's PermissionUser: the nodes that plugins/PermissionsEx/permissions.yml
// lists under users: NAME: permissions:, read on each call.
package ru.tehkode.permissions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

public class PermissionUser {
	private final String name;

	public PermissionUser(String name) {
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public boolean has(String node) {
		Map<String, Map<String, List<String>>> users = (Map<String, Map<String, List<String>>>) YamlConfiguration
				.read(new File("plugins/PermissionsEx/permissions.yml")).get("users");
		Map<String, List<String>> user = users == null ? null : users.get(name);
		return user != null && user.get("permissions") != null && user.get("permissions").contains(node);
	}
}
