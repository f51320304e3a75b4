// Stand-in for Minecraft's LookAtEntityGoal (class_1361): only what the mod calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    protected class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    // One chance in 50 per tick to look at the nearest entity of the type within range.
    @Override
    public boolean method_6264() {
        if (mob.method_6051().nextFloat() >= 0.02F) return false;
        // The mob's own attack target is ignored here, unlike Minecraft, which looks at that
        // target first when one is set.
        target = null;
        double best = range * range;
        for (class_1309 e : mob.method_37908().method_8390(targetType, mob.method_5829().method_1009(range, 3.0, range),
                e -> e != mob && e.method_5805() && !e.method_7325())) {
            double d = mob.method_5858(e);
            if (d <= best) {
                best = d;
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target.method_5805() && mob.method_5858(target) <= range * range && lookTime > 0;
    }

    @Override public void method_6269() { lookTime = 40 + mob.method_6051().method_43048(40); }

    @Override public void method_6270() { target = null; }

    @Override
    public void method_6268() {
        mob.method_5988().method_6226(target, 10.0F, mob.method_5978());
        lookTime--;
    }
}
