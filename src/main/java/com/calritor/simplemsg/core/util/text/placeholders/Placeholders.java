package com.calritor.simplemsg.core.util.text.placeholders;

import com.calritor.simplemsg.core.util.text.format.DefaultPlaceholderResolver;
import com.calritor.simplemsg.core.util.text.format.PlaceholderResolver;

import org.bukkit.entity.Player;

/**
 * Resolves PlaceholderAPI placeholders through one resolver, made on first use and then kept, so
 * it sees the plugins that the server has enabled by the first command.
 */
public class Placeholders {

    private static PlaceholderResolver resolver;

    public static String resolve(Player player, String text) {
        return resolver().resolvePlaceholders(player, text);
    }

    public static String resolve(String text) {
        return resolver().resolvePlaceholders(text);
    }

    private static PlaceholderResolver resolver() {
        if (resolver == null) resolver = new DefaultPlaceholderResolver();
        return resolver;
    }
}
