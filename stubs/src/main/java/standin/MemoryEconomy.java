// Stand-in for an economy plug-in behind Vault: each player's balance, kept in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	/** Adds the amount to the balance; a negative deposit is refused. */
	@Override
	public EconomyResponse depositPlayer(String playerName, double amount) {
		if (amount < 0) {
			return new EconomyResponse(false);
		}
		balances.merge(playerName, amount, Double::sum);
		return new EconomyResponse(true);
	}

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}
}
