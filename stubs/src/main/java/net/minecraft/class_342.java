// Stand-in for Minecraft's TextFieldWidget (class_342): only what the mod calls.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() { return text; }

    private boolean editable() { return field_22764 && method_25370(); }

    // A click inside focuses the field, a click elsewhere unfocuses it.
    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (!field_22764) return false;
        boolean inside = inBounds(mx, my);
        method_25365(inside);
        return inside && button == 0;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Like vanilla, the section sign and control characters are not typed.
        if (!editable() || chr == '\u00a7' || chr < ' ' || chr == 127) return false;
        // Appends at the end; Minecraft inserts at the cursor and replaces any selection.
        if (text.length() < maxLength) text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled; Minecraft's field also handles delete, arrows, home, end and
        // shortcuts.
        if (!editable() || keyCode != 259) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public String describe() { return "text field " + super.describe() + " text \"" + text + "\""; }
}
