// Stand-in for Minecraft's AnimalEntity (class_1429): only what the mod calls; here it is the cow.
package net.minecraft;

public class class_1429 extends class_1314 {
    public class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    // A cow drops 1 to 3 beef.
    @Override protected void dropLoot() { method_5775(new class_1799(class_1802.field_8046, method_6051().method_39332(1, 3))); }
}
