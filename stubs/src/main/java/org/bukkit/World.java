// Stand-in for the Bukkit API's World (stubs/): with no game client to show them, it prints what happens in it.
package org.bukkit;

public class World {
	private final Server server;
	private final String name;

	World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		server.show("explosion of power " + power + " at " + new Location(x, y, z) + " in " + name
				+ (setFire ? ", setting fire" : "") + (breakBlocks ? ", breaking blocks" : ""));
	}

	public void playEffect(Location location, Effect effect, int data) {
		server.show("effect " + effect + " (" + data + ") at " + location + " in " + name);
	}
}
