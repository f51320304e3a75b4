// Stand-in for Minecraft's RegistryKey (class_5321): only what the mod calls.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    public class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /**
     * Minecraft passes the registry's own key here and interns keys; this stub does neither.
     */
    public static <T> class_5321<T> of(class_2960 registry, class_2960 value) { return new class_5321<>(registry, value); }


    @Override public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
}
