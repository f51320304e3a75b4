/*
 * Narrows an inherited class_1400 goal over class_1588 so it can only start or keep running while
 * the clone's behavior mode is 1. In any other mode, the superclass checks are never called.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import net.minecraft.class_1400;
import net.minecraft.class_1588;

public class CloneDefenseGoal extends class_1400<class_1588> {
    private final QuantumCloneEntity clone;

    public CloneDefenseGoal(QuantumCloneEntity clone) {
        super(clone, class_1588.class, 10, true, false, null);
        this.clone = clone;
    }

    @Override
    public boolean method_6264() {
        return clone.getBehaviorMode() == 1 && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return clone.getBehaviorMode() == 1 && super.method_6266();
    }
}
