/*
 * Draws clones with a model built from one model layer, plus an armor feature that uses two more
 * layers. It scales each clone by its own size. The skin comes from a fallback chain: a tab-list
 * entry matching the clone's name, then the owner's tab-list entry by UUID, then a default derived
 * from the owner's UUID, and finally a generic default. Both label checks defer to the parent's
 * method_4071.
 */
package fr.peldavel.quantumclones.client.render;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_909;
import net.minecraft.class_970;

public class QuantumCloneRenderer extends class_909<QuantumCloneEntity, class_591<QuantumCloneEntity>> {

    public QuantumCloneRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_591<>(ctx.method_32167(class_5602.field_27577), false), 0.5f);
        // Rendere die Rüstung des Klons
        this.method_4046(new class_970<>(this,
                new class_572<>(ctx.method_32167(class_5602.field_27579)),
                new class_572<>(ctx.method_32167(class_5602.field_27580)),
                ctx.method_48481()
        ));
    }

    @Override
    protected void method_4042(QuantumCloneEntity entity, class_4587 matrices, float amount) {
        // The same factor goes to all three axes before the parent runs, so 0.5 halves the clone
        // in every direction and 2.0 doubles it.
        float scale = entity.getCloneScale();
        matrices.method_22905(scale, scale, scale);
        super.method_4042(entity, matrices, amount);
    }

    @Override
    public class_2960 method_3931(QuantumCloneEntity entity) {
        String name = entity.getCloneName();
        // Null, empty or exactly "Clone" skips the name lookup. "Clone" is the naming screen's
        // default, so an unrenamed clone is never matched to a player with that name.
        if (name != null && !name.isEmpty() && !name.equals("Clone")) {
            // First try to find as a player skin from Server Tab List
            class_640 entry =
                    class_310.method_1551().method_1562() != null
                    ? class_310.method_1551().method_1562().method_2874(name) : null;
            // If the connection is missing or no entry has this name, the lookup falls through to
            // the owner.
            if (entry != null) {
                return entry.method_2968();
            }
        }

        if (entity.getOwnerUuid().isPresent()) {
            // The owner is first looked up in the current tab list. If that fails, a default skin
            // is derived from the UUID, so the same owner always gets the same fallback.
            UUID ownerUuid = entity.getOwnerUuid().get();
            class_640 entry =
                    class_310.method_1551().method_1562() != null
                    ? class_310.method_1551().method_1562().method_2871(ownerUuid) : null;
            if (entry != null) {
                return entry.method_2968(); // Gibt den Spielerskin zurück
            }

            // If Not online, derive the skin via UUID
            // We can force Minecraft to return the default textures for any UUID offline!
            return class_1068.method_4648(ownerUuid);
        }

        // Only clones with no owner UUID reach this generic default.
        return class_1068.method_4649();
    }

    @Override
    protected boolean method_4055(class_1309 livingEntity) {
        // Casts to class_1308 and reuses the parent's method_4071, so this check and the one below
        // follow one rule.
        return super.method_4071((class_1308) livingEntity);
    }

    @Override
    protected boolean method_3921(class_1297 entity) {
        return super.method_4071((class_1308) entity);
    }
}
