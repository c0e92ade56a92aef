// Stand-in for the game server's Horse: tamed or not, an owner, and a saddle and armour inventory.
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public class Horse extends LivingEntity implements Vehicle {

	private final HorseInventory inventory = new HorseInventory();
	private boolean tamed;
	private Player owner;

	public HorseInventory getInventory() {
		return inventory;
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		return "horse";
	}
}
