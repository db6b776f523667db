// Stand-in for the Paper server, not the real one: it loads the one plug-in of plugin.yml and runs
// its commands from console lines, with no world, network or other plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Console input: "/cmd args" runs as the console, "Name: /cmd args" as that player (who joins on
 * first use), "op Name" makes an operator, "stop" or the end of input disables the plug-in.
 */
public final class StandInServer {

    private static final Pattern COMMAND_LINE = Pattern.compile("(?:(\\w+): )?/(\\S+) *(.*)");

    static final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private static Sender console = new Sender("CONSOLE");
    private static final Set<String> defaultPermissions = new HashSet<>();
    private static JavaPlugin plugin;

    /**
     * Runs the server on standard input; "--placeholderapi" reports PlaceholderAPI as enabled. The
     * data folder lies under the "plugins" system property, "plugins" by default.
     */
    public static void main(String[] args) throws IOException {
        start(new File(System.getProperty("plugins", "plugins")), Arrays.asList(args).contains("--placeholderapi"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            run(line.trim());
        }
        stop();
    }

    /**
     * Creates plugin.yml's main class as the plug-in, with its data folder in the plugins folder,
     * and enables it. Players and messages of an earlier start are gone.
     */
    public static JavaPlugin start(File pluginsFolder, boolean placeholderApi) {
        players.clear();
        console = new Sender("CONSOLE");
        Bukkit.getPluginManager().setEnabled("PlaceholderAPI", placeholderApi);
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            String name = description.getString("name", "");
            defaultPermissions.clear();
            if (description.get("permissions") instanceof Map<?, ?> permissions) {
                permissions.forEach((permission, settings) -> {
                    if (settings instanceof Map<?, ?> map && Boolean.TRUE.equals(map.get("default"))) {
                        defaultPermissions.add(String.valueOf(permission));
                    }
                });
            }
            plugin = (JavaPlugin) Class.forName(description.getString("main", "")).getDeclaredConstructor().newInstance();
            plugin.init(description, new File(pluginsFolder, name));
            plugin.onEnable();
            Bukkit.getPluginManager().setEnabled(name, true);
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in of plugin.yml", e);
        }
    }

    /**
     * Handles one console line.
     */
    public static void run(String line) {
        if (line.startsWith("op ")) {
            player(line.substring(3).trim()).op = true;
            return;
        }
        Matcher matcher = COMMAND_LINE.matcher(line);
        if (!matcher.matches()) {
            console.sendMessage(Component.text("Unknown input. Type /<command>, <Name>: /<command>, op <Name> or stop."));
            return;
        }
        CommandSender sender = matcher.group(1) == null ? console : player(matcher.group(1));
        PluginCommand command = plugin.getCommand(matcher.group(2).toLowerCase());
        String[] args = matcher.group(3).isEmpty() ? new String[0] : matcher.group(3).split(" +");
        if (command == null) sender.sendMessage(Component.text("Unknown command."));
        else command.execute(sender, matcher.group(2), args);
    }

    public static void stop() {
        plugin.onDisable();
        Bukkit.getPluginManager().setEnabled(plugin.getDescription().getString("name", ""), false);
    }

    public static Sender console() {
        return console;
    }

    /**
     * The online player of that name, who joins now if not yet online.
     */
    public static OnlinePlayer player(String name) {
        return players.computeIfAbsent(name, OnlinePlayer::new);
    }

    /**
     * The console, which holds every permission. Each message received is kept and printed.
     */
    public static class Sender implements CommandSender {

        private final String name;
        public final List<Component> received = new ArrayList<>();

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(Component message) {
            received.add(message);
            System.out.println("[" + name + "] " + MiniMessage.miniMessage().serialize(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * A player: an operator holds every permission, others those that plugin.yml gives by default.
     */
    public static class OnlinePlayer extends Sender implements Player {

        public boolean op;

        OnlinePlayer(String name) {
            super(name);
        }

        @Override
        public boolean hasPermission(String permission) {
            return op || defaultPermissions.contains(permission);
        }
    }
}
