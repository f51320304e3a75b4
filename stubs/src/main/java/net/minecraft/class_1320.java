// Stand-in for Minecraft's EntityAttribute (class_1320): only what the mod calls.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double defaultValue, min, max;

    public class_1320(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String getId() { return id; }
    public double getDefaultValue() { return defaultValue; }
    public double clamp(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
}
