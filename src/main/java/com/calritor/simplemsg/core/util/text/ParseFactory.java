/*
 * Creates a fresh LegacyParser or MiniMessageParser on every call; nothing is cached, so each
 * MiniMessageParser redoes its reflective lookup.
 */
package com.calritor.simplemsg.core.util.text;

import com.calritor.simplemsg.core.util.text.format.LegacyParser;
import com.calritor.simplemsg.core.util.text.format.MiniMessageParser;

public class ParseFactory {
    public static LegacyParser legacyParser() {
        return new LegacyParser();
    }

    public static MiniMessageParser miniMessageParser() {
        return new MiniMessageParser();
    }
}
