/*
 * An immutable snapshot of one clone's values for the control menu. The packet receiver fills its
 * components in exactly this order.
 */
package fr.peldavel.quantumclones.client;

import net.minecraft.class_1799;

public record CloneInfo(
        int id,
        String name,
        float health,
        float maxHealth,
        float scale,
        boolean shouldFollow,
        int behaviorMode,
        class_1799 targetBlockModel,
        int farmLimit,
        int hpLevel,
        int damageLevel,
        int speedLevel,
        int efficiencyLevel,
        boolean glowingEnabled
) {}
