// Stand-in for Vault's Economy: the service that pays players.
package net.milkbowl.vault.economy;

public interface Economy {

	EconomyResponse depositPlayer(String playerName, double amount);
}
