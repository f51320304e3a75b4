// Stand-in for Minecraft's BoatEntity (class_1690): only what the mod calls.
package net.minecraft;

public class class_1690 extends class_1297 {
    public class_1690(class_1299<? extends class_1690> type, class_1937 world) { super(type, world); }

    // A boat seats two.
    @Override protected boolean canAddPassenger(class_1297 passenger) { return method_5685().size() < 2; }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return player.method_5804(this) ? class_1269.field_5812 : class_1269.field_5811;
    }

    @Override protected String describeExtra() { return method_5685().isEmpty() ? "" : " passengers " + method_5685().size(); }
}
