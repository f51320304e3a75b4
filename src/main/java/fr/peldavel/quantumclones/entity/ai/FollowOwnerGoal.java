/*
 * Moves a following clone toward its owner, found by UUID in the clone's world, and teleports it
 * near the owner once it is far away. method_6264 resolves the owner and stores it in the owner
 * field only when the clone is following, has an owner, and that class_1657 exists and isn't
 * flagged by method_7325. method_6266, method_6268 and teleportToOwner then read that stored
 * field, and method_6270 clears it. Both distance thresholds scale with getCloneScale, and the
 * start threshold (2.5×) is larger than the continue threshold (1.5×).
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class FollowOwnerGoal extends class_1352 {
    private final QuantumCloneEntity clone;
    private class_1657 owner;
    private final double speed;

    private int updateCountdownTicks;

    public FollowOwnerGoal(QuantumCloneEntity clone, double speed) {
        this.clone = clone;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.clone.isFollowing())
            return false;
        if (this.clone.getOwnerUuid().isEmpty())
            return false;

        UUID ownerUuid = this.clone.getOwnerUuid().get();
        class_1657 player = this.clone.method_37908().method_18470(ownerUuid);

        if (player == null)
            return false;
        if (player.method_7325())
            return false;

        this.owner = player;

        double distanceSq = this.clone.method_5858(player);
        // Example: scale 1.0 gives 2.5, so the squared distance must exceed 6.25 to start.
        float minDistance = this.clone.getCloneScale() * 2.5f;

        return distanceSq > (minDistance * minDistance);
    }

    @Override
    public boolean method_6266() {
        if (!this.clone.isFollowing() || this.owner == null || this.owner.method_7325())
            return false;

        double distanceSq = this.clone.method_5858(this.owner);
        // With scale 1.0 the goal keeps running until the squared distance drops to 2.25 or less,
        // inside the 6.25 needed to start.
        float stopDistance = this.clone.getCloneScale() * 1.5f;

        return distanceSq > (stopDistance * stopDistance);
    }

    @Override
    public void method_6269() {
        // Zero makes the first method_6268 call decrement to -1 and act at once instead of
        // waiting.
        this.updateCountdownTicks = 0;
    }

    public void method_6270() {
        this.owner = null;
        this.clone.method_5942().method_6340();
    }

    public void method_6268() {
        this.clone.method_5988().method_6226(this.owner, 10.0F, this.clone.method_5978());

        // The method_5988 call runs on every call, but pathing or teleporting runs only every 10th
        // call.
        if (--this.updateCountdownTicks <= 0) {
            this.updateCountdownTicks = 10;

            double distanceSq = this.clone.method_5858(this.owner);

            // 1024 is 32 squared, so beyond 32 units the clone teleports instead of pathing.
            if (distanceSq > 1024.0) {
                teleportToOwner();
            } else {
                this.clone.method_5942().method_6335(this.owner, this.speed);
            }
        }
    }

    private void teleportToOwner() {
        // Up to 10 random candidates are tried. If none passes isSafePosition the clone stays put,
        // and the next try comes 10 calls later.
        for (int i = 0; i < 10; ++i) {
            float yaw = this.owner.method_36454();
            double radians = Math.toRadians(yaw);
            double xOffset = Math.sin(radians) * 2.0;
            // The base offset is 2 units along the owner's yaw: at yaw 0, xOffset is 0 and zOffset
            // is -2. The int casts truncate toward zero, so negative coordinates shift toward
            // zero, not down.
            double zOffset = -Math.cos(radians) * 2.0;

            int targetX = (int) (this.owner.method_23317() + xOffset + this.clone.method_6051().method_39332(-1, 1));
            int targetZ = (int) (this.owner.method_23321() + zOffset + this.clone.method_6051().method_39332(-1, 1));
            int targetY = (int) (this.owner.method_23318() + this.clone.method_6051().method_39332(-1, 1));

            class_2338 targetPos = new class_2338(targetX, targetY, targetZ);

            if (this.isSafePosition(targetPos)) {
                // Adding 0.5 places the clone at the centre of the chosen block column.
                this.clone.method_5808(targetX + 0.5, targetY, targetZ + 0.5, this.clone.method_36454(), this.clone.method_36455());
                this.clone.method_5942().method_6340();
                break;
            }
        }
    }

    private boolean isSafePosition(class_2338 pos) {
        class_2680 state = this.clone.method_37908().method_8320(pos);
        class_2680 belowState = this.clone.method_37908().method_8320(pos.method_10074());
        class_2680 aboveState = this.clone.method_37908().method_8320(pos.method_10084());

        // Needs method_26215 to be true at the position and the block above, and false for the
        // block below.
        return state.method_26215() && !belowState.method_26215() && aboveState.method_26215();
    }
}
