/*
 * Expands PlaceholderAPI placeholders when that plugin is enabled, returns text unchanged
 * otherwise, and for the resolve methods hands the result to ColorParser.
 */
package com.calritor.simplemsg.core.util.text.format;

import com.calritor.simplemsg.core.util.text.ColorParser;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DefaultPlaceholderResolver implements PlaceholderResolver {

    /**
     * Checked once in the constructor; enabling the plugin later does not change it.
     */
    private final boolean papiAvaliable;

    public DefaultPlaceholderResolver() {
        this.papiAvaliable = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    @Override
    public String resolvePlaceholders(Player player, String text) {
        if (text == null || text.isEmpty()) {
            // Null or empty text is returned as is, without calling the plugin.
            return text;
        }

        String result = text;

        // Unlike the playerless overload, a null player skips expansion entirely instead of
        // passing null.
        if (papiAvaliable && player != null) {
            result = PlaceholderAPI.setPlaceholders(player, text);
        }

        return result;
    }

    @Override
    public String resolvePlaceholders(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }

        String result = text;

        if (papiAvaliable) {
            result = PlaceholderAPI.setPlaceholders(null, text);
        }

        return result;
    }

    @Override
    public Component resolve(Player player, String text) {
        String resolved = resolvePlaceholders(player, text);
        // A null text stays null here and ColorParser turns it into an empty component.
        return ColorParser.parse(resolved);
    }

    @Override
    public Component resolve(String text) {
        String resolved = resolvePlaceholders(text);
        return ColorParser.parse(resolved);
    }

    @Override
    public boolean isPapiAvailable() {
        return papiAvaliable;
    }

}
