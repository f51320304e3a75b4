// Stand-in for Minecraft's MapColor (class_3620): only what the mod calls.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16024 = new class_3620(0x6699D8);

    public final int color;

    public class_3620(int color) { this.color = color; }
}
