/*
 * Makes a clone target only owned clones or class_1657 entities whose owner UUID differs from its
 * own owner's, and only while its behavior mode is 4. The filter lambda goes to the class_1400
 * constructor, and method_6264 and method_6266 each check mode 4 before deferring to the
 * superclass.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_1657;

public class CloneWarGoal extends class_1400<class_1309> {
    private final QuantumCloneEntity clone;

    public CloneWarGoal(QuantumCloneEntity clone) {
        super(clone, class_1309.class, 10, true, false, target -> {
            if (target == null)
                return false;

            if (clone.getOwnerUuid().isEmpty())
                return false;

            // Example: a clone owned by A accepts a clone owned by B, but rejects one owned by A
            // or one with no owner; an unowned clone accepts nothing.
            if (target instanceof QuantumCloneEntity otherClone) {
                if (otherClone.getOwnerUuid().isEmpty())
                    return false;
                return !clone.getOwnerUuid().get().equals(otherClone.getOwnerUuid().get());
            }

            if (target instanceof class_1657 player) {
                return !clone.getOwnerUuid().get().equals(player.method_5667());
            }

            return false;
        });
        this.clone = clone;
    }

    @Override
    public boolean method_6264() {
        return clone.getBehaviorMode() == 4 && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return clone.getBehaviorMode() == 4 && super.method_6266();
    }
}
