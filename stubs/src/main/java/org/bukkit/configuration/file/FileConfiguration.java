// Stand-in for the game server's FileConfiguration: a YAML file read through SnakeYAML, with YAML defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaultValues;
	boolean copyDefaults;

	/** Reads the file if it exists, and the defaults from the URL if there is one. */
	public FileConfiguration(File file, URL defaults) throws IOException {
		this(read(file.isFile() ? file.toURI().toURL() : null), read(defaults));
	}

	private FileConfiguration(Map<String, Object> values, Map<String, Object> defaultValues) {
		super(values, new ConfigurationSection(defaultValues, null));
		this.defaultValues = defaultValues;
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions(this);
	}

	/** Writes the values as YAML; with copyDefaults, the defaults' keys that the file lacks are added first. */
	public void save(File file) throws IOException {
		if (copyDefaults) {
			merge(values, defaultValues);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (!into.containsKey(e.getKey())) {
				into.put(e.getKey(), e.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : e.getValue());
			}
			if (e.getValue() instanceof Map && into.get(e.getKey()) instanceof Map) {
				merge((Map<String, Object>) into.get(e.getKey()), (Map<String, Object>) e.getValue());
			}
		}
	}

	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null) {
			return new LinkedHashMap<String, Object>();
		}
		try (InputStream in = url.openStream()) {
			return section(new Yaml().load(in));
		}
	}

	/** YAML reads a key such as 1 as a number; paths name every key as text. */
	private static Map<String, Object> section(Object yaml) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (yaml instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yaml).entrySet()) {
				map.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? section(e.getValue()) : e.getValue());
			}
		}
		return map;
	}
}
