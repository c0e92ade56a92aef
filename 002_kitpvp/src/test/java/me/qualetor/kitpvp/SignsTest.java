/*
 * Writes kit signs through console lines, then checks how the plug-in rewrites them and what
 * clicking them gives. Each sign goes at x, 64, 0 in world, with x from 0 to 3, which is where the
 * writer stands.
 */
package me.qualetor.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.junit.Test;

public class SignsTest extends Arena {

	static final String[] KITS = { "Knight", "Archer", "Tank", "Fisher" };

	private Sign signAt(double x) {
		// getBlockAt floors the coordinates, and the cast needs a sign at that block, since a
		// plain block holds only a BlockState.
		return (Sign) server.getWorld("world").getBlockAt(new Location(server.getWorld("world"), x, 64, 0)).getState();
	}

	@Test
	public void kitSignsAreWrittenForPlayersWithTheSignPermission() {
		play("admin op");
		for (int i = 0; i < KITS.length; i++) {
			play("admin goto world " + i + " 64 0", "admin sign [Hpvp] " + KITS[i]);
			Sign sign = signAt(i);
			assertEquals("\u00a74[\u00a7bHPvP\u00a74]", sign.getLine(0));
			assertEquals("\u00a74[\u00a7bKit\u00a74]", sign.getLine(1));
			assertEquals("\u00a74[\u00a7b" + KITS[i] + "\u00a74]", sign.getLine(2));
		}
	}

	@Test
	public void clickingAKitSignGivesThatKit() {
		setUpArena();
		String[] first = { "IRON_SWORD", "BOW", "DIAMOND_SWORD", "FISHING_ROD" };
		for (int i = 0; i < KITS.length; i++) {
			// A lower-case header and a lower-case kit name still match.
			play("admin goto world " + i + " 64 0", "admin sign [hpvp] " + KITS[i].toLowerCase());
			Player p = player("player" + i);
			play(p.getName() + " goto world " + i + " 64 0", p.getName() + " click");
			assertEquals(first[i] + " x1", p.getInventory().getContents()[0].toString());
			assertTrue(p.getVehicle() instanceof Horse);
		}
	}

	@Test
	public void eachSignNeedsItsOwnPermissionAndOnlyKitSignsAnswer() {
		// Alice holds only horse.signfisherman, so the Knight sign is left unformatted and
		// clicking it gives nothing, while the Fisher sign is formatted; clicking the empty block
		// at x 2 gives no horse.
		play("alice perm horse.signfisherman", "alice sign [Hpvp] Knight", "alice click");
		assertEquals("Knight", signAt(0).getLine(1));
		assertEquals(0, player("alice").getInventory().getContents().length);
		play("alice goto world 1 64 0", "alice sign [Hpvp] Fisher");
		assertEquals("\u00a74[\u00a7bFisher\u00a74]", signAt(1).getLine(2));
		play("alice goto world 2 64 0", "alice click");
		assertNull(player("alice").getVehicle());
	}
}
