// Stand-in for Minecraft's DamageSource (class_1282): only what the mod calls.
package net.minecraft;

public class class_1282 {
    private final class_5321<?> type;
    private final class_1297 attacker;

    public class_1282(class_5321<?> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public static class_1282 playerAttack(class_1657 player) { return new class_1282(class_8111.PLAYER_ATTACK, player); }
    public static class_1282 mobAttack(class_1309 mob) { return new class_1282(class_8111.MOB_ATTACK, mob); }
    public static class_1282 inWall() { return new class_1282(class_8111.field_42340, null); }

    public class_1297 method_5529() { return attacker; }
    public boolean method_49708(class_5321<?> key) { return type.equals(key); }
}
