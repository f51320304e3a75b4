// Stand-in for Minecraft's Tooltip (class_7919): only what the mod calls; the stand-in shows no tooltips.
package net.minecraft;

public class class_7919 {
    private class_7919() {}

    /**
     * The text is dropped; Minecraft's tooltip keeps it.
     */
    public static class_7919 method_47407(class_2561 text) { return new class_7919(); }
}
