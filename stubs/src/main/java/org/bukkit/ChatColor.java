// Stand-in for the game server's chat colours: each reads as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), BLUE('9'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
