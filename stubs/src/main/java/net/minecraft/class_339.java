// Stand-in for Minecraft's ClickableWidget (class_339): only what the mod calls.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private int x, y;
    protected final int width, height;
    private class_2561 message;
    private boolean focused;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public class_2561 getMessage() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }

    protected boolean inBounds(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public boolean isMouseOver(double mx, double my) {
        return field_22763 && field_22764 && inBounds(mx, my);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button != 0 || !isMouseOver(mx, my)) return false;
        // No click sound is played, unlike Minecraft, which plays one before onClick.
        onClick(mx, my);
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) { return button == 0; }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) { return button == 0; }

    protected void onClick(double mx, double my) {}

    // One line for the launcher's "screen" action.
    public String describe() {
        return "\"" + class_2561.plain(message.getString()) + "\" at " + x + "," + y + " " + width + "x" + height
                + (field_22764 ? " visible" : " hidden") + (field_22763 ? " active" : " inactive")
                + (focused ? " focused" : "");
    }
}
