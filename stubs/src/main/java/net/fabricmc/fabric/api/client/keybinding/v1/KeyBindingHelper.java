// Stand-in for Fabric's KeyBindingHelper: only what the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        // Nothing stops the same binding being added twice; Fabric throws IllegalArgumentException
        // for that.
        BINDINGS.add(binding);
        return binding;
    }

    public static List<class_304> getBindings() { return BINDINGS; }
}
