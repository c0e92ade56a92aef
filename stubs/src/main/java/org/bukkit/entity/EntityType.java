// Stand-in for the game server's EntityType: the creatures the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
	HORSE
}
