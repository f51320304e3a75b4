// Stand-in for Minecraft's AbstractBlock (class_4970): only what the mod calls.
package net.minecraft;

import java.util.List;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public abstract class_1792 asItem();

    /**
     * Drops one stack of asItem unless it is air, whereas Minecraft generates the drops from the
     * block's loot table.
     */
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_1792 item = asItem();
        return item == class_1802.AIR ? List.of() : List.of(new class_1799(item));
    }

    public static class class_2251 {
        public float hardness;
        public class_2498 sounds = class_2498.STONE;
        public boolean collidable = true;

        protected class_2251() {}
    }
}
