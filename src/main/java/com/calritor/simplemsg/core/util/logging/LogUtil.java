package com.calritor.simplemsg.core.util.logging;

import com.calritor.simplemsg.SimpleMSG;

import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers that route plugin messages through the plugin logger, gated by the "logging"
 * config flag.
 */
public class LogUtil {

    /**
     * Logs given message, with {@link Level#FINE}.
     *
     * @param message to log.
     */
    public static void log(@NotNull String message) {
        log(Level.FINE, message);
    }

    /**
     * Logs given message with given level.
     *
     * @param logLevel to use.
     * @param message  to log.
     */
    public static void log(@NotNull Level logLevel, @NotNull String message) {
        if (!checkLogging()) return;

        SimpleMSG.getInstance().getLogger().log(logLevel, message);
    }

    /**
     * Check logging option from global plugin's config.
     *
     * @return true if logging is enabled, false otherwise.
     */
    private static boolean checkLogging() {
        return SimpleMSG
                .getInstance()
                .getConfig().getBoolean("logging", false);
    }
}
