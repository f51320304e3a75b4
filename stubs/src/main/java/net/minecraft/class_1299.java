// Stand-in for Minecraft's EntityType (class_1299): only what the mod calls.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<class_1588> ZOMBIE = register("zombie", class_1588::new, 0.6F, 1.95F);
    public static final class_1299<class_1429> COW = register("cow", class_1429::new, 0.9F, 1.4F);
    public static final class_1299<class_1542> ITEM = register("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1690> BOAT = register("boat", class_1690::new, 1.375F, 0.5625F);
    public static final class_1299<class_1657> PLAYER = register("player", null, 0.6F, 1.8F);

    static {
        // Zombies get only speed and attack damage here; the game's zombie attributes also set
        // follow range 35 and armour 2.
        FabricDefaultAttributeRegistry.register(ZOMBIE, class_1308.method_26828().method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0));
        FabricDefaultAttributeRegistry.register(COW, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.2));
        FabricDefaultAttributeRegistry.register(PLAYER, new class_5132.class_5133().add(class_5134.field_23716)
                .method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 1.0));
    }

    private final class_4049<T> factory;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id),
                new class_1299<>(factory, class_4048.method_18384(w, h)));
    }

    // Null when the type has no factory (players).
    public T create(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public class_4048 getDimensions() { return dimensions; }
    public class_2960 getId() { return class_7923.field_41177.getId(this); }

    @SuppressWarnings("unchecked")
    @Override public T downcast(class_1297 obj) { return obj != null && obj.getType() == this ? (T) obj : null; }
    @Override public Class<? extends class_1297> getBaseClass() { return class_1297.class; }

    @Override public String toString() { return String.valueOf(getId()); }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
