// Stand-in for the game server's LivingEntity: an entity that can be killed by a player.
package org.bukkit.entity;

public class LivingEntity extends Entity {

	private Player killer;

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
