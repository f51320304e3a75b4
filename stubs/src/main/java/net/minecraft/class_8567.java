// Stand-in for Minecraft's LootContextParameterSet (class_8567): only what the mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_8567 {
    private class_8567() {}

    /** Loot parameters by key: "pos", "tool", "entity", "block_entity". */
    public static class class_8568 {
        private final class_3218 world;
        private final Map<String, Object> params = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        public class_3218 getWorld() { return world; }

        public class_8568 add(String key, Object value) {
            if (value != null) params.put(key, value);
            return this;
        }

        public Object get(String key) { return params.get(key); }
    }
}
