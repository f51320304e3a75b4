// Stand-in for Minecraft's Registry (class_2378): only what the mod calls.
package net.minecraft;

import java.util.*;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRaw = new ArrayList<>();

    /**
     * Never freezes, so late entries are accepted; Minecraft refuses registration after bootstrap.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        registry.byRaw.add(entry);
        return entry;
    }

    public T get(class_2960 id) { return byId.get(id); }
    public class_2960 getId(T entry) { return ids.get(entry); }
    public int getRawId(T entry) { return ids.containsKey(entry) ? byRaw.indexOf(entry) : -1; }
    public Set<class_2960> getIds() { return Collections.unmodifiableSet(byId.keySet()); }
}
