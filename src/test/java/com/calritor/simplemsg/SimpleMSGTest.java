/*
 * Starts the plug-in on the StandInServer with PlaceholderAPI reported off, drives it through
 * console lines and compares what each sender received, written as MiniMessage. writeConfig, mini
 * and received are shared with PlaceholdersTest. The last tests check ColorParser and TextBuilder
 * without a server.
 */
package com.calritor.simplemsg;

import com.calritor.simplemsg.core.util.text.ColorParser;
import com.calritor.simplemsg.core.util.text.builder.Parse;
import com.calritor.simplemsg.core.util.text.builder.TextBuilder;
import com.calritor.simplemsg.core.util.text.placeholders.Placeholder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The plug-in as the stand-in server loads it from plugin.yml, with PlaceholderAPI not enabled.
 */
class SimpleMSGTest {

    static final String INFO_VERSION = "<#ffff00>SimpleMSG v1.0.0";
    static final String INFO_DEVELOPER = "<#ffff00>Developer: Example Dev (https://plugins.example)";

    @TempDir
    File plugins;

    /**
     * The component written as MiniMessage, so that colours show as tags.
     */
    static String mini(Component component) {
        // MiniMessage escapes a literal '<' with a backslash, which is why expected strings hold
        // \\<.
        return MiniMessage.miniMessage().serialize(component);
    }

    static List<String> received(StandInServer.Sender sender) {
        return sender.received.stream().map(SimpleMSGTest::mini).toList();
    }

