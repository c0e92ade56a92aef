/*
 * Runs a mounted PvP mode: a player command teleports the player to a stored arena point, replaces
 * their inventory with one of four configured kits, mounts them on a freshly spawned saddled
 * horse, and counts them out back to a stored leave point. The spawn and leave points are written
 * into the plugin config by the same command and read back from it on each use, so config.yml is
 * the shared state between the setup commands, the kit commands, the leave countdown and the
 * respawn handler. Event handlers active only in the one configured world pay a Vault money reward
 * for kills, stop item drops and loot, clean up horses, and send respawned players to the leave
 * point. onEnable must find a Vault economy provider, or the plugin disables itself.
 */
package me.qualetor.kitpvp;

import java.util.Arrays;
import java.util.List;

import me.qualetor.kitpvp.listeners.Kitsigns;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Acts both as the plugin entry point and as a listener, so its own event handlers are registered
 * with this instance in onEnable.
 */
public class Kitpvp extends JavaPlugin implements Listener {

	/**
	 * Economy provider found through Vault; it stays null until setupEconomy succeeds, and
	 * onPlayerDeath reads it to deposit kill rewards.
	 */
	public static Economy econ = null;
	/**
	 * Read once, when the plugin object is built; a later reload command re-reads the config but
	 * does not assign this field again, so the enabled world keeps the value it had at startup.
	 */
	String worlds = getConfig().getString("enabledworld.world");
	/**
	 * A fixed list with exactly one entry, the single configured world name; every handler below
	 * checks the event's world name against it with contains, so events in any other world are
	 * ignored.
	 */
	List<String> enabledWorlds = Arrays.asList(worlds);

