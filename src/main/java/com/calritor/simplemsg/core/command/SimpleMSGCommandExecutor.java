/*
 * Handles the plugin's own utility command: with no arguments any sender gets version info,
 * otherwise the admin permission is required and the first argument selects reload or help, with
 * any other word falling back to help. Help lists only the commands whose permissions the sender
 * holds, using the same permission names the other executors check, and reload re-reads the config
 * those executors fetch on each call.
 */
package com.calritor.simplemsg.core.command;

import com.calritor.simplemsg.SimpleMSG;
import com.calritor.simplemsg.core.util.text.ColorParser;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

public class SimpleMSGCommandExecutor implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        SimpleMSG plugin = SimpleMSG.getInstance();
        FileConfiguration config = plugin.getConfig();

        // Send info if no arguments
        if (args.length == 0) {
            sendInfo(sender, plugin);
            return true;
        }

        // Permission check
        if (!sender.hasPermission("simplemsg.admin")) {
            sender.sendMessage(ColorParser.parse(config.getString("messages.no-perm", "&#FF0000You don't have permission to do this!")));
            return false;
        }

        // Execute logic
        String sub = args[0].toLowerCase(Locale.ENGLISH);
        switch (sub) {
            case "reload" -> executeReload(sender, plugin);
            case "help" -> executeHelp(sender, plugin, config, label);
            // Unknown subcommands fall through to help instead of an error.
            default -> executeHelp(sender, plugin, config, label);
        }

        return true;
    }

    private void sendInfo(@NotNull CommandSender sender, @NotNull SimpleMSG plugin) {
        List<String> info = Arrays.asList(
                "&#FFFF00SimpleMSG v" + plugin.getDescription().getVersion(),
                "&#FFFF00Developer: Example Dev (https://plugins.example)"
        );
        ColorParser.parseList(info).forEach(sender::sendMessage);
    }

    private void executeReload(@NotNull CommandSender sender, @NotNull SimpleMSG plugin) {
        // Wall-clock milliseconds around reloadConfig alone; a fast reload reports 0.
        long startTime = System.currentTimeMillis();
        plugin.reloadConfig();
        long endTime = System.currentTimeMillis();
        long reloadTime = endTime - startTime;
        // Reads plugin.getConfig() after the reload so the message comes from the freshly loaded
        // file, not the config object fetched before it.
        sender.sendMessage(ColorParser.parse(plugin.getConfig().getString("messages.reload", "&#00FF00Config was reloaded (%time% ms.)!").replace("%time%", String.valueOf(reloadTime))));
    }

    private void executeHelp(@NotNull CommandSender sender, @NotNull SimpleMSG plugin, @NotNull FileConfiguration config, @NotNull String label) {
        sendInfo(sender, plugin);
        sender.sendMessage(ColorParser.parse(config.getString("messages.help", "&#00FF00Available commands:")));
        // Template with %usage% and %description% tokens, filled in per command below.
        String baseLine = config.getString("messages.help-line", "&#00FF00%usage% &7->&f %description%");

        if (sender.hasPermission("simplemsg.sell")) {
            sender.sendMessage(ColorParser.parse(baseLine.replace("%usage%", "/sell <message>").replace("%description%", "Send a message about selling something")));
        }
        if (sender.hasPermission("simplemsg.buy")) {
            sender.sendMessage(ColorParser.parse(baseLine.replace("%usage%", "/buy <message>").replace("%description%", "Send a message about buying something")));
        }
        if (sender.hasPermission("simplemsg.broadcast")) {
            sender.sendMessage(ColorParser.parse(baseLine.replace("%usage%", "/bc <message>").replace("%description%", "Send a broadcast")));
        }
        if (sender.hasPermission("simplemsg.admin")) {
            // Uses the label the sender typed, so an alias appears in the usage shown.
            sender.sendMessage(ColorParser.parse(baseLine.replace("%usage%", "/" + label + " <help/reload>").replace("%description%", "Plugin utility commands")));
        }
    }
}
