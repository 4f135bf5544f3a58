// Stand-in for DisguiseCraft's API (stubs/): keeps each player's disguise and shows it on the console server.
package pgDev.bukkit.DisguiseCraft.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import pgDev.bukkit.DisguiseCraft.disguise.Disguise;

public class DisguiseCraftAPI {
	private final Map<Player, Disguise> disguises = new HashMap<>();
	private int lastEntityID;

	public int newEntityID() {
		return ++lastEntityID;
	}

	public void disguisePlayer(Player player, Disguise disguise) {
		disguises.put(player, disguise);
		player.getServer().show(player.getName() + " disguised as " + disguise);
	}
}
