/*
 * Defines an entity type, extending class_1314, that keeps its settings (scale, owner, name,
 * follow flag, a mode number, a model stack, four upgrade levels and a glow flag) in entries
 * registered through class_2945.method_12791, plus plain fields for a chest position, a home spot,
 * counters and a 36-slot inventory. Setters write those entries; the per-tick overrides
 * method_5773 and method_6007 read them back to drive glowing and team colour, walking back to the
 * home spot, boarding the owner's boat, timed cooking and item pickup. method_5992 turns clicks
 * into trades in mode 8 or into equipment swaps for the owner. Everything is saved and restored
 * under fixed string keys by method_5652 and method_5749.
 */
package fr.peldavel.quantumclones.entity;

import fr.peldavel.quantumclones.entity.ai.CloneDefenseGoal;
import fr.peldavel.quantumclones.entity.ai.CloneFarmGoal;
import fr.peldavel.quantumclones.entity.ai.CloneFarmerGoal;
import fr.peldavel.quantumclones.entity.ai.CloneHuntGoal;
import fr.peldavel.quantumclones.entity.ai.CloneMeleeAttackGoal;
import fr.peldavel.quantumclones.entity.ai.CloneWarGoal;
import fr.peldavel.quantumclones.entity.ai.FollowOwnerGoal;
import fr.peldavel.quantumclones.entity.ai.ReturnResourcesGoal;
import fr.peldavel.quantumclones.entity.ai.WanderNearHomeGoal;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

