// Stand-in for Minecraft's ModelPart (class_630): only what the mod calls; it just names its model layer.
package net.minecraft;

public class class_630 {
    private final class_5601 layer;

    public class_630(class_5601 layer) { this.layer = layer; }

    @Override public String toString() { return layer.toString(); }
}
