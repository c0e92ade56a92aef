// Stand-in for the game server's PluginDescriptionFile: a plug-in's name, main class and commands from its plugin.yml.
package org.bukkit.plugin;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final Set<String> commands = new TreeSet<String>();

	/** Takes plugin.yml as read into a map. */
	public PluginDescriptionFile(Map<?, ?> yaml) {
		// A missing name or main becomes "null" here; Bukkit rejects the file.
		name = String.valueOf(yaml.get("name"));
		main = String.valueOf(yaml.get("main"));
		if (yaml.get("commands") instanceof Map) {
			for (Object command : ((Map<?, ?>) yaml.get("commands")).keySet()) {
				commands.add(String.valueOf(command));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
