// Stand-in for Minecraft's ParticleTypes (class_2398): only what the mod calls.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11201 = new class_2394(new class_2960("heart"));
    public static final class_2394 field_11203 = new class_2394(new class_2960("poof"));

    private class_2398() {}
}