	/**
	 * Called by the server when the plugin loads; registers listeners and then requires an economy
	 * provider.
	 */
	public void onEnable() {
		// Merges the bundled default values into the loaded config so that saveConfig writes any
		// missing keys, such as the kit and enabledworld entries, out to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// The sign listener and this class's own handlers are registered before the economy check,
		// so both are already registered if the check below disables the plugin.
		Bukkit.getServer().getPluginManager()
				.registerEvents(new Kitsigns(), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(this, this);
		// Without an economy the kill reward in onPlayerDeath has nothing to deposit into, so the
		// plugin logs the reason and disables itself instead of running.
		if (!setupEconomy()) {
			getLogger()
					.severe(String
							.format("[%s] - Disabled due to no Vault dependency found!",
									getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
	}

	/**
	 * Looks up a Vault economy in two steps: the Vault plugin must be loaded, then some economy
	 * plugin must have registered an Economy service. Returns true only when a provider was found
	 * and stored in econ.
	 */
	private boolean setupEconomy() {
		// Checked first so that the service lookup is never attempted when Vault is missing.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		// Vault can be present with no economy plugin behind it, in which case there is no
		// registration for the Economy class.
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	/**
	 * Handles every command this plugin declares; only the horsepvp name is acted on. The argument
	 * count picks the branch: 0 shows help, 2 sets a location, 1 runs setup, leave, a kit or
	 * reload. It always returns true, so the server never prints its own usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Every branch below works on the sender's location, inventory or vehicle, which only a
		// player has.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Command only for players!");
			return true;
		}
		Player p = (Player) sender;
		PlayerInventory pi = p.getInventory();
		// This is null when the player rides nothing or something other than a horse. The kit
		// branches test it to decide whether a new horse must be spawned, and the leave branch tests
		// it to decide whether a horse must be removed.
		Horse mount = p.getVehicle() instanceof Horse ? (Horse) p.getVehicle() : null;

		if (cmd.getName().equalsIgnoreCase("horsepvp")) {
			// Help listing; it returns nothing early, so execution falls through the later length
			// checks, none of which match a zero-length array.
			if (args.length == 0) {
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " ==========================================");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " /Horsepvp setup");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " /Horsepvp leave");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " /Horsepvp reload");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " /Horsepvp <kit>");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " Please choose a kit!");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " Kits: /Horsepvp Knight, /Horsepvp Archer,");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " /Horsepvp Tank, /Horsepvp Fisher");
				p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp"
						+ ChatColor.RED + "]" + ChatColor.YELLOW
						+ " ==========================================");
			}
			// Any two-argument form is refused here without horsepvp.setspawn, before its words
			// are even looked at, so set leave also needs this permission.
			if (args.length == 2) {
				if (!p.hasPermission("horsepvp.setspawn")) {
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =========================================");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED
							+ " You do not have permission to use this command!");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =========================================");
					return true;
				}
				// Stores only world name and x, y, z; facing is not saved, so later teleports to
				// this point use the default yaw and pitch of zero.
				if (args[0].equalsIgnoreCase("set")
						&& args[1].equalsIgnoreCase("spawn")) {
					getConfig().set("spawn.world",
							p.getLocation().getWorld().getName());
					getConfig().set("spawn.x", p.getLocation().getX());
					getConfig().set("spawn.y", p.getLocation().getY());
					getConfig().set("spawn.z", p.getLocation().getZ());
					// Persists immediately so the point survives a restart; the kit branches test
					// for the spawn section, which exists from this call on.
					saveConfig();
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " ======================");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " Hpvp spawn has been set!");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " ======================");
				}
			}
			// Second permission gate for every two-argument form: set leave needs horse.setleave
			// in addition to horsepvp.setspawn from the block above, and set spawn also needs this
			// node, since this check comes after its block has already run, so a player with only
			// the first node gets the spawn saved and then a refusal message.
			if (args.length == 2) {
				if (!p.hasPermission("horse.setleave")) {
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =========================================");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED
							+ " You do not have permission to use this command!");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =========================================");
					return true;
				}
				// Same layout as the spawn point, under the leave section; the leave countdown and
				// respawn handler read these keys.
				if (args[0].equalsIgnoreCase("set")
						&& args[1].equalsIgnoreCase("leave")) {
					getConfig().set("leave.world",
							p.getLocation().getWorld().getName());
					getConfig().set("leave.x", p.getLocation().getX());
					getConfig().set("leave.y", p.getLocation().getY());
					getConfig().set("leave.z", p.getLocation().getZ());
					saveConfig();
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =====================");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " Hpvp leave has been set!");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW
							+ " =====================");
				}
			}
			// All single-argument subcommands are compared one after another against args[0]; an
			// unrecognized word matches none of them and the command silently returns true.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("setup")) {
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " =====[HorsePvP Help]=====");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " /Horsepvp set spawn");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " /Horsepvp set leave");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " On a sign for each sign enter,");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " First Kit Example:");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " [HPVP]");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " <ClassName>");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED +  "]" + ChatColor.YELLOW + " More help at http://dev.bukkit.org/bukkit-plugins/horsepvp/");
					p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED +  "]" + ChatColor.YELLOW + " =========================");
								
				}
				// Leaving takes the player out after a countdown; the leave point has to exist
				// first.
				if (args.length == 1 && args[0].equalsIgnoreCase("Leave")) {
					if (getConfig().getConfigurationSection("leave") == null) {
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]"
								+ ChatColor.YELLOW + " ====================");
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED
								+ " Leave has not been set!");
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]"
								+ ChatColor.YELLOW + " ====================");
						return true;
					}

					// Exactly one of this branch and the next runs, because mount is either null
					// or a Horse.
					if (mount == null) {

						// Repeating task scheduled with delay 0 and a period of 20 ticks, which is
						// one second at the normal tick rate. Trace from seconds = 5: runs show 5,
						// 4, 3, 2, 1; the fifth run decrements to 0 and teleports in the same run,
						// about four seconds after the command.
						new BukkitRunnable() {
							int seconds = 5;

							public void run() {
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " " + ChatColor.YELLOW
										+ seconds + ChatColor.YELLOW
										+ " until teleportation!");
								seconds--;
								// Using less than or equal rather than equality means the task
								// still ends if the counter is ever already at or below zero.
								if (seconds <= 0) {
									PlayerInventory pi = p.getInventory();
									World w = Bukkit.getServer().getWorld(
											getConfig().getString("leave.world"));
									double x = getConfig().getDouble("leave.x");
									double y = getConfig().getDouble("leave.y");
									double z = getConfig().getDouble("leave.z");
									// The leave point is read from the config at teleport time,
									// not when the command ran, so a set leave during the
									// countdown changes the destination.
									p.teleport(new Location(w, x, y, z));
									// Strips the kit on exit; the four armor setters that follow
									// empty the armor slots explicitly.
									pi.clear();
									pi.setHelmet(null);
									pi.setChestplate(null);
									pi.setLeggings(null);
									pi.setBoots(null);
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " ======================");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " You have left the war!");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " ======================");
									// Stops the repeating task; without it the countdown would
									// keep firing every second with negative numbers and teleport
									// again each time.
									cancel();
									return;
								}

							}

						}.runTaskTimer(this, 0, 20);
					}
					// The player rides a horse: it is removed at once, before the countdown
					// starts, then the same five-second sequence as above runs.
					if (mount instanceof Horse) {
						mount.remove();

						new BukkitRunnable() {
							int seconds = 5;

							public void run() {
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " " + ChatColor.YELLOW
										+ seconds + ChatColor.YELLOW
										+ " until teleportation!");
								seconds--;
								if (seconds <= 0) {
									PlayerInventory pi = p.getInventory();
									World w = Bukkit.getServer().getWorld(
											getConfig().getString("leave.world"));
									double x = getConfig().getDouble("leave.x");
									double y = getConfig().getDouble("leave.y");
									double z = getConfig().getDouble("leave.z");
									p.teleport(new Location(w, x, y, z));
									pi.clear();
									pi.setHelmet(null);
									pi.setChestplate(null);
									pi.setLeggings(null);
									pi.setBoots(null);
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " ======================");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " You have left the war!");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW
											+ " ======================");
									cancel();
								}
							}
						}.runTaskTimer(this, 0, 20);
					}
				}
				// Kit selection; the Archer, Tank, Fisher and reload checks are nested inside this
				// block, but since each compares args[0] to a different word the nesting leaves at
				// most one of them matching.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("Knight")) {
						// A kit needs both points: spawn as the destination now and leave for the
						// way out later, so it is refused while either is missing.
						if (getConfig().getConfigurationSection("spawn") == null) {
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " ====================");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED
									+ " Spawn has not been set!");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " ====================");
							return true;
						}
						if (getConfig().getConfigurationSection("leave") == null) {
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " ====================");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED
									+ " Leave has not been set!");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " ====================");
							return true;
						}
						// Teleport comes before the inventory is rebuilt, so the kit is handed out
						// at the arena point.
						World w = Bukkit.getServer().getWorld(
								getConfig().getString("spawn.world"));
						double x = getConfig().getDouble("spawn.x");
						double y = getConfig().getDouble("spawn.y");
						double z = getConfig().getDouble("spawn.z");
						p.teleport(new Location(w, x, y, z));
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW
								+ " ========================");
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW
								+ " You have recieved Knight kit!");
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
								+ "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW
								+ " ========================");

						// Twenty is the full hunger bar.
						p.setFoodLevel(20);
						// Empties the main inventory first so the kit replaces whatever the player
						// carried rather than adding to it.
						pi.clear();

						// Setup
						int item1 = getConfig().getInt("kits.knight.weapon.1");
						// Each kit has four weapon slots, each given by a numeric material id and
						// an amount in the config; for example kits.knight.weapon.1 with
						// kits.knight.weapon.amount1 forms the first stack.
						int amount1 = getConfig().getInt("kits.knight.weapon.amount1");
						int item2 = getConfig().getInt("kits.knight.weapon.2");
						int amount2 = getConfig().getInt("kits.knight.weapon.amount2");
						int item3 = getConfig().getInt("kits.knight.weapon.3");
						int amount3 = getConfig().getInt("kits.knight.weapon.amount3");
						int item4 = getConfig().getInt("kits.knight.weapon.4");
						int amount4 = getConfig().getInt("kits.knight.weapon.amount4");
						// addItem places each stack in the first free or matching slot, so the
						// four stacks land in the order listed.
						pi.addItem(new ItemStack(Material
								.getMaterial(item1), amount1));
						pi.addItem(new ItemStack(Material
								.getMaterial(item2), amount2));
						pi.addItem(new ItemStack(Material
								.getMaterial(item3), amount3));
						pi.addItem(new ItemStack(Material
								.getMaterial(item4), amount4));

						// Armor

						// Helmet
						pi.setHelmet(new ItemStack(Material
								.matchMaterial(getConfig().getString(
										"kits.knight.armor.helmet"))));

						// Chestplate
						pi.setChestplate(new ItemStack(Material
								.matchMaterial(getConfig().getString(
										"kits.knight.armor.chestplate"))));

						// Leggings
						pi.setLeggings(new ItemStack(Material.matchMaterial(getConfig()
								.getString("kits.knight.armor.leggings"))));

						// Boots
						pi.setBoots(new ItemStack(Material.matchMaterial(getConfig()
								.getString("kits.knight.armor.boots"))));

						// A player already on a horse keeps it and gets no second one; otherwise a
						// new horse is spawned where the player stands after the teleport.
						if (!(mount instanceof Horse)) {
							Horse h = (Horse) p.getWorld().spawnCreature(
									p.getLocation(), EntityType.HORSE);
							// Taming and setting the owner lets the horse carry a rider and wear
							// the saddle without the player having to break it in.
							h.setTamed(true);
							h.setOwner(p);
							// A saddle is needed for the rider to steer the horse.
							h.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
							// Horse armor comes from the kit's harmor key as a material name,
							// parsed the same way as the player's armor.
							h.getInventory().setArmor(
									new ItemStack(Material.matchMaterial(getConfig()
											.getString("kits.knight.armor.harmor"))));

							// Seats the player on the new horse, so the vehicle exit, death and
							// leave logic can then find it through getVehicle.
							h.setPassenger(p);
						}

					}
					// Archer kit, built in the same order as Knight from the kits.archer keys.
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("Archer")) {
							if (getConfig().getConfigurationSection("spawn") == null) {
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " ====================");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.RED + " Spawn has not been set!");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " ====================");
								return true;
							}
							if (getConfig().getConfigurationSection("leave") == null) {
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " ====================");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.RED + " Leave has not been set!");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " ====================");
								return true;
							}
							World w = Bukkit.getServer().getWorld(
									getConfig().getString("spawn.world"));
							double x = getConfig().getDouble("spawn.x");
							double y = getConfig().getDouble("spawn.y");
							double z = getConfig().getDouble("spawn.z");
							p.teleport(new Location(w, x, y, z));
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " =========================");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " You have recieved Archer kit!");
							p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
									+ "HorsePvp" + ChatColor.RED + "]"
									+ ChatColor.YELLOW + " =========================");
							p.setFoodLevel(20);
							pi.clear();

							// Setup
							int item1 = getConfig().getInt("kits.archer.weapon.1");
							int amount1 = getConfig().getInt("kits.archer.weapon.amount1");
							int item2 = getConfig().getInt("kits.archer.weapon.2");
							int amount2 = getConfig().getInt("kits.archer.weapon.amount2");
							int item3 = getConfig().getInt("kits.archer.weapon.3");
							int amount3 = getConfig().getInt("kits.archer.weapon.amount3");
							int item4 = getConfig().getInt("kits.archer.weapon.4");
							int amount4 = getConfig().getInt("kits.archer.weapon.amount4");
							pi.addItem(new ItemStack(Material
									.getMaterial(item1), amount1));
							pi.addItem(new ItemStack(Material
									.getMaterial(item2), amount2));
							pi.addItem(new ItemStack(Material
									.getMaterial(item3), amount3));
							pi.addItem(new ItemStack(Material
									.getMaterial(item4), amount4));

							// Armor

							// Helmet
							pi.setHelmet(new ItemStack(Material
									.matchMaterial(getConfig().getString(
											"kits.archer.armor.helmet"))));

							// Chestplate
							pi.setChestplate(new ItemStack(
									Material.matchMaterial(getConfig().getString(
											"kits.archer.armor.chestplate"))));

							// Leggings
							pi.setLeggings(new ItemStack(Material.matchMaterial(getConfig()
									.getString("kits.archer.armor.leggings"))));

							// Boots
							pi.setBoots(new ItemStack(Material.matchMaterial(getConfig()
									.getString("kits.archer.armor.boots"))));

							// Same horse setup as the Knight branch, with the archer horse armor.
							if (!(mount instanceof Horse)) {
								Horse h = (Horse) p.getWorld().spawnCreature(
										p.getLocation(), EntityType.HORSE);
								h.setTamed(true);
								h.setOwner(p);
								h.getInventory().setSaddle(
										new ItemStack(Material.SADDLE, 1));
								h.getInventory().setArmor(
										new ItemStack(Material.matchMaterial(getConfig()
												.getString("kits.archer.armor.harmor"))));

								h.setPassenger(p);
							}

						}
						if (args.length == 1) {
							// Tank kit, built from the kits.tank keys with the same steps.
							if (args[0].equalsIgnoreCase("Tank")) {
								if (getConfig().getConfigurationSection("spawn") == null) {
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW + " ====================");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.RED + " Spawn has not been set!");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW + " ====================");
									return true;
								}
								if (getConfig().getConfigurationSection("leave") == null) {
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW + " ====================");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.RED + " Leave has not been set!");
									p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
											+ "HorsePvp" + ChatColor.RED + "]"
											+ ChatColor.YELLOW + " ====================");
									return true;
								}
								World w = Bukkit.getServer().getWorld(
										getConfig().getString("spawn.world"));
								double x = getConfig().getDouble("spawn.x");
								double y = getConfig().getDouble("spawn.y");
								double z = getConfig().getDouble("spawn.z");
								p.teleport(new Location(w, x, y, z));
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " =======================");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW
										+ " You have recieved Tank kit!");
								p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
										+ "HorsePvp" + ChatColor.RED + "]"
										+ ChatColor.YELLOW + " =======================");
								p.setFoodLevel(20);
								pi.clear();

								// Setup
								int item1 = getConfig().getInt("kits.tank.weapon.1");
								int amount1 = getConfig().getInt("kits.tank.weapon.amount1");
								int item2 = getConfig().getInt("kits.tank.weapon.2");
								int amount2 = getConfig().getInt("kits.tank.weapon.amount2");
								int item3 = getConfig().getInt("kits.tank.weapon.3");
								int amount3 = getConfig().getInt("kits.tank.weapon.amount3");
								int item4 = getConfig().getInt("kits.tank.weapon.4");
								int amount4 = getConfig().getInt("kits.tank.weapon.amount4");
								pi.addItem(new ItemStack(Material
										.getMaterial(item1), amount1));
								pi.addItem(new ItemStack(Material
										.getMaterial(item2), amount2));
								pi.addItem(new ItemStack(Material
										.getMaterial(item3), amount3));
								pi.addItem(new ItemStack(Material
										.getMaterial(item4), amount4));

								// Armor

								// Helmet
								pi.setHelmet(new ItemStack(Material
										.matchMaterial(getConfig().getString(
												"kits.tank.armor.helmet"))));

								// Chestplate
								pi.setChestplate(new ItemStack(
										Material.matchMaterial(getConfig().getString(
												"kits.tank.armor.chestplate"))));

								// Leggings
								pi.setLeggings(new ItemStack(Material.matchMaterial(getConfig()
										.getString("kits.tank.armor.leggings"))));

								// Boots
								pi.setBoots(new ItemStack(Material.matchMaterial(getConfig()
										.getString("kits.tank.armor.boots"))));

								if (!(mount instanceof Horse)) {
									Horse h = (Horse) p.getWorld().spawnCreature(
											p.getLocation(), EntityType.HORSE);
									h.setTamed(true);
									h.setOwner(p);
									h.getInventory().setSaddle(
											new ItemStack(Material.SADDLE, 1));
									h.getInventory().setArmor(
											new ItemStack(Material.matchMaterial(getConfig()
													.getString("kits.tank.armor.harmor"))));

									h.setPassenger(p);
								}
							}
							
							if (args.length == 1) {
						        // The command word is Fisher while the config section it reads is
						        // kits.fisherman.
						        if (args[0].equalsIgnoreCase("Fisher"))
						        {
						          if (getConfig().getConfigurationSection("spawn") == null)
						          {
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ====================");
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED + " Spawn has not been set!");
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ====================");
						            return true;
						          }
						          if (getConfig().getConfigurationSection("leave") == null)
						          {
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ====================");
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.RED + " Leave has not been set!");
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ====================");
						            return true;
						          }
						          World w = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
						          double x = getConfig().getDouble("spawn.x");
						          double y = getConfig().getDouble("spawn.y");
						          double z = getConfig().getDouble("spawn.z");
						          p.teleport(new Location(w, x, y, z));
						          p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ============================");
						          p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " You have recieved Fisherman kit!");
						          p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " ============================");
						          // Unlike the other three kits, this branch does not reset the
						          // food level before clearing the inventory.
						          pi.clear();
						          
						          int item1 = getConfig().getInt("kits.fisherman.weapon.1");
						          int amount1 = getConfig().getInt("kits.fisherman.weapon.amount1");
						          int item2 = getConfig().getInt("kits.fisherman.weapon.2");
						          int amount2 = getConfig().getInt("kits.fisherman.weapon.amount2");
						          int item3 = getConfig().getInt("kits.fisherman.weapon.3");
						          int amount3 = getConfig().getInt("kits.fisherman.weapon.amount3");
						          int item4 = getConfig().getInt("kits.fisherman.weapon.4");
						          int amount4 = getConfig().getInt("kits.fisherman.weapon.amount4");
						          pi.addItem(new ItemStack(Material.getMaterial(item1), amount1));
						          pi.addItem(new ItemStack(Material.getMaterial(item2), amount2));
						          pi.addItem(new ItemStack(Material.getMaterial(item3), amount3));
						          pi.addItem(new ItemStack(Material.getMaterial(item4), amount4));
						          
						          pi.setHelmet(new ItemStack(Material.matchMaterial(getConfig().getString("kits.fisherman.armor.helmet"))));
						          
						          pi.setChestplate(new ItemStack(Material.matchMaterial(getConfig().getString("kits.fisherman.armor.chestplate"))));
						          
						          pi.setLeggings(new ItemStack(Material.matchMaterial(getConfig().getString("kits.fisherman.armor.leggings"))));
						          
						          pi.setBoots(new ItemStack(Material.matchMaterial(getConfig().getString("kits.fisherman.armor.boots"))));
						          // Spawns and mounts a horse exactly as the other kits do, using
						          // the fisherman horse armor.
						          if (!(mount instanceof Horse))
						          {
						            Horse h = (Horse)p.getWorld().spawnCreature(p.getLocation(), EntityType.HORSE);
						            h.setTamed(true);
						            h.setOwner(p);
						            h.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
						            h.getInventory().setArmor(new ItemStack(Material.matchMaterial(getConfig().getString("kits.fisherman.armor.harmor"))));
						            h.setPassenger(p);
						          }
						        }
						        if (args.length == 1) {
						          // Reload sits at the innermost level but is still reached for
						          // any single argument, since every enclosing check is on
						          // args.length only.
						          if (args[0].equalsIgnoreCase("reload"))
						          {
						            // Re-reads config.yml from disk, so later getConfig calls in
						            // commands and handlers see edited kits, points and rewards;
						            // enabledWorlds is not rebuilt.
						            reloadConfig();
						            p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED + "]" + ChatColor.YELLOW + " Plugin reloaded!");
						          }
						        }
							}
						}
					}
				}
			}
		}
		// Reached for every branch that did not return earlier, including unrecognized arguments.
		return true;
	}

	/**
	 * Kill reward: when a player dies in the enabled world at the hands of another player, the
	 * killer is paid the configured amount.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		// The world checked is the victim's world, not the killer's.
		if (enabledWorlds.contains(e.getEntity().getPlayer().getWorld()
				.getName()))
			if ((e.getEntity().getKiller() instanceof Player)) {
				Player killer = e.getEntity().getKiller();
				if (killer == null)
					return;
				// The reward is read on each death, so a reload changes it; a missing key reads as
				// 0.
				int money = getConfig().getInt("enabledworld.moneyreward");
				// Deposits by player name through Vault; the confirmation is only sent when the
				// economy reports success.
				EconomyResponse r = econ.depositPlayer(killer.getName(),
						money);
				if (r.transactionSuccess())
					killer.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE
							+ "HorsePvp" + ChatColor.RED + "]"
							+ ChatColor.YELLOW + " You have earned " + "$"
							+ money);
			}
	}

	/**
	 * Removes the horse a player was riding when they died, so dead players leave no kit horse
	 * behind in the arena. Runs independently of the other two death handlers; none depends on the
	 * others' results.
	 */
	@EventHandler
	public void onPlayerDeath2(PlayerDeathEvent e) {
		if (!(enabledWorlds.contains(e.getEntity().getPlayer()
				.getWorld().getName()))) {
			return;
		}
		if ((e.getEntity().getPlayer().getVehicle() instanceof Horse)) {
			e.getEntity().getPlayer().getVehicle().remove();
		}
	}

	/**
	 * Inside the enabled world, players cannot throw items out of their kit.
	 */
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		if (!(enabledWorlds.contains(e.getPlayer().getWorld().getName()))) {
			return;
		}
		e.setCancelled(true);
		// Resends the inventory to the client so the cancelled item shows back in the player's
		// slots instead of appearing gone.
		e.getPlayer().updateInventory();
	}

	/**
	 * Nothing the dead player carried is dropped in the enabled world, so kit items cannot be
	 * collected from corpses.
	 */
	@EventHandler
	public void onPlayerDeath3(PlayerDeathEvent e) {
		if (!(enabledWorlds.contains(e.getEntity().getPlayer()
				.getWorld().getName()))) {
			return;
		}
		e.getDrops().clear();
	}

	/**
	 * Handles any entity dying in the enabled world; only horses are acted on.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		if (!(enabledWorlds.contains(e.getEntity().getWorld().getName()))) {
			return;
		}
		if ((e.getEntity() instanceof Horse)) {
			Horse h = (Horse) e.getEntity();
			// Empties the horse's saddle and armor slots and clears the drop list, so neither the
			// kit horse's equipment nor its loot is left on the ground.
			h.getInventory().clear();
			e.getDrops().clear();
		}
	}

	/**
	 * Decides what happens when a rider dismounts a horse in the enabled world, based on the
	 * enabledworld.lockhorse setting.
	 */
	@EventHandler
	public void onVehicleExit(VehicleExitEvent e) {
		// The world is taken from the vehicle's passenger, the rider who is getting off.
		if (!(enabledWorlds.contains(e.getVehicle().getPassenger()
				.getWorld().getName()))) {
			return;
		}
		if (!(e.getVehicle() instanceof Horse)) {
			return;
		}
		// The setting is compared as text: "true" cancels the dismount and keeps the player
		// seated; "false" lets them off and removes the horse; any other value does neither.
		boolean lockTrue = getConfig().getString("enabledworld.lockhorse")
				.equals("true");
		if (lockTrue) {
			e.setCancelled(true);
		}
		// The cast is safe here because non-horse vehicles already returned above.
		Horse h = (Horse) e.getVehicle();

		boolean lockFalse = getConfig().getString("enabledworld.lockhorse")
				.equals("false");
		if (lockFalse) {
			h.remove();
		}

	}

	/**
	 * Sends players who respawn in the enabled world to the leave point, so a death takes them out
	 * of the arena.
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		if (!(enabledWorlds.contains(e.getPlayer().getWorld().getName()))) {
			return;
		}
		// Without a leave point the player stays where the server respawns them.
		if (getConfig().getConfigurationSection("leave") == null) {
			return;
		}
		final Player p = e.getPlayer();
		// The teleport is deferred to a scheduled task, which runs on a later tick after the
		// respawn event finishes and the server places the player, so the server's own respawn
		// positioning does not override it.
		new BukkitRunnable() {
			// Starting at 1 makes the first run decrement to 0 and teleport, so the task acts once
			// and then cancels.
			int seconds = 1;

			public void run() {
				seconds--;

				if (seconds <= 0) {

					World w = Bukkit.getServer().getWorld(
							getConfig().getString("leave.world"));
					double x = getConfig().getDouble("leave.x");
					double y = getConfig().getDouble("leave.y");
					double z = getConfig().getDouble("leave.z");
					// Reads the leave point at run time, in the same way as the leave countdown in
					// onCommand.
					p.teleport(new Location(w, x, y, z));
					cancel();
				}
			}
		}.runTaskTimer(this, 0, 20);
	}

}
