// Stand-in for the Bukkit API's CommandSender (stubs/).
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	Server getServer();

	boolean hasPermission(Permission permission);
}
