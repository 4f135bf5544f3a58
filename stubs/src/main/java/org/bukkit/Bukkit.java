// Stand-in for the Bukkit API's static entry point (stubs/): hands calls on to the running Server.
package org.bukkit;

public class Bukkit {
	private static Server server;

	/**
	 * This replaces any earlier server, where Bukkit throws instead.
	 */
	static void setServer(Server running) {
		server = running;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
