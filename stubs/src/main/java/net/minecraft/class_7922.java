// Stand-in for Minecraft's DefaultedRegistry (class_7922): only what the mod calls.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(String defaultId) {
        this.defaultId = defaultId == null ? null : new class_2960(defaultId);
    }

    @Override public T get(class_2960 id) {
        T entry = super.get(id);
        return entry != null || defaultId == null ? entry : super.get(defaultId);
    }

    @Override public class_2960 getId(T entry) {
        class_2960 id = super.getId(entry);
        return id != null ? id : defaultId;
    }
}
