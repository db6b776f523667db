package com.calritor.simplemsg.core.util.text.placeholders;

/**
 * A custom placeholder for TextBuilder: every literal occurrence of the key becomes the value.
 */
public class Placeholder<T> {

    private final String key;
    private final T value;

    public Placeholder(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String parse(String text) {
        return text.replace(key, String.valueOf(value));
    }
}
