// Stand-in for Minecraft's TextRenderer (class_327): only what the mod calls.
package net.minecraft;

public class class_327 {
    // Every glyph counts as 6 pixels wide.
    public int getWidth(String text) {
        return class_2561.plain(text).length() * 6;
    }
}
