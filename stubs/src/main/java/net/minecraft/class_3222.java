// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what the mod calls.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public int permissionLevel = 4;
    public class_3244 networkHandler;

    public class_3222(class_3218 world, String name, UUID uuid) { super(world, name, uuid); }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
}
