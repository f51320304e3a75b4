// Stand-in for Minecraft's PlayerEntity (class_1657): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory;
    public int field_7520;
    private boolean creative, spectator;
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world, String name, UUID uuid) {
        super(class_1299.PLAYER, world);
        this.name = name;
        setUuid(uuid);
        this.inventory = new class_1661(this);
    }

    // Shares name, UUID and the same inventory object (the client's copy of a player).
    public class_1657(class_1937 world, class_1657 shareWith) {
        super(class_1299.PLAYER, world);
        this.name = shareWith.name;
        setUuid(shareWith.method_5667());
        this.inventory = shareWith.inventory;
    }

    public String getEntityName() { return name; }
    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    @Override public boolean method_7325() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }

    /**
     * Prints and records the plain text instead of sending it to the client as Minecraft's server
     * player does.
     */
    public void method_7353(class_2561 text, boolean overlay) {
        String plain = class_2561.plain(text.getString());
        System.out.println("[" + name + (overlay ? " action bar] " : " chat] ") + plain);
        messages.add(plain);
    }

    // The main hand is the inventory's selected slot.
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.getMainHandStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.selectedSlot, stack == null ? class_1799.field_8037 : stack);
        else super.method_5673(slot, stack);
    }

    /**
     * Creative and spectator players refuse every source here; in Minecraft, sources that bypass
     * invulnerability, such as the void, still hurt them.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return !creative && !spectator && super.method_5643(source, amount);
    }

    // A player is not removed on death: it respawns in place with full health.
    @Override
    protected void onDeath(class_1282 source) {
        System.out.println("[" + name + "] died");
        method_6033(method_6063());
    }

    // Picks up nearby item entities whose pickup delay is over.
    @Override
    public void method_6007() {
        super.method_6007();
        if (spectator || method_37908().method_8608()) return;
        for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1009(1.0, 0.5, 1.0),
                e -> e.method_5805() && !e.method_6977())) {
            inventory.method_7394(item.method_6983());
            if (item.method_6983().method_7960()) item.method_31472();
        }
    }

    @Override protected String describeName() { return name; }
}
