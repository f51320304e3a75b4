/*
 * In behavior mode 7, makes a clone harvest mature crops and plant on nearby empty spots, using
 * seeds on tilled soil and saplings on dirt or grass, taken from its own inventory. The start
 * check picks the first suitable spot in a box around the clone. The tick walks to within 2.5
 * blocks, swings for 15 ticks, then acts and stops. A harvested crop goes into the inventory and
 * the spot is replanted straight away. No position is reserved, so several clones may choose the
 * same spot.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2473;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class CloneFarmerGoal extends class_1352 {
    private final QuantumCloneEntity clone;
    /**
     * Spot being worked, or null. method_6270 clears it after every action, so each action starts
     * from a fresh scan.
     */
    private class_2338 targetCropPos = null;
    private int actionTicks = 0;

    public CloneFarmerGoal(QuantumCloneEntity clone) {
        this.clone = clone;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * The full-inventory test only guards the start; the continue check doesn't repeat it.
     */
    @Override
    public boolean method_6264() {
        if (clone.getBehaviorMode() != 7) return false;
        // Arrête si l'inventaire est plein (aucun emplacement libre), sans le modifier
        if (CloneFarmGoal.isInventoryFull(clone)) return false;

        if (this.targetCropPos == null) {
            this.targetCropPos = this.findNearbyFarmObjective();
        }
        return this.targetCropPos != null;
    }

    /**
     * A planting spot also stops qualifying once the needed seed or sapling runs out, because
     * isPlaceableFarmlandOrDirt checks the inventory.
     */
    @Override
    public boolean method_6266() {
        if (clone.getBehaviorMode() != 7) return false;
        if (this.targetCropPos == null) return false;

        class_2680 state = clone.method_37908().method_8320(this.targetCropPos);
        // Continue tant que le bloc est de la terre valide (à planter) ou une culture mature (à récolter)
        return this.isMatureCrop(state) || this.isPlaceableFarmlandOrDirt(this.targetCropPos, state);
    }

    @Override
    public void method_6270() {
        this.targetCropPos = null;
        this.actionTicks = 0;
        clone.method_5942().method_6340();
    }

    /**
     * Outside 2.5 blocks, a path at speed 1.15 is requested every tick. actionTicks only grows in
     * range and is kept if the clone drifts back out.
     */
    @Override
    public void method_6268() {
        if (this.targetCropPos == null) return;

        clone.method_5988().method_20248(targetCropPos.method_10263() + 0.5, targetCropPos.method_10264(), targetCropPos.method_10260() + 0.5);

        double distSq = clone.method_5649(targetCropPos.method_10263() + 0.5, targetCropPos.method_10264(), targetCropPos.method_10260() + 0.5);
        if (distSq <= 6.25) { // Portée d'interaction ~2m50
            clone.method_5942().method_6340();
            this.actionTicks++;

            if (this.actionTicks % 5 == 0) {
                clone.method_23667(class_1268.field_5808, true); // Animation de bras
            }
            if (this.actionTicks >= 15) { // Durée de l'action
                this.executeFarmAction();
                this.method_6270();
            }
        } else {
            clone.method_5942().method_6337(targetCropPos.method_10263() + 0.5, targetCropPos.method_10264(), targetCropPos.method_10260() + 0.5, 1.15);
        }
    }

    /**
     * Re-reads the block when acting; if it is neither mature nor plantable by then, nothing
     * happens.
     */
    private void executeFarmAction() {
        class_2680 state = clone.method_37908().method_8320(this.targetCropPos);
        if (this.isMatureCrop(state)) {
            // Récolte : brise le bloc et récupère les items de drop standards
            if (clone.method_37908() instanceof class_3218 serverWorld) {
                List<class_1799> drops = class_2248.method_9609(state, serverWorld, this.targetCropPos, null, clone, clone.method_6047());
                for (class_1799 drop : drops) {
                    class_1799 remaining = clone.getInventory().method_5491(drop);
                    if (!remaining.method_7960()) {
                        class_2248.method_9577(clone.method_37908(), this.targetCropPos, remaining);
                    }
                }
            }
            clone.method_37908().method_20290(2001, this.targetCropPos, class_2248.method_9507(state));
            clone.method_37908().method_8652(this.targetCropPos, class_2246.field_10124.method_9564(), 3);
            // Replanting only places something if the ground below and the inventory allow it.
            this.replantCropAt(this.targetCropPos);
        } else if (this.isPlaceableFarmlandOrDirt(this.targetCropPos, state)) {
            // Plantage : pose la graine ou la pousse adaptée
            this.replantCropAt(this.targetCropPos);
        }
    }

    /**
     * Picks by the block below: tilled soil takes the first seed slot, and dirt or grass takes the
     * first sapling slot. The stack's item is cast to class_1747, its block's default state is
     * set, and one item is consumed. Any other ground, or no matching slot, leaves the spot as it
     * is. The cast assumes every item findSeedSlot accepts is a class_1747.
     */
    private void replantCropAt(class_2338 pos) {
        class_2680 belowState = clone.method_37908().method_8320(pos.method_10074());
        if (belowState.method_27852(class_2246.field_10362)) {
            int seedSlot = this.findSeedSlot();
            if (seedSlot != -1) {
                class_1799 seedStack = clone.getInventory().method_5438(seedSlot);
                class_1747 blockItem = (class_1747) seedStack.method_7909();
                class_2248 blockToPlace = blockItem.method_7711();
                clone.method_37908().method_8652(pos, blockToPlace.method_9564(), 3);
                seedStack.method_7934(1); // Consomme 1 graine
            }
        } else if (belowState.method_27852(class_2246.field_10566) || belowState.method_27852(class_2246.field_10219)) {
            int saplingSlot = this.findSaplingSlot();
            if (saplingSlot != -1) {
                class_1799 saplingStack = clone.getInventory().method_5438(saplingSlot);
                class_1747 blockItem = (class_1747) saplingStack.method_7909();
                class_2248 saplingBlock = blockItem.method_7711();
                clone.method_37908().method_8652(pos, saplingBlock.method_9564(), 3);
                saplingStack.method_7934(1); // Consomme 1 pousse
            }
        }
    }

    /**
     * First non-empty slot holding one of the four listed class_1802 items, or -1.
     */
    private int findSeedSlot() {
        for (int i = 0; i < clone.getInventory().method_5439(); i++) {
            class_1799 stack = clone.getInventory().method_5438(i);
            if (!stack.method_7960() && (stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8309))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * First slot whose item is a class_1747 that places a class_2473 block, or -1.
     */
    private int findSaplingSlot() {
        for (int i = 0; i < clone.getInventory().method_5439(); i++) {
            class_1799 stack = clone.getInventory().method_5438(i);
            if (!stack.method_7960() && stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2473) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only class_2302 blocks qualify, with maturity decided by their method_9825 for this state.
     */
    private boolean isMatureCrop(class_2680 state) {
        if (state.method_26204() instanceof class_2302 crop) {
            return crop.method_9825(state);
        }
        return false;
    }

    /**
     * Since && binds tighter than ||, this reads as (tilled soil and a seed) or ((dirt or grass)
     * and a sapling). For example, air over dirt with seeds but no sapling is false.
     */
    private boolean isPlaceableFarmlandOrDirt(class_2338 pos, class_2680 state) {
        if (!state.method_26215()) return false;
        class_2680 below = clone.method_37908().method_8320(pos.method_10074());
        // Only work when the clone holds something to plant there
        return below.method_27852(class_2246.field_10362) && this.findSeedSlot() != -1 // Terre labourée
                || (below.method_27852(class_2246.field_10566)    // Terre
                || below.method_27852(class_2246.field_10219)) && this.findSaplingSlot() != -1;   // Herbe
    }

    /**
     * Returns the first match in x, then y, then z order, over 8 blocks each way horizontally and
     * 3 vertically, not the nearest one. For example, a spot at x-offset -8 beats one next to the
     * clone. Each air cell examined rescans the inventory.
     */
    private class_2338 findNearbyFarmObjective() {
        class_2338 basePos = clone.method_24515();
        int r = 8;
        for (int x = -r; x <= r; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 p = basePos.method_10069(x, y, z);
                    class_2680 s = clone.method_37908().method_8320(p);
                    if (this.isMatureCrop(s) || this.isPlaceableFarmlandOrDirt(p, s)) return p;
                }
            }
        }
        return null;
    }
}
