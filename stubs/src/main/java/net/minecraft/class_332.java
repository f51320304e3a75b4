// Stand-in for Minecraft's DrawContext (class_332): only what the mod calls. It paints nothing and records what is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    private void record(String line) {
        if (drawn.isEmpty() || !drawn.get(drawn.size() - 1).equals(line)) drawn.add(line);
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        record("text \"" + class_2561.plain(text) + "\" at " + x + "," + y);
        return x + renderer.getWidth(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        record("text \"" + class_2561.plain(text) + "\" centered at " + centerX + "," + y);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item " + stack + " at " + x + "," + y);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        record("texture " + texture + " at " + x + "," + y);
    }

    /**
     * Draws and records nothing, while Minecraft fills the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_49601(int x, int y, int width, int height, int color) {}
}
