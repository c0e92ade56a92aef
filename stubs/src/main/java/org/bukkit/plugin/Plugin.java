// Stand-in for the game server's Plugin: anything the server has loaded, known by its description.
package org.bukkit.plugin;

public interface Plugin {

	PluginDescriptionFile getDescription();
}
