// Stand-in for DisguiseCraft's disguise types (stubs/): a dozen common mobs.
package pgDev.bukkit.DisguiseCraft.disguise;

public enum DisguiseType {
	Pig, Cow, Sheep, Chicken, Wolf, Ocelot, Villager, Zombie, Skeleton, Creeper, Spider, Enderman
}
