// Stand-in for Minecraft's MutableComponent, not the game's class.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args; // null for a literal

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    @Override public String getString() {
        if (args == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        // Unlike the game, which handles only %s-style placeholders, this runs full String.format.
        return String.format(LANGUAGE.getOrDefault(text, text), shown);
    }
    @Override public String toString() { return getString(); }
}
