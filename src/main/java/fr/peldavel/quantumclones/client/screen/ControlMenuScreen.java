/*
 * Client-side command screen that lists the player's clones on the left and edits the selected one
 * on the right, across a Control tab and an Upgrades tab. It works on a mutable list of CloneInfo
 * records handed to the constructor. Per-clone edits go through saveChanges, which replaces the
 * selected record, refreshes labels and positions through updateButtonStates and sends the full
 * settings in a packet; applyToAll rewrites every record instead. Teleports, inventory collection,
 * chest binding and upgrade purchases change nothing locally and send little more than the clone
 * id. The right column scrolls by moving widgets and hiding those outside a fixed band, and the
 * hand-drawn labels, template slot and click tests repeat the same offsets.
 */
package fr.peldavel.quantumclones.client.screen;

import fr.peldavel.quantumclones.ModPackets;
import fr.peldavel.quantumclones.client.CloneInfo;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7919;

/**
 * Holds two separate scroll states: scrollOffset moves the left list by whole rows, and
 * rightScrollOffset moves the right column by pixels. Widget visibility is recomputed only in
 * updateButtonPositionsAndVisibility, so any change to tab, selection or right scroll must be
 * followed by updateButtonStates.
 */
public class ControlMenuScreen extends class_437 {
    /**
     * The same list object passed to the constructor. Entries are replaced in place with set, so
     * the list must support set, and anyone holding this list sees the edited records.
     */
    private final List<CloneInfo> clones;
    /**
     * Index into clones, or -1 when nothing is selected. hasSelection also treats any index at or
     * past the list size as no selection.
     */
    private int selectedIndex = -1;
    /**
     * Index of the clone drawn in the first of the four list rows. Mouse scrolling keeps it
     * between 0 and size - 4 when there are more than four clones, and at 0 otherwise.
     */
    private int scrollOffset = 0;

    private int currentTab = 0; // Tab: 0 = Control, 1 = Upgrades
    private class_4185 tabSettingsButton;
    private class_4185 tabUpgradesButton;

    /**
     * Pixel shift added to every right-column y position. It is always zero or negative, bounded
     * below by -190 on the Control tab and -30 on Upgrades, and reset to 0 whenever the tab
     * changes.
     */
    private int rightScrollOffset = 0; // Offset dynamique de défilement (pixels)

    private class_4185 followButton;
    private class_4185 defenseButton;
    private class_4185 huntButton;
    private class_4185 farmButton;
    private class_4185 limitButton;
    private class_4185 warButton;
    private class_4185 villagerButton;
    private class_4185 cookButton;
    private class_4185 farmerButton;
    private class_4185 npcButton;
    private class_4185 tpToButton;
    private class_4185 tpHereButton;
    private class_4185 collectButton;
    private class_4185 bindChestButton;
    private class_4185 glowButton;

    private class_342 renameField;
    private class_4185 renameButton;

    private class_4185 upgradeHpButton;
    private class_4185 upgradeDmgButton;
    private class_4185 upgradeSpeedButton;
    private class_4185 upgradeEfficiencyButton;

    private class_4185 applyToAllButton;

    /**
     * Set from a press on the slider track until the next mouse release. While it is set, drags
     * move sliderValue without sending anything.
     */
    private boolean isDraggingSlider = false;
    /**
     * Drag positions run from 0 to 1 and map to scale as 0.5 + value, so the slider covers 0.5x to
     * 1.5x.
     */
    private float sliderValue = 0.5f; // Scale 1.0x = 0.5

    /**
     * Selects the first clone when the list is not empty, so the slider starts at its scale. With
     * an empty list selectedIndex stays -1, and every selection-guarded action does nothing.
     */
    public ControlMenuScreen(List<CloneInfo> clones) {
        super(class_2561.method_43470("Quantum Clones Command Center"));
        this.clones = clones;
        if (!clones.isEmpty()) {
            this.selectedIndex = 0;
            updateSelectedCloneSettings(clones.get(0));
        }
    }

    /**
     * Inverse of the mapping applied on release: a clone at scale 1.0 puts the handle at 0.5, and
     * one at 1.5 puts it at 1.0.
     */
    private void updateSelectedCloneSettings(CloneInfo clone) {
        this.sliderValue = clone.scale() - 0.5f;
    }

