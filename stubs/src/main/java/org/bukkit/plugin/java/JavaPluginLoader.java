// Stand-in for the game server's plug-in loader: reads plugin.yml from a jar or classes folder and constructs the main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

	/** What the plug-in being constructed reads in its fields, as the real loader hands it over. */
	static PluginDescriptionFile description;
	static URLClassLoader loader;
	static File dataFolder;

	public static synchronized JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
		loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(file + " has no plugin.yml");
		}
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile((Map<?, ?>) new Yaml().load(in));
		}
		dataFolder = new File(pluginsFolder, description.getName());
		// Unlike Bukkit, depend entries are not checked before the class is made.
		return (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}
}
