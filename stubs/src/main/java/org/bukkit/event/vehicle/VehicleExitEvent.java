// Stand-in for the game server's VehicleExitEvent: a rider gets off; cancelled, the rider stays on.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;

/**
 * Bukkit's also names the rider through getExited.
 */
public class VehicleExitEvent extends Event {

	private final Vehicle vehicle;
	private boolean cancelled;

	public VehicleExitEvent(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
