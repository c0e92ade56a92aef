/*
 * Drives the /horsepvp command through console lines and checks messages, positions, inventories,
 * horses and the saved config.yml. Each test starts on the fresh server and plug-in that Arena
 * builds, so spawn and leave points exist only after setUpArena or a set command. Messages are
 * mostly checked as one joined text, by prefix, suffix or substring.
 */
package me.qualetor.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

public class CommandsTest extends Arena {

	/**
	 * With the ChatColor stub each colour prints as the section sign followed by its code.
	 */
	static final String TAG = "\u00a7c[\u00a79HorsePvp\u00a7c]\u00a7e";

	@Test
	public void helpListsTheKitsThatExist() {
		play("alice /horsepvp");
		List<String> help = player("alice").getMessages();
		assertEquals(9, help.size());
		assertEquals(TAG + " Kits: /Horsepvp Knight, /Horsepvp Archer,", help.get(6));
		assertEquals(TAG + " /Horsepvp Tank, /Horsepvp Fisher", help.get(7));
	}

	@Test
	public void setupExplainsSpawnLeaveAndSigns() {
		play("alice /horsepvp setup");
		assertEquals(9, player("alice").getMessages().size());
		// The embedded newline proves that set spawn and set leave are listed on consecutive
		// lines.
		assertTrue(said("alice").contains(" /Horsepvp set spawn\n" + TAG + " /Horsepvp set leave"));
	}

	@Test
	public void setSpawnAndSetLeaveSaveThePositionToTheFile() throws Exception {
		setUpArena();
		// A null defaults URL reads only what is on disk, so no default can stand in for a key
		// that was never saved.
		FileConfiguration onDisk = new FileConfiguration(configFile().toFile(), null);
		// One joined string shows all eight values on failure, and a missing coordinate reads as
		// 0.0.
		assertEquals("world 5.0 64.0 5.0 world 9.0 70.0 9.0", onDisk.getString("spawn.world") + " "
				+ onDisk.getDouble("spawn.x") + " " + onDisk.getDouble("spawn.y") + " " + onDisk.getDouble("spawn.z")
				+ " " + onDisk.getString("leave.world") + " " + onDisk.getDouble("leave.x") + " "
				+ onDisk.getDouble("leave.y") + " " + onDisk.getDouble("leave.z"));
		assertTrue(said("admin").contains("Hpvp spawn has been set!") && said("admin").contains("Hpvp leave has been set!"));
	}

	@Test
	public void setNeedsEachPermission() throws Exception {
		// Bob holds only horsepvp.setspawn, so his set leave is refused too: each target needs its
		// own permission.
		play("alice /horsepvp set spawn", "bob perm horsepvp.setspawn", "bob /horsepvp set leave");
		assertTrue(said("alice").contains("You do not have permission to use this command!"));
		assertTrue(said("bob").contains("You do not have permission to use this command!"));
		FileConfiguration onDisk = new FileConfiguration(configFile().toFile(), null);
		assertNull(onDisk.getConfigurationSection("spawn"));
		assertNull(onDisk.getConfigurationSection("leave"));
	}

	@Test
	public void leaveCountsDownThenTeleportsAndStrips() {
		setUpArena();
		play("alice /horsepvp knight");
		Horse horse = (Horse) player("alice").getVehicle();
		// Leaving removes the horse and unmounts the player at once, before the countdown starts.
		play("alice /horsepvp leave");
		assertTrue(horse.isDead());
		assertNull(player("alice").getVehicle());
		play("wait 3");
		// After three waits the countdown shows 2, and Alice still stands at the spawn x of 5.
		assertTrue(said("alice").endsWith("2\u00a7e until teleportation!"));
		assertEquals(5.0, player("alice").getLocation().getX(), 0);
		play("wait 1");
		assertLeft(player("alice"));
		assertTrue(said("alice").contains("1\u00a7e until teleportation!"));

		// Bob never took a kit and holds a bow from elsewhere, yet leaving still moves him and
		// strips him.
		player("bob").getInventory().addItem(new ItemStack(Material.BOW));
		play("bob /horsepvp leave", "wait 4");
		assertLeft(player("bob"));
	}

	private void assertLeft(Player p) {
		assertEquals("world 9.0 70.0 9.0", p.getLocation().toString());
		assertEquals(0, p.getInventory().getContents().length);
		assertEquals("[null, null, null, null]", Arrays.toString(p.getInventory().getArmorContents()));
		assertTrue(said(p.getName()).endsWith("You have left the war!\n" + TAG + " ======================"));
	}

