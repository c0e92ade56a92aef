// Stand-in for the game server's Entity: where it is, what it rides and what rides it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private Location location;
	private Entity passenger;
	private Entity vehicle;
	private boolean dead;

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		// Always moves; Bukkit refuses an entity with a rider and dismounts one that rides.
		location = to;
		return true;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity rider) {
		rider.leaveVehicle();
		passenger = rider;
		rider.vehicle = this;
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean leaveVehicle() {
		if (vehicle == null) {
			return false;
		}
		vehicle.passenger = null;
		vehicle = null;
		return true;
	}

	/** Takes the entity out of the world; its rider gets off. */
	public void remove() {
		dead = true;
		if (passenger != null) {
			passenger.leaveVehicle();
		}
	}

	public boolean isDead() {
		return dead;
	}
}
