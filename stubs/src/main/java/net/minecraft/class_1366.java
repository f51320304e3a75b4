// Stand-in for Minecraft's MeleeAttackGoal (class_1366): only what the mod calls.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    static boolean attackable(class_1309 target) {
        return target != null && target.method_5805() && !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    /**
     * Starts whenever the target is attackable; Minecraft's MeleeAttackGoal also limits tries to
     * one per 20 ticks and needs a path.
     */
    @Override public boolean method_6264() { return attackable(mob.getTarget()); }

    @Override
    public boolean method_6266() {
        return attackable(mob.getTarget()) && (pauseWhenMobIdle || !mob.method_5942().method_6357());
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.getTarget(), speed);
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        if (!attackable(mob.getTarget())) mob.setTarget(null);
        mob.method_5942().method_6340();
    }

    // Walks to the target and, within reach, hits it every 20 ticks.
    @Override
    public void method_6268() {
        class_1309 target = mob.getTarget();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        double distance = mob.method_5858(target);
        double reach = mob.getWidth() * 2.0 * mob.getWidth() * 2.0 + target.getWidth();
        if (distance > reach) mob.method_5942().method_6335(target, speed);
        else mob.method_5942().method_6340();
        cooldown = Math.max(cooldown - 1, 0);
        if (distance <= reach && cooldown <= 0) {
            cooldown = 20;
            mob.method_23667(class_1268.field_5808, false);
            mob.tryAttack(target);
        }
    }
}
