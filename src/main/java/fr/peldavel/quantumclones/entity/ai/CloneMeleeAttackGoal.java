/*
 * Gates the inherited class_1366 goal to behavior modes 1, 2 and 4 for both starting and
 * continuing. In other modes the superclass checks aren't consulted.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import net.minecraft.class_1366;

public class CloneMeleeAttackGoal extends class_1366 {
    private final QuantumCloneEntity clone;

    /**
     * speed and pauseWhenMobIdle are passed unchanged to the superclass.
     */
    public CloneMeleeAttackGoal(QuantumCloneEntity clone, double speed, boolean pauseWhenMobIdle) {
        super(clone, speed, pauseWhenMobIdle);
        this.clone = clone;
    }

    @Override
    public boolean method_6264() {
        // Uniquement actif dans les modes 1, 2 (chasse) et 4
        int mode = this.clone.getBehaviorMode();
        return (mode == 1 || mode == 2 || mode == 4) && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        int mode = this.clone.getBehaviorMode();
        return (mode == 1 || mode == 2 || mode == 4) && super.method_6266();
    }
}
