/*
 * Handles the bc command: after permission and argument checks it joins the arguments into one
 * message, optionally resolving placeholders in each word, and broadcasts it through the
 * configured format lines. The word limit and format are read from the plugin config on every
 * call, so a config reload takes effect without re-registering the executor.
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

public class BroadcastCommandExecutor implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        SimpleMSG plugin = SimpleMSG.getInstance();
        FileConfiguration config = plugin.getConfig();

        // Permission check
        if (!sender.hasPermission("simplemsg.broadcast")) {
            sender.sendMessage(ColorParser.parse(config.getString("messages.no-perm", "&#FF0000You don't have permission to do this!")));
            // Returning false also makes Bukkit send the command's usage text from plugin.yml.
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
            // Each argument is resolved on its own, using the Player overload only when the sender
            // is a player; console and other senders get the sender-less overload.
            stream = stream.map(s -> senderIsAPlayer ? Placeholders.resolve((Player) sender, s) : Placeholders.resolve(s));
        }

        // Message
        int maxMessageSize = Math.max(1, config.getInt("settings.broadcast.max-message-size", 10));
        // limit comes after the lazy map, so only kept words are resolved; with args [a, b, c] and
        // a limit of 2 the message is "a b".
        String message = stream
                .limit(maxMessageSize)
                .collect(Collectors.joining(" "));
        String senderName = sender.getName();

        // Create component & broadcast
        List<String> formatLines = config.getStringList("format.broadcast");
        if (formatLines.isEmpty()) return false;

        Component broadcastMessage = TextUtil.parseFormat(formatLines, message, senderName);
        Bukkit.broadcast(broadcastMessage);

        return true;
    }
}