    static File writeConfig(File plugins, String yaml) throws IOException {
        // The folder is named after plugin.yml's name, SimpleMSG, because start builds the data
        // folder from that name. A file written here before start is kept rather than replaced by
        // the bundled one.
        File file = new File(plugins, "SimpleMSG/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml);
        return file;
    }

    /**
     * Starts and stops the plug-in with a handler on the SimpleMSG logger, the one getLogger
     * returns, and gives each record as its level followed by its message.
     */
    List<String> startAndStopLogging() {
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("SimpleMSG");
        // Without Level.ALL the logger would drop FINE records, and FINE is the level the plug-in
        // logs its enable and disable lines at.
        logger.setLevel(Level.ALL);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getLevel() + " " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        JavaPlugin plugin = StandInServer.start(plugins, false);
        // Each command runs once as the console, which holds every permission, with no arguments,
        // and must send it at least one message.
        for (String name : List.of("buy", "sell", "bc", "simplemsg")) {
            int before = StandInServer.console().received.size();
            plugin.getCommand(name).execute(StandInServer.console(), name, new String[0]);
            assertTrue(StandInServer.console().received.size() > before, name + " has no executor");
        }
        StandInServer.stop();
        return logged;
    }

    @Test
    void startWritesBundledConfigAndSetsExecutors() throws IOException {
        List<String> logged = startAndStopLogging();

        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            // With no config.yml present at start, the bundled one is copied byte for byte, and
            // nothing is logged at any level.
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(new File(plugins, "SimpleMSG/config.yml").toPath()));
        }
        assertEquals(List.of(), logged);
    }

    @Test
    void editedConfigIsKeptAndLoggingGoesToTheLogger() throws IOException {
        // An existing file is left unchanged, and logging: true makes the plug-in log one FINE
        // line on enable and one on disable.
        File config = writeConfig(plugins, "logging: true\n");

        List<String> logged = startAndStopLogging();

        assertEquals("logging: true\n", Files.readString(config.toPath()));
        assertEquals(List.of("FINE SimpleMSG v1.0.0 was successfully enabled!",
                "FINE SimpleMSG v1.0.0 was successfully disabled!"), logged);
    }

    /**
     * Each case is a console line and the one message that every recipient must get. A player who
     * is not an operator may still run /buy and /sell.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "Steve: /buy 64 diamonds | <green>[Buy] </green><white>Steve wants to buy:</white><br><gray>64 diamonds",
            "Steve: /sell 64 dirt | <red>[Sell] </red><white>Steve wants to sell:</white><br><gray>64 dirt",
            "/bc hello world | <gold>[Broadcast]</gold> CONSOLE: hello world"
    })
    void messageCommandsBroadcastTheirFormat(String line, String expected) {
        StandInServer.start(plugins, false);
        // Both players join before the command runs, so the broadcast reaches them and the console
        // alike.
        List<StandInServer.Sender> recipients = List.of(StandInServer.player("Alex"), StandInServer.player("Steve"), StandInServer.console());

        StandInServer.run(line);

        for (StandInServer.Sender recipient : recipients) {
            assertEquals(List.of(expected), received(recipient));
        }
    }

    @Test
    void messageCommandsRefuseWithoutPermissionOrWords() {
        StandInServer.start(plugins, false);

        // A player who is not an operator lacks the broadcast permission. The refusal message is
        // followed by the usage line, which is sent because the executor returned false.
        StandInServer.run("Steve: /bc hi");
        // /sell with no words is refused even for the console, which holds every permission.
        StandInServer.run("/sell");

        assertEquals(List.of("<#ff0000>You don't have permission to do this!", "/bc"), received(StandInServer.player("Steve")));
        assertEquals(List.of("<#ffff00>Invalid argument! Try /sell \\<message>!", "/sell"), received(StandInServer.console()));
    }

    @Test
    void wordLimitHasAFloorOfOneAndAnEmptyFormatSendsNothing() throws IOException {
        // Worked case for the three words a b c: a limit of 0 is raised to 1, so /buy sends a, and
        // a limit of 2 gives a b. The empty broadcast format sends nothing, leaving only the usage
        // line.
        writeConfig(plugins, """
                settings: {buy: {max-message-size: 0}, sell: {max-message-size: 2}}
                format: {buy: ["%message%"], sell: ["%message%"], broadcast: []}
                """);
        StandInServer.start(plugins, false);

        StandInServer.run("/buy a b c");
        StandInServer.run("/sell a b c");
        StandInServer.run("/bc a b c");

        assertEquals(List.of("a", "a b", "/bc"), received(StandInServer.console()));
    }

    @Test
    void placeholdersPassThroughWithoutPlaceholderAPI() throws IOException {
        // Without PlaceholderAPI, neither the format's %server_online% nor the operator's
        // %player_name% is filled.
        writeConfig(plugins, "format: {buy: ['%server_online% %message%']}");
        StandInServer.start(plugins, false);
        StandInServer.run("op Steve");

        StandInServer.run("Steve: /buy %player_name%");

        assertEquals(List.of("%server_online% %player_name%"), received(StandInServer.console()));
    }

    @Test
    void infoIsOpenToAnyone() {
        StandInServer.start(plugins, false);

        // The player is not an operator, yet /simplemsg with no arguments answers with the two
        // info lines.
        StandInServer.run("Steve: /simplemsg");

        assertEquals(List.of(INFO_VERSION, INFO_DEVELOPER), received(StandInServer.player("Steve")));
    }

    @Test
    void reloadReadsTheEditedConfig() throws IOException {
        StandInServer.start(plugins, false);
        // The config is rewritten after start, so the running plug-in holds the bundled values
        // until the reload.
        writeConfig(plugins, "format: {broadcast: ['Edited: %message%']}");

        StandInServer.run("/simplemsg reload");
        StandInServer.run("/bc hi");

        List<String> console = received(StandInServer.console());
        // The duration varies, so only the shape of the message is matched.
        assertTrue(console.get(0).matches("<#00ff00>Config was reloaded \\(\\d+ ms\\.\\)!"), console.get(0));
        assertEquals("Edited: hi", console.get(1));
    }

    @Test
    void helpListsTheCommandsTheSenderMayRun() {
        JavaPlugin plugin = StandInServer.start(plugins, false);
        StandInServer.run("op Steve");
        StandInServer.run("Steve: /simplemsg help");
        List<String> messages = new ArrayList<>();
        // A sender with only the admin and buy permissions, used to see the help list filtered by
        // permission.
        CommandSender buyingAdmin = new CommandSender() {
            @Override
            public void sendMessage(Component message) {
                messages.add(mini(message));
            }

            @Override
            public boolean hasPermission(String permission) {
                return permission.equals("simplemsg.admin") || permission.equals("simplemsg.buy");
            }

            @Override
            public String getName() {
                return "Admin";
            }
        };

        // An unknown argument gets the same info and help as help does, and the label smsg
        // replaces the command name in its help line.
        plugin.getCommand("simplemsg").execute(buyingAdmin, "smsg", new String[]{"unknown"});
        StandInServer.run("Alex: /simplemsg help");

        String help = "<#00ff00>Available commands:";
        String line = "<#00ff00>%s </#00ff00><gray>-></gray><white> %s";
        String buy = line.formatted("/buy \\<message>", "Send a message about buying something");
        // The operator sees every command line, in the order sell, buy, bc, simplemsg, after the
        // info lines and the heading.
        assertEquals(List.of(INFO_VERSION, INFO_DEVELOPER, help,
                line.formatted("/sell \\<message>", "Send a message about selling something"), buy,
                line.formatted("/bc \\<message>", "Send a broadcast"),
                line.formatted("/simplemsg \\<help/reload>", "Plugin utility commands")), received(StandInServer.player("Steve")));
        assertEquals(List.of(INFO_VERSION, INFO_DEVELOPER, help, buy,
                line.formatted("/smsg \\<help/reload>", "Plugin utility commands")), messages);
        assertEquals(List.of("<#ff0000>You don't have permission to do this!", "/simplemsg"), received(StandInServer.player("Alex")));
    }

    @Test
    void colorParserReadsLegacyHexAndMiniMessage() {
        // Legacy codes work with both & and §, each turning into the matching named colour or
        // decoration.
        assertEquals("<green>Green <bold>Bold", mini(ColorParser.parse("&aGreen §lBold")));
        // Both the &#RRGGBB form and a bare three-digit #rgb become hex colours, with #0f0 widened
        // to #00ff00.
        assertEquals("<#ff0000>Red </#ff0000><#00ff00>Green", mini(ColorParser.parse("&#FF0000Red #0f0Green")));
        assertEquals("<red>Hello <bold>world", mini(ColorParser.parse("<red>Hello <bold>world")));
        assertEquals("<#ff8800>Orange</#ff8800> <#00ff00>Green", mini(ColorParser.parse("<#ff8800>Orange</#ff8800> <color:#00ff00>Green")));
        assertEquals("plain", mini(ColorParser.parse("plain")));
    }

    @Test
    void textBuilderAppliesPlaceholdersInOrderThenTheParseType() {
        // Placeholders apply in the order they were added, so %a% first becomes &a%b% and %b% is
        // then filled, giving &a2 <red>x before any parsing.
        TextBuilder builder = TextBuilder.builder().text("%a% <red>x")
                .placeholder(new Placeholder<>("%a%", "&a%b%"))
                .placeholder(new Placeholder<>("%b%", 2));

        // LEGACY turns &a into green and keeps <red> as literal text, which MiniMessage writes
        // escaped.
        assertEquals("<green>2 \\<red>x", mini(builder.parseType(Parse.LEGACY).build()));
        // MINI_MESSAGE parses the red tag and leaves &a as plain text.
        assertEquals("&a2 <red>x", mini(builder.parseType(Parse.MINI_MESSAGE).build()));
        assertEquals("<green>2 \\<red>x", mini(builder.parseType(Parse.AUTO).build()));
        assertEquals("&a2 \\<red>x", mini(builder.parseType(Parse.NONE).build()));
    }
}
