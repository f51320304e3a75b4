// Stand-in for Minecraft's SoundEvents (class_3417): only what the mod calls.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14545 = of("entity.illusioner.cast_spell");
    public static final class_3414 field_14709 = of("entity.player.levelup");
    public static final class_3414 field_14823 = of("block.chest.close");
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    public static final class_3414 field_14883 = of("item.armor.equip_generic");
    public static final class_3414 field_15006 = of("block.furnace.fire_crackle");
    public static final class_3414 field_15197 = of("entity.item.pickup");
    public static final class_3414 field_19149 = of("entity.player.burp");

    private class_3417() {}

    private static class_3414 of(String path) { return new class_3414(new class_2960(path)); }
}
