// Stand-in for the game server's PlayerDropItemEvent: a player drops an item; cancelled, it stays.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's also gives the dropped Item.
 */
public class PlayerDropItemEvent extends Event {

	private final Player player;
	private boolean cancelled;

	public PlayerDropItemEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
