// Stand-in for the game server's PlayerRespawnEvent: a player comes back; the server then moves them to the respawn location.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {

	private final Player player;
	/**
	 * Final here; Bukkit lets listeners change it with setRespawnLocation.
	 */
	private final Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		this.player = player;
		this.respawnLocation = respawnLocation;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}
}
