// Stand-in for Minecraft's Items (class_1802): only what the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes only some of Minecraft's items, and the chestplate is a plain item with a chest equipment
 * slot, where Minecraft uses an armor item class.
 */
public final class class_1802 {
    // Made first, registered at the end: the fields are set whichever class starts the init.
    private static final Map<String, class_1792> PENDING = new LinkedHashMap<>();

    public static final class_1792 AIR = block("air", class_2246.field_10124);
    public static final class_1792 STONE = block("stone", class_2246.STONE);
    public static final class_1792 COBBLESTONE = block("cobblestone", class_2246.COBBLESTONE);
    public static final class_1792 GRASS_BLOCK = block("grass_block", class_2246.field_10219);
    public static final class_1792 DIRT = block("dirt", class_2246.field_10566);
    public static final class_1792 FARMLAND = block("farmland", class_2246.field_10362);
    public static final class_1792 CHEST = block("chest", class_2246.field_10034);
    public static final class_1792 TRAPPED_CHEST = block("trapped_chest", class_2246.field_10380);
    public static final class_1792 BARREL = block("barrel", class_2246.field_16328);
    public static final class_1792 OAK_SAPLING = block("oak_sapling", class_2246.OAK_SAPLING);
    public static final class_1792 field_8317 = block("wheat_seeds", class_2246.WHEAT);
    public static final class_1792 field_8309 = block("beetroot_seeds", class_2246.BEETROOTS);
    public static final class_1792 field_8179 = add("carrot", new class_1747(class_2246.CARROTS, food(3)));
    public static final class_1792 field_8567 = add("potato", new class_1747(class_2246.POTATOES, food(1)));
    public static final class_1792 field_8861 = add("wheat", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BEETROOT = food("beetroot", 1);
    public static final class_1792 field_8713 = add("coal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8665 = add("charcoal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8046 = food("beef", 3);
    public static final class_1792 field_8176 = food("cooked_beef", 8);
    public static final class_1792 field_8389 = food("porkchop", 3);
    public static final class_1792 field_8261 = food("cooked_porkchop", 8);
    public static final class_1792 field_8726 = food("chicken", 2);
    public static final class_1792 field_8544 = food("cooked_chicken", 6);
    public static final class_1792 field_8748 = food("mutton", 2);
    public static final class_1792 field_8347 = food("cooked_mutton", 6);
    public static final class_1792 field_8512 = food("baked_potato", 5);
    public static final class_1792 BREAD = food("bread", 5);
    /**
     * This sword mines every block at speed 1, while Minecraft's swords cut cobwebs faster.
     */
    public static final class_1792 IRON_SWORD = add("iron_sword", new class_1829(5.0F, single()));
    public static final class_1792 IRON_PICKAXE = add("iron_pickaxe", new class_1831(6.0F, 3.0F, single()));
    public static final class_1792 IRON_CHESTPLATE = add("iron_chestplate", new class_1792(single().equipmentSlot(class_1304.field_6174)));

    private class_1802() {}

    static {
        // Raw ids follow field order; Minecraft registers each item inside its own field
        // initializer instead.
        PENDING.forEach((path, item) -> class_2378.method_10230(class_7923.field_41178, new class_2960(path), item));
    }

    private static class_1792 add(String path, class_1792 item) {
        PENDING.put(path, item);
        return item;
    }

    private static class_1792.class_1793 single() { return new class_1792.class_1793().method_7889(1); }
    private static class_1792.class_1793 food(int hunger) { return new class_1792.class_1793().food(new class_4174(hunger)); }
    private static class_1792 food(String path, int hunger) { return add(path, new class_1792(food(hunger))); }
    private static class_1792 block(String path, class_2248 block) { return add(path, new class_1747(block, new class_1792.class_1793())); }
}
