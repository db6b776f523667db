// Stand-in for PlaceholderAPI, a plug-in that no reachable registry serves: two placeholders only.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    /**
     * Fills %player_name% (left as it is without a player) and %server_online%.
     */
    public static String setPlaceholders(Player player, String text) {
        if (player != null) text = text.replace("%player_name%", player.getName());
        return text.replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
    }
}
