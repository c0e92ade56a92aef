// Stand-in for the game server's Action: how a player used a block.
package org.bukkit.event.block;

/**
 * Bukkit also has LEFT_CLICK_BLOCK, RIGHT_CLICK_AIR, LEFT_CLICK_AIR and PHYSICAL.
 */
public enum Action {
	RIGHT_CLICK_BLOCK
}