public class QuantumCloneEntity extends class_1314 {
    /**
     * Each key is registered against this class and later given a default in method_5693; getters
     * and setters below only work once that default exists.
     */
    private static final class_2940<Float> CLONE_SCALE = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13320);
    private static final class_2940<Optional<UUID>> OWNER_UUID = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13313);
    private static final class_2940<String> CLONE_NAME = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> SHOULD_FOLLOW = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> BEHAVIOR_MODE = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13327);
    private static final class_2940<class_1799> TARGET_BLOCK_MODEL = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13322);

    /**
     * The four upgrade levels use the same Integer serializer as BEHAVIOR_MODE and are turned into
     * attribute values only when updateAttributesFromUpgrades is called.
     */
    private static final class_2940<Integer> UPGRADE_HP = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> UPGRADE_DMG = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> UPGRADE_SPEED = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> UPGRADE_EFFICIENCY = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13327);

    private static final class_2940<Boolean> GLOWING_ENABLED = class_2945.method_12791(QuantumCloneEntity.class, class_2943.field_13323);

    /**
     * The two positions are plain fields, not tracker entries, so they exist only on the instance
     * that sets them and persist only through the NBT methods.
     */
    private class_2338 linkedChestPos = null;
    /**
     * Home spot used by the return walk in method_5773; it is replaced by setFollowing and
     * setBehaviorMode when the state changes.
     */
    private class_2338 initialSpot = null;
    /**
     * Counts calls to tickCookingMode. It is not written to NBT, so it starts again at 0 after a
     * reload.
     */
    private int cookTimer = 0;

    /**
     * Holds 36 stacks, filled by item pickup and by cooking output. It is saved as
     * "CloneInventory".
     */
    private final class_1277 inventory = new class_1277(36);

    public QuantumCloneEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * These base values (20.0, 0.25 and 2.0) are the same constants that
     * updateAttributesFromUpgrades adds upgrade bonuses to, so level 0 reproduces them.
     */
    public static class_5132.class_5133 createCloneAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 2.0);
    }

    public boolean method_17326() {
        return true;
    }

    @Override
    protected void method_5959() {
        // Goals are added with priority values 0 through 8 in this order; ReturnResourcesGoal sits
        // just after the first, ahead of combat and work goals.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new ReturnResourcesGoal(this));
        this.field_6201.method_6277(2, new CloneMeleeAttackGoal(this, 1.25D, true));
        this.field_6201.method_6277(3, new CloneFarmGoal(this));
        this.field_6201.method_6277(4, new CloneFarmerGoal(this));
        this.field_6201.method_6277(5, new WanderNearHomeGoal(this));
        this.field_6201.method_6277(6, new FollowOwnerGoal(this, 1.15D));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(8, new class_1376(this));

        // The three targeting goals use their own priority list, separate from field_6201.
        this.field_6185.method_6277(1, new CloneDefenseGoal(this));
        this.field_6185.method_6277(2, new CloneHuntGoal(this));
        this.field_6185.method_6277(3, new CloneWarGoal(this));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Defaults follow: scale 1.0, no owner, name "Clone", following on, mode 0, an empty model
        // stack, all upgrades 0 and glowing on.
        this.field_6011.method_12784(CLONE_SCALE, 1.0F);
        this.field_6011.method_12784(OWNER_UUID, Optional.empty());
        this.field_6011.method_12784(CLONE_NAME, "Clone");
        this.field_6011.method_12784(SHOULD_FOLLOW, true);
        this.field_6011.method_12784(BEHAVIOR_MODE, 0);
        this.field_6011.method_12784(TARGET_BLOCK_MODEL, class_1799.field_8037);
        this.field_6011.method_12784(UPGRADE_HP, 0);
        this.field_6011.method_12784(UPGRADE_DMG, 0);
        this.field_6011.method_12784(UPGRADE_SPEED, 0);
        this.field_6011.method_12784(UPGRADE_EFFICIENCY, 0);
        this.field_6011.method_12784(GLOWING_ENABLED, true);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage carrying the field_42340 key is refused outright and never reaches the feeding
        // check.
        if (source.method_49708(class_8111.field_42340)) return false;

        // A player hitting the clone with food feeds it instead of hurting it
        if (source.method_5529() instanceof class_1657 player) {
            class_1799 held = player.method_6047();
            // Whenever the attacker holds an item for which method_19263 is true, the hit never
            // goes to super, even at full health. Healing only happens while method_6032 is below
            // method_6063.
            if (!held.method_7960() && held.method_7909().method_19263()) {
                if (this.method_6032() < this.method_6063()) {
                    // The heal is the item's method_19230 value times 1.5, or 2.0 × 1.5 = 3.0 when
                    // method_19264 is null. For example, a value of 4 heals 6.0.
                    float hungerVal = (held.method_7909().method_19264() != null) ? held.method_7909().method_19264().method_19230() : 2.0f;
                    this.method_6025(hungerVal * 1.5f);
                    // One item is consumed unless method_7337 is true for the player.
                    if (!player.method_7337()) held.method_7934(1);

                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_19149, class_3419.field_15248, 1.0f, 1.0f);

                    // Particles are spawned only when the world is a class_3218, which is why the
                    // cast is checked here.
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11201, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 5, 0.2D, 0.2D, 0.2D, 0.1D);
                    }
                }
                return false;
            }
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // All logic below runs only when method_8608 is false.
        if (!this.method_37908().method_8608()) {
            // The glow flag is rewritten every tick, so it is on only while glowing is enabled and
            // the mode is above 0. Mode 0 always clears it.
            this.method_5834(this.isGlowingEnabled() && this.getBehaviorMode() > 0);

            if (this.isGlowingEnabled() && this.getBehaviorMode() > 0) {
                // The team is looked up, and created if missing, on every tick that the glow
                // condition holds.
                updateScoreboardTeamColor();
            }

            // The walk home starts only when not following, when navigation reports method_6357,
            // when a home spot exists and when the mode is not 5. Path requests are therefore not
            // repeated while a path is already running.
            if (!this.isFollowing() && this.method_5942().method_6357() && this.initialSpot != null && this.getBehaviorMode() != 5) {
                // A method_5649 value up to 16.0 counts as close enough, and no path is requested.
                if (this.method_5649(this.initialSpot.method_10263(), this.initialSpot.method_10264(), this.initialSpot.method_10260()) > 16.0) {
                    this.method_5942().method_6337(this.initialSpot.method_10263(), this.initialSpot.method_10264(), this.initialSpot.method_10260(), 1.0D);
                }
            }

            if (this.isFollowing() && this.getOwnerUuid().isPresent()) {
                class_1657 owner = this.method_37908().method_18470(this.getOwnerUuid().get());
                if (owner != null && owner.method_5854() instanceof class_1690 boat) {
                    // The clone boards only when the boat has fewer than 2 passengers and
                    // method_5858 to it is below 16.0. It does this each tick while those
                    // conditions hold.
                    if (boat.method_5685().size() < 2 && this.method_5858(boat) < 16.0D) {
                        this.method_5804(boat);
                    }
                }
            }

            // Cooking advances only in mode 6, so cookTimer keeps its count while the clone is in
            // other modes.
            if (this.getBehaviorMode() == 6) {
                this.tickCookingMode();
            }
        }
    }

    private void tickCookingMode() {
        cookTimer++;

        // Acts once per 100 calls. The counter resets first, so each attempt, successful or not,
        // waits another 100 calls.
        if (cookTimer >= 100) {
            cookTimer = 0;

            int rawSlot = findRawFoodSlot();
            int fuelSlot = findFuelSlot();

            // Both searches return the first matching slot, so the lowest-index raw stack and fuel
            // stack are used.
            if (rawSlot != -1 && fuelSlot != -1) {
                class_1799 rawStack = inventory.method_5438(rawSlot);
                class_1799 fuelStack = inventory.method_5438(fuelSlot);

                class_1799 cookedOutput = this.getCookedResult(rawStack);

                if (!cookedOutput.method_7960()) {
                    // The cooked stack has a count of 1, so it either fits completely or the
                    // returned stack is non-empty. Raw food and fuel are spent only in the first
                    // case. It is inserted before the raw stack shrinks, so a full inventory
                    // blocks cooking even when the raw stack holds one item.
                    class_1799 remaining = inventory.method_5491(cookedOutput);

                    if (remaining.method_7960()) {
                        rawStack.method_7934(1);
                        fuelStack.method_7934(1);

                        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                                class_3417.field_15006, class_3419.field_15245, 1.0f, 1.0f);
                    }
                }
            } else if (rawSlot != -1 && fuelSlot == -1) {
                // Without fuel the raw food is dropped
                class_1799 rawStack = inventory.method_5438(rawSlot).method_7972();
                inventory.method_5447(rawSlot, class_1799.field_8037);
                this.method_5775(rawStack);
            }
        }
    }

    /**
     * Scans slots in index order for one of five items. Each item must also have a mapping in
     * getCookedResult, otherwise tickCookingMode finds raw food but gets an empty result and does
     * nothing.
     */
    private int findRawFoodSlot() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) {
                if (s.method_31574(class_1802.field_8046) || s.method_31574(class_1802.field_8389) ||
                        s.method_31574(class_1802.field_8726) || s.method_31574(class_1802.field_8748) ||
                        s.method_31574(class_1802.field_8567)) return i;
            }
        }
        return -1;
    }

    /**
     * Only two item kinds count as fuel. field_8713 is also one of the trade items in mode 8.
     */
    private int findFuelSlot() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) {
                if (s.method_31574(class_1802.field_8713) || s.method_31574(class_1802.field_8665)) return i;
            }
        }
        return -1;
    }

    /**
     * Maps each of the five raw items checked in findRawFoodSlot to one output stack of count 1.
     * Anything else yields class_1799.field_8037, which tickCookingMode treats as "no result".
     */
    private class_1799 getCookedResult(class_1799 raw) {
        if (raw.method_31574(class_1802.field_8046)) return new class_1799(class_1802.field_8176);
        if (raw.method_31574(class_1802.field_8389)) return new class_1799(class_1802.field_8261);
        if (raw.method_31574(class_1802.field_8726)) return new class_1799(class_1802.field_8544);
        if (raw.method_31574(class_1802.field_8748)) return new class_1799(class_1802.field_8347);
        if (raw.method_31574(class_1802.field_8567)) return new class_1799(class_1802.field_8512);
        return class_1799.field_8037;
    }

    private void updateScoreboardTeamColor() {
        class_269 scoreboard = this.method_37908().method_8428();
        // There is one team per mode value, e.g. mode 3 uses "qc_team_3", shared by every clone in
        // that mode.
        String teamName = "qc_team_" + this.getBehaviorMode();
        class_268 team = scoreboard.method_1153(teamName);

        // The colour is chosen only when the team is created; an existing team keeps whatever
        // colour it already has. Modes outside 1–8 fall to the default colour.
        if (team == null) {
            team = scoreboard.method_1171(teamName);
            class_124 color = switch (this.getBehaviorMode()) {
                case 1 -> class_124.field_1060;
                case 2 -> class_124.field_1054;
                case 3 -> class_124.field_1078;
                case 4 -> class_124.field_1061;
                case 5 -> class_124.field_1065;
                case 6 -> class_124.field_1079;
                case 7 -> class_124.field_1077;
                case 8 -> class_124.field_1075;
                default -> class_124.field_1080;
            };
            team.method_1141(color);
        }
        // Rejoining the team keyed by method_5845 each call moves the clone whenever its mode, and
        // so its team name, has changed.
        scoreboard.method_1172(this.method_5845(), team);
    }

    @Override
    public void method_6007() {
        super.method_6007();

        // Pickup runs only when method_8608 is false and method_5805 holds, and only in modes 2,
        // 3, 6 and 7.
        if (!this.method_37908().method_8608() && this.method_5805()) {
            int currentMode = this.getBehaviorMode();

            if (currentMode == 2 || currentMode == 3 || currentMode == 6 || currentMode == 7) {
                // Searches the clone's box grown by 1.5 horizontally and 1.0 vertically, skipping
                // item entities that are not alive or for which method_6977 is true.
                List<class_1542> nearbyItems = this.method_37908().method_8390(
                        class_1542.class,
                        this.method_5829().method_1009(1.5D, 1.0D, 1.5D),
                        item -> item.method_5805() && !item.method_6977()
                );

                for (class_1542 itemEntity : nearbyItems) {
                    class_1799 stack = itemEntity.method_6983();
                    // The stack returned by method_5491 is treated as what did not fit. If it is
                    // empty the item entity is removed; otherwise the entity keeps only that
                    // remainder.
                    class_1799 remaining = inventory.method_5491(stack);

                    if (remaining.method_7960()) {
                        itemEntity.method_31472();
                    } else {
                        itemEntity.method_6979(remaining);
                    }
                }
            }
        }
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // When field_9236 is set, the click is reported as handled with no other effect.
        if (this.method_37908().field_9236) return class_1269.field_5812;

        // In mode 8 every click ends in this block, so the owner's equipment swapping below is
        // never reached in that mode.
        if (this.getBehaviorMode() == 8) {
            class_1799 held = player.method_5998(hand);
            if (!held.method_7960()) {
                // Trades need at least 18 of field_8861 or at least 15 of field_8713 in the
                // clicking hand. Exactly that many are removed and method_7316 is called with 1;
                // smaller stacks fall through to the offer message.
                if (held.method_31574(class_1802.field_8861) && held.method_7947() >= 18) {
                    held.method_7934(18);
                    player.method_7316(1);

                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);

                    player.method_7353(class_2561.method_43470(
                            "§a[PNJ Clone] Trade complete! Exchanged 18 Wheat for 1 XP Level."), true);
                    return class_1269.field_5812;
                } else if (held.method_31574(class_1802.field_8713) && held.method_7947() >= 15) {
                    held.method_7934(15);
                    player.method_7316(1);

                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);

                    player.method_7353(class_2561.method_43470(
                            "§a[PNJ Clone] Trade complete! Exchanged 15 Coal for 1 XP Level."), true);
                    return class_1269.field_5812;
                }
            }

            player.method_7353(class_2561.method_43470(
                    "§e[PNJ Clone] I am buying 18 Wheat or 15 Coal in exchange for 1 XP Level!"), true);
            return class_1269.field_5812;
        }

        // Equipment changes are allowed only when the clicking player's method_5667 equals the
        // stored owner UUID; anyone else goes to super.
        if (this.getOwnerUuid().isPresent() && this.getOwnerUuid().get().equals(player.method_5667())) {
            class_1799 heldItem = player.method_5998(hand);

            if (!heldItem.method_7960()) {
                class_1304 slot = class_1309.method_32326(heldItem);

                // For the two hand slots, only class_1829 or class_1831 items are accepted, and
                // they always go into field_6173. Other items with these slots fall through to
                // super.
                if (slot == class_1304.field_6173 || slot == class_1304.field_6171) {
                    if (heldItem.method_7909() instanceof class_1829 || heldItem.method_7909() instanceof class_1831) {
                        class_1799 existingWeapon = this.method_6118(class_1304.field_6173);
                        this.method_5673(class_1304.field_6173, heldItem.method_7972());
                        // Swaps: the clone gets a copy of the held stack and the hand gets
                        // whatever the slot held before, possibly an empty stack.
                        player.method_6122(hand, existingWeapon);

                        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                                class_3417.field_14883, class_3419.field_15248, 1.0f, 1.0f);
                        return class_1269.field_5812;
                    }
                } else {
                    class_1799 existingArmor = this.method_6118(slot);
                    this.method_5673(slot, heldItem.method_7972());
                    player.method_6122(hand, existingArmor);

                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                            class_3417.field_14883, class_3419.field_15248, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
            } else {
                // With an empty hand, slots are checked in class_1304.values() order and only the
                // first non-empty one is returned per click.
                for (class_1304 slot : class_1304.values()) {
                    class_1799 equippedStack = this.method_6118(slot);
                    if (!equippedStack.method_7960()) {
                        player.method_6122(hand, equippedStack.method_7972());
                        this.method_5673(slot, class_1799.field_8037);

                        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                                class_3417.field_14883, class_3419.field_15248, 1.0f, 1.0f);
                        return class_1269.field_5812;
                    }
                }
            }
        }
        return super.method_5992(player, hand);
    }

    public int getHpLevel() { return this.field_6011.method_12789(UPGRADE_HP); }
    public void setHpLevel(int val) { this.field_6011.method_12778(UPGRADE_HP, val); }

    public int getDamageLevel() { return this.field_6011.method_12789(UPGRADE_DMG); }
    public void setDamageLevel(int val) { this.field_6011.method_12778(UPGRADE_DMG, val); }

    public int getSpeedLevel() { return this.field_6011.method_12789(UPGRADE_SPEED); }
    public void setSpeedLevel(int val) { this.field_6011.method_12778(UPGRADE_SPEED, val); }

    public int getEfficiencyLevel() { return this.field_6011.method_12789(UPGRADE_EFFICIENCY); }
    public void setEfficiencyLevel(int val) { this.field_6011.method_12778(UPGRADE_EFFICIENCY, val); }

    public class_2338 getLinkedChestPos() { return linkedChestPos; }
    public void setLinkedChestPos(class_2338 pos) { this.linkedChestPos = pos; }

    public class_2338 getInitialSpot() { return initialSpot; }
    public void setInitialSpot(class_2338 pos) { this.initialSpot = pos; }

    public boolean isGlowingEnabled() { return this.field_6011.method_12789(GLOWING_ENABLED); }
    public void setGlowingEnabled(boolean val) { this.field_6011.method_12778(GLOWING_ENABLED, val); }

    public float getCloneScale() { return this.field_6011.method_12789(CLONE_SCALE); }

    public void setCloneScale(float scale) {
        // Clamps to the range 0.5 to 1.5; for example 2.0 is stored as 1.5 and 0.1 as 0.5.
        float clamp = Math.max(0.5f, Math.min(1.5f, scale));
        this.field_6011.method_12778(CLONE_SCALE, clamp);
    }

    public Optional<UUID> getOwnerUuid() { return this.field_6011.method_12789(OWNER_UUID); }
    /**
     * A null UUID is stored as Optional.empty().
     */
    public void setOwnerUuid(UUID uuid) { this.field_6011.method_12778(OWNER_UUID, Optional.ofNullable(uuid)); }

    public String getCloneName() { return this.field_6011.method_12789(CLONE_NAME); }

    public void setCloneName(String name) {
        this.field_6011.method_12778(CLONE_NAME, name);
        // Also sets the entity's custom name so the text matches CLONE_NAME.
        this.method_5880(true);
        this.method_5665(class_2561.method_43470(name));
    }

    public boolean isFollowing() { return this.field_6011.method_12789(SHOULD_FOLLOW); }

    public void setFollowing(boolean follow) {
        // Only a change from following to not following records the current method_24515 position
        // as home, which is where the return walk in method_5773 heads.
        if (!follow && this.isFollowing()) this.setInitialSpot(this.method_24515());
        this.field_6011.method_12778(SHOULD_FOLLOW, follow);
    }

    public int getBehaviorMode() { return this.field_6011.method_12789(BEHAVIOR_MODE); }

    public void setBehaviorMode(int mode) {
        // Entering a different non-zero mode records the current position as home. Switching to
        // mode 0, or re-setting the same mode, leaves the home spot as it is.
        if (mode > 0 && mode != this.getBehaviorMode()) this.setInitialSpot(this.method_24515());
        this.field_6011.method_12778(BEHAVIOR_MODE, mode);
    }

    public class_1799 getTargetBlockModel() { return this.field_6011.method_12789(TARGET_BLOCK_MODEL); }
    public void setTargetBlockModel(class_1799 stack) { this.field_6011.method_12778(TARGET_BLOCK_MODEL, stack); }

    /**
     * farmLimit starts at -1 and minedCount at 0; both are plain fields read and changed through
     * the accessors below and kept via NBT.
     */
    private int farmLimit = -1;
    private int minedCount = 0;

    public int getFarmLimit() { return farmLimit; }
    public void setFarmLimit(int limit) { this.farmLimit = limit; }
    public int getCurrentMinedCount() { return minedCount; }
    public void incrementMinedCount() { this.minedCount++; }
    public void resetMinedCount() { this.minedCount = 0; }

    public class_1277 getInventory() { return inventory; }

    public void updateAttributesFromUpgrades() {
        // Max health is 20 + 5 per HP level (level 2 gives 30). If the current value exceeds the
        // new maximum, it is lowered to it.
        this.method_5996(class_5134.field_23716).method_6192(20.0D + this.getHpLevel() * 5.0D);
        if (this.method_6032() > this.method_6063()) this.method_6033(this.method_6063());

        // Damage is 2 plus 1 per level (level 3 gives 5). Speed is 0.25 plus 0.05 per level (level
        // 4 gives 0.45).
        this.method_5996(class_5134.field_23721).method_6192(2.0D + this.getDamageLevel());

        this.method_5996(class_5134.field_23719).method_6192(0.25D + this.getSpeedLevel() * 0.05D);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10548("CloneScale", this.getCloneScale());
        nbt.method_10582("CloneName", this.getCloneName());
        nbt.method_10556("ShouldFollow", this.isFollowing());
        nbt.method_10569("BehaviorMode", this.getBehaviorMode());
        nbt.method_10569("FarmLimit", this.getFarmLimit());
        nbt.method_10569("MinedCount", this.getCurrentMinedCount());
        nbt.method_10566("CloneInventory", this.inventory.method_7660());
        nbt.method_10556("GlowingEnabled", this.isGlowingEnabled());

        nbt.method_10569("UpgradeHP", this.getHpLevel());
        nbt.method_10569("UpgradeDMG", this.getDamageLevel());
        nbt.method_10569("UpgradeSpeed", this.getSpeedLevel());
        nbt.method_10569("UpgradeEfficiency", this.getEfficiencyLevel());

        // Positions are stored as a single long via method_10063 and only when set, so a null
        // position writes no key.
        if (this.linkedChestPos != null) nbt.method_10544("LinkedChestPos", this.linkedChestPos.method_10063());
        if (this.initialSpot != null) nbt.method_10544("InitialSpot", this.initialSpot.method_10063());

        // The model stack is always written, even when empty, as a nested compound.
        class_2487 modelNbt = new class_2487();
        this.getTargetBlockModel().method_7953(modelNbt);
        nbt.method_10566("TargetBlockModel", modelNbt);

        if (this.getOwnerUuid().isPresent()) nbt.method_25927("OwnerUUID", this.getOwnerUuid().get());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Values go through the setters, so scale is clamped again and the name also becomes the
        // custom name on load.
        if (nbt.method_10545("CloneScale")) this.setCloneScale(nbt.method_10583("CloneScale"));
        if (nbt.method_10545("CloneName")) this.setCloneName(nbt.method_10558("CloneName"));
        // setFollowing and setBehaviorMode may overwrite initialSpot with the current position.
        // The saved "InitialSpot" is read later, so it wins when present.
        if (nbt.method_10545("ShouldFollow")) this.setFollowing(nbt.method_10577("ShouldFollow"));
        if (nbt.method_10545("BehaviorMode")) this.setBehaviorMode(nbt.method_10550("BehaviorMode"));
        if (nbt.method_10545("FarmLimit")) this.setFarmLimit(nbt.method_10550("FarmLimit"));
        // Read without a presence check, unlike the neighbouring keys.
        this.minedCount = nbt.method_10550("MinedCount");
        if (nbt.method_10545("GlowingEnabled")) this.setGlowingEnabled(nbt.method_10577("GlowingEnabled"));

        if (nbt.method_10545("UpgradeHP")) this.setHpLevel(nbt.method_10550("UpgradeHP"));
        if (nbt.method_10545("UpgradeDMG")) this.setDamageLevel(nbt.method_10550("UpgradeDMG"));
        if (nbt.method_10545("UpgradeSpeed")) this.setSpeedLevel(nbt.method_10550("UpgradeSpeed"));
        if (nbt.method_10545("UpgradeEfficiency")) this.setEfficiencyLevel(nbt.method_10550("UpgradeEfficiency"));

        if (nbt.method_10545("LinkedChestPos")) this.linkedChestPos = class_2338.method_10092(nbt.method_10537("LinkedChestPos"));
        if (nbt.method_10545("InitialSpot")) this.initialSpot = class_2338.method_10092(nbt.method_10537("InitialSpot"));
        // The inventory and model are restored only when their keys have the expected tag types.
        if (nbt.method_10573("CloneInventory", 9)) this.inventory.method_7659(nbt.method_10554("CloneInventory", 10));
        if (nbt.method_10573("TargetBlockModel", 10)) this.setTargetBlockModel(class_1799.method_7915(nbt.method_10562("TargetBlockModel")));
        if (nbt.method_10545("OwnerUUID")) this.setOwnerUuid(nbt.method_25926("OwnerUUID"));
    }
}
