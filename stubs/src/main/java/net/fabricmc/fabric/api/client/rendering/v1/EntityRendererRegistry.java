// Stand-in for Fabric's EntityRendererRegistry: only what the mod calls, plus the launcher's "render".
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) {
        FACTORIES.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static String render(class_1297 entity) {
        class_5617<class_1297> factory = (class_5617<class_1297>) FACTORIES.get(entity.getType());
        if (factory == null) return "no renderer registered for " + entity.getType().getId();
        // Builds a new renderer each call; the game builds entity renderers once per resource
        // reload.
        class_897<class_1297> renderer = factory.create(new class_5617.class_5618());
        return renderer.describeRender(entity);
    }
}