	@Test
	public void eachKitTeleportsEquipsAndMounts() {
		setUpArena();
		// The columns are the command, the expected inventory, the armour material and the barding
		// material; the archer pairs leather armour with gold barding.
		String[][] kits = {
				{ "knight", "IRON_SWORD x1, IRON_AXE x1, GOLDEN_APPLE x2, COOKED_BEEF x16", "IRON", "IRON" },
				{ "archer", "BOW x1, ARROW x64, WOOD_SWORD x1, COOKED_BEEF x16", "LEATHER", "GOLD" },
				{ "tank", "DIAMOND_SWORD x1, GOLDEN_APPLE x4, COOKED_BEEF x16, BREAD x16", "DIAMOND", "DIAMOND" },
				{ "fisher", "FISHING_ROD x1, STONE_SWORD x1, COOKED_FISH x16, RAW_FISH x16", "CHAINMAIL", "IRON" } };
		for (String[] kit : kits) {
			Player p = player(kit[0] + "player");
			// Starting in another world shows that taking the kit is what teleports the player to
			// the spawn.
			play(p.getName() + " goto other 1 2 3", p.getName() + " /horsepvp " + kit[0]);
			PlayerInventory pi = p.getInventory();
			assertEquals("world 5.0 64.0 5.0", p.getLocation().toString());
			assertEquals("[" + kit[1] + "]", Arrays.toString(pi.getContents()));
			String a = kit[2];
			assertEquals("[" + a + "_BOOTS x1, " + a + "_LEGGINGS x1, " + a + "_CHESTPLATE x1, " + a + "_HELMET x1]",
					Arrays.toString(pi.getArmorContents()));
			Horse horse = (Horse) p.getVehicle();
			assertTrue(horse.isTamed());
			assertSame(p, horse.getOwner());
			assertSame(p, horse.getPassenger());
			assertEquals("world", horse.getWorld().getName());
			assertEquals("SADDLE x1 " + kit[3] + "_BARDING x1", horse.getInventory().getSaddle() + " "
					+ horse.getInventory().getArmor());
		}
		Player knight = player("knightplayer");
		Horse horse = (Horse) knight.getVehicle();
		play("knightplayer /horsepvp tank");
		// Taking a second kit while mounted keeps the same horse but swaps the inventory.
		assertSame(horse, knight.getVehicle());
		assertEquals(Material.DIAMOND_SWORD, knight.getInventory().getContents()[0].getType());
		play("sailor boat", "sailor /horsepvp archer");
		assertTrue(player("sailor").getVehicle() instanceof Horse);
	}

	@Test
	public void kitsAndLeaveWaitForSpawnAndLeavePoints() {
		for (String kit : new String[] { "knight", "archer", "tank", "fisher" }) {
			play("alice /horsepvp " + kit);
		}
		// Next a spawn is set but no leave point, which Bob's four kits then run into.
		play("alice /horsepvp leave", "admin op", "admin /horsepvp set spawn");
		for (String kit : new String[] { "knight", "archer", "tank", "fisher" }) {
			play("bob /horsepvp " + kit);
		}
		// The piece count minus one gives the number of occurrences; this holds only while text
		// follows the last one, because split drops trailing empty pieces.
		assertEquals(4, said("alice").split("Spawn has not been set!").length - 1);
		assertEquals(1, said("alice").split("Leave has not been set!").length - 1);
		assertEquals(4, said("bob").split("Leave has not been set!").length - 1);
		assertNull(player("alice").getVehicle());
		assertNull(player("bob").getVehicle());
		play("wait 5");
		// The refused leave started no countdown, so Alice never moved.
		assertEquals("world 0.0 64.0 0.0", player("alice").getLocation().toString());
	}

	@Test
	public void reloadReadsTheFileAgain() throws Exception {
		setUpArena();
		edit("moneyreward: 15", "moneyreward: 40");
		assertTrue(said("admin").endsWith("Plugin reloaded!"));
		play("bob die alice");
		assertTrue(said("alice").endsWith("You have earned $40"));
		edit("moneyreward: 40", "moneyreward: -5");
		play("bob die alice");
		// A negative reward pays nothing and sends no message, so Alice still has only the $40
		// line.
		assertEquals(1, player("alice").getMessages().size());
	}

	@Test
	public void theConsoleIsTurnedAway() {
		play("console /horsepvp knight");
		assertEquals(List.of("console: Command only for players!"), out);
	}
}
