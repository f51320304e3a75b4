// Stand-in for Minecraft's EntityDimensions (class_4048): only what the mod calls.
package net.minecraft;

public final class class_4048 {
    public final float width, height;

    private class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height); }
}
