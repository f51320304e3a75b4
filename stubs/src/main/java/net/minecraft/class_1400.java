// Stand-in for Minecraft's ActiveTargetGoal (class_1400): only what the mod calls.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1352 {
    /**
     * Fixed in this stub; Minecraft's goal reads the range from the mob's follow range attribute.
     */
    private static final double RANGE = 16.0;
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final int reciprocalChance;
    private final Predicate<class_1309> targetPredicate;
    protected class_1309 field_6644;

    /**
     * checkVisibility and checkCanNavigate are ignored here; Minecraft's ActiveTargetGoal uses
     * them to require sight of the target and a reachable path.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
                      boolean checkCanNavigate, Predicate<class_1309> targetPredicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.targetPredicate = targetPredicate;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    // One time in reciprocalChance, the nearest fitting entity within 16 blocks.
    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_6051().method_43048(reciprocalChance) != 0) return false;
        field_6644 = null;
        double best = RANGE * RANGE;
        for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(RANGE), this::canTarget)) {
            double d = mob.method_5858(e);
            if (d <= RANGE * RANGE && (field_6644 == null || d < best)) {
                best = d;
                field_6644 = e;
            }
        }
        return field_6644 != null;
    }

    private boolean canTarget(class_1309 e) {
        return e != mob && class_1366.attackable(e) && (targetPredicate == null || targetPredicate.test(e));
    }

    @Override public void method_6269() { mob.setTarget(field_6644); }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.getTarget() != null ? mob.getTarget() : field_6644;
        return class_1366.attackable(target) && mob.method_5858(target) <= RANGE * RANGE;
    }

    @Override public void method_6270() { mob.setTarget(null); }
}
