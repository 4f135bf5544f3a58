// Stand-in for DisguiseCraft's Disguise (stubs/): a mob type under an entity ID of its own.
package pgDev.bukkit.DisguiseCraft.disguise;

public class Disguise {
	private final int entityID;
	private final DisguiseType type;

	public Disguise(int entityID, DisguiseType type) {
		this.entityID = entityID;
		this.type = type;
	}

	@Override
	public String toString() {
		return type.toString().toLowerCase() + " (entity " + entityID + ")";
	}
}
