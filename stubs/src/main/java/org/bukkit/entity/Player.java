// Stand-in for the Bukkit API's Player (stubs/): an online player of the console server.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final String name;
	private final Server server;
	private final World world;
	private final Location location = new Location(0, 64, 0);
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Map<String, Boolean> permissions = new HashMap<>();
	/**
	 * Players start as operators here, unlike Bukkit, where a joining player is not one.
	 */
	private boolean op = true;
	private double health = 20;

	public Player(String name, Server server, World world) {
		this.name = name;
		this.server = server;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public Server getServer() {
		return server;
	}

	// A permission set on the player, else a new Permission's default: granted to operators only.
	public boolean hasPermission(Permission permission) {
		return permissions.getOrDefault(permission.getName(), op);
	}

	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void damage(double amount) {
		setHealth(health - amount);
	}

	public void setHealth(double value) {
		// Clamped here; Bukkit's setHealth throws IllegalArgumentException outside zero to max
		// health.
		health = Math.max(0, Math.min(20, value));
		server.show(name + " health " + health);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
