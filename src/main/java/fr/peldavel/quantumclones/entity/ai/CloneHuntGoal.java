/*
 * Limits an inherited class_1400 goal over class_1429 to behavior mode 2 and to clones whose owner
 * UUID is set and resolves to a player in the clone's world. A found target is accepted only
 * within 24 blocks of that owner.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import net.minecraft.class_1400;
import net.minecraft.class_1429;
import net.minecraft.class_1657;

public class CloneHuntGoal extends class_1400<class_1429> {
    private final QuantumCloneEntity clone;

    public CloneHuntGoal(QuantumCloneEntity clone) {
        super(clone, class_1429.class, 10, true, false, null);
        this.clone = clone;
    }

    @Override
    public boolean method_6264() {
        if (this.clone.getBehaviorMode() != 2) return false; // Uniquement mode Hunter

        if (this.clone.getOwnerUuid().isEmpty()) return false;

        class_1657 owner = this.clone.method_37908().method_18470(this.clone.getOwnerUuid().get());
        if (owner == null) return false;

        // The superclass check runs first, so field_6644 is read after it. The distance is
        // compared squared against 576. method_6266 keeps neither the owner nor the radius
        // condition.
        if (!super.method_6264()) return false;

        // Vérifie que la proie chassée se trouve bien dans le rayon de 24 blocs autour du propriétaire
        return this.field_6644 != null && this.field_6644.method_5858(owner) < (24.0 * 24.0);
    }

    @Override
    public boolean method_6266() {
        return this.clone.getBehaviorMode() == 2 && super.method_6266();
    }
}
