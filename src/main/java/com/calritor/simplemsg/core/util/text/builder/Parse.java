/*
 * How TextBuilder formats text; AUTO uses ColorParser's detection, NONE keeps plain text.
 */
package com.calritor.simplemsg.core.util.text.builder;

public enum Parse {
    MINI_MESSAGE,
    LEGACY,
    AUTO,
    NONE
}
