// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit;

import java.util.Collection;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager PLUGIN_MANAGER = new PluginManager();

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.players.values();
    }

    /**
     * Sends the message to every online player and the console; returns how many received it.
     */
    public static int broadcast(Component message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        StandInServer.console().sendMessage(message);
        return getOnlinePlayers().size() + 1;
    }
}
