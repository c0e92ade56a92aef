// Stand-in for the game server's FileConfigurationOptions: whether saving writes the defaults' keys too.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private final FileConfiguration config;

	FileConfigurationOptions(FileConfiguration config) {
		this.config = config;
	}

	public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
		config.copyDefaults = copyDefaults;
		return this;
	}
}
