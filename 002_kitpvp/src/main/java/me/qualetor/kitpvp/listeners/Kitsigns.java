/*
 * Turns player-written signs into kit signs and lets players claim a kit by right-clicking one.
 * Four SignChangeEvent handlers each watch for "[Hpvp]" on the first line and one kit name on the
 * second, check a per-kit permission, and replace the first three lines with coloured labels. Four
 * PlayerInteractEvent handlers read the third line of a clicked sign and, when it equals the
 * coloured label for their kit, make the player run the matching horsepvp subcommand. The coloured
 * third-line text is the only link between the two halves, and no state is kept between events.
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

public class Kitsigns implements Listener{

	public static Kitpvp plugin;
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		// Without the permission the handler returns and the sign keeps its typed text, so it
		// never becomes clickable. The matching below is case-insensitive, so "[HPVP]" with
		// "knight" also qualifies.
		if(!(e.getPlayer().hasPermission("horsepvp.signknight"))) return;
		if(e.getLine(0).equalsIgnoreCase("[Hpvp]") && e.getLine(1).equalsIgnoreCase("Knight")){
			// Example: typing "[Hpvp]" and "Knight" yields "[HPvP]", "[Kit]" and "[Knight]", each
			// with dark red brackets and aqua text, while the fourth line is left as typed.
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" +ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" +ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onSignChange1(SignChangeEvent e){
		if(!(e.getPlayer().hasPermission("horsepvp.signarcher"))) return;
		if(e.getLine(0).equalsIgnoreCase("[Hpvp]") && e.getLine(1).equalsIgnoreCase("Archer")){
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" +ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" +ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onSignChange2(SignChangeEvent e){
		if(!(e.getPlayer().hasPermission("horsepvp.signtank"))) return;
		if(e.getLine(0).equalsIgnoreCase("[Hpvp]") && e.getLine(1).equalsIgnoreCase("Tank")){
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" +ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" +ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onSignChange3(SignChangeEvent e){
		// Same pattern as the knight handler, keyed on "Fisher" and its own permission node.
		if(!(e.getPlayer().hasPermission("horse.signfisherman"))) return;
		if(e.getLine(0).equalsIgnoreCase("[Hpvp]") && e.getLine(1).equalsIgnoreCase("Fisher")){
			e.setLine(0, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "HPvP" + ChatColor.DARK_RED + "]");
			e.setLine(1, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Kit" +ChatColor.DARK_RED + "]");
			e.setLine(2, ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Fisher" +ChatColor.DARK_RED + "]");
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		// Only right-clicks on a block go on; left-clicks and clicks in the air return at once.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign) e.getClickedBlock().getState();
			// The comparison must match the text that onSignChange writes exactly,
			// colour codes included, so changing either colour or bracket here without the
			// matching setLine breaks the sign.
			if(!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" +ChatColor.DARK_RED + "]")) return;
	
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Knight" +ChatColor.DARK_RED + "]") )	{
				// performCommand runs the command as the player, so the player's own permissions
				// for it apply; updateInventory then resends the inventory so the client shows the
				// kit items.
				e.getPlayer().performCommand("horsepvp knight");
				e.getPlayer().updateInventory();
				
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract1(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign) e.getClickedBlock().getState();
			// Only the third line is compared, so any sign carrying this coloured text there gives
			// the archer kit whatever its other lines say.
			if(!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" +ChatColor.DARK_RED + "]")) return;
	
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Archer" +ChatColor.DARK_RED + "]") )	{
				e.getPlayer().performCommand("horsepvp archer");
				e.getPlayer().updateInventory();
				
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract2(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign) e.getClickedBlock().getState();
			if(!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" +ChatColor.DARK_RED + "]")) return;
	
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Tank" +ChatColor.DARK_RED + "]") )	{
				e.getPlayer().performCommand("horsepvp tank");
				e.getPlayer().updateInventory();
				
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract3(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign) e.getClickedBlock().getState();
			if(!s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Fisher" +ChatColor.DARK_RED + "]")) return;
	
			if (s.getLine(2).equalsIgnoreCase(ChatColor.DARK_RED + "[" + ChatColor.AQUA + "Fisher" +ChatColor.DARK_RED + "]") )	{
				// The label "Fisher" maps to the lowercase subcommand "horsepvp fisher", so
				// renaming this kit means changing this string, the check above and the
				// sign-change handler together.
				e.getPlayer().performCommand("horsepvp fisher");
				e.getPlayer().updateInventory();
				
			}
		}
	}
}
