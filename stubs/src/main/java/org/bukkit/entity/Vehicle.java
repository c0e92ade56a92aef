// Stand-in for the game server's Vehicle: an entity that is ridden.
package org.bukkit.entity;

/**
 * Unlike Bukkit's, this Vehicle does not extend Entity.
 */
public interface Vehicle {

	Entity getPassenger();
}
