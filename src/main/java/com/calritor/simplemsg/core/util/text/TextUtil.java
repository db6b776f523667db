/*
 * Builds a multi-line chat component from format lines, filling in the sender name and
 * placeholders before colour parsing and splicing the already parsed message into each "%message%"
 * afterwards.
 */
package com.calritor.simplemsg.core.util.text;

import com.calritor.simplemsg.core.util.text.placeholders.Placeholders;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TextReplacementConfig;

public class TextUtil {

    public static Component parseFormat(List<String> format, String message, String senderName) {
        TextComponent.Builder builder = Component.text();

        // The message is parsed once with the legacy parser only and inserted as a component, so
        // MiniMessage tags or placeholders in it stay literal.
        Component messageComponent = ParseFactory.legacyParser().parse(message);
        TextReplacementConfig messageReplacement = TextReplacementConfig.builder()
                .matchLiteral("%message%")
                .replacement(messageComponent)
                .build();

        for (int i = 0; i < format.size(); i++) {
            String line = format.get(i);

            String processed = line
                    .replace("%senderName%", senderName);

            processed = Placeholders.resolve(processed);

            builder.append(ColorParser.parse(processed).replaceText(messageReplacement));

            // Newlines go between lines only, so three lines get two newlines.
            if (i < format.size() - 1) {
                builder.append(Component.newline());
            }
        }

        return builder.build();
    }
}
