// Stand-in for the game server: its worlds, players, plug-ins and services, commands and ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitRunnable;

import standin.MemoryEconomy;

public class Server {

	private final File pluginsFolder;
	private final Consumer<String> out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	/** With vault, the Vault plug-in and an in-memory economy provider are present. */
	public Server(File pluginsFolder, boolean vault, Consumer<String> out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.setServer(this);
		if (vault) {
			PluginDescriptionFile vaultDescription = new PluginDescriptionFile(Map.of("name", "Vault"));
			pluginManager.addPlugin(() -> vaultDescription);
			servicesManager.register(Economy.class, new MemoryEconomy());
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The world of that name, made on first use. */
	public World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** The player of that name, made on first mention at 0 64 0 of world "world". */
	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world("world"), 0, 64, 0)));
	}

	/** Loads a plug-in from its jar or classes folder by its plugin.yml, then enables it. */
	public JavaPlugin load(File file) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(file, pluginsFolder);
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (Plugin plugin : pluginManager.getPlugins()) {
			for (String name : plugin.getDescription().getCommands()) {
				if (!name.equalsIgnoreCase(words[0])) {
					continue;
				}
				// Bukkit throws a CommandException with this text instead of only messaging the
				// sender.
				if (!pluginManager.isPluginEnabled(plugin)) {
					sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin "
							+ plugin.getDescription().getName() + " - plugin is disabled.");
					return true;
				}
				return ((JavaPlugin) plugin).onCommand(sender, new Command(name), words[0],
						Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** The task first runs on the tick after delay ticks (at least the next one), then every period ticks. */
	public void schedule(BukkitRunnable task, long delay, long period) {
		tasks.add(new Task(task, tick + Math.max(1, delay), Math.max(1, period)));
	}

	/** One tick: every task that is due runs; a task that has cancelled itself is dropped. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next > tick) {
				continue;
			}
			task.next += task.period;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				print("a task failed: " + e);
			}
			if (task.runnable.isCancelled()) {
				tasks.remove(task);
			}
		}
	}

	/** What the server shows on its console. */
	public void print(String line) {
		out.accept(line);
	}

	private static class Task {
		final BukkitRunnable runnable;
		long next;
		final long period;

		Task(BukkitRunnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
