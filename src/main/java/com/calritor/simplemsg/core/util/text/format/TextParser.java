/*
 * Turns text into a component; supports tells whether parse applies.
 */
package com.calritor.simplemsg.core.util.text.format;

import net.kyori.adventure.text.Component;

public interface TextParser {
    Component parse(String text);
    boolean supports(String text);
}
