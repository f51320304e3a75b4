// Stand-in for Minecraft's EntityAttributes (class_5134): only what the mod calls.
package net.minecraft;

import java.util.List;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_1320 field_23721 = new class_1320("generic.attack_damage", 2.0, 0.0, 2048.0);
    private static final List<class_1320> ALL = List.of(field_23716, field_23719, field_23721);

    private class_5134() {}

    /**
     * Only these three attributes exist here, so any other id gives null.
     */
    public static class_1320 byId(String id) {
        for (class_1320 a : ALL) if (a.getId().equals(id)) return a;
        return null;
    }
}
