// Stand-in for Minecraft's Block (class_2248): only what the mod calls.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState;
    private class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        this.defaultState = new class_2680(this, 0);
    }

    public final class_2680 method_9564() { return defaultState; }

    @Override public class_1792 asItem() { return item != null ? item : class_1802.AIR; }

    void linkItem(class_1792 item) { this.item = item; }

    public boolean hasCollision() { return settings.collidable; }
    public float getHardness() { return settings.hardness; }
    public class_2498 getSoundGroup() { return settings.sounds; }

    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }

    public static class_2248 method_9503(class_1792 item) {
        return item instanceof class_1747 blockItem ? blockItem.method_7711() : class_2246.field_10124;
    }

    /**
     * Builds the id as block raw id times eight plus age, unlike Minecraft's table of per-state
     * ids.
     */
    public static int method_9507(class_2680 state) {
        return class_7923.field_41175.getRawId(state.method_26204()) * 8 + state.getAge();
    }

    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity,
                                               class_1297 entity, class_1799 tool) {
        // The stand-in's drop rules read nothing from the loot context.
        return state.method_26204().method_9560(state, new class_8567.class_8568());
    }

    /**
     * Spawns the item at the block centre, with no random offset and no tile-drops game rule
     * check.
     */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.method_8608() || stack.method_7960()) return;
        class_1542 entity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        entity.setPickupDelay(10);
        world.method_8649(entity);
    }

    @Override public String toString() { return String.valueOf(class_7923.field_41175.getId(this)); }
}
