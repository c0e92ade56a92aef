// Stand-in for the game server's Player: a name, an inventory, permissions, hunger and the messages sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private int foodLevel = 20;

	public Player(String name, Location location) {
		this.name = name;
		super.teleport(location);
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** An op has every permission; anyone else only those given. */
	public boolean hasPermission(String node) {
		// Unlike Bukkit, node defaults are ignored: there a true-default node is held by all, a
		// false-default one by no op.
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	@Override
	public boolean teleport(Location to) {
		Bukkit.getServer().print(name + " is teleported to " + to);
		return super.teleport(to);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print(name + ": " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	/** The client would be sent its inventory again; the stand-in has no client. */
	public void updateInventory() {
	}

	@Override
	public String toString() {
		return name;
	}
}
