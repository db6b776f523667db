/*
 * Turns a formatted string into an Adventure component by asking each parser, in a fixed order,
 * whether it recognises the text and using the first one that parses without throwing; plain text
 * falls through to the legacy parser.
 */
package com.calritor.simplemsg.core.util.text;

import com.calritor.simplemsg.core.util.text.format.LegacyParser;
import com.calritor.simplemsg.core.util.text.format.TextParser;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;

public class ColorParser {

    /**
     * Legacy comes first, so text holding both "&a" and a tag like "<red>" goes to the legacy
     * parser.
     */
    private static final List<TextParser> PARSERS = Arrays.asList(
            ParseFactory.legacyParser(),
            ParseFactory.miniMessageParser()
    );

    public static Component parse(String text) {
        if (text == null || text.isEmpty()) {
            return Component.empty();
        }

        for (TextParser parser : PARSERS) {
            if (parser.supports(text)) {
                try {
                    return parser.parse(text);
                } catch (Exception e) {
                    //ignore.
                }
            }
        }

        return new LegacyParser().parse(text);
    }


    public static List<Component> parseList(List<String> texts) {
        return texts.stream()
                .map(ColorParser::parse)
                .collect(Collectors.toList());
    }

}
