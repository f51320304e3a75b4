// Stand-in for Minecraft's LivingEntity (class_1309): only what the mod calls.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final class_1799[] equipment = new class_1799[class_1304.values().length];
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        Map<class_1320, Double> bases = defaults != null ? defaults.getBaseValues()
                : Map.of(class_5134.field_23716, 20.0, class_5134.field_23719, 0.7);
        bases.forEach((attribute, base) -> attributes.put(attribute, new class_1324(attribute, base)));
        Arrays.fill(equipment, class_1799.field_8037);
        health = method_6063();
    }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    /**
     * A missing attribute gives 0 here; in the game, reading an attribute the entity lacks throws.
     */
    public double getAttributeValue(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }

    public float method_6032() { return health; }
    public float method_6063() { return (float) getAttributeValue(class_5134.field_23716); }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(method_6063(), health)); }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit lands in full; the game's damage also applies the hurt cooldown, armour and
        // blocking.
        if (isRemoved() || health <= 0) return false;
        method_6033(health - amount);
        if (health <= 0) onDeath(source);
        return true;
    }

    /**
     * Removes the entity at once; in the game a dead entity stays about twenty ticks for its death
     * animation first.
     */
    protected void onDeath(class_1282 source) {
        dropLoot();
        method_31472();
    }

    protected void dropLoot() {}

    // Hits for the attack-damage attribute plus the held item's damage.
    public boolean tryAttack(class_1297 target) {
        float damage = (float) getAttributeValue(class_5134.field_23721) + method_6047().method_7909().getAttackDamage();
        class_1282 source = this instanceof class_1657 player ? class_1282.playerAttack(player) : class_1282.mobAttack(this);
        return target.method_5643(source, damage);
    }

    public class_1799 method_6118(class_1304 slot) { return equipment[slot.ordinal()]; }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment[slot.ordinal()] = stack == null ? class_1799.field_8037 : stack; }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(slotOf(hand)); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slotOf(hand), stack); }

    private static class_1304 slotOf(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }

    // Armour goes to its own slot, everything else to the main hand.
    public static class_1304 method_32326(class_1799 stack) {
        class_1304 slot = stack.method_7909().getEquipmentSlot();
        return slot != null ? slot : class_1304.field_6173;
    }

    public class_5819 method_6051() { return random; }

    /**
     * Does nothing here; the game starts the swing animation and, on the server, sends it to
     * clients.
     */
    public void method_23667(class_1268 hand, boolean updateSelf) {}

    public void jump() { setVelocityY(0.42); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (isRemoved()) return;
        // In-wall rule: a solid block at eye height hurts every tick.
        if (isSolid(method_23317(), method_23318() + getHeight() * 0.85, method_23321())) method_5643(class_1282.inWall(), 1.0F);
        if (!isRemoved()) method_6007();
    }

    public void method_6007() { tickAi(); }

    protected void tickAi() {}

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        class_2499 list = new class_2499();
        for (class_1324 instance : attributes.values()) {
            class_2487 entry = new class_2487();
            entry.method_10582("Name", instance.getAttribute().getId());
            entry.putDouble("Base", instance.getBaseValue());
            list.add(entry);
        }
        nbt.method_10566("Attributes", list);
        // In the game, HandItems and ArmorItems are saved by MobEntity, not by LivingEntity.
        nbt.method_10566("HandItems", writeStacks(class_1304.field_6173, class_1304.field_6171));
        nbt.method_10566("ArmorItems", writeStacks(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        class_2499 list = nbt.method_10554("Attributes", class_2520.COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.getCompound(i);
            class_1324 instance = attributes.get(class_5134.byId(entry.method_10558("Name")));
            if (instance != null) instance.method_6192(entry.getDouble("Base"));
        }
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        if (nbt.method_10573("HandItems", class_2520.LIST)) readStacks(nbt.method_10554("HandItems", class_2520.COMPOUND), class_1304.field_6173, class_1304.field_6171);
        if (nbt.method_10573("ArmorItems", class_2520.LIST)) readStacks(nbt.method_10554("ArmorItems", class_2520.COMPOUND),
                class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169);
    }

    private class_2499 writeStacks(class_1304... slots) {
        class_2499 list = new class_2499();
        for (class_1304 slot : slots) {
            class_1799 stack = method_6118(slot);
            list.add(stack.method_7960() ? new class_2487() : stack.method_7953(new class_2487()));
        }
        return list;
    }

    private void readStacks(class_2499 list, class_1304... slots) {
        for (int i = 0; i < slots.length && i < list.size(); i++) method_5673(slots[i], class_1799.method_7915(list.getCompound(i)));
    }

    @Override protected String describeExtra() { return " health " + health + "/" + method_6063(); }
}
