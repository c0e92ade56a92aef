// Stand-in for the game server's console: starts the stand-in server with a plug-in and plays one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;

public final class Console {

	/** Takes the plug-in jar; its data folder goes under plugins/ in the working directory. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs/target/stubs.jar <plug-in jar>");
			System.exit(2);
		}
		Server server = new Server(new File("plugins"), true, System.out::println);
		server.print("loaded " + server.load(new File(args[0])).getDescription().getName()
				+ "; one action a line, such as: alice /horsepvp");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line(server, line);
		}
	}

	/** Runs one line's action; then one tick passes. */
	public static void line(Server server, String line) {
		try {
			act(server, line.trim());
		} catch (RuntimeException e) {
			server.print("error: " + e);
		}
		// Time passes only with input here, one tick after each line and twenty a second for wait,
		// unlike the server, which ticks on its own clock.
		server.tick();
	}

	private static void act(Server server, String line) {
		String[] w = line.split(" +");
		if (line.isEmpty()) {
			return;
		}
		if (w[0].equals("wait")) {
			for (int i = 0; i < 20 * Integer.parseInt(w[1]); i++) {
				server.tick();
			}
			return;
		}
		String command = line.contains("/") ? line.substring(line.indexOf('/') + 1) : "";
		if (w[0].equals("console")) {
			server.dispatchCommand(message -> server.print("console: " + message), command);
			return;
		}
		Player p = server.player(w[0]);
		PlayerInventory pi = p.getInventory();
		String action = w.length > 1 ? w[1] : "";
		if (action.startsWith("/")) {
			p.performCommand(command);
			return;
		}
		switch (action) {
		case "op" -> p.setOp(true);
		case "perm" -> p.addPermission(w[2]);
		case "goto" -> p.teleport(new Location(server.world(w[2]), Double.parseDouble(w[3]),
				Double.parseDouble(w[4]), Double.parseDouble(w[5])));
		case "sign" -> {
			String[] lines = { w.length > 2 ? w[2] : "", w.length > 3 ? w[3] : "", "", "" };
			Sign sign = new Sign();
			p.getWorld().getBlockAt(p.getLocation()).setState(sign);
			call(server, new SignChangeEvent(p, lines));
			for (int i = 0; i < lines.length; i++) {
				sign.setLine(i, lines[i]);
			}
			server.print("sign: " + String.join(" | ", lines));
		}
		case "boat" -> {
			Boat boat = new Boat();
			boat.teleport(p.getLocation());
			boat.setPassenger(p);
			server.print(p + " rides " + boat);
		}
		// The clicked block is the one at the player's own location, unlike the server, where it
		// is the block the player aims at.
		case "click" -> call(server, new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
				p.getWorld().getBlockAt(p.getLocation())));
		case "drop" -> {
			List<ItemStack> items = items(pi.getContents());
			if (items.isEmpty()) {
				server.print(p + " has nothing to drop");
				return;
			}
			PlayerDropItemEvent e = new PlayerDropItemEvent(p);
			call(server, e);
			if (!e.isCancelled()) {
				// The whole first stack of the main slots goes, unlike the server, where a player
				// drops from the held item.
				pi.remove(items.get(0));
			}
			dropped(server, e.isCancelled() ? List.of() : items.subList(0, 1));
		}
		case "dismount" -> {
			if (p.getVehicle() instanceof Vehicle) {
				VehicleExitEvent e = new VehicleExitEvent((Vehicle) p.getVehicle());
				call(server, e);
				if (!e.isCancelled()) {
					p.leaveVehicle();
				}
			}
			server.print(p + " rides " + (p.getVehicle() == null ? "nothing" : p.getVehicle()));
		}
		case "die" -> {
			List<ItemStack> drops = items(pi.getContents());
			drops.addAll(items(pi.getArmorContents()));
			p.setKiller(w.length > 2 ? server.player(w[2]) : null);
			call(server, new PlayerDeathEvent(p, drops));
			dropped(server, drops);
			pi.clear();
			pi.setHelmet(null);
			pi.setChestplate(null);
			pi.setLeggings(null);
			pi.setBoots(null);
			p.leaveVehicle();
		}
		case "horsedies" -> {
			if (!(p.getVehicle() instanceof Horse)) {
				server.print(p + " rides no horse");
				return;
			}
			Horse h = (Horse) p.getVehicle();
			List<ItemStack> drops = items(h.getInventory().getSaddle(), h.getInventory().getArmor());
			call(server, new EntityDeathEvent(h, drops));
			dropped(server, drops);
			h.remove();
		}
		case "respawn" -> {
			// Respawn here is always at 0, 64, 0 in the player's world, unlike the server, which
			// uses the bed or the world spawn.
			PlayerRespawnEvent e = new PlayerRespawnEvent(p, new Location(p.getWorld(), 0, 64, 0));
			call(server, e);
			p.teleport(e.getRespawnLocation());
		}
		case "status" -> {
			String vehicle = p.getVehicle() == null ? "nothing" : "a " + p.getVehicle();
			if (p.getVehicle() instanceof Horse) {
				Horse h = (Horse) p.getVehicle();
				vehicle = "a horse" + (h.isTamed() ? " tamed by " + h.getOwner() : "") + " with "
						+ items(h.getInventory().getSaddle(), h.getInventory().getArmor());
			}
			RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
			server.print(p + " is at " + p.getLocation() + ", rides " + vehicle + ", food " + p.getFoodLevel()
					+ ", inventory " + items(pi.getContents()) + ", armour " + items(pi.getArmorContents())
					+ ", balance " + (economy == null ? "none" : ((MemoryEconomy) economy.getProvider()).getBalance(p.getName())));
		}
		default -> server.print("unknown action: " + line);
		}
	}

	private static void call(Server server, Event event) {
		server.getPluginManager().callEvent(event);
	}

	private static void dropped(Server server, List<ItemStack> drops) {
		server.print("dropped: " + (drops.isEmpty() ? "nothing" : drops));
	}

	/** A vehicle that is not a horse. */
	private static class Boat extends Entity implements Vehicle {

		@Override
		public String toString() {
			return "boat";
		}
	}

	private static List<ItemStack> items(ItemStack... stacks) {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack stack : stacks) {
			if (stack != null) {
				items.add(stack);
			}
		}
		return items;
	}
}
