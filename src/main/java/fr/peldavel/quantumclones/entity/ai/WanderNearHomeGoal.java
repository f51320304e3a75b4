/*
 * Lets a clone in behavior mode 5 that isn't following take occasional short walks near its
 * initial spot. On a 1-in-40 roll, method_6264 asks class_5532.method_31510 for a position with
 * arguments 8 and 4 and keeps it only if it lies within 16 units of the home block's centre.
 * method_6269 starts navigation to the stored target at speed 0.8, and method_6266 keeps the goal
 * running until navigation reports method_6357.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5532;

public class WanderNearHomeGoal extends class_1352 {
    private final QuantumCloneEntity clone;
    private double targetX;
    private double targetY;
    private double targetZ;

    public WanderNearHomeGoal(QuantumCloneEntity clone) {
        this.clone = clone;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (this.clone.getBehaviorMode() != 5 || this.clone.isFollowing())
            return false;
        class_2338 home = this.clone.getInitialSpot();
        if (home == null)
            return false;

        if (this.clone.method_6051().method_43048(40) != 0)
            return false;

        class_243 target = class_5532.method_31510(this.clone, 8, 4);
        if (target == null)
            return false;

        double distSq = target.method_1028(home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5);
        // 256 is 16 squared. The distance is measured from the candidate target, not from the
        // clone's current position.
        if (distSq > 256)
            return false;

        this.targetX = target.field_1352;
        this.targetY = target.field_1351;
        this.targetZ = target.field_1350;
        return true;
    }

    @Override
    public boolean method_6266() {
        return !this.clone.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        this.clone.method_5942().method_6337(targetX, targetY, targetZ, 0.8);
    }
}
