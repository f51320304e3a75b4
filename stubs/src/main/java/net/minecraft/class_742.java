// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): only what the mod calls.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_1937 world, class_1657 shareWith) { super(world, shareWith); }

    public class_2960 method_3117() {
        class_634 handler = class_310.method_1551().method_1562();
        class_640 entry = handler == null ? null : handler.method_2871(method_5667());
        return entry != null ? entry.method_2968() : class_1068.method_4648(method_5667());
    }
}
