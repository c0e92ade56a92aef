package me.qualetor.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.junit.Test;

import standin.MemoryEconomy;

public class RulesTest extends Arena {

	private double balance(String name) {
		// The cast holds only when the server was started with Vault, as the default start does.
		return ((MemoryEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider()).getBalance(name);
	}

	@Test
	public void aKillInTheArenaPaysTheKiller() {
		play("bob die alice", "bob die alice");
		// Two kills at the default reward of 15 make 30.
		assertEquals(30, balance("alice"), 0);
		assertTrue(said("alice").endsWith("\u00a7e You have earned $15"));
	}

	@Test
	public void onlyPlayersKillingInTheArenaArePaid() {
		// A death with no killer and a kill in the nether each pay nothing and send no message.
		play("bob die", "carol goto nether 0 64 0", "carol die alice");
		assertEquals(0, balance("alice"), 0);
		assertEquals(0, player("alice").getMessages().size());
	}

	@Test
	public void dyingWhileRidingRemovesTheHorseAndDropsNothing() {
		setUpArena();
		play("alice /horsepvp knight");
		Horse horse = (Horse) player("alice").getVehicle();
		play("alice die");
		assertTrue(horse.isDead());
		assertEquals("dropped: nothing", out.get(out.size() - 1));
	}

	@Test
	public void outsideTheArenaDeathAndDropsAreLeftAlone() {
		setUpArena();
		// In the nether, drops go through: this drop takes the first stack, and the later death
		// drops the rest.
		play("alice /horsepvp knight", "alice goto nether 0 64 0", "alice drop");
		assertEquals("dropped: [IRON_SWORD x1]", out.get(out.size() - 1));
		Horse horse = (Horse) player("alice").getVehicle();
		play("alice die");
		assertFalse(horse.isDead());
		assertTrue(out.get(out.size() - 1).startsWith("dropped: [IRON_AXE x1, GOLDEN_APPLE x2"));
	}

	@Test
	public void droppedItemsStayInTheInventory() {
		setUpArena();
		play("alice /horsepvp archer", "alice drop");
		assertEquals("dropped: nothing", out.get(out.size() - 1));
		assertEquals(4, player("alice").getInventory().getContents().length);
	}

	@Test
	public void aDyingHorseDropsNothingAndIsEmptied() {
		setUpArena();
		play("alice /horsepvp tank");
		Horse horse = (Horse) player("alice").getVehicle();
		play("alice horsedies");
		assertEquals("dropped: nothing", out.get(out.size() - 1));
		assertNull(horse.getInventory().getSaddle());
		assertNull(horse.getInventory().getArmor());
	}

	@Test
	public void lockhorseDecidesWhetherRidersMayGetOff() throws Exception {
		setUpArena();
		// The default lockhorse: true keeps Alice on her horse; once it is false, getting off
		// removes the horse.
		play("alice /horsepvp knight", "alice dismount");
		Horse horse = (Horse) player("alice").getVehicle();
		assertSame(player("alice"), horse.getPassenger());
		edit("lockhorse: true", "lockhorse: false");
		play("alice dismount");
		assertTrue(horse.isDead());
		assertNull(player("alice").getVehicle());
	}

	@Test
	public void respawningInTheArenaSendsThePlayerToTheLeavePoint() {
		Player bob = player("bob");
		// With no leave point the respawn is left alone, even after a wait that lets scheduled
		// tasks run.
		play("bob die", "bob respawn", "wait 1");
		assertEquals("world 0.0 64.0 0.0", bob.getLocation().toString());
		setUpArena();
		play("bob die", "bob respawn");
		assertEquals("world 9.0 70.0 9.0", bob.getLocation().toString());
		// Outside the arena world the respawn is not sent to the leave point.
		play("bob goto nether 3 64 3", "bob respawn");
		assertEquals("nether 0.0 64.0 0.0", bob.getLocation().toString());
	}
}
