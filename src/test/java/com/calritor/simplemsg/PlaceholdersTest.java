/*
 * Runs the plug-in with PlaceholderAPI reported as enabled and checks where placeholders get
 * filled: in format lines, in the words of senders allowed it, and in a TextBuilder given a
 * player.
 */
package com.calritor.simplemsg;

import com.calritor.simplemsg.core.util.text.builder.Parse;
import com.calritor.simplemsg.core.util.text.builder.TextBuilder;
import com.calritor.simplemsg.core.util.text.placeholders.Placeholder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The plug-in with PlaceholderAPI enabled; a JVM of its own, as the resolver checks only once.
 */
class PlaceholdersTest {

    @TempDir
    File plugins;

    @Test
    void wordsOfPermittedSendersAndFormatLinesAreResolved() throws IOException {
        // The format line's %server_online% is filled for every sender. With the operator and one
        // other player online, it reads 2.
        SimpleMSGTest.writeConfig(plugins, "format: {buy: ['[%server_online%] %message%']}");
        StandInServer.start(plugins, true);
        StandInServer.run("op Steve");
        StandInServer.player("Alex");

        StandInServer.run("Steve: /buy %player_name% sells");
        // This player is not an operator, so %player_name% in the words stays literal, although
        // the message is still sent.
        StandInServer.run("Alex: /buy %player_name% sells");
        // The console's words are filled too, but with no player %player_name% is left as it is.
        StandInServer.run("/buy %player_name% %server_online%");

        assertEquals(List.of("[2] Steve sells", "[2] %player_name% sells", "[2] %player_name% 2"),
                SimpleMSGTest.received(StandInServer.console()));
    }

    @Test
    void textBuilderResolvesForItsPlayer() {
        StandInServer.start(plugins, true);

        String built = SimpleMSGTest.mini(TextBuilder.builder().text("%player_name% paid %amount%")
                .player(StandInServer.player("Steve")).parsePapi(true)
                .placeholder(new Placeholder<>("%amount%", 64)).parseType(Parse.LEGACY).build());

        assertEquals("Steve paid 64", built);
    }
}
