package me.qualetor.kitpvp;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/** Loads the plug-in from its classes folder into a stand-in server, as the start does, and plays console lines. */
public abstract class Arena {

	/**
	 * Each test gets a fresh plug-ins folder, so a config.yml written or edited in one test never
	 * reaches the next.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	protected final List<String> out = new ArrayList<String>();
	protected Server server;
	protected JavaPlugin plugin;

	@Before
	public void start() throws Exception {
		start(true);
	}

	protected void start(boolean vault) throws Exception {
		// Everything the server prints is collected in out, which noErrors checks after each test.
		server = new Server(plugins.getRoot(), vault, out::add);
		plugin = server.load(new File("target/classes"));
	}

	@After
	public void noErrors() {
		// A scheduled task that throws is only printed by the server, never thrown, so this scan
		// is what turns it into a failed test.
		for (String line : out) {
			assertFalse(line, line.startsWith("error:") || line.startsWith("a task failed:"));
		}
	}

	protected void play(String... lines) {
		for (String line : lines) {
			Console.line(server, line);
		}
	}

	/** An op sets the spawn at world 5 64 5 and the leave point at world 9 70 9. */
	protected void setUpArena() {
		// The op line comes first: without a permission both set commands are refused and nothing
		// is saved.
		play("admin op", "admin goto world 5 64 5", "admin /horsepvp set spawn", "admin goto world 9 70 9",
				"admin /horsepvp set leave");
	}

	protected Path configFile() {
		return plugins.getRoot().toPath().resolve("Kitpvp/config.yml");
	}

	/** Changes the config file on disk and has an op reload it. */
	protected void edit(String from, String to) throws Exception {
		// If from does not occur in the file, the text stays as it was, so a wrong key edits
		// nothing and raises no failure.
		Files.writeString(configFile(), Files.readString(configFile()).replace(from, to));
		play("admin op", "admin /horsepvp reload");
	}

	protected Player player(String name) {
		return server.player(name);
	}

	protected String said(String name) {
		return String.join("\n", player(name).getMessages());
	}
}
