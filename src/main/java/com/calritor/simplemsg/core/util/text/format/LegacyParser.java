/*
 * Converts "&" colour codes and hex colours to section-sign form, then deserialises with
 * Adventure's legacy section serializer; supports reports whether any such code is present.
 */
package com.calritor.simplemsg.core.util.text.format;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class LegacyParser implements TextParser {

    private final HexParser hexParser = new HexParser();

    private static final Pattern LEGACY_COLOR_PATTERN = Pattern.compile("&([#0-9a-fk-orA-FK-OR])");
    /**
     * Unlike the replacement pattern, this also accepts codes already written with "§".
     */
    private static final Pattern LEGACY_PATTERN = Pattern.compile("[&§][#0-9a-fk-orA-FK-OR]");

    @Override
    public Component parse(String text) {
        if (text == null || text.isEmpty()) {
            return Component.empty();
        }

        String processed = replaceLegacyColors(text);
        // Example: "&#ff0000Hi" becomes "§#ff0000Hi" above, and HexParser then turns it into
        // "§x§f§f§0§0§0§0Hi".
        processed = hexParser.processHexColors(processed);

        return LegacyComponentSerializer.legacySection().deserialize(processed);
    }

    @Override
    public boolean supports(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }

        return LEGACY_PATTERN.matcher(text).find() ||
                hexParser.containsHexColors(text);
    }

    private String replaceLegacyColors(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }

        Matcher matcher = LEGACY_COLOR_PATTERN.matcher(text);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            // The replacement holds only "§" and one code character, never "$" or "\", so
            // appendReplacement reads it literally.
            matcher.appendReplacement(result, "§" + matcher.group(1));
        }

        matcher.appendTail(result);
        return result.toString();
    }

}
