/*
 * Turns player-written signs into coloured kit signs and gives a kit when such a sign is
 * right-clicked. Each kit has a pair of handlers: a sign-change handler that checks a permission
 * and the typed text, then rewrites the sign, and an interact handler that reads the sign's third
 * line and runs the matching "horsepvp" command as the clicker. Bukkit calls every handler for
 * every event, so each one filters on its own. The interact side only recognises the exact
 * coloured text the sign-change side writes, so a format change must be made in both places.
 */
package me.qualetor.kitpvp.listeners;

import me.qualetor.kitpvp.Kitpvp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Kitsigns implements Listener {


	public static Kitpvp plugin;

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Permission is checked before the text, so a player without it keeps the sign exactly as
		// typed.
		if (!e.getPlayer().hasPermission("horsepvp.signknight"))
			return;
		// Case-insensitive, so typing "[hpvp]" and "knight" also matches.
		if (e.getLine(0).equalsIgnoreCase("[Hpvp]") && (e.getLine(1).equalsIgnoreCase("Knight"))) {
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" + ChatColor.DARK_RED + "]");
			// Index 2 is the line the interact handlers read, so this string must stay identical
			// to the one compared in onPlayerInteract.
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" + ChatColor.DARK_RED + "]");
		}
	}

	@EventHandler
	public void onSignChange1(SignChangeEvent e) {
		if (!e.getPlayer().hasPermission("horsepvp.signarcher"))
			return;
		// Same pattern as the knight handler, keyed on "Archer" and its own permission.
		if (e.getLine(0).equalsIgnoreCase("[Hpvp]") && (e.getLine(1).equalsIgnoreCase("Archer"))) {
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" + ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" + ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onSignChange2(SignChangeEvent e) {
		if (!e.getPlayer().hasPermission("horsepvp.signtank"))
			return;
		if (e.getLine(0).equalsIgnoreCase("[Hpvp]") && (e.getLine(1).equalsIgnoreCase("Tank"))) {
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" + ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" + ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onSignChange3(SignChangeEvent e) {
		if (!e.getPlayer().hasPermission("horsepvp.signninja"))
			return;
		if (e.getLine(0).equalsIgnoreCase("[Hpvp]") && (e.getLine(1).equalsIgnoreCase("Ninja"))) {
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" + ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Ninja" + ChatColor.DARK_RED + "]");
		}
	}


	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Left clicks and clicks in the air never reach the sign lookup.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// The instanceof test guards the cast on the next line.
		if (e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			// Compared against the colour-coded text, so a sign reading a plain "[Knight]" without
			// colour codes does not match.
			if (!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" + ChatColor.DARK_RED + "]"))
				return;
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" + ChatColor.DARK_RED + "]")) {
				// The command runs as the clicking player, so any permission check inside that
				// command applies to them.
				e.getPlayer().performCommand("horsepvp knight");
				// Resends the inventory to the client so items given by the command show up at
				// once.
				e.getPlayer().updateInventory();
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract1(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if (e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if (!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" + ChatColor.DARK_RED + "]"))
				return;
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" + ChatColor.DARK_RED + "]")) {
				// Archer signs map to "horsepvp archer".
				e.getPlayer().performCommand("horsepvp archer");
				e.getPlayer().updateInventory();
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract2(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if (e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if (!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" + ChatColor.DARK_RED + "]"))
				return;
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" + ChatColor.DARK_RED + "]")) {
				// Tank signs map to "horsepvp tank".
				e.getPlayer().performCommand("horsepvp tank");
				e.getPlayer().updateInventory();
			}
		}
	}
	/**
	 * Last of the four interact handlers; it reacts only to signs whose third line is the coloured
	 * "[Ninja]" text.
	 */
	@EventHandler
	public void onPlayerInteract3(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if (e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if (!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Ninja" + ChatColor.DARK_RED + "]"))
				return;
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Ninja" + ChatColor.DARK_RED + "]")) {
				e.getPlayer().performCommand("horsepvp ninja");
				e.getPlayer().updateInventory();
			}
		}
	}

}
