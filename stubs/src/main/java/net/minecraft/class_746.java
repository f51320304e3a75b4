// Stand-in for Minecraft's ClientPlayerEntity (class_746): only what the mod calls.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_1937 world, class_1657 serverPlayer) { super(world, serverPlayer); }
}
