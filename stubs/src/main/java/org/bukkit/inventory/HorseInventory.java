// Stand-in for the game server's HorseInventory: a saddle slot and an armour slot.
package org.bukkit.inventory;

public class HorseInventory {

	private ItemStack saddle, armor;

	public ItemStack getSaddle() {
		return saddle;
	}

	public void setSaddle(ItemStack saddle) {
		this.saddle = saddle;
	}

	public ItemStack getArmor() {
		return armor;
	}

	public void setArmor(ItemStack armor) {
		this.armor = armor;
	}

	public void clear() {
		saddle = null;
		armor = null;
	}
}
