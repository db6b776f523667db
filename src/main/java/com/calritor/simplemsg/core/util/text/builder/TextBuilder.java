/*
 * Fluent builder that collects text, options and placeholders, then in build resolves placeholders
 * through Placeholders when parsePapi is on, applies the custom placeholders and finally formats
 * the string according to the chosen Parse mode.
 */
package com.calritor.simplemsg.core.util.text.builder;

import com.calritor.simplemsg.core.util.text.ColorParser;
import com.calritor.simplemsg.core.util.text.ParseFactory;
import com.calritor.simplemsg.core.util.text.placeholders.Placeholder;
import com.calritor.simplemsg.core.util.text.placeholders.Placeholders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class TextBuilder {

    private String text = "";
    private Parse parseType = Parse.NONE;
    private boolean parsePAPI = false;
    private Player player;

    /**
     * Applied in the order added, each one receiving the previous one's output; build never clears
     * them.
     */
    private final List<Placeholder<?>> placeholders = new ArrayList<>();

    public static TextBuilder builder(){
        return new TextBuilder();
    }

    public TextBuilder text(String text){
        this.text = text;
        return this;
    }

    public TextBuilder parseType(Parse parseType) {
        this.parseType = parseType;
        return this;
    }

    public TextBuilder placeholder(Placeholder<?> placeholder){
        placeholders.add(placeholder);
        return this;
    }

    public TextBuilder placeholders(Placeholder<?>... placeholders){
        this.placeholders.addAll(Arrays.asList(placeholders));
        return this;
    }

    public TextBuilder player(Player plr){
        this.player = plr;
        return this;
    }

    public TextBuilder parsePapi(boolean b){
        this.parsePAPI = b;
        return this;
    }

    public Component build(){
        // A null text gives an empty component and no placeholder is applied.
        if(text == null) return Component.empty();
        String result = text;

        if(parsePAPI){
            // A player, if set, is passed on; otherwise the playerless overload is called.
            result = player != null ? Placeholders.resolve(player, result) : Placeholders.resolve(result);
        }

        if(!placeholders.isEmpty()){
            for(Placeholder<?> placeholder : placeholders){
                result = placeholder.parse(result);
            }
        }

        // Substitution happens before formatting, so colour codes or tags inside placeholder
        // values are formatted too; with NONE or a null mode the string stays literal.
        Component resultComponent = Component.text(result);
        if(parseType != null && !parseType.equals(Parse.NONE)){

            switch (parseType){
                case LEGACY: resultComponent = ParseFactory.legacyParser().parse(result); break;
                case MINI_MESSAGE: resultComponent = ParseFactory.miniMessageParser().parse(result); break;
                // AUTO, the only other value that reaches here, delegates to ColorParser's
                // detection.
                default: resultComponent = ColorParser.parse(result);
            }
        }

        return resultComponent;
    }
}