    /**
     * Builds and registers every widget for both tabs up front, then lets setTab decide which ones
     * are shown. The positions given to each builder are provisional: for any widget placed by
     * updateWidgetScroll, they are replaced whenever it is shown.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Right Tabs
        this.tabSettingsButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Control"), button -> setTab(0))
                .method_46434(centerX + 15, centerY - 95, 52, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Manage behaviors, movement, and automation settings.")))
                .method_46431());

        // Both tab buttons call setTab, but method_25402 hit-tests the same rectangles first and
        // switches tabs itself, returning before the widgets see the click.
        this.tabUpgradesButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Upgrades"), button -> setTab(1))
                .method_46434(centerX + 70, centerY - 95, 52, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Purchase stat upgrades and customize nickname/skin.")))
                .method_46431());

        // Apply to All Button (Global footer)
        this.applyToAllButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("APPLY TO ALL CLONES"), button -> applyToAll())
                .method_46434(centerX - 145, centerY + 105, 290, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Force all your other active clones to adopt the same settings.")))
                .method_46431());

        // ========== TAB 0: CONTROL ==========
        this.followButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Follow: ON"), button -> {
            // Toggles follow by resending all current settings with only shouldFollow flipped.
            // saveChanges then relabels the button from the updated record.
            if (hasSelection()) {
                CloneInfo active = getSelected();
                saveChanges(active.id(), active.scale(), !active.shouldFollow(), active.behaviorMode(), active.targetBlockModel(), active.farmLimit(), active.name(), active.glowingEnabled());
            }
        }).method_46434(centerX + 15, centerY - 50, 110, 18)
          .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle auto-follow. Teleports to you if you get further than 32 blocks.")))
          .method_46431());

        // TP To and TP Here send only the selected clone's id on their own packet ids, without
        // touching the local record.
        this.tpToButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("TP To"), button -> sendAction(ModPackets.ACTION_TP_PLAYER_TO_CLONE))
                .method_46434(centerX + 130, centerY - 50, 60, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Instant teleport yourself to this clone's exact location.")))
                .method_46431());

        this.tpHereButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("TP Here"), button -> sendAction(ModPackets.ACTION_TP_CLONE_TO_PLAYER))
                .method_46434(centerX + 130, centerY - 25, 60, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Instant teleport this clone directly to your coordinates.")))
                .method_46431());

        // Behavior buttons pass a fixed mode number from 1 to 8. Pressing the same button twice
        // makes selectBehavior turn the mode off, and updateButtonStates colours the active one.
        this.defenseButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Defense"), button -> selectBehavior(1))
                .method_46434(centerX + 15, centerY - 25, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Defense. The clone will attack any nearby hostiles.")))
                .method_46431());

        this.huntButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Hunt"), button -> selectBehavior(2))
                .method_46434(centerX + 15, centerY - 2, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Hunt. Automatically hunts passive animals and vacuums drops.")))
                .method_46431());

        this.farmButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Farm"), button -> selectBehavior(3))
                .method_46434(centerX + 15, centerY + 20, 50, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Farm. Automatically mines the block type placed in the slot.")))
                .method_46431());

        // Shares the Farm row with the Farm button and the template slot. updateButtonStates
        // rewrites its label to L:16, L:32 and so on.
        this.limitButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("L:INF"), button -> cycleLimit())
                .method_46434(centerX + 67, centerY + 20, 36, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Configure the farm limit before delivering resources.")))
                .method_46431());

        this.warButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("War"), button -> selectBehavior(4))
                .method_46434(centerX + 15, centerY + 42, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to War. Attacks other players and their clones in the area.")))
                .method_46431());

        this.villagerButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Villager"), button -> selectBehavior(5))
                .method_46434(centerX + 15, centerY + 64, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Villager. Roams freely around its activation spot.")))
                .method_46431());

        this.cookButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Cook"), button -> selectBehavior(6))
                .method_46434(centerX + 15, centerY + 86, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Cook. Smelts raw food and ores using coal.")))
                .method_46431());

        this.farmerButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Farmer"), button -> selectBehavior(7))
                .method_46434(centerX + 15, centerY + 108, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to Farmer. Harvests mature crops and replants seeds/saplings automatically.")))
                .method_46431());

        this.npcButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("NPC"), button -> selectBehavior(8))
                .method_46434(centerX + 15, centerY + 130, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Set behavior to NPC. Trades vanilla crop resources against XP Levels.")))
                .method_46431());

        // Collect & Bind & Glow
        this.collectButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Collect Inv"), button -> sendAction(ModPackets.ACTION_COLLECT_INVENTORY))
                .method_46434(centerX + 15, centerY + 152, 110, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Instantly empty this clone's entire inventory into your own.")))
                .method_46431());

        // Sends the bind request for the selected clone and then closes the screen. With no
        // selection nothing is sent, but the screen still closes.
        this.bindChestButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Bind Chest"), button -> {
            sendAction(ModPackets.ACTION_BIND_CHEST_MODE);
            this.method_25419(); // Close GUI so the player can open a chest!
        }).method_46434(centerX + 130, centerY + 152, 60, 18)
          .method_46436(class_7919.method_47407(class_2561.method_43470("The next chest/barrel you open will be bound for automated deliveries.")))
          .method_46431());

        // Flips only glowingEnabled and passes every other field through unchanged, like the
        // follow toggle.
        this.glowButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Glow: ON"), button -> {
            if (hasSelection()) {
                CloneInfo active = getSelected();
                saveChanges(active.id(), active.scale(), active.shouldFollow(), active.behaviorMode(), active.targetBlockModel(), active.farmLimit(), active.name(), !active.glowingEnabled());
            }
        }).method_46434(centerX + 130, centerY + 130, 60, 18)
          .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle the colored glowing outline of this clone.")))
          .method_46431());

        // ========== TAB 1: UPGRADES (Rename & Stats ONLY) ==========
        this.renameField = new class_342(this.field_22793, centerX + 15, centerY - 65, 110, 16, class_2561.method_43470("Rename Input"));
        this.renameField.method_1880(16);
        // Registered with method_37063 like the buttons, so it is shown, hidden and moved by the
        // same updateWidgetScroll pass.
        this.method_37063(this.renameField);

        this.renameButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Ok"), button -> {
            if (hasSelection()) {
                // The field text, trimmed of surrounding spaces, replaces the name while every
                // other setting is passed through. A trimmed empty result is sent as is.
                saveChanges(getSelected().id(), getSelected().scale(), getSelected().shouldFollow(), getSelected().behaviorMode(), getSelected().targetBlockModel(), getSelected().farmLimit(), this.renameField.method_1882().trim(), getSelected().glowingEnabled());
            }
        }).method_46434(centerX + 130, centerY - 66, 60, 18)
          .method_46436(class_7919.method_47407(class_2561.method_43470("Apply this username as the clone's custom name and skin profile.")))
          .method_46431());

        // The four + buttons differ only in the stat key string passed to purchaseUpgrade: "hp",
        // "dmg", "speed" or "efficiency".
        this.upgradeHpButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> purchaseUpgrade("hp"))
                .method_46434(centerX + 160, centerY - 32, 30, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Upgrade maximum Health by +5 PV (+2.5 Hearts).")))
                .method_46431());

        this.upgradeDmgButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> purchaseUpgrade("dmg"))
                .method_46434(centerX + 160, centerY - 10, 30, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Upgrade Melee Attack Damage by +1.5 HP.")))
                .method_46431());

        this.upgradeSpeedButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> purchaseUpgrade("speed"))
                .method_46434(centerX + 160, centerY + 12, 30, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Upgrade Movement Speed by +10%.")))
                .method_46431());

        this.upgradeEfficiencyButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> purchaseUpgrade("efficiency"))
                .method_46434(centerX + 160, centerY + 34, 30, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Upgrade Mining Efficiency. Speeds up blocks harvest rate.")))
                .method_46431());

        // Must run last: setTab reaches updateButtonStates, which dereferences every widget field
        // assigned above. This call also hides all widgets that do not belong to the Control tab.
        setTab(0);
    }

    /**
     * Resets the right scroll so the new tab starts at its top. The tabs have different limits, so
     * an offset of -190 from Control would lie past the -30 floor of Upgrades.
     */
    private void setTab(int tab) {
        this.currentTab = tab;
        this.rightScrollOffset = 0;
        updateButtonStates();
    }

