// Stand-in for Minecraft's KeyBinding (class_304): only what the mod calls.
package net.minecraft;

public class class_304 {
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // The translation key and category are ignored, while Minecraft keeps them.
        this.code = code;
    }

    public int getCode() { return code; }

    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
