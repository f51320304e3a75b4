/*
 * Sends a clone to unload its inventory once every slot is occupied or its mined count has reached
 * a positive farm limit. It goes to the linked chest position if one is set, and otherwise to its
 * owner, found by UUID. method_6264 decides when to start and stores the owner, method_6268 moves
 * toward the target and unloads once within 2.5 units, and method_6266 keeps the goal running
 * until the inventory is empty. A successful unload resets the mined count and plays a sound.
 * Items that don't fit stay in the clone's inventory.
 */
package fr.peldavel.quantumclones.entity.ai;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.EnumSet;

import net.minecraft.class_1263;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ReturnResourcesGoal extends class_1352 {
    private final QuantumCloneEntity clone;
    private class_1657 owner;

    public ReturnResourcesGoal(QuantumCloneEntity clone) {
        this.clone = clone;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6266() {
        // Continues while items remain, toward the linked chest if one is set, else the owner.
        return !isInventoryEmpty() && (this.clone.getLinkedChestPos() != null || this.owner != null && !this.owner.method_7325());
    }

    @Override
    public void method_6270() {
        // Clearing the stored owner makes the next method_6264 look the owner up again.
        this.owner = null;
        this.clone.method_5942().method_6340();
    }

    private void transferAllItemsToOwner() {
        boolean transferredAny = false;

        for (int i = 0; i < this.clone.getInventory().method_5439(); ++i) {
            class_1799 stack = this.clone.getInventory().method_5438(i);
            // A slot is set to class_1799.field_8037 only when method_7394 returns true; otherwise
            // the stack stays in that slot.
            if (!stack.method_7960() && owner.method_31548().method_7394(stack)) {
                this.clone.getInventory().method_5447(i, class_1799.field_8037);
                transferredAny = true;
            }
        }

        // The reset and sound happen only if at least one slot was emptied.
        if (transferredAny) {
            this.clone.resetMinedCount();
            this.clone.method_37908().method_43128(null, this.clone.method_23317(), this.clone.method_23318(), this.clone.method_23321(),
                    class_3417.field_15197, class_3419.field_15248, 0.8f, 1.0f);
        }
    }

    /**
     * Full here means no slot is empty, not that stacks are at maximum size: one item in every
     * slot counts as full.
     */
    private boolean isInventoryFull() {
        for (int i = 0; i < this.clone.getInventory().method_5439(); ++i) {
            if (this.clone.getInventory().method_5438(i).method_7960())
                return false;
        }
        return true;
    }

    /**
     * An inventory of size zero counts as both full and empty, so method_6264 rejects it at the
     * empty check.
     */
    private boolean isInventoryEmpty() {
        for (int i = 0; i < this.clone.getInventory().method_5439(); ++i) {
            if (!this.clone.getInventory().method_5438(i).method_7960())
                return false;
        }
        return true;
    }

    @Override
    public boolean method_6264() {
        // A farm limit of 0 or less disables this trigger. Example: limit 64 and mined count 64
        // means the limit is reached.
        boolean limitReached = this.clone.getFarmLimit() > 0 && this.clone.getCurrentMinedCount() >= this.clone.getFarmLimit();

        if (!this.isInventoryFull() && !limitReached)
            return false;

        // Covers the case where the limit is reached but the clone carries nothing.
        if (this.isInventoryEmpty())
            return false;

        // A linked chest takes priority, and no owner lookup is needed for it.
        if (this.clone.getLinkedChestPos() != null)
            return true;

        if (this.clone.getOwnerUuid().isEmpty())
            return false;

        class_1657 player = this.clone.method_37908().method_18470(this.clone.getOwnerUuid().get());

        if (player == null || player.method_7325())
            return false;

        this.owner = player;
        return true;
    }

    @Override
    public void method_6268() {
        if (this.clone.getLinkedChestPos() != null) {
            class_2338 chestPos = this.clone.getLinkedChestPos();

            this.clone.method_5988().method_20248(chestPos.method_10263() + 0.5, chestPos.method_10264(), chestPos.method_10260() + 0.5);

            double distSq = this.clone.method_5649(chestPos.method_10263() + 0.5, chestPos.method_10264(), chestPos.method_10260() + 0.5);

            // 6.25 is 2.5 squared. Each call within range retries the transfer, and the goal ends
            // only when method_6266 sees an empty inventory.
            if (distSq <= 6.25) {
                this.clone.method_5942().method_6340();
                transferAllItemsToChest(chestPos);
            } else {
                this.clone.method_5942().method_6337(chestPos.method_10263() + 0.5, chestPos.method_10264(), chestPos.method_10260() + 0.5, 1.25);
            }
            // Returning here means the owner branch never runs while a chest is linked.
            return;
        }

        if (this.owner == null)
            return;

        this.clone.method_5988().method_6226(this.owner, 10.0f, this.clone.method_5978());

        double distanceSq = this.clone.method_5858(this.owner);

        if (distanceSq <= 6.25) {
            this.clone.method_5942().method_6340();
            transferAllItemsToOwner();
        } else {
            this.clone.method_5942().method_6335(this.owner, 1.25);
        }
    }

    private void transferAllItemsToChest(class_2338 pos) {
        class_2586 blockEntity = this.clone.method_37908().method_8321(pos);

        // If there is no block entity or it isn't a class_1263, nothing moves and the clone keeps
        // its items.
        if (blockEntity instanceof class_1263 chestInventory) {
            boolean transferred = false;

            for (int i = 0; i < this.clone.getInventory().method_5439(); ++i) {
                class_1799 stack = this.clone.getInventory().method_5438(i);

                if (!stack.method_7960()) {
                    class_1799 remaining = insertIntoInventory(chestInventory, stack);
                    this.clone.getInventory().method_5447(i, remaining);
                    // Example: a stack of 64 of which 40 fit leaves 24 in the slot and counts as a
                    // transfer. A count that didn't drop does not.
                    if (remaining.method_7947() < stack.method_7947()) {
                        transferred = true;
                    }
                }
            }

            if (transferred) {
                this.clone.resetMinedCount();
                this.clone.method_37908().method_8396(null, pos, class_3417.field_14823, class_3419.field_15245, 0.5f, 1.0f);
            }
        }
    }

    /**
     * Works on a method_7972 copy and scans the slots in order. The first empty slot takes
     * everything left, and each earlier slot that method_31577 matches is topped up to its
     * method_7914. Example: inserting 20 where slot 0 holds 50 of a matching item with limit 64
     * moves 14 there, and slot 1, if empty, takes the remaining 6. The call then returns
     * class_1799.field_8037.
     */
    private class_1799 insertIntoInventory(class_1263 inv, class_1799 stack) {
        class_1799 copy = stack.method_7972();

        for (int i = 0; i < inv.method_5439(); ++i) {
            class_1799 invStack = inv.method_5438(i);

            if (invStack.method_7960()) {
                inv.method_5447(i, copy);
                return class_1799.field_8037;
            }

            if (class_1799.method_31577(invStack, copy)) {
                int space = invStack.method_7914() - invStack.method_7947();
                int transfer = Math.min(copy.method_7947(), space);

                invStack.method_7933(transfer);
                copy.method_7934(transfer);

                if (copy.method_7960()) {
                    return class_1799.field_8037;
                }
            }
        }
        // The returned leftover copy is what ends up back in the clone's slot; it keeps the full
        // count if nothing fit.
        return copy;
    }
}
