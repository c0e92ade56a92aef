// Stand-in for the game server's Bukkit entry point: holds the running stand-in server.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server; Bukkit's setServer throws once one is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
