// Stand-in for the game server's PluginManager: the loaded plug-ins and the event handlers of the enabled ones.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Set<Plugin> disabled = new HashSet<Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugins.containsValue(plugin) && !disabled.contains(plugin);
	}

	/** The plug-in's listeners stop and its commands are refused. */
	public void disablePlugin(Plugin plugin) {
		// Unlike Bukkit, onDisable is not called here.
		disabled.add(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/** Each @EventHandler method with one event parameter gets that event type and its subtypes. */
	public void registerEvents(Listener listener, Plugin plugin) {
		Method[] methods = listener.getClass().getMethods();
		// Bukkit orders handlers by priority; here they run in method-name order, one listener
		// after another.
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** A handler that throws is logged, as the server does, and the others still run. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Logger.getLogger(h.plugin.getDescription().getName()).log(Level.SEVERE,
						"Could not pass " + event.getClass().getSimpleName() + " to " + h.method.getName(),
						e.getCause() == null ? e : e.getCause());
			}
		}
	}

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
