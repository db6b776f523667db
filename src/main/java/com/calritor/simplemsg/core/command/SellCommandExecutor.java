/*
 * Handles the sell command: it requires the sell permission and at least one argument, joins up to
 * a configured number of words with optional placeholder resolution, and broadcasts the text
 * through the format.sell lines. Like the other message commands it reads its settings from the
 * plugin config each time it runs.
 */
package com.calritor.simplemsg.core.command;

import com.calritor.simplemsg.SimpleMSG;
import com.calritor.simplemsg.core.util.text.ColorParser;
import com.calritor.simplemsg.core.util.text.TextUtil;
import com.calritor.simplemsg.core.util.text.placeholders.Placeholders;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SellCommandExecutor implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        SimpleMSG plugin = SimpleMSG.getInstance();
        FileConfiguration config = plugin.getConfig();

        // Permission check
        if (!sender.hasPermission("simplemsg.sell")) {
            sender.sendMessage(ColorParser.parse(config.getString("messages.no-perm", "&#FF0000You don't have permission to do this!")));
            // false here also lets Bukkit print the command's usage text.
            return false;
        }

        // Arguments check
        if (args.length == 0) {
            sender.sendMessage(ColorParser.parse(config.getString("messages.invalid-argument", "&#FFFF00Invalid argument! Try %usage%!").replace("%usage%", "/" + label + " <message>")));
            return false;
        }

        // Placeholders
        Stream<String> stream = Arrays.stream(args);
        if (sender.hasPermission("simplemsg.use_placeholders")) {
            boolean senderIsAPlayer = (sender instanceof Player);
            // Resolution is per argument, so a placeholder split across two words is not
            // recognized as one.
            stream = stream.map(s -> senderIsAPlayer ? Placeholders.resolve((Player) sender, s) : Placeholders.resolve(s));
        }

        // Message
        int maxMessageSize = Math.max(1, config.getInt("settings.sell.max-message-size", 10));
        // Only the first maxMessageSize words are resolved and kept; args [x, y] with a cap of 1
        // yield "x".
        String message = stream
                .limit(maxMessageSize)
                .collect(Collectors.joining(" "));
        String senderName = sender.getName();

        // Create component & broadcast
        List<String> formatLines = config.getStringList("format.sell");
        // An empty or missing format.sell list aborts before any broadcast.
        if (formatLines.isEmpty()) return false;

        Component broadcastMessage = TextUtil.parseFormat(formatLines, message, senderName);
        Bukkit.broadcast(broadcastMessage);

        return true;
    }
}
