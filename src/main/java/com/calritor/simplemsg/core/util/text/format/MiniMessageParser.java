/*
 * Uses MiniMessage through reflection, so the code runs whether or not that library is on the
 * classpath. The constructor checks that the class exists and looks up an instance plus its
 * deserialize and escape methods; a failure leaves the parser unavailable, after which parse
 * returns empty components and supports returns false.
 */
package com.calritor.simplemsg.core.util.text.format;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.kyori.adventure.text.Component;

public class MiniMessageParser implements TextParser {

    /**
     * Starts as the class-presence check and drops to false if the lookup below throws.
     */
    private boolean available;
    private Object miniMessageInstance;
    private Method deserializeMethod;
    private Method escapeTagsMethod;

    public MiniMessageParser() {
        this.available = checkAvailability();
        if (available) {
            try {
                initializeMiniMessage();
            } catch (Exception e) {
                //ignore.
            }
        }
    }

    /**
     * Looks up MiniMessage via reflection, trying the different ways
     * its instance can be obtained.
     */
    private void initializeMiniMessage() {
        try {
            Class<?> miniMessageClass = Class.forName("net.kyori.adventure.text.minimessage.MiniMessage");

            Object instance;
            try {
                // Tries the static miniMessage() factory, then a static get(), then a no-argument
                // constructor, stopping at the first that exists.
                Method miniMessageMethod = miniMessageClass.getMethod("miniMessage");
                instance = miniMessageMethod.invoke(null);
            } catch (NoSuchMethodException e) {
                try {
                    Method getMethod = miniMessageClass.getMethod("get");
                    instance = getMethod.invoke(null);
                } catch (NoSuchMethodException e2) {
                    Constructor<?> constructor = miniMessageClass.getDeclaredConstructor();
                    instance = constructor.newInstance();
                }
            }

            this.miniMessageInstance = instance;

            // Looks up deserialize with an Object parameter; if no such method exists, the
            // exception reaches the outer catch and the parser becomes unavailable.
            this.deserializeMethod = miniMessageClass.getMethod("deserialize", Object.class);
            try {
                // Falls back to escapeTokens when escapeTags is absent; if neither exists, the
                // parser becomes unavailable.
                this.escapeTagsMethod = miniMessageClass.getMethod("escapeTags", String.class);
            } catch (NoSuchMethodException e) {
                this.escapeTagsMethod = miniMessageClass.getMethod("escapeTokens", String.class);
            }

        } catch (Exception e) {
            available = false;
        }
    }

    @Override
    public Component parse(String text) {
        if (!available || miniMessageInstance == null) {
            return Component.empty();
        }

        if (text == null || text.isEmpty()) {
            return Component.empty();
        }

        try {
            return (Component) deserializeMethod.invoke(miniMessageInstance, text);
        } catch (Exception e) {
            // A failed invocation yields the raw text as a plain component instead of an
            // exception.
            return Component.text(text);
        }
    }

    @Override
    public boolean supports(String text) {
        if (!available || miniMessageInstance == null || escapeTagsMethod == null) {
            return false;
        }

        if (text == null || text.isEmpty()) {
            return false;
        }

        try {
            String escaped = (String) escapeTagsMethod.invoke(miniMessageInstance, text);
            // Escaping alters tag-like parts, so a changed string means tags are present:
            // "<red>hi" changes, "hello" does not.
            return !escaped.equals(text);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkAvailability() {
        try {
            Class.forName("net.kyori.adventure.text.minimessage.MiniMessage");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}
