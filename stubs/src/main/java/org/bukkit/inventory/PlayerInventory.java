// Stand-in for the game server's PlayerInventory: the main slots and the four armour slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack helmet, chestplate, leggings, boots;

	public void addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
	}

	/**
	 * Bukkit removes every equal stack; this removes one identical stack.
	 */
	public void remove(ItemStack stack) {
		items.remove(stack);
	}

	public ItemStack[] getContents() {
		return items.toArray(new ItemStack[0]);
	}

	/** Empties the main slots; the armour stays on. */
	public void clear() {
		items.clear();
	}

	/** Boots, leggings, chestplate and helmet, as worn. */
	public ItemStack[] getArmorContents() {
		return new ItemStack[] { boots, leggings, chestplate, helmet };
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}
