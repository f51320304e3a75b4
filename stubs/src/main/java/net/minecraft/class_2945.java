// Stand-in for Minecraft's DataTracker (class_2945): only what the mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    // Last id handed out per entity class; a subclass continues after its nearest registered superclass.
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 owner;
    private final Map<Integer, Object> values = new HashMap<>();

    public class_2945(class_1297 owner) { this.owner = owner; }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> cls, class_2941<T> handler) {
        int id;
        if (LAST_IDS.containsKey(cls)) {
            id = LAST_IDS.get(cls) + 1;
        } else {
            id = 0;
            for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) { id = LAST_IDS.get(c) + 1; break; }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big: " + id);
        LAST_IDS.put(cls, id);
        return new class_2940<>(id, handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        values.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Could not find data " + key.getId() + " for " + owner.getType().getId());
        return (T) values.get(key.getId());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        // Stores the value without marking it dirty or calling the owner's onTrackedDataSet, both
        // of which Minecraft does when the value changes.
        values.put(key.getId(), value);
    }
}
