// Stand-in for Minecraft's Blocks (class_2246): only what the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2246 {
    // Made first, registered at the end: the fields are set whichever class starts the init.
    private static final Map<String, class_2248> PENDING = new LinkedHashMap<>();

    public static final class_2248 field_10124 = add("air", new class_2248(settings(0.0F, class_2498.STONE, false)));
    public static final class_2248 STONE = add("stone", new class_2248(settings(1.5F, class_2498.STONE, true)));
    public static final class_2248 COBBLESTONE = add("cobblestone", new class_2248(settings(2.0F, class_2498.STONE, true)));
    public static final class_2248 field_10219 = add("grass_block", new class_2248(settings(0.6F, class_2498.GRASS, true)));
    /**
     * Uses the grass sounds, where Minecraft gives dirt and farmland the gravel group.
     */
    public static final class_2248 field_10566 = add("dirt", new class_2248(settings(0.5F, class_2498.GRASS, true)));
    public static final class_2248 field_10362 = add("farmland", new class_2248(settings(0.6F, class_2498.GRASS, true)));
    public static final class_2248 field_10034 = container("chest");
    public static final class_2248 field_10380 = container("trapped_chest");
    public static final class_2248 field_16328 = container("barrel");
    public static final class_2248 OAK_SAPLING = add("oak_sapling", new class_2473(settings(0.0F, class_2498.GRASS, false)));
    public static final class_2248 WHEAT = crop("wheat", "wheat");
    public static final class_2248 CARROTS = crop("carrots", "carrot");
    public static final class_2248 POTATOES = crop("potatoes", "potato");
    public static final class_2248 BEETROOTS = crop("beetroots", "beetroot");

    private class_2246() {}

    static {
        PENDING.forEach((path, block) -> class_2378.method_10230(class_7923.field_41175, new class_2960(path), block));
    }

    private static class_4970.class_2251 settings(float hardness, class_2498 sounds, boolean collidable) {
        class_4970.class_2251 s = new class_4970.class_2251();
        s.hardness = hardness;
        s.sounds = sounds;
        s.collidable = collidable;
        return s;
    }

    private static class_2248 add(String path, class_2248 block) {
        PENDING.put(path, block);
        return block;
    }

    /** Chests, trapped chests and barrels hold a 27-slot container. */
    private static class_2248 container(String path) {
        // The barrel also gets a chest entity, unlike Minecraft, which has its own barrel block
        // entity.
        return add(path, new class_2248(settings(2.5F, class_2498.WOOD, true)) {
            @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new ChestBlockEntity(); }
        });
    }

    private static class_2248 crop(String path, String produce) {
        // Crops use the grass sounds here, not Minecraft's crop group.
        return add(path, new class_2302(settings(0.0F, class_2498.GRASS, false),
                () -> class_7923.field_41178.get(new class_2960(produce))));
    }
}
