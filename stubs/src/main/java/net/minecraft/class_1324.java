// Stand-in for Minecraft's EntityAttributeInstance (class_1324): only what the mod calls.
package net.minecraft;

public class class_1324 {
    private final class_1320 attribute;
    private double base;

    public class_1324(class_1320 attribute, double base) {
        this.attribute = attribute;
        this.base = attribute.clamp(base);
    }

    public class_1320 getAttribute() { return attribute; }
    public double getBaseValue() { return base; }
    /**
     * The stored base is clamped when set here, unlike Minecraft, which clamps only the computed
     * value.
     */
    public void method_6192(double value) { base = attribute.clamp(value); }
    // No modifiers in the stand-in, so the value is the base.
    public double getValue() { return base; }
}
