// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/**
 * Whoever runs a command: the console or a player.
 */
public interface CommandSender {

    void sendMessage(Component message);

    boolean hasPermission(String permission);

    String getName();
}