    /**
     * The packet body is just the clone id as an int. Nothing is sent without a selection.
     */
    private void sendAction(class_2960 packetId) {
        if (hasSelection()) {
            class_2540 buf = PacketByteBufs.create();
            buf.writeInt(getSelected().id());
            ClientPlayNetworking.send(packetId, buf);
        }
    }

    /**
     * The body is the clone id followed by the stat key string. The screen closes right after
     * sending, so the levels and costs shown here are not updated in place.
     */
    private void purchaseUpgrade(String statType) {
        if (hasSelection()) {
            class_2540 buf = PacketByteBufs.create();
            buf.writeInt(getSelected().id());
            buf.method_10814(statType);
            ClientPlayNetworking.send(ModPackets.ACTION_UPGRADE_CLONE, buf);
            this.method_25419();
        }
    }

    private boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < clones.size();
    }

    /**
     * Does no bounds check of its own, so every caller tests hasSelection first.
     */
    private CloneInfo getSelected() {
        return clones.get(selectedIndex);
    }

    private void selectBehavior(int mode) {
        if (hasSelection()) {
            CloneInfo active = getSelected();
            // Pressing the active mode switches it to 0, which the list shows as Following or
            // Idle. For example, with mode 3 active, Farm gives 0 and Hunt gives 2.
            int newMode = (active.behaviorMode() == mode) ? 0 : mode;
            saveChanges(active.id(), active.scale(), active.shouldFollow(), newMode, active.targetBlockModel(), active.farmLimit(), active.name(), active.glowingEnabled());
        }
    }

    private void cycleLimit() {
        if (hasSelection()) {
            CloneInfo active = getSelected();
            // Cycles -1 (shown as INF) → 16 → 32 → 64 → 128 → -1. Any value outside that chain,
            // such as 100, also restarts at -1.
            int nextLimit = switch (active.farmLimit()) {
                case -1 -> 16;
                case 16 -> 32;
                case 32 -> 64;
                case 64 -> 128;
                default -> -1;
            };
            saveChanges(active.id(), active.scale(), active.shouldFollow(), active.behaviorMode(), active.targetBlockModel(), nextLimit, active.name(), active.glowingEnabled());
        }
    }

    /**
     * Copies the selected clone's behavior settings onto every entry, the selected one included.
     * Each entry keeps its own id, name, health and upgrade levels.
     */
    private void applyToAll() {
        if (hasSelection()) {
            CloneInfo active = getSelected();
            for (int i = 0; i < clones.size(); i++) {
                CloneInfo current = clones.get(i);
                // Each record gets its own result of method_7972 on the template rather than the
                // same stack reference.
                clones.set(i, new CloneInfo(current.id(), current.name(), current.health(), current.maxHealth(), active.scale(), active.shouldFollow(), active.behaviorMode(), active.targetBlockModel().method_7972(), active.farmLimit(), current.hpLevel(), current.damageLevel(), current.speedLevel(), current.efficiencyLevel(), active.glowingEnabled()));
            }
            // Relabels the buttons from the rewritten records before the packet goes out.
            updateButtonStates();

            // This packet carries no clone id and no name. It holds float scale, boolean follow,
            // int mode, the template stack, int limit and boolean glow, in that order.
            class_2540 buf = PacketByteBufs.create();
            buf.writeFloat(active.scale());
            buf.writeBoolean(active.shouldFollow());
            buf.writeInt(active.behaviorMode());
            buf.method_10793(active.targetBlockModel());
            buf.writeInt(active.farmLimit());
            buf.writeBoolean(active.glowingEnabled());
            ClientPlayNetworking.send(ModPackets.APPLY_TO_ALL_CLONES, buf);
        }
    }

    /**
     * Single path for per-clone edits. It takes the complete new settings, keeps health and the
     * four upgrade levels from the current record, replaces the record at selectedIndex and
     * refreshes the widgets. Callers pass every field, changing only the one they edit.
     */
    private void saveChanges(int id, float scale, boolean follow, int behaviorMode, class_1799 targetBlockModel, int farmLimit, String name, boolean glowingEnabled) {
        if (hasSelection()) {
            clones.set(selectedIndex, new CloneInfo(id, name, getSelected().health(), getSelected().maxHealth(), scale, follow, behaviorMode, targetBlockModel, farmLimit, getSelected().hpLevel(), getSelected().damageLevel(), getSelected().speedLevel(), getSelected().efficiencyLevel(), glowingEnabled));
            updateButtonStates();
        }

        // Wire order is int id, float scale, boolean follow, int mode, template stack, int limit,
        // name string, boolean glow. A reader must consume the fields in exactly this order.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(id);
        buf.writeFloat(scale);
        buf.writeBoolean(follow);
        buf.writeInt(behaviorMode);
        buf.method_10793(targetBlockModel);
        buf.writeInt(farmLimit);
        buf.method_10814(name);
        buf.writeBoolean(glowingEnabled);
        ClientPlayNetworking.send(ModPackets.UPDATE_CLONE_SETTINGS, buf);
    }

    /**
     * With no selection, field_22763 receives false on the tab and Apply buttons, and every tab
     * widget is hidden. The labels keep their last text because the relabelling block is skipped.
     */
    private void updateButtonStates() {
        boolean active = hasSelection();
        this.tabSettingsButton.field_22763 = active;
        this.tabUpgradesButton.field_22763 = active;
        this.applyToAllButton.field_22763 = active;

        // Appliquer les positionnements et visibilité
        updateButtonPositionsAndVisibility();

        if (active) {
            CloneInfo clone = getSelected();
            this.followButton.method_25355(class_2561.method_43470("Follow: " + (clone.shouldFollow() ? "ON" : "OFF")));
            // A § colour-code prefix marks only the active mode's button: green for modes 1–3, red
            // for War, yellow for modes 5–8.
            this.defenseButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 1 ? "§a" : "") + "Defense"));
            this.huntButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 2 ? "§a" : "") + "Hunt"));
            this.farmButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 3 ? "§a" : "") + "Farm"));
            this.warButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 4 ? "§c" : "") + "War"));
            this.villagerButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 5 ? "§e" : "") + "Villager"));
            this.cookButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 6 ? "§e" : "") + "Cook"));
            this.farmerButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 7 ? "§e" : "") + "Farmer"));
            this.npcButton.method_25355(class_2561.method_43470((clone.behaviorMode() == 8 ? "§e" : "") + "NPC"));
            this.glowButton.method_25355(class_2561.method_43470("Glow: " + (clone.glowingEnabled() ? "ON" : "OFF")));
            // -1 is the unlimited value and displays as INF. For example, 64 displays as L:64.
            String limitText = (clone.farmLimit() == -1) ? "INF" : String.valueOf(clone.farmLimit());
            this.limitButton.method_25355(class_2561.method_43470("L:" + limitText));
        }
    }

    /**
     * Places every right-column widget at baseBoundY plus its row offset plus rightScrollOffset.
     * Widgets on the other tab, or outside the 145 px band from topY to bottomY, are hidden. The
     * row offsets here must match the label offsets in method_25394 and the slot position in
     * method_25402.
     */
    private void updateButtonPositionsAndVisibility() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int topY = centerY - 50;
        int bottomY = centerY + 95;

        boolean active = hasSelection();
        // Each widget belongs to one tab. Without a selection both flags are false, and the whole
        // right column is hidden.
        boolean showActions = active && (currentTab == 0);
        boolean showUpgrades = active && (currentTab == 1);

        // ------------ CONTROL TAB (0) ------------
        int baseBoundY = centerY - 45;

        updateWidgetScroll(followButton, baseBoundY + 0, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(tpToButton, baseBoundY + 0, 18, showActions, topY, bottomY, centerX + 130);
        updateWidgetScroll(tpHereButton, baseBoundY + 22, 18, showActions, topY, bottomY, centerX + 130);

        // Behaviors grid (Label at +46, list starts at +58)
        updateWidgetScroll(defenseButton, baseBoundY + 58, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(huntButton, baseBoundY + 80, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(farmButton, baseBoundY + 102, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(limitButton, baseBoundY + 102, 18, showActions, topY, bottomY, centerX + 67);

        // At offset 0, War sits at centerY + 79 and ends at +97, past bottomY (+95), so it is
        // hidden. One scroll step (-12) moves it to +67..+85, and it shows.
        updateWidgetScroll(warButton, baseBoundY + 124, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(villagerButton, baseBoundY + 146, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(cookButton, baseBoundY + 168, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(farmerButton, baseBoundY + 190, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(npcButton, baseBoundY + 212, 18, showActions, topY, bottomY, centerX + 15);

        // Storage section (Label at +234, list starts at +246)
        updateWidgetScroll(collectButton, baseBoundY + 246, 18, showActions, topY, bottomY, centerX + 15);
        updateWidgetScroll(bindChestButton, baseBoundY + 246, 18, showActions, topY, bottomY, centerX + 130);
        // Glow sits in the right-hand column beside NPC, not in the storage row at +246.
        updateWidgetScroll(glowButton, baseBoundY + 212, 18, showActions, topY, bottomY, centerX + 130);

        // ------------ UPGRADES TAB (1) ------------
        // Rename & Skin section (Label at +0, field starts at +12)
        updateWidgetScroll(renameField, baseBoundY + 12, 16, showUpgrades, topY, bottomY, centerX + 15);
        updateWidgetScroll(renameButton, baseBoundY + 12, 18, showUpgrades, topY, bottomY, centerX + 130);

        // Training section (Label at +38, list starts at +50)
        updateWidgetScroll(upgradeHpButton, baseBoundY + 50, 16, showUpgrades, topY, bottomY, centerX + 160);
        updateWidgetScroll(upgradeDmgButton, baseBoundY + 72, 16, showUpgrades, topY, bottomY, centerX + 160);
        updateWidgetScroll(upgradeSpeedButton, baseBoundY + 94, 16, showUpgrades, topY, bottomY, centerX + 160);
        updateWidgetScroll(upgradeEfficiencyButton, baseBoundY + 116, 16, showUpgrades, topY, bottomY, centerX + 160);

        // Sync text field content
        if (active && !renameField.method_25370()) {
            // Runs on every refresh, so the field follows the selected clone's name. While
            // method_25370 is true the field's current text is left alone.
            renameField.method_1852(getSelected().name());
        }
    }

    /**
     * A widget is shown only when its tab is active and its full height fits inside topY..bottomY.
     * A partly visible widget is hidden, not clipped. A hidden widget keeps whatever position it
     * had last.
     */
    private void updateWidgetScroll(class_339 widget, int baseOffset, int height, boolean tabActive, int topY, int bottomY, int x) {
        if (widget == null) return;
        int targetY = baseOffset + rightScrollOffset;
        if (!tabActive || targetY < topY || targetY + height > bottomY) {
            widget.field_22764 = false;
        } else {
            widget.field_22764 = true;
            widget.method_46421(x);
            widget.method_46419(targetY);
        }
    }

    /**
     * Draws the fixed frame, the header and the list first, then the selected clone's right
     * column, and calls the superclass last so whatever it draws lands on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Main Window Panel
        context.method_25294(centerX - 150, centerY - 100, centerX + 150, centerY + 100, 0xDD101010);
        context.method_49601(centerX - 150, centerY - 100, 300, 200, 0xFF444444);

        // Left Panel Divider
        context.method_25294(centerX - 5, centerY - 100, centerX - 4, centerY + 100, 0xFF444444);

        // Header
        context.method_27534(this.field_22793, this.field_22785, centerX, centerY - 115, 0xFFFFFF);

        // Clone List (Left Panel)
        drawCloneList(context, centerX - 145, centerY - 90, mouseX, mouseY);

        // Tab button backgrounds
        context.method_25294(centerX + 15, centerY - 95, centerX + 67, centerY - 79, this.currentTab == 0 ? 0xFF2A2A2A : 0xFF151515);
        // The lighter fill marks the current tab. These rectangles match the ones hit-tested in
        // method_25402.
        context.method_25294(centerX + 70, centerY - 95, centerX + 122, centerY - 79, this.currentTab == 1 ? 0xFF2A2A2A : 0xFF151515);

        if (hasSelection()) {
            CloneInfo active = getSelected();

            // Scale slider: drawn outside the scrolling area
            int sliderX = centerX + 15;
            int sliderY = centerY - 55;
            context.method_25303(this.field_22793, String.format("Scale: %.1fx", active.scale()), sliderX, sliderY - 12, 0xAAAAAA);
            context.method_25294(sliderX, sliderY + 4, sliderX + 110, sliderY + 6, 0xFF555555);
            // The handle is 6 px wide and shifted by -3 so it centres on the value; for example,
            // sliderValue 0.5 gives handleX = sliderX + 52. The caption above reads the stored
            // scale, which changes only when a drag is released, while the handle follows
            // sliderValue during the drag.
            int handleX = sliderX + (int)(sliderValue * 110) - 3;
            context.method_25294(handleX, sliderY, handleX + 6, sliderY + 10, 0xFFFFFFFF);

            // Scroll clipping box area for RIGHT column
            int topY = centerY - 50;
            int bottomY = centerY + 95;
            int baseBoundY = centerY - 45;
            // Same limits as the scroll handler: Control tab content can shift up 190 px, and
            // Upgrades content only 30.
            int maxScrollLimit = (currentTab == 0) ? -190 : -30;

            // Show scroll indicator arrows if applicable
            if (rightScrollOffset < 0) {
                context.method_25303(this.field_22793, "▲", centerX + 195, centerY - 48, 0x555555);
            }
            if (rightScrollOffset > maxScrollLimit) {
                context.method_25303(this.field_22793, "▼", centerX + 195, centerY + 87, 0x555555);
            }

            // Draw section labels manually inside the scroll context
            if (currentTab == 0) {
                // A label is drawn only if its 10 px text height fits inside the band, the same
                // rule updateWidgetScroll applies to buttons.
                int bhY = baseBoundY + 46 + rightScrollOffset;
                if (bhY >= topY && bhY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, "Behaviors :", centerX + 15, bhY, 0xAAAAAA);
                }

                // Slot preview (Model Block) alignment
                int slotX = centerX + 105;
                // The slot shares the Farm row (offset +102), and the hit test in method_25402
                // computes the same y. A change to one must be mirrored in the other.
                int slotY = baseBoundY + 102 + rightScrollOffset;
                if (slotY >= topY && slotY + 20 <= bottomY) {
                    context.method_25294(slotX, slotY, slotX + 20, slotY + 20, 0xFF080808);
                    context.method_49601(slotX, slotY, 20, 20, 0xFF555555);
                    // A null template, or one for which method_7960 is true, draws a ? placeholder
                    // instead of an item.
                    class_1799 template = active.targetBlockModel();
                    if (template != null && !template.method_7960()) {
                        context.method_51427(template, slotX + 2, slotY + 2);
                    } else {
                        context.method_25303(this.field_22793, "?", slotX + 8, slotY + 6, 0x444444);
                    }
                }

                int stY = baseBoundY + 234 + rightScrollOffset;
                if (stY >= topY && stY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, "Storage :", centerX + 15, stY, 0xAAAAAA);
                }
            }

            if (currentTab == 1) {
                int rnY = baseBoundY + 0 + rightScrollOffset;
                if (rnY >= topY && rnY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, "Rename & Skin :", centerX + 15, rnY, 0xAAAAAA);
                }

                int trY = baseBoundY + 38 + rightScrollOffset;
                if (trY >= topY && trY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, "Stats & Training :", centerX + 15, trY, 0xAAAAAA);
                }

                // Calculate progressive scaling XP costs
                int hpCost = (int)(2 * Math.pow(1.6, active.hpLevel()));
                // All four costs are 2 × 1.6^level, truncated to int. Levels 0, 1, 2 and 3 give 2,
                // 3, 5 and 8 XP.
                int dmgCost = (int)(2 * Math.pow(1.6, active.damageLevel()));
                int speedCost = (int)(2 * Math.pow(1.6, active.speedLevel()));
                int effCost = (int)(2 * Math.pow(1.6, active.efficiencyLevel()));

                // Each stat text row sits 4 px below the offset of its + button (54 vs 50, 76 vs
                // 72, and so on).
                int hpY = baseBoundY + 54 + rightScrollOffset;
                if (hpY >= topY && hpY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, String.format("HP Lvl %d (Cost: %d XP)", active.hpLevel(), hpCost), centerX + 15, hpY, 0xAAAAAA);
                }
                int dmgY = baseBoundY + 76 + rightScrollOffset;
                if (dmgY >= topY && dmgY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, String.format("DMG Lvl %d (Cost: %d XP)", active.damageLevel(), dmgCost), centerX + 15, dmgY, 0xAAAAAA);
                }
                int spdY = baseBoundY + 98 + rightScrollOffset;
                if (spdY >= topY && spdY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, String.format("SPD Lvl %d (Cost: %d XP)", active.speedLevel(), speedCost), centerX + 15, spdY, 0xAAAAAA);
                }
                int effY = baseBoundY + 120 + rightScrollOffset;
                if (effY >= topY && effY + 10 <= bottomY) {
                    context.method_25303(this.field_22793, String.format("EFF Lvl %d (Cost: %d XP)", active.efficiencyLevel(), effCost), centerX + 15, effY, 0xAAAAAA);
                }
            }
        } else {
            // Drawn in the right half when the list is empty or selectedIndex is out of range.
            context.method_25300(this.field_22793, "No clones active.", centerX + 70, centerY, 0x555555);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws up to four 44 px rows starting at scrollOffset. Each row box is 130×40, leaving a 4 px
     * gap. The click test in method_25402 uses the same box, so the highlighted row and the
     * clicked row agree.
     */
    private void drawCloneList(class_332 context, int startX, int startY, int mouseX, int mouseY) {
        int visibleCount = 4; // Display 4 items maximum
        int itemHeight = 44;

        for (int i = 0; i < visibleCount; i++) {
            int index = i + scrollOffset;
            if (index >= clones.size()) break;

            CloneInfo clone = clones.get(index);
            int y = startY + i * itemHeight;

            // All edges are inclusive, so the pixel at startX + 130 or y + 40 still counts as
            // inside the row.
            boolean isHovered = mouseX >= startX && mouseX <= startX + 130 && mouseY >= y && mouseY <= y + itemHeight - 4;
            boolean isSelected = (index == selectedIndex);

            // Selection wins over hover when choosing the fill colour, and the selected row also
            // gets an orange border.
            int bgCol = isSelected ? 0xFF2A2A2A : (isHovered ? 0xFF1F1F1F : 0xFF151515);

            context.method_25294(startX, y, startX + 130, y + itemHeight - 4, bgCol);
            context.method_49601(startX, y, 130, itemHeight - 4, isSelected ? 0xFFFFAA00 : 0xFF333333);

            // Dynamic skin retrieval for Head
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                // Only reached when field_22787 and its field_1724 are non-null, which the
                // fallback in getCloneSkinTexture relies on.
                class_2960 skinTex = getCloneSkinTexture(clone.name());
                // Two 8×8 regions of a 64×64 texture are drawn at the same spot, the one at u=40
                // over the one at u=8.
                context.method_25290(skinTex, startX + 6, y + 6, 8.0f, 8.0f, 8, 8, 64, 64);
                context.method_25290(skinTex, startX + 6, y + 6, 40.0f, 8.0f, 8, 8, 64, 64);
            }

            // Name and Info text
            context.method_25303(this.field_22793, clone.name(), startX + 28, y + 6, 0xFFFFFF);

            // Health Bar visual (percentage)
            float healthRatio = clone.health() / clone.maxHealth();
            // For example, 15 of 20 health gives a ratio of 0.75 and a 72 px bar out of 96.
            int healthBarWidth = (int)(healthRatio * 96);
            // Thresholds are strict: exactly half health draws yellow, and exactly a quarter draws
            // red.
            int healthColor = healthRatio > 0.5f ? 0xFF55FF55 : (healthRatio > 0.25f ? 0xFFFFFF55 : 0xFFFF5555);

            context.method_25294(startX + 28, y + 17, startX + 28 + 96, y + 21, 0xFF333333);
            context.method_25294(startX + 28, y + 17, startX + 28 + healthBarWidth, y + 21, healthColor);

            // Behavior indicator
            String status = switch(clone.behaviorMode()) {
                case 1 -> "§aDefending";
                case 2 -> "§eHunting";
                case 3 -> "§bFarming";
                case 4 -> "§cWar Mode";
                case 5 -> "§6Villager";
                case 6 -> "§4Cooking";
                case 7 -> "§2Farmer";
                case 8 -> "§bMerchant";
                // Mode 0, or any number outside 1–8, shows the follow flag as its status text
                // instead.
                default -> clone.shouldFollow() ? "§7Following" : "§8Idle";
            };
            context.method_25303(this.field_22793, status, startX + 28, y + 24, 0x888888);
        }

        // Scroll indicators if needed
        if (scrollOffset > 0) {
            context.method_25303(this.field_22793, "▲", startX + 60, startY - 10, 0x555555);
        }
        // The down arrow shows while rows remain below the fourth visible one. For example, 7
        // clones at scrollOffset 2 show indices 2–5 with both arrows.
        if (scrollOffset + visibleCount < clones.size()) {
            context.method_25303(this.field_22793, "▼", startX + 60, startY + visibleCount * itemHeight - 2, 0x555555);
        }
    }

    /**
     * Names other than null, empty or the literal "Clone" are looked up with method_2874 on
     * class_310.method_1551().method_1562(). When that returns an entry, its texture is used.
     */
    private class_2960 getCloneSkinTexture(String name) {
        if (name != null && !name.isEmpty() && !name.equals("Clone")) {
            class_640 entry = class_310.method_1551().method_1562().method_2874(name);
            if (entry != null) {
                return entry.method_2968();
            }
        }

        // Fall back to the local player's own skin
        return this.field_22787.field_1724.method_3117();
    }

    /**
     * Tests clicks in priority order: tab rectangles, list rows, slider track, then the template
     * slot on the Control tab. It passes the click to the superclass only when none of them
     * matched.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int listX = centerX - 145;
        int listY = centerY - 90;
        int visibleCount = 4;
        int itemHeight = 44;

        // Tab switches
        if (mouseX >= centerX + 15 && mouseX <= centerX + 67 && mouseY >= centerY - 95 && mouseY <= centerY - 79) {
            // Handled here and consumed, so a click in this rectangle never reaches the tab
            // button's own callback.
            setTab(0);
            return true;
        }
        if (mouseX >= centerX + 70 && mouseX <= centerX + 122 && mouseY >= centerY - 95 && mouseY <= centerY - 79) {
            setTab(1);
            return true;
        }

        // List Item click
        if (mouseX >= listX && mouseX <= listX + 130) {
            for (int i = 0; i < visibleCount; i++) {
                int index = i + scrollOffset;
                if (index >= clones.size()) break;

                int y = listY + i * itemHeight;
                if (mouseY >= y && mouseY <= y + itemHeight - 4) {
                    // Selecting a row resyncs the slider and rename field before refreshing.
                    // rightScrollOffset is kept, so the right column stays scrolled where it was.
                    selectedIndex = index;
                    updateSelectedCloneSettings(clones.get(index));
                    renameField.method_1852(getSelected().name());
                    updateButtonStates();
                    return true;
                }
            }
        }

        if (hasSelection()) {
            // Slider drag start
            int sliderX = centerX + 15;
            int sliderY = centerY - 55;
            // The press area reaches 2 px above and below the drawn handle (sliderY - 2 to sliderY
            // + 12), and the value jumps to the click point at once.
            if (mouseX >= sliderX && mouseX <= sliderX + 110 && mouseY >= sliderY - 2 && mouseY <= sliderY + 12) {
                isDraggingSlider = true;
                updateSliderFromMouse(mouseX, sliderX);
                return true;
            }

            // Item Slot click for Behavior Template (Only active in Tab 0)
            if (currentTab == 0) {
                int slotX = centerX + 105;
                // Compute target drawing Y with scroll offset!
                int slotY = (centerY - 45) + 102 + rightScrollOffset;
                // The slot accepts clicks only while it lies fully inside the band, the same rule
                // the render uses to draw it, so a hidden slot cannot be clicked.
                if (slotY >= centerY - 50 && slotY + 20 <= centerY + 95) {
                    if (mouseX >= slotX && mouseX <= slotX + 20 && mouseY >= slotY && mouseY <= slotY + 20) {
                        CloneInfo active = getSelected();
                        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                            class_1799 heldStack = this.field_22787.field_1724.method_6047();
                            if (!heldStack.method_7960()) {
                                // method_7939(1) is called on the result of method_7972, not on
                                // heldStack, before that result is saved as the template.
                                class_1799 model = heldStack.method_7972();
                                model.method_7939(1);
                                saveChanges(active.id(), active.scale(), active.shouldFollow(), active.behaviorMode(), model, active.farmLimit(), active.name(), active.glowingEnabled());
                            } else {
                                // When method_7960 is true for the held stack, the template is
                                // replaced by class_1799.field_8037.
                                saveChanges(active.id(), active.scale(), active.shouldFollow(), active.behaviorMode(), class_1799.field_8037, active.farmLimit(), active.name(), active.glowingEnabled());
                            }
                        }
                        // Consumed even when the player field is null, so nothing else handles a
                        // click on the slot.
                        return true;
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Sends the scale once on release, not on every move; for example, sliderValue 0.25 saves
     * scale 0.75. Without a selection the flag is still cleared, and the release passes on to the
     * superclass.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (isDraggingSlider && hasSelection()) {
            isDraggingSlider = false;
            CloneInfo active = getSelected();
            float realScale = 0.5f + sliderValue;
            saveChanges(active.id(), realScale, active.shouldFollow(), active.behaviorMode(), active.targetBlockModel(), active.farmLimit(), active.name(), active.glowingEnabled());
            return true;
        }
        isDraggingSlider = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * The value is recomputed from the absolute mouse x; deltaX and deltaY are not used.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isDraggingSlider && hasSelection()) {
            int centerX = this.field_22789 / 2;
            int sliderX = centerX + 15;
            updateSliderFromMouse(mouseX, sliderX);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    private void updateSliderFromMouse(double mouseX, int sliderX) {
        // The track is 110 px wide, so a mouse 33 px right of sliderX gives 0.3. Positions left or
        // right of the track clamp to 0 or 1.
        float relativeX = (float)(mouseX - sliderX) / 110.0f;
        this.sliderValue = Math.max(0.0f, Math.min(1.0f, relativeX));
    }

    /**
     * The side is chosen by the divider at centerX - 5. The left side moves the list one row per
     * event, and the right side moves the column 12 px per event.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int centerX = this.field_22789 / 2;

        // Left side list scroll
        if (mouseX < centerX - 5) {
            // A positive amount scrolls up. At either end the bound checks fail and the event
            // falls through to the superclass.
            if (amount > 0 && scrollOffset > 0) {
                scrollOffset--;
                return true;
            }
            if (amount < 0 && scrollOffset + 4 < clones.size()) {
                scrollOffset++;
                return true;
            }
        } else {
            // Right side settings scroll
            int maxScrollLimit = (currentTab == 0) ? -190 : -30;

            // Up steps are clamped to 0 and down steps to the tab's limit; for example, on
            // Upgrades at -24, one step down gives -36, clamped to -30. Each change reruns
            // updateButtonStates so the widgets move with the drawn labels.
            if (amount > 0 && rightScrollOffset < 0) {
                rightScrollOffset += 12;
                if (rightScrollOffset > 0) rightScrollOffset = 0;
                updateButtonStates();
                return true;
            }
            if (amount < 0 && rightScrollOffset > maxScrollLimit) {
                rightScrollOffset -= 12;
                if (rightScrollOffset < maxScrollLimit) rightScrollOffset = maxScrollLimit;
                updateButtonStates();
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
