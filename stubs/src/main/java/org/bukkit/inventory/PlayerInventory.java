// Stand-in for the Bukkit API's PlayerInventory (stubs/): the hand and helmet slots.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;
	private ItemStack itemInHand, helmet;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
		owner.getServer().show(owner.getName() + " hand " + (item == null ? "empty" : item));
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
		owner.getServer().show(owner.getName() + " helmet " + (item == null ? "empty" : item));
	}
}
