// Stand-in for Minecraft's ItemEntity (class_1542): only what the mod calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        setPosition(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }
    public boolean method_6977() { return pickupDelay > 0; }
    public void setPickupDelay(int ticks) { pickupDelay = ticks; }

    /**
     * No age is kept, so the item never despawns or merges with nearby items, unlike Minecraft's,
     * which removes it after 6000 ticks.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        if (stack.method_7960() && !isRemoved()) method_31472();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        stack = class_1799.method_7915(nbt.method_10562("Item"));
        pickupDelay = nbt.method_10550("PickupDelay");
    }

    @Override protected String describeExtra() { return " " + stack + (pickupDelay > 0 ? " pickup delay " + pickupDelay : ""); }
}
