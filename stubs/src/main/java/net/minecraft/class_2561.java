// Stand-in for Minecraft's Text (class_2561): only what the mod calls.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) { return new class_5250(text); }

    /** The text without its section-sign formatting codes. */
    static String plain(String text) { return text.replaceAll("§.", ""); }
}
