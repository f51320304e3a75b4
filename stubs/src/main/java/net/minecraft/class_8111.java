// Stand-in for Minecraft's DamageTypes (class_8111): only what the mod calls.
package net.minecraft;

public final class class_8111 {
    private static final class_2960 REGISTRY = new class_2960("minecraft", "damage_type");
    public static final class_5321<Object> field_42340 = class_5321.of(REGISTRY, new class_2960("minecraft", "in_wall"));
    public static final class_5321<Object> PLAYER_ATTACK = class_5321.of(REGISTRY, new class_2960("minecraft", "player_attack"));
    public static final class_5321<Object> MOB_ATTACK = class_5321.of(REGISTRY, new class_2960("minecraft", "mob_attack"));

    private class_8111() {}
}
