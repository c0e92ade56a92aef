// Stand-in for the game server's Event: what the plug-in manager hands to listeners.
package org.bukkit.event;

/**
 * Unlike Bukkit, events need no HandlerList here.
 */
public abstract class Event {
}
