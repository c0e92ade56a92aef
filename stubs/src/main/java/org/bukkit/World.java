// Stand-in for the game server's World: a name, its blocks, and creatures spawned into it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location l) {
		String key = (int) Math.floor(l.getX()) + " " + (int) Math.floor(l.getY()) + " "
				+ (int) Math.floor(l.getZ());
		return blocks.computeIfAbsent(key, k -> new Block());
	}

	/**
	 * Ignores the type and always returns a Horse, unlike Bukkit, which spawns the requested
	 * creature.
	 */
	public LivingEntity spawnCreature(Location l, EntityType type) {
		Horse horse = new Horse();
		horse.teleport(l);
		return horse;
	}
}
