/*
 * Checks start-up: with Vault, the default config is saved and the registered economy is picked
 * up. Without Vault, the plug-in disables itself and the server refuses its command.
 */
package me.qualetor.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

public class StartTest extends Arena {

	@Test
	public void enablesWritesItsConfigAndFindsVault() throws Exception {
		FileConfiguration onDisk = new FileConfiguration(configFile().toFile(), null);
		assertEquals("world true 15", onDisk.getString("enabledworld.world") + " "
				+ onDisk.getString("enabledworld.lockhorse") + " " + onDisk.getInt("enabledworld.moneyreward"));
		// The config names the fourth kit fisherman. YAML reads a key such as 4 as a number, and
		// FileConfiguration stores it as text, so the path "4" resolves.
		for (String kit : new String[] { "knight", "archer", "tank", "fisherman" }) {
			ConfigurationSection weapon = onDisk.getConfigurationSection("kits." + kit + ".weapon");
			assertTrue(weapon.getInt("4") > 0 && weapon.getInt("amount4") > 0);
			assertTrue(onDisk.getString("kits." + kit + ".armor.harmor").endsWith("_BARDING"));
		}
		assertNull(onDisk.getConfigurationSection("spawn"));
		// The plug-in's static econ must be that very provider.
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Kitpvp.econ);
		play("alice /horsepvp");
		assertTrue(said("alice").contains("Please choose a kit!"));
	}

	@Test
	public void withoutVaultItDisablesItselfAndRefusesCommands() throws Exception {
		List<String> logged = new ArrayList<String>();
		// The handler goes on the Kitpvp logger before start(false), so the start-up message is
		// caught.
		Logger.getLogger("Kitpvp").addHandler(new Handler() {
			public void publish(LogRecord r) {
				logged.add(r.getLevel() + " " + r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// Replaces the server from @Before with one that has neither Vault nor its economy.
		start(false);
		assertEquals(List.of("SEVERE [Kitpvp] - Disabled due to no Vault dependency found!"), logged);
		assertFalse(server.getPluginManager().isPluginEnabled(plugin));
		play("alice /horsepvp");
		assertEquals(List.of("Cannot execute command 'horsepvp' in plugin Kitpvp - plugin is disabled."),
				player("alice").getMessages());
	}
}
