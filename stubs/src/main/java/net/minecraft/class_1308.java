// Stand-in for Minecraft's MobEntity (class_1308): only what the mod calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1333 lookControl = new class_1333(this);
    private final class_1334 jumpControl = new class_1334(this);
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.method_8608()) method_5959();
    }

    protected void method_5959() {}

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719);
    }

    public class_1309 getTarget() { return target; }
    public void setTarget(class_1309 target) { this.target = target; }

    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public class_1334 method_5993() { return jumpControl; }
    public int method_5978() { return 40; }
    public boolean method_17326() { return false; }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override public class_1269 interact(class_1657 player, class_1268 hand) { return method_5992(player, hand); }

    @Override
    protected void tickAi() {
        // The game's sequence also ticks sensing, mobTick and the move control; this stub runs
        // only the selectors, navigation, look and jump controls.
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        lookControl.tick();
        jumpControl.tick();
    }
}
