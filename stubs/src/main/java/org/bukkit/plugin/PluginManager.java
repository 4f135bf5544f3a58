// Stand-in for the Bukkit API's PluginManager (stubs/): the server's registered permissions.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Set<String> permissions = new HashSet<>();

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName().toLowerCase())) {
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
		}
	}

	public void removePermission(Permission permission) {
		permissions.remove(permission.getName().toLowerCase());
	}
}
