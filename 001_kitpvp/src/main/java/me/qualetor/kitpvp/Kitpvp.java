/*
 * Runs a mounted kit-PvP game on a Bukkit server: one command handler hands out kits, stores spawn
 * and leave points in the plugin config, and schedules a countdown before sending a player to the
 * leave point. Event handlers, limited to the listed world, pay kill rewards through a Vault
 * economy, stop item drops and remove horses. onEnable must run first, since it writes config
 * defaults, registers this class and a Kitsigns listener, and looks up the economy that
 * onPlayerDeath later uses through the static econ field. The command and the listeners share
 * state only through config keys under spawn, leave, kits and enabledworld.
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

public class Kitpvp extends JavaPlugin implements Listener {
	/**
	 * Holds the Vault economy provider found by setupEconomy; it stays null until onEnable
	 * succeeds in the lookup, and onPlayerDeath calls depositPlayer on it.
	 */
	public static Economy econ = null;
	/**
	 * Read once when the plugin object is created, which is before onEnable copies defaults, and
	 * the reload subcommand does not refresh it; it holds a single world name.
	 */
	String worlds = this.getConfig().getString("enabledworld.world");
	/**
	 * Arrays.asList with one argument gives a one-element list, so every contains check below
	 * matches exactly one world name, compared case-sensitively; if the key is missing, the list
	 * holds null and no world name matches.
	 */
	List<String> enabledWorlds = Arrays.asList(worlds);

	/**
	 * Copying defaults and saving before anything else makes sure the config file exists with the
	 * default keys that the kit and lockhorse lookups read.
	 */
	public void onEnable() {
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(new Kitsigns(), this);
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		// When Vault or an economy registration is missing, the plugin disables itself and the
		// return ends onEnable there.
		if (!setupEconomy()) {
			getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
	}

	/**
	 * Returns true only when the Vault plugin is loaded, the services manager has an Economy
	 * registration, and that registration's provider is non-null; the provider is stored in econ
	 * as a side effect.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	/**
	 * Dispatches on the argument count: zero prints help, two handle "set spawn" and "set leave",
	 * and one handles setup, leave, the four kit names and reload. Every path returns true, so
	 * Bukkit never prints the command's usage text, and console senders are turned away before any
	 * Player cast.
	 */
	public boolean onCommand(final CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Command only for players!");
			return true;
		}
		Player player = (Player) sender;
		PlayerInventory inventory = player.getInventory();
		// This is null when the player is not riding a horse, so the null and instanceof checks
		// below tell "not on a horse" apart from "on a horse".
		final Horse mount = player.getVehicle() instanceof Horse ? (Horse) player.getVehicle() : null;

		// Any other command name registered to this plugin falls straight through to the final
		// return true.
		if (cmd.getName().equalsIgnoreCase("horsepvp")) {
			if(args.length == 0) {
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ==========================================");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp setup");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp leave");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp reload");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp <kit>");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW  + " Please choose a kit!");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " Kits: /Horsepvp Knight, /Horsepvp Archer,");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp Tank, /Horsepvp Ninja");
				player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ==========================================");
			}

			// The permission is checked before the words are matched, so a player without
			// horsepvp.setspawn gets the denial for any two-word input, including "set leave".
			if(args.length == 2) {
				if (!player.hasPermission("horsepvp.setspawn")) {
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================================");
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " You do not have permission to use this command!");
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================================");
					return true;
				}
				// Only the world name and x, y, z are saved, so later teleports build a Location
				// with no stored facing; saveConfig writes the file at once so the point survives
				// a restart.
				if (args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("spawn")) {
					getConfig().set("spawn.world", player.getLocation().getWorld().getName());
					getConfig().set("spawn.x",player.getLocation().getX());
					getConfig().set("spawn.y",player.getLocation().getY());
					getConfig().set("spawn.z",player.getLocation().getZ());saveConfig();
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " Hpvp spawn has been set!");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
				}
			}

			// This block runs after the one above, so reaching "set leave" needs both
			// horsepvp.setspawn and horse.setleave.
			if(args.length == 2) {
				if (!player.hasPermission("horse.setleave")) {
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================================");
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " You do not have permission to use this command!");
					player.sendMessage(ChatColor.RED+ "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================================");
					return true;
				}
				// Uses the same key layout as the spawn point, under leave; the presence of the
				// leave section is what the leave, kit and respawn code later test.
				if (args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("leave")) {
					getConfig().set("leave.world", player.getLocation().getWorld().getName());
					getConfig().set("leave.x",player.getLocation().getX());
					getConfig().set("leave.y",player.getLocation().getY());
					getConfig().set("leave.z",player.getLocation().getZ());
					saveConfig();
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =====================");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " Hpvp leave has been set!");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =====================");
				}
			}

			// The one-argument subcommands are tested with consecutive ifs rather than else-if, so
			// each word is compared against every name; only one can match because the names
			// differ.
			if(args.length == 1) {
				if(args[0] .equalsIgnoreCase("setup")) {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =====[HorsePvP Help]=====");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp set spawn");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " /Horsepvp set leave");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " On a sign for each sign enter,");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " First Kit Example:");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " [HPVP]");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " <ClassName>");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " More help at http://dev.bukkit.org/bukkit-plugins/horsepvp/");
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================");
				}

				// Refuses to start a countdown when no leave point has ever been saved, since the
				// teleport would read missing keys.
				if (args.length == 1 && args[0].equalsIgnoreCase("Leave")) {
					if (this.getConfig().getConfigurationSection("leave") == null) {
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Leave has not been set!");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
						return true;
					}
					// A player not on a horse just gets the countdown; a horse rider is handled by
					// the next branch.
					if (mount == null) {
						// Runs on the main thread every 20 ticks, starting on the next tick: the
						// runs show 5, 4, 3, 2 and 1, and on the fifth run seconds reaches 0, so
						// the teleport comes about four seconds after the command.
						new BukkitRunnable() {
							int seconds = 5;

							@Override
							public void run() {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW  + " " + ChatColor.YELLOW + seconds + ChatColor.YELLOW + " until teleportation!");
								seconds--;
								if(seconds <= 0) {
									// The teleport happens first, then the main inventory and all
									// four armor slots are emptied, so the player arrives at the
									// leave point carrying nothing from the kit.
									PlayerInventory inventory = player.getInventory();
									// The world is looked up by the stored name on every run, so a
									// leave point in a world that is not loaded leaves getWorld
									// returning null.
									World world = Bukkit.getServer().getWorld(getConfig().getString("leave.world"));
									double x = getConfig().getDouble("leave.x");
									double y = getConfig().getDouble("leave.y");
									double z = getConfig().getDouble("leave.z");
									player.teleport(new Location(world, x, y, z));
									inventory.clear();
									inventory.setHelmet(null);
									inventory.setChestplate(null);
									inventory.setLeggings(null);
									inventory.setBoots(null);
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have left the war!");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
									cancel();
								}
							}
						}.runTaskTimer(this, 0L, 20L);
					}
					// mount is either null or a Horse, so exactly one of the two branches runs;
					// here the horse is removed at once, before the countdown, so the player waits
					// on foot.
					if (mount instanceof Horse) {
						mount.remove();
						// Same five-run countdown and teleport as the branch above; the player's
						// kit is stripped only when seconds reaches 0.
						new BukkitRunnable() {
							int seconds = 5;

							@Override
							public void run() {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " " + ChatColor.YELLOW + seconds + ChatColor.YELLOW + " until teleportation!");
								seconds--;
								if(seconds <= 0) {
									PlayerInventory inventory = player.getInventory();
									World world = Bukkit.getServer().getWorld(getConfig().getString("leave.world"));
									double x = getConfig().getDouble("leave.x");
									double y = getConfig().getDouble("leave.y");
									double z = getConfig().getDouble("leave.z");
									player.teleport(new Location(world, x, y, z));
									inventory.clear();
									inventory.setHelmet(null);
									inventory.setChestplate(null);
									inventory.setLeggings(null);
									inventory.setBoots(null);
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have left the war!");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ======================");
									cancel();
								}

							}
						}.runTaskTimer(this, 0L, 20L);
					}
				}

				if(args.length == 1) {
					// A kit requires both the spawn and leave points, even though only spawn is
					// used here, so no kit is handed out until a way out of the arena exists.
					if(args[0] .equalsIgnoreCase("Knight")) {

						if (getConfig().getConfigurationSection("spawn") == null) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Spawn has not been set!");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
							return true;
						}
						if (getConfig().getConfigurationSection("leave") == null) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Leave has not been set!");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
							return true;
						}

						// The teleport runs before the kit is given, so the horse spawned below
						// uses the player's location after the move, which is the spawn point.
						World world = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
						double x = getConfig().getDouble("spawn.x");
						double y = getConfig().getDouble("spawn.y");
						double z = getConfig().getDouble("spawn.z");

						player.teleport(new Location(world, x, y, z));
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ========================");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have recieved Knight kit!");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ========================");
						// Food is set to 20, the full bar, so every kit starts with the same
						// hunger.
						player.setFoodLevel(20);
						// Clearing first makes the kit replace whatever the player carried instead
						// of adding to it.
						inventory.clear();

						int amount1;
						// Weapon slots 1 to 4 are stored as numeric item ids with separate amount
						// keys; getInt returns 0 for a key that is not present.
						int item1 = getConfig().getInt("kits.knight.weapon.1");
						amount1 = getConfig().getInt("kits.knight.weapon.amount1");

						int amount2;
						int item2 = getConfig().getInt("kits.knight.weapon.2");
						amount2 = getConfig().getInt("kits.knight.weapon.amount2");

						int amount3;
						int item3 = getConfig().getInt("kits.knight.weapon.3");
						amount3 = getConfig().getInt("kits.knight.weapon.amount3");

						int amount4;
						int item4 = getConfig().getInt("kits.knight.weapon.4");
						amount4 = getConfig().getInt("kits.knight.weapon.amount4");

						// Each addItem puts the stack into the first free slots, so the four
						// weapons land in the order 1 to 4.
						inventory.addItem(new ItemStack(Material.getMaterial(item1), amount1));
						inventory.addItem(new ItemStack(Material.getMaterial(item2), amount2));
						inventory.addItem(new ItemStack(Material.getMaterial(item3), amount3));
						inventory.addItem(new ItemStack(Material.getMaterial(item4), amount4));
						// Armor is looked up by material name through matchMaterial, unlike the
						// weapons, which use numeric ids, so the two config sections use different
						// value formats.
						inventory.setHelmet(new ItemStack(Material.matchMaterial(getConfig().getString("kits.knight.armor.helmet"))));
						inventory.setChestplate(new ItemStack(Material.matchMaterial(getConfig().getString("kits.knight.armor.chestplate"))));
						inventory.setLeggings(new ItemStack(Material.matchMaterial(getConfig().getString("kits.knight.armor.leggings"))));
						inventory.setBoots(new ItemStack(Material.matchMaterial(getConfig().getString("kits.knight.armor.boots"))));

						// mount was captured before the teleport, so a player who takes a kit
						// while already riding keeps that horse instead of getting a second one.
						if (!(mount instanceof Horse)) {
							// The new horse is tamed, owned by the player and saddled so it can be
							// ridden and steered, and the player is set as its passenger.
							Horse horse = (Horse)player.getWorld().spawnCreature(player.getLocation(), EntityType.HORSE);
							horse.setTamed(true);
							horse.setOwner(player);
							horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
							horse.setPassenger(player);
						}

					}if(args.length == 1) {
						// Same sequence as the Knight kit, reading the kits.archer keys.
						if(args[0] .equalsIgnoreCase("Archer")) {

							// The same spawn and leave checks as for Knight come before any
							// teleport or inventory change, so a refused command leaves the player
							// untouched.
							if (getConfig().getConfigurationSection("spawn") == null) {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Spawn has not been set!");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
								return true;
							}
							if (getConfig().getConfigurationSection("leave") == null) {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Leave has not been set!");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
								return true;
							}

							World world = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
							double x = getConfig().getDouble("spawn.x");
							double y = getConfig().getDouble("spawn.y");
							double z = getConfig().getDouble("spawn.z");

							player.teleport(new Location(world, x, y, z));
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have recieved Archer kit!");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =========================");
							player.setFoodLevel(20);
							inventory.clear();

							int amount1;
							int item1 = getConfig().getInt("kits.archer.weapon.1");
							amount1 = getConfig().getInt("kits.archer.weapon.amount1");

							int amount2;
							int item2 = getConfig().getInt("kits.archer.weapon.2");
							amount2 = getConfig().getInt("kits.archer.weapon.amount2");

							int amount3;
							int item3 = getConfig().getInt("kits.archer.weapon.3");
							amount3 = getConfig().getInt("kits.archer.weapon.amount3");

							int amount4;
							int item4 = getConfig().getInt("kits.archer.weapon.4");
							amount4 = getConfig().getInt("kits.archer.weapon.amount4");

							inventory.addItem(new ItemStack(Material.getMaterial(item1), amount1));
							inventory.addItem(new ItemStack(Material.getMaterial(item2), amount2));
							inventory.addItem(new ItemStack(Material.getMaterial(item3), amount3));
							inventory.addItem(new ItemStack(Material.getMaterial(item4), amount4));
							inventory.setHelmet(new ItemStack(Material.matchMaterial(getConfig().getString("kits.archer.armor.helmet"))));
							inventory.setChestplate(new ItemStack(Material.matchMaterial(getConfig().getString("kits.archer.armor.chestplate"))));
							inventory.setLeggings(new ItemStack(Material.matchMaterial(getConfig().getString("kits.archer.armor.leggings"))));
							inventory.setBoots(new ItemStack(Material.matchMaterial(getConfig().getString("kits.archer.armor.boots"))));

							if (!(mount instanceof Horse)) {
								Horse horse = (Horse)player.getWorld().spawnCreature(player.getLocation(), EntityType.HORSE);
								horse.setTamed(true);
								horse.setOwner(player);
								horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
								horse.setPassenger(player);
							}

						}if(args.length == 1) {
							// Same sequence as the Knight kit, reading the kits.tank keys.
							if(args[0] .equalsIgnoreCase("Tank")) {

								// As with the other kits, both points must be set before anything
								// happens.
								if (getConfig().getConfigurationSection("spawn") == null) {
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Spawn has not been set!");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
									return true;
								}
								if (getConfig().getConfigurationSection("leave") == null) {
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.RED + " Leave has not been set!");
									player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " ====================");
									return true;
								}

								World world = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
								double x = getConfig().getDouble("spawn.x");
								double y = getConfig().getDouble("spawn.y");
								double z = getConfig().getDouble("spawn.z");

								player.teleport(new Location(world, x, y, z));
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =======================");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have recieved Tank kit!");
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " =======================");
								player.setFoodLevel(20);
								inventory.clear();

								int amount1;
								int item1 = getConfig().getInt("kits.tank.weapon.1");
								amount1 = getConfig().getInt("kits.tank.weapon.amount1");

								int amount2;
								int item2 = getConfig().getInt("kits.tank.weapon.2");
								amount2 = getConfig().getInt("kits.tank.weapon.amount2");

								int amount3;
								int item3 = getConfig().getInt("kits.tank.weapon.3");
								amount3 = getConfig().getInt("kits.tank.weapon.amount3");

								int amount4;
								int item4 = getConfig().getInt("kits.tank.weapon.4");
								amount4 = getConfig().getInt("kits.tank.weapon.amount4");

								inventory.addItem(new ItemStack(Material.getMaterial(item1), amount1));
								inventory.addItem(new ItemStack(Material.getMaterial(item2), amount2));
								inventory.addItem(new ItemStack(Material.getMaterial(item3), amount3));
								inventory.addItem(new ItemStack(Material.getMaterial(item4), amount4));
								inventory.setHelmet(new ItemStack(Material.matchMaterial(getConfig().getString("kits.tank.armor.helmet"))));
								inventory.setChestplate(new ItemStack(Material.matchMaterial(getConfig().getString("kits.tank.armor.chestplate"))));
								inventory.setLeggings(new ItemStack(Material.matchMaterial(getConfig().getString("kits.tank.armor.leggings"))));
								inventory.setBoots(new ItemStack(Material.matchMaterial(getConfig().getString("kits.tank.armor.boots"))));

								if (!(mount instanceof Horse)) {
									Horse horse = (Horse)player.getWorld().spawnCreature(player.getLocation(), EntityType.HORSE);
									horse.setTamed(true);
									horse.setOwner(player);
									horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
									horse.setPassenger(player);
								}
							}
							// reloadConfig rereads the file, so later lookups of kits, points and
							// lockhorse see the new values, but enabledWorlds keeps the world read
							// when the plugin was created.
							if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
								this.reloadConfig();
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " Plugin reloaded!");
							}

						}
					}
				}
			}
		}
		// Returning true tells Bukkit the command was handled on every path.
		return true;
	}

	/**
	 * Pays 15.0 to the killer when the dead player was killed by another player in the enabled
	 * world; the message is sent only when the economy reports a successful transaction.
	 */
	@EventHandler public void onPlayerDeath(PlayerDeathEvent event) {

		// The world check uses the dead player's world, not the killer's.
		if (!(enabledWorlds.contains(event.getEntity().getPlayer().getWorld().getName()))) {
			return;
		}
		if ((event.getEntity().getKiller() instanceof Player)) {
			Player killer = event.getEntity().getKiller();
			if (killer == null) {
				return;
			}
			// depositPlayer is called with the player's name string, so the account is found by
			// name.
			EconomyResponse response = econ.depositPlayer(killer.getName(), 15.0);
			if (response.transactionSuccess()) {
				killer.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "HorsePvp" + ChatColor.RED +"]" + ChatColor.YELLOW + " You have earned 15$!");
			}
		}
	}

	// Removes the ridden horse on death
	@EventHandler public void onPlayerDeath2(PlayerDeathEvent event) {

		// Like the other handlers, this does nothing outside the enabled world.
		if (!(enabledWorlds.contains(event.getEntity().getPlayer().getWorld().getName()))) {
			return;
		}
		// Removing the vehicle at death keeps a kit horse from staying in the arena without a
		// rider.
		if ((event.getEntity().getPlayer().getVehicle() instanceof Horse)) {
			event.getEntity().getPlayer().getVehicle().remove();
		}
	}
	// Prevent item drop
	@EventHandler public void onPlayerDropItem(PlayerDropItemEvent event) {

		// Drops in other worlds go ahead as normal.
		if (!(enabledWorlds.contains(event.getPlayer().getWorld().getName()))) {
			return;
		}
		// Cancelling puts the item back into the player's inventory, and updateInventory resends
		// the inventory so the client shows it there again.
		event.setCancelled(true);
		event.getPlayer().updateInventory();
	}
	// Prevent drops on death
	@EventHandler public void onPlayerDeath3(PlayerDeathEvent event) {

		// Applies only in the enabled world, as the drop-item handler does.
		if (!(enabledWorlds.contains(event.getEntity().getPlayer().getWorld().getName()))) {
			return;
		}
		// Together with the drop-item handler, emptying this list keeps kit items from ending up
		// on the ground in the enabled world.
		event.getDrops().clear();
	}
	// Clears horse inventory and drops
	@EventHandler public void onEntityDeath(EntityDeathEvent event) {

		// Fires for every entity death in the enabled world, but only horses are changed, whether
		// or not a kit spawned them.
		if (!(enabledWorlds.contains(event.getEntity().getWorld().getName()))) {
			return;
		}
		if ((event.getEntity() instanceof Horse)) {
			Horse horse = (Horse)event.getEntity();
			// Clearing the horse inventory empties its saddle slot, and clearing the drops stops
			// the saddle and any other loot from falling, so a dead horse leaves nothing behind.
			horse.getInventory().clear();
			event.getDrops().clear();
			return;
		}
	}
	// Check for if horse locked
	@EventHandler
	public void onVehicleExit(VehicleExitEvent event) {

		// The world is taken from the passenger at the moment of exit, so the check follows the
		// rider rather than the vehicle.
		if (!(enabledWorlds.contains(event.getVehicle().getPassenger().getWorld().getName()))) {
			return;
		}
		if (!(event.getVehicle() instanceof Horse))
			return;

		// The lockhorse value is compared as an exact string: "true" cancels the exit so the rider
		// stays on, "false" removes the horse as the rider gets off, and any other value, such as
		// "yes", does neither.
		boolean lockTrue = (this.getConfig().getString("enabledworld.lockhorse").equals("true"));
		if (lockTrue) {
			event.setCancelled(true);
		}
		Horse horse = (Horse) event.getVehicle();
		boolean lockFalse = (this.getConfig().getString("enabledworld.lockhorse").equals("false"));
		if (lockFalse) {
			horse.remove();
		}
	}

	/**
	 * Sends a respawning player in the enabled world to the leave point, one tick after the
	 * respawn.
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {

		if (!(enabledWorlds.contains(event.getPlayer().getWorld().getName()))) {
			return;
		}
		// Without a leave point the player stays where the server respawns them.
		if (getConfig().getConfigurationSection("leave") == null) {
			return;
		}

		final Player player = event.getPlayer();
		// seconds starts at 1, so the first run, on the next tick, brings it to 0 and teleports at
		// once. Running from a scheduled task lets the teleport come after the server has finished
		// the respawn, which places the player at the event's respawn location.
		new BukkitRunnable() {

			int seconds = 1;

			@Override
			public void run() {
				seconds--;
				if(seconds <= 0) {

					// Reads the same leave keys as the leave countdown, so both send the player to
					// one saved point.
					World world = Bukkit.getServer().getWorld(getConfig().getString("leave.world"));
					double x = getConfig().getDouble("leave.x");
					double y = getConfig().getDouble("leave.y");
					double z = getConfig().getDouble("leave.z");
					player.teleport(new Location(world, x, y, z));
					// Cancelling after the single teleport stops the 20-tick repeat from running
					// again.
					cancel();
				}
			}
		}.runTaskTimer(this, 0L, 20L);
	}
}
