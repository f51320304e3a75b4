// Stand-in for Minecraft's SwimGoal (class_1347): only what the mod calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) { method_6265(EnumSet.of(class_4134.field_18407)); }

    // The stand-in world has no fluids, so a mob never needs to swim.
    @Override public boolean method_6264() { return false; }
}
