/*
 * Drives a clone in behavior mode 3 to find, reach and break blocks that match the block of its
 * target block model item. Drops go into the clone's inventory until no slot is empty or a
 * positive farm limit is reached. Targets are reserved in the shared
 * QuantumClonesMod.ACTIVE_MINING_TARGETS map so other scans skip them, and every path that
 * replaces or clears a target removes its entry. Each tick first applies the stuck timeout, the
 * nudge and the rescan. It then mines any solid block on the straight line to the target, and
 * pillars up with scaffold blocks when the target is more than 2.2 above. Otherwise it walks in
 * and counts mining ticks until the block is harvested.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.QuantumClonesMod;
import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public class CloneFarmGoal extends class_1352 {
    private final QuantumCloneEntity clone;
    /**
     * Current target, or null when there is none. It is set from findNearestTargetBlock, which has
     * already reserved it, and the reservation is removed wherever this field is cleared or
     * replaced.
     */
    private class_2338 targetBlockPos = null;
    /**
     * Ticks spent within 5 blocks of the target. It is compared with getMiningDuration and reset
     * by method_6270 and on retargeting.
     */
    private int miningTicks = 0;
    /**
     * Progress on the current obstacle, kept apart so obstacles don't advance the target's
     * miningTicks. It returns to 0 after each obstacle is broken and in method_6270.
     */
    private int obstacleMiningTicks = 0;
    /**
     * Set after a jump is triggered beneath a too-high target. While set, the tick waits for the
     * clone to leave the ground so a scaffold can be placed under it.
     */
    private boolean scaffoldPending = false;
    private int scaffoldTicks = 0;
    /**
     * Starts at 0 and is not reset by method_6270, so the first tick rescans at once and later
     * rescans stay 30 ticks apart even across restarts.
     */
    private int scanCooldown = 0;
    /**
     * Ticks since start or since the last retarget. At 100, the target is broken wherever the
     * clone stands.
     */
    private int stuckTicks = 0;

    public CloneFarmGoal(QuantumCloneEntity clone) {
        this.clone = clone;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * Refuses outside mode 3, when no slot is empty, or once a positive farm limit is met; a limit
     * of 0 or less means no limit. Otherwise it keeps the held target or scans for one, and the
     * scan also reserves what it finds.
     */
    public boolean method_6264() {
        if (this.clone.getBehaviorMode() != 3) return false;
        if (isInventoryFull(this.clone)) return false;
        if (this.clone.getFarmLimit() > 0 && this.clone.getCurrentMinedCount() >= this.clone.getFarmLimit()) {
            return false;
        }

        if (this.targetBlockPos == null) {
            this.targetBlockPos = this.findNearestTargetBlock();
        }
        return this.targetBlockPos != null;
    }

    /**
     * On top of the start conditions, this drops the goal when the target is over 16 blocks away
     * (256 squared) or no longer holds the model block.
     */
    public boolean method_6266() {
        if (this.clone.getBehaviorMode() != 3 || isInventoryFull(this.clone)) return false;

        if (this.clone.getFarmLimit() > 0 && this.clone.getCurrentMinedCount() >= this.clone.getFarmLimit()) {
            return false;
        }

        if (this.targetBlockPos == null) return false;

        double distanceSq = this.clone.method_5649(targetBlockPos.method_10263() + 0.5, targetBlockPos.method_10264(), targetBlockPos.method_10260() + 0.5);
        if (distanceSq > 256.0) return false;

        class_2680 state = this.clone.method_37908().method_8320(this.targetBlockPos);
        class_2248 modelBlock = class_2248.method_9503(this.clone.getTargetBlockModel().method_7909());
        return state.method_27852(modelBlock);
    }

    /**
     * Only the stuck counter needs clearing here, because the target was already picked and
     * reserved by method_6264.
     */
    public void method_6269() {
        this.stuckTicks = 0;
    }

    /**
     * Frees the reservation before forgetting the target, resets every progress counter except
     * scanCooldown, and stops navigation. Both harvest paths in the tick call this as well.
     */
    public void method_6270() {
        if (this.targetBlockPos != null) {
            QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(this.targetBlockPos);
        }
        this.targetBlockPos = null;
        this.miningTicks = 0;
        this.obstacleMiningTicks = 0;
        this.scaffoldPending = false;
        this.scaffoldTicks = 0;
        this.stuckTicks = 0;
        this.clone.method_5942().method_6340();
    }

    public void method_6268() {
        if (this.targetBlockPos == null) return;

        // Timeout: after 100 ticks on one target, the block is harvested from any distance,
        // counted as mined, and the goal resets.
        this.stuckTicks++;
        if (this.stuckTicks >= 100) {
            this.harvestBlock();
            this.method_6270();
            return;
        }

        // Anti-blocage : petit déplacement forcé vers la cible si le clone reste coincé
        if (this.stuckTicks > 20 && this.stuckTicks % 15 == 0) {
            // The nudge fires at stuck ticks 30, 45, 60, 75 and 90; the direction uses the offset
            // to the target's centre column.
            double dx = targetBlockPos.method_10263() + 0.5 - this.clone.method_23317();
            double dy = targetBlockPos.method_10264() - this.clone.method_23318();
            double dz = targetBlockPos.method_10260() + 0.5 - this.clone.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // The nudge only happens 2 to 12 blocks out. It moves 0.5 horizontally along the unit
            // direction, plus 0.3 up or down if the height gap exceeds 1.5. For example, dx=3,
            // dy=0, dz=4 gives dist 5 and a step of (0.3, 0, 0.4). The clone is placed there with
            // its rotation kept, and navigation is cleared.
            if (dist > 2.0 && dist < 12.0) {
                double stepX = (dx / dist) * 0.5;
                double stepZ = (dz / dist) * 0.5;
                double stepY = dy > 1.5 ? 0.3 : (dy < -1.5 ? -0.3 : 0.0);

                double targetX = this.clone.method_23317() + stepX;
                double targetY = this.clone.method_23318() + stepY;
                double targetZ = this.clone.method_23321() + stepZ;

                this.clone.method_5808(targetX, targetY, targetZ, this.clone.method_36454(), this.clone.method_36455());
                this.clone.method_5942().method_6340();
            }
        }

        // findNearestTargetBlock skips reserved positions, so while the current target stays
        // reserved it is not returned, and whatever it does return is reserved by the call. A find
        // that is not strictly nearer to the clone is released again.
        this.scanCooldown--;
        if (this.scanCooldown <= 0) {
            this.scanCooldown = 30;
            class_2338 closerBlock = this.findNearestTargetBlock();
            if (closerBlock != null && !closerBlock.equals(this.targetBlockPos)) {
                class_2338 here = this.clone.method_24515();
                if (closerBlock.method_10262(here) < this.targetBlockPos.method_10262(here)) {
                    // Swapping frees the old block for other clones and restarts both mining and
                    // stuck progress for the new one.
                    QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(this.targetBlockPos);
                    this.targetBlockPos = closerBlock;
                    this.miningTicks = 0;
                    this.stuckTicks = 0;
                } else {
                    // Not nearer: the block found is not kept reserved
                    QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(closerBlock);
                }
            }
        }

        // A solid block on the straight line to the target takes priority, and the rest of this
        // tick is skipped until the line is clear.
        class_2338 blockingObstacle = this.findLineOfSightObstacle();
        if (blockingObstacle != null) {
            class_2680 obstacleState = this.clone.method_37908().method_8320(blockingObstacle);
            this.mineObstacle(blockingObstacle, obstacleState);
            return;
        }

        // Horizontal distance is measured at the clone's own height. The target counts as too high
        // when its Y exceeds the clone's by more than 2.2.
        double horizDistSq = this.clone.method_5649(targetBlockPos.method_10263() + 0.5, this.clone.method_23318(), targetBlockPos.method_10260() + 0.5);
        boolean isTargetTooHigh = this.targetBlockPos.method_10264() > this.clone.method_23318() + 2.2;

        // Within 2 blocks horizontally of a high target, the clone pillars up. It first centres in
        // its block column, then clears a solid block two above its position, then jumps once from
        // the ground and marks a scaffold as pending.
        if (isTargetTooHigh && horizDistSq <= 4.0) {
            // Centring uses floor plus 0.5. For example, x = -3.2 gives a centre of -3.5 and a 0.3
            // offset, which is above the 0.15 tolerance, so the clone walks there first.
            double centerX = Math.floor(this.clone.method_23317()) + 0.5;
            double centerZ = Math.floor(this.clone.method_23321()) + 0.5;
            double xDiff = Math.abs(this.clone.method_23317() - centerX);
            double zDiff = Math.abs(this.clone.method_23321() - centerZ);

            if (xDiff > 0.15 || zDiff > 0.15) {
                this.clone.method_5942().method_6337(centerX, this.clone.method_23318(), centerZ, 1.0);
                return;
            }

            class_2338 ceilingPos = this.clone.method_24515().method_10086(2);
            class_2680 ceilingState = this.clone.method_37908().method_8320(ceilingPos);

            // Air, and blocks whose hardness is negative, are not mined as a ceiling.
            if (!ceilingState.method_26215() && ceilingState.method_26214(this.clone.method_37908(), ceilingPos) >= 0.0f) {
                this.mineObstacle(ceilingPos, ceilingState);
                return;
            }

            if (this.clone.method_24828() && !this.scaffoldPending) {
                this.clone.method_5993().method_6233();
                this.scaffoldPending = true;
                this.scaffoldTicks = 0;
            }
        }

        // While a scaffold is pending, the tick does nothing else. From the third pending tick,
        // the block is placed as soon as the clone is airborne. After more than 10 ticks without
        // leaving the ground the attempt is dropped, so a new jump can be tried.
        if (this.scaffoldPending) {
            this.scaffoldTicks++;
            if (this.scaffoldTicks >= 3 && !this.clone.method_24828()) {
                this.scaffoldPending = false;
                this.placeBlockUnderFeet();
            } else if (this.scaffoldTicks > 10) {
                this.scaffoldPending = false;
            }
            return;
        }

        this.clone.method_5988().method_20248(
                targetBlockPos.method_10263() + 0.5,
                targetBlockPos.method_10264(),
                targetBlockPos.method_10260() + 0.5
        );

        // Within 1.5 blocks (2.25 squared), navigation stops. Farther out, a path at speed 1.15 is
        // requested. If none is found beyond 5 blocks, the target is released and the null target
        // then fails method_6266.
        double distanceSq = this.clone.method_5649(targetBlockPos.method_10263() + 0.5, targetBlockPos.method_10264(), targetBlockPos.method_10260() + 0.5);
        if (distanceSq > 2.25) {
            boolean hasPath = this.clone.method_5942().method_6337(targetBlockPos.method_10263() + 0.5, targetBlockPos.method_10264(), targetBlockPos.method_10260() + 0.5, 1.15);
            if (!hasPath && distanceSq > 25.0) {
                QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(this.targetBlockPos);
                this.targetBlockPos = null;
                this.clone.method_5942().method_6340();
                return;
            }
        } else {
            this.clone.method_5942().method_6340();
        }

        // Mining counts within 5 blocks even while still walking, with an arm swing every 5 ticks.
        // The duration is recomputed from the block's current state each tick.
        if (distanceSq <= 25.0) {
            this.miningTicks++;
            if (this.miningTicks % 5 == 0) {
                this.clone.method_23667(class_1268.field_5808, true);
            }

            int targetDuration = this.getMiningDuration(this.clone.method_37908().method_8320(this.targetBlockPos));
            if (this.miningTicks >= targetDuration) {
                this.harvestBlock();
                this.method_6270();
            }
        }
    }

    /**
     * Divides hardness times 30 by the held stack's method_7924 multiplier and clamps the result
     * to 5..120 ticks. For example, hardness 1.5 gives 45 with multiplier 1, and 7 (7.5 truncated)
     * with multiplier 6. Hardness at or below zero goes straight to 5. A zero multiplier gives
     * infinity, which casts to Integer.MAX_VALUE and clamps to 120. Hardness is always read at
     * targetBlockPos, including when the state passed in belongs to an obstacle.
     */
    private int getMiningDuration(class_2680 state) {
        float hardness = state.method_26214(this.clone.method_37908(), this.targetBlockPos);
        if (hardness <= 0.0f) return 5;

        class_1799 tool = this.clone.method_6047();
        float multiplier = tool.method_7924(state);
        int duration = (int) (hardness * 30.0f / multiplier);
        return Math.max(5, Math.min(120, duration));
    }

    /**
     * Samples points from one block up from the clone's position to the target, using as many
     * steps as the largest axis difference and rounding each interpolated point. Both endpoints
     * are excluded. For example, (0,65,0) to (4,65,2) takes 4 steps and checks (1,65,1), (2,65,1)
     * and (3,65,2). The first non-air cell with hardness of 0 or more is returned, or null if none
     * is found.
     */
    private class_2338 findLineOfSightObstacle() {
        if (this.targetBlockPos == null) return null;

        class_2338 start = this.clone.method_24515().method_10084();
        class_2338 end = this.targetBlockPos;

        int dx = end.method_10263() - start.method_10263();
        int dy = end.method_10264() - start.method_10264();
        int dz = end.method_10260() - start.method_10260();

        int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        if (steps == 0) return null;

        for (int i = 1; i < steps; i++) {
            double pct = (double) i / steps;
            class_2338 checkPos = new class_2338(
                    (int) Math.round(start.method_10263() + (dx * pct)),
                    (int) Math.round(start.method_10264() + (dy * pct)),
                    (int) Math.round(start.method_10260() + (dz * pct))
            );

            if (!checkPos.equals(this.targetBlockPos)) {
                class_2680 state = this.clone.method_37908().method_8320(checkPos);
                if (!state.method_26215() && state.method_26214(this.clone.method_37908(), checkPos) >= 0.0f) {
                    return checkPos;
                }
            }
        }
        return null;
    }

    /**
     * Only fills the cell if it is air. The cell's Y is the clone's Y minus 0.5, rounded: a clone
     * at y=70.8 mid-jump fills y=70 and is set to 71.0 on top of it, then a sound from the block's
     * sound group plays there.
     */
    private void placeBlockUnderFeet() {
        class_2338 feetPos = new class_2338((int) Math.floor(this.clone.method_23317()), (int) Math.round(this.clone.method_23318() - 0.5), (int) Math.floor(this.clone.method_23321()));
        if (this.clone.method_37908().method_8320(feetPos).method_26215()) {
            class_2248 block = QuantumClonesMod.QUANTUM_SCAFFOLD;
            this.clone.method_37908().method_8652(feetPos, block.method_9564(), 3);
            this.clone.method_5808(this.clone.method_23317(), feetPos.method_10264() + 1.0, this.clone.method_23321(), this.clone.method_36454(), this.clone.method_36455());
            this.clone.method_37908().method_8396(null, feetPos, block.method_9564().method_26231().method_10598(), class_3419.field_15245, 1.0f, 1.0f);
        }
    }

    /**
     * Follows the same approach-and-mine cycle as the target, but uses obstacleMiningTicks. An
     * obstacle with no path beyond 5 blocks abandons and releases the whole target. A broken
     * obstacle goes into the inventory like a harvest, but it is not counted as mined and leaves
     * the target's reservation untouched.
     */
    private void mineObstacle(class_2338 pos, class_2680 state) {
        double distanceSq = this.clone.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        this.clone.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);

        if (distanceSq > 2.25) {
            boolean hasPath = this.clone.method_5942().method_6337(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 1.15);
            if (!hasPath && distanceSq > 25.0) {
                if (this.targetBlockPos != null) {
                    QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(this.targetBlockPos);
                }
                this.targetBlockPos = null;
                this.clone.method_5942().method_6340();
                return;
            }
        } else {
            this.clone.method_5942().method_6340();
        }

        if (distanceSq <= 25.0) {
            this.obstacleMiningTicks++;
            if (this.obstacleMiningTicks % 5 == 0) {
                this.clone.method_23667(class_1268.field_5808, true);
            }

            int obstacleDuration = this.getMiningDuration(state);
            if (this.obstacleMiningTicks >= obstacleDuration) {
                // Drops are only computed in a class_3218 world. Whatever method_5491 returns
                // non-empty did not fit and is dropped at the block.
                if (this.clone.method_37908() instanceof class_3218 serverWorld) {
                    List<class_1799> drops = class_2248.method_9609(state, serverWorld, pos, null, this.clone, this.clone.method_6047());
                    for (class_1799 drop : drops) {
                        class_1799 remaining = this.clone.getInventory().method_5491(drop);
                        if (!remaining.method_7960()) {
                            class_2248.method_9577(this.clone.method_37908(), pos, remaining);
                        }
                    }
                }
                this.clone.method_37908().method_20290(2001, pos, class_2248.method_9507(state));
                this.clone.method_37908().method_8652(pos, class_2246.field_10124.method_9564(), 3);
                this.obstacleMiningTicks = 0;
            }
        }
    }

    /**
     * Breaks whatever currently sits at the target, even if it no longer matches the model, as on
     * the timeout path. Drops are handled as for obstacles. It then frees the reservation, clears
     * the target and raises the mined count that method_6264 compares with the farm limit.
     */
    private void harvestBlock() {
        if (this.targetBlockPos != null) {
            class_2680 state = this.clone.method_37908().method_8320(this.targetBlockPos);
            if (this.clone.method_37908() instanceof class_3218 serverWorld) {
                List<class_1799> drops = class_2248.method_9609(state, serverWorld, this.targetBlockPos, null, this.clone, this.clone.method_6047());
                for (class_1799 drop : drops) {
                    class_1799 remaining = this.clone.getInventory().method_5491(drop);
                    if (!remaining.method_7960()) {
                        class_2248.method_9577(this.clone.method_37908(), this.targetBlockPos, remaining);
                    }
                }
            }
            this.clone.method_37908().method_20290(2001, this.targetBlockPos, class_2248.method_9507(state));
            this.clone.method_37908().method_8652(this.targetBlockPos, class_2246.field_10124.method_9564(), 3);
            QuantumClonesMod.ACTIVE_MINING_TARGETS.remove(this.targetBlockPos);
            this.targetBlockPos = null;
            this.clone.incrementMinedCount();
        }
    }

    /**
     * True only when no slot is empty, so partly filled stacks still count as full; an inventory
     * with zero slots is full. It is package-private and also used by CloneFarmerGoal.
     */
    static boolean isInventoryFull(QuantumCloneEntity clone) {
        for (int i = 0; i < clone.getInventory().method_5439(); i++) {
            if (clone.getInventory().method_5438(i).method_7960()) return false;
        }
        return true;
    }

    /**
     * Scans a 17-block cube around the clone for unreserved cells holding the model block, keeping
     * the smallest squared distance. Ties keep the first found in x, y, z order, and an empty
     * model stack returns null without scanning. The winner is reserved under the clone's
     * method_5667 value before returning, so a caller that doesn't keep it must remove it.
     */
    private class_2338 findNearestTargetBlock() {
        if (this.clone.getTargetBlockModel().method_7960()) return null;
        class_2248 modelBlock = class_2248.method_9503(this.clone.getTargetBlockModel().method_7909());
        class_2338 basePos = this.clone.method_24515();
        int radius = 8;
        class_2338 nearestPos = null;
        double nearestDist = Double.MAX_VALUE;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 checkPos = basePos.method_10069(x, y, z);
                    if (!QuantumClonesMod.ACTIVE_MINING_TARGETS.containsKey(checkPos)) {
                        class_2680 state = this.clone.method_37908().method_8320(checkPos);
                        if (state.method_27852(modelBlock)) {
                            double dist = checkPos.method_10262(basePos);
                            if (dist < nearestDist) {
                                nearestDist = dist;
                                nearestPos = checkPos;
                            }
                        }
                    }
                }
            }
        }
        if (nearestPos != null) {
            QuantumClonesMod.ACTIVE_MINING_TARGETS.put(nearestPos, this.clone.method_5667());
        }
        return nearestPos;
    }
}
