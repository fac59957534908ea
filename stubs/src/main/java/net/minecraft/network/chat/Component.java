// Stand-in for the game's chat Component: plain text; styles are accepted and not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {

    private final StringBuilder text = new StringBuilder();

    public static Component empty() {
        return new Component();
    }

    public static Component literal(String text) {
        Component component = new Component();
        component.text.append(text);
        return component;
    }

    public Component append(Component sibling) {
        text.append(sibling.text);
        return this;
    }

    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
