/*
 * Drives clone behaviour end to end by sending text commands through game.run and then checking
 * clone state, entity lists or command output. JUnit makes a new instance of this class for each
 * test by default, so each test gets its own game from the field initializer. The helpers read the
 * overworld's entity list, so which clone a test gets depends on the order getEntities returns.
 * Clones are spawned with the mod's command and then put into a numbered mode with setBehaviorMode
 * before each scenario runs.
 */
package fr.peldavel.quantumclones;

import static org.junit.jupiter.api.Assertions.*;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;
import java.util.List;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class CloneBehaviourTest {
    Main game = Main.start();

    /**
     * Filters the overworld's entities by type; the list from toList cannot be modified, and its
     * order is the world's entity order.
     */
    List<QuantumCloneEntity> clones() {
        return game.server().getOverworld().getEntities().stream()
                .filter(e -> e instanceof QuantumCloneEntity).map(e -> (QuantumCloneEntity) e).toList();
    }

    /**
     * Returns the first clone found, which is the new one only while no other clone exists in this
     * game.
     */
    QuantumCloneEntity spawn() {
        game.run("/quantumclones spawn 1");
        return clones().get(0);
    }

    /**
     * Renders each class_1542 entity with describe and joins them with List.toString, so an empty
     * world gives "[]".
     */
    String items() {
        return game.server().getOverworld().getEntities().stream().filter(e -> e instanceof class_1542).map(class_1297::describe).toList().toString();
    }

    @Test
    void feedingHealsByHungerAndOtherItemsHurt() {
        QuantumCloneEntity c = spawn();
        // Ten hits with the empty hand must leave method_6032 at 10f.
        for (int i = 0; i < 10; i++) game.run("hit " + c.method_5628());
        assertEquals(10f, c.method_6032());
        game.run("give bread 2");
        game.run("select 1");
        // With bread selected, one hit raises the value from 10f to 17.5f, a gain of 7.5, and uses
        // one of the two breads.
        game.run("hit " + c.method_5628());
        assertEquals(17.5f, c.method_6032());
        assertTrue(game.run("inv").contains("1: 1 minecraft:bread"));
    }

    @Test
    void foodAtFullHealthCreativeAndInWall() {
        QuantumCloneEntity c = spawn();
        game.run("give bread 2");
        game.run("select 1");
        // At 20f a bread hit changes nothing: the value stays 20f and both breads stay in slot 1.
        game.run("hit " + c.method_5628());
        assertEquals(20f, c.method_6032());
        assertTrue(game.run("inv").contains("1: 2 minecraft:bread"));
        game.run("select 0");
        game.run("hit " + c.method_5628());
        // In creative mode the bread hit must again leave both breads and a value of 20f.
        game.run("gamemode creative");
        game.run("select 1");
        game.run("hit " + c.method_5628());
        assertEquals(20f, c.method_6032());
        assertTrue(game.run("inv").contains("1: 2 minecraft:bread"));
        game.run("gamemode survival");
        // The clone is placed at 0.5, 64, 0.5 with stone set at 0, 65, 0; after three ticks the
        // player's method_6032 must be below 20f while the clone's stays at 20f.
        c.method_20620(0.5, 64, 0.5);
        game.run("setblock 0 65 0 stone");
        game.run("tick 3");
        assertTrue(game.player().method_6032() < 20f);
        assertEquals(20f, c.method_6032());
    }

    @Test
    void ownerSwapsEquipment() {
        QuantumCloneEntity c = spawn();
        // The leading space lets the id be appended straight to "interact".
        String id = " " + c.method_5628();
        game.run("give iron_sword");
        game.run("give iron_chestplate");
        game.run("give iron_pickaxe");
        game.run("select 1");
        // Sword, chestplate and pickaxe land in slots 1 to 3; handing the sword over puts it in
        // the clone's field_6173 slot.
        game.run("interact" + id);
        assertTrue(c.method_6118(class_1304.field_6173).method_31574(class_1802.IRON_SWORD));
        // Handing over the pickaxe replaces the sword, which goes back into slot 3 where the
        // pickaxe was.
        game.run("select 3");
        game.run("interact" + id);
        assertTrue(c.method_6118(class_1304.field_6173).method_31574(class_1802.IRON_PICKAXE));
        game.run("select 2");
        game.run("interact" + id);
        assertTrue(c.method_6118(class_1304.field_6174).method_31574(class_1802.IRON_CHESTPLATE));
        // Interacting with empty slot 4 takes the pickaxe back into that slot and leaves
        // field_6173 empty, while the chestplate stays on the clone in field_6174.
        game.run("select 4");
        game.run("interact" + id);
        String inv = game.run("inv");
        assertTrue(inv.contains("3: 1 minecraft:iron_sword") && inv.contains("4: 1 minecraft:iron_pickaxe"), inv);
        assertTrue(c.method_6118(class_1304.field_6173).method_7960());
        assertFalse(inv.contains("chestplate"));
    }

    @Test
    void nonOwnerGetsNoEquipment() {
        QuantumCloneEntity c = spawn();
        game.run("join Alex");
        game.run("as Alex give iron_sword");
        game.run("as Alex select 1");
        // A player who does not own the clone gets PASS, keeps the sword in slot 1, and the
        // clone's hand stays empty.
        assertTrue(game.run("as Alex interact " + c.method_5628()).contains("PASS"));
        assertTrue(game.run("as Alex inv").contains("1: 1 minecraft:iron_sword"));
        assertTrue(c.method_6118(class_1304.field_6173).method_7960());
    }

    @Test
    void npcTradesWheatAndCoalForALevel() {
        QuantumCloneEntity c = spawn();
        c.setBehaviorMode(8);
        game.run("give wheat 20");
        game.run("select 1");
        // From 20 wheat the clone takes 18 and the owner reaches level 1; Alex's 15 coal are all
        // taken for level 1 too.
        assertTrue(game.run("interact " + c.method_5628()).contains("Exchanged 18 Wheat"));
        assertTrue(game.run("inv").contains("level 1"));
        game.run("join Alex");
        game.run("as Alex give coal 15");
        game.run("as Alex select 1");
        game.run("as Alex interact " + c.method_5628());
        String inv = game.run("as Alex inv");
        assertTrue(inv.contains("level 1") && !inv.contains("coal"), inv);
    }

    @Test
    void npcShortStacksAndOtherItemsOnlyShowTheOffer() {
        QuantumCloneEntity c = spawn();
        c.setBehaviorMode(8);
        game.run("give wheat 17");
        game.run("give coal 14");
        for (int s = 1; s < 4; s++) {
            game.run("select " + s);
            assertTrue(game.run("interact " + c.method_5628()).contains("I am buying"));
        }
        String inv = game.run("inv");
        assertTrue(inv.contains("level 0") && inv.contains("17 minecraft:wheat") && inv.contains("14 minecraft:coal"), inv);
    }

    @Test
    void cookTurnsRawIntoCookedWithFuelAndDropsRawWithout() {
        QuantumCloneEntity c = spawn();
        c.setBehaviorMode(6);
        class_1277 inv = c.getInventory();
        inv.method_5491(new class_1799(class_1802.field_8046, 2));
        inv.method_5491(new class_1799(class_1802.field_8713, 1));
        // After 99 ticks nothing has changed; the hundredth tick cooks one beef and uses the
        // single coal.
        game.run("tick 99");
        assertEquals("[2 minecraft:beef, 1 minecraft:coal]", inv.toString());
        game.run("tick");
        assertEquals("[1 minecraft:beef, 1 minecraft:cooked_beef]", inv.toString());
        // With no fuel left, the next 100 ticks remove the raw beef from the inventory, and it
        // must appear among the dropped item entities.
        game.run("tick 100");
        assertEquals("[1 minecraft:cooked_beef]", inv.toString());
        assertTrue(items().contains("1 minecraft:beef"));
    }

    @Test
    void cookWithFullInventoryUsesNothing() {
        QuantumCloneEntity c = spawn();
        c.setBehaviorMode(6);
        game.run("gamemode spectator");
        class_1277 inv = c.getInventory();
        inv.method_5491(new class_1799(class_1802.field_8046, 64));
        inv.method_5491(new class_1799(class_1802.field_8713, 64));
        // Slots 2 to 35 are filled with stone, so all 36 slots are full and the 64 beef and 64
        // coal must stay untouched with nothing cooked.
        for (int i = 2; i < 36; i++) inv.method_5491(new class_1799(class_1802.STONE, 64));
        game.run("tick 100");
        assertEquals(64, inv.method_5438(0).method_7947());
        assertEquals(64, inv.method_5438(1).method_7947());
        assertFalse(inv.toString().contains("cooked"));
    }

    @Test
    void pickupOnlyInItsModesAfterTheDelayLeavingWhatDoesNotFit() {
        QuantumCloneEntity c = spawn();
        c.method_20620(0.5, 64, 1.5);
        game.run("give beef 3");
        game.run("select 1");
        game.run("drop 3");
        // In the default mode the three dropped beef are still on the ground after 45 ticks; one
        // tick in mode 7 picks them all up.
        game.run("tick 45");
        assertTrue(items().contains("3 minecraft:beef"));
        c.setBehaviorMode(7);
        game.run("tick");
        assertEquals("[]", items());
        c.setBehaviorMode(2);
        game.run("gamemode spectator");
        // The three beef picked up in mode 7 already sit in slot 0, so adding 59 makes 62; the
        // other 35 slots are filled with stone.
        c.getInventory().method_5491(new class_1799(class_1802.field_8046, 59));
        for (int i = 1; i < 36; i++) c.getInventory().method_5491(new class_1799(class_1802.STONE, 64));
        game.run("give beef 3");
        game.run("drop 3");
        // Thirty ticks after the new drop, slot 0 is still 62, so nothing has been picked up yet;
        // by 45 ticks it holds 64 and the one beef that did not fit stays on the ground.
        game.run("tick 30");
        assertEquals(62, c.getInventory().method_5438(0).method_7947());
        game.run("tick 15");
        assertTrue(items().contains("1 minecraft:beef"), items());
        assertEquals(64, c.getInventory().method_5438(0).method_7947());
    }

    @Test
    void glowFollowsModeAndSetting() {
        QuantumCloneEntity c = spawn();
        c.setBehaviorMode(3);
        game.run("tick");
        // In mode 3 the clone glows, and its team qc_team_3 has colour field_1078 and lists the
        // clone's method_5845 entry.
        class_268 team = game.server().getOverworld().method_8428().method_1153("qc_team_3");
        assertTrue(c.isGlowing());
        assertEquals(class_124.field_1078, team.getColor());
        assertTrue(team.getPlayerList().contains(c.method_5845()));
        // Opens the menu with v, scrolls down twelve times and clicks to turn the glow setting
        // off, after which the clone neither has the setting nor glows.
        game.run("key v");
        for (int i = 0; i < 12; i++) game.run("scroll 300 150 -1");
        game.run("click 350 150");
        game.run("key escape");
        game.run("tick");
        assertFalse(c.isGlowingEnabled() || c.isGlowing());
        c.setGlowingEnabled(true);
        // With the setting on again, mode 0 still gives no glow.
        c.setBehaviorMode(0);
        game.run("tick");
        assertFalse(c.isGlowing());
    }

    @Test
    void idleCloneWalksHomeExceptVillager() {
        game.run("/quantumclones spawn 2");
        QuantumCloneEntity a = clones().get(0), v = clones().get(1);
        v.setBehaviorMode(5);
        for (QuantumCloneEntity c : clones()) {
            c.setFollowing(false);
            // Both clones stop following; the mode 5 clone is moved 30 blocks in x and the other
            // 12.
            c.method_20620(c.method_23317() + (c == v ? 30 : 12), 64, c.method_23321());
        }
        game.run("tick 60");
        class_2338 h = a.getInitialSpot(), hv = v.getInitialSpot();
        // After 60 ticks the idle clone's method_5649 value to its home must be under 16, while
        // the mode 5 clone stays above 16.
        assertTrue(a.method_5649(h.method_10263(), 64, h.method_10260()) < 16);
        assertTrue(v.method_5649(hv.method_10263(), 64, hv.method_10260()) > 16);
    }

    @Test
    void menuChangesMoveTheHomeOnlyWhenTheModeChanges() {
        QuantumCloneEntity c = spawn();
        game.run("key v");
        game.run("click 283 84");
        for (int i = 0; i < 12; i++) game.run("scroll 300 150 -1");
        game.run("click 283 86");
        class_2338 home = c.getInitialSpot();
        // The home is read before the clone is moved to 16, 64, -3; the click at 370, 152 must
        // keep it, and the click at 283, 108 must move it to the clone's new block.
        c.method_20620(16, 64, -3);
        game.run("click 370 152");
        assertEquals(home, c.getInitialSpot());
        game.run("click 283 108");
        assertEquals(new class_2338(16, 64, -3), c.getInitialSpot());
    }

    @Test
    void followingCloneBoardsOwnersBoat() {
        QuantumCloneEntity c = spawn();
        // The summon reply is split on '#' and spaces, and its third part is used as the boat's id
        // for the player to interact with.
        game.run("interact " + game.run("summon boat 0.5 64 2.5").split("[# ]")[2]);
        c.method_20620(2.5, 64, 2.5);
        game.run("tick");
        // One tick after being placed beside the boat, the following clone must ride the same
        // vehicle as the player.
        assertNotNull(c.method_5854());
        assertEquals(game.player().method_5854(), c.method_5854());
    }

    @Test
    void reloadKeepsEveryCloneSetting() {
        QuantumCloneEntity c = spawn();
        // Gives the experience that the four upgrades below are bought with.
        game.run("xp 50");
        game.run("/quantumclones setname Bob");
        for (String u : List.of("hp", "dmg", "speed", "efficiency")) game.run("/quantumclones upgrade " + u);
        c.setFollowing(false);
        c.setBehaviorMode(4);
        c.setCloneScale(1.2f);
        c.setTargetBlockModel(new class_1799(class_1802.STONE));
        c.setFarmLimit(32);
        c.incrementMinedCount();
        c.setGlowingEnabled(false);
        c.setLinkedChestPos(new class_2338(5, 64, 5));
        c.setInitialSpot(new class_2338(9, 64, 9));
        c.getInventory().method_5491(new class_1799(class_1802.field_8046, 5));
        // The data dump taken before the reload must match the reloaded clone's dump exactly, and
        // r must be a new object rather than the old one.
        String before = game.run("data " + c.method_5628());
        game.run("reload");
        QuantumCloneEntity r = clones().get(0);
        assertNotSame(c, r);
        assertEquals(before, game.run("data " + r.method_5628()));
        // The hp upgrade survives the reload as a method_6063 value of 25f, and the dump must
        // include the efficiency level and InitialSpot so the comparison covers them.
        assertEquals(25f, r.method_6063());
        assertTrue(before.contains("UpgradeEfficiency:1") && before.contains("InitialSpot"), before);
    }
}
