/*
 * Checks each clone mode's goals in a fresh game per test, by placing blocks and mobs with
 * commands, running ticks, and reading back blocks, entities, inventories and mined counts.
 * ACTIVE_MINING_TARGETS is a static map shared by every game in the JVM, so mining tests clear it
 * before starting a game. The helpers spawn a clone at a chosen spot, hand it a pickaxe through
 * the owner, set a farm target, and read block states, item counts and distance to the player. A
 * few tests give the clone a random owner UUID so that no player in the world owns it, then
 * restore the real one to let owner-dependent actions go ahead.
 */
package fr.peldavel.quantumclones;

import static org.junit.jupiter.api.Assertions.*;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class CloneModesTest {
    private static List<QuantumCloneEntity> clones(Main game) {
        return game.server().getOverworld().getEntities().stream()
                .filter(e -> e instanceof QuantumCloneEntity).map(e -> (QuantumCloneEntity) e).toList();
    }

    /**
     * Assumes the new clone comes last in the entity list, then places it at height 64 with both
     * angles at 0.
     */
    private static QuantumCloneEntity spawn(Main game, double x, double z) {
        game.run("/quantumclones spawn 1");
        List<QuantumCloneEntity> all = clones(game);
        QuantumCloneEntity c = all.get(all.size() - 1);
        c.method_5808(x, 64, z, 0, 0);
        return c;
    }

    /**
     * The owner's interaction puts the pickaxe from slot 1 into the clone's hand, as
     * CloneBehaviourTest checks.
     */
    private static void pickaxe(Main game, QuantumCloneEntity c) {
        game.run("give iron_pickaxe");
        game.run("select 1");
        game.run("interact " + c.method_5628());
    }

    /**
     * The target model is set before the mode, so mode 3 starts with the block it should farm
     * already chosen.
     */
    private static void farm(QuantumCloneEntity c, class_1792 template) {
        c.setTargetBlockModel(new class_1799(template));
        c.setBehaviorMode(3);
    }

    private static String block(Main game, int x, int y, int z) {
        return game.run("data block " + x + " " + y + " " + z).strip();
    }

    /**
     * Adds up the counts of every slot holding the item, so stacks split over several slots are
     * all counted.
     */
    private static int count(QuantumCloneEntity c, class_1792 item) {
        int n = 0;
        for (int i = 0; i < c.getInventory().method_5439(); i++) {
            if (c.getInventory().method_5438(i).method_31574(item)) n += c.getInventory().method_5438(i).method_7947();
        }
        return n;
    }

    private static double dist(QuantumCloneEntity c, Main game) {
        // Takes the square root of method_5858, giving a plain distance that can be compared with
        // block counts.
        return Math.sqrt(c.method_5858(game.player()));
    }

    @Test
    void followWalksToOwnerScaledTeleportsWhenFarAndIgnoresSpectators() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, -5.5, 0.5);
        game.run("tick 40");
        // At scale 1 the clone stops between 1.2 and 1.5 blocks from the owner.
        assertTrue(dist(c, game) > 1.2 && dist(c, game) <= 1.5, "stops within 1.5: " + dist(c, game));
        c.setCloneScale(1.5f);
        double x = c.method_23317();
        game.run("tp " + (x + 3.5) + " 64 0.5");
        game.run("tick 20");
        // At scale 1.5 an owner 3.5 blocks away is still inside the 3.75 start distance, so the
        // clone must not move at all.
        assertEquals(x, c.method_23317(), "starts only past 3.75 at scale 1.5");
        game.run("tp " + (x + 6) + " 64 0.5");
        game.run("tick 40");
        // After the owner moves 6 away, the stop distance scales from 1.5 to 1.5 × 1.5 = 2.25.
        assertTrue(dist(c, game) > 1.9 && dist(c, game) <= 2.25, "stops within 2.25: " + dist(c, game));
        // Fifty blocks away is far enough that within 11 ticks the clone is teleported, rather
        // than walked, to within 3 of the owner.
        game.run("tp 50 64 0");
        game.run("tick 11");
        assertTrue(dist(c, game) < 3, "teleported next to the owner");
        // A spectator owner is not followed: the clone's x must not change over 40 ticks.
        game.run("gamemode spectator");
        game.run("tp 60 64 10");
        x = c.method_23317();
        game.run("tick 40");
        assertEquals(x, c.method_23317());
    }

    @Test
    void teleportSkipsUnsafeSpots() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 0.5);
        game.run("tp 50 64 0");
        // Stone at height 65 over x 49 to 51 and z -3 to -1 roofs the nine spots beside the owner,
        // so after 100 ticks the clone must not have moved.
        for (int x = 49; x <= 51; x++) for (int z = -3; z <= -1; z++) game.run("setblock " + x + " 65 " + z + " stone");
        game.run("tick 100");
        assertEquals(0.5, c.method_23317(), "every spot near the owner is roofed");
        // Clearing the roof at 50, -2 leaves one open spot, and the clone must end within 2 of the
        // owner with z below -1.
        game.run("setblock 50 65 -2 air");
        game.run("tick 300");
        assertTrue(dist(c, game) < 2 && c.method_23321() < -1, "teleported to the one safe spot");
    }

    @Test
    void defenseKillsAZombie() {
        Main game = Main.start();
        spawn(game, 0.5, 3.5).setBehaviorMode(1);
        game.run("summon zombie 5 64 3");
        game.run("tick 300");
        assertFalse(game.run("entities").contains("zombie"));
    }

    @Test
    void huntKillsACowAndPicksUpTheBeef() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, -1.5, 0.5);
        c.setBehaviorMode(2);
        game.run("summon cow 2.5 64 0.5");
        game.run("tick 200");
        // The cow is checked through the entities command output, and the beef (field_8046) must
        // end up in the clone's inventory.
        assertFalse(game.run("entities").contains("cow"));
        assertTrue(count(c, class_1802.field_8046) > 0);
    }

    @Test
    void huntOnlyNearAnOwnerInTheWorld() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 30.5, 0.5);
        c.setFollowing(false);
        c.setBehaviorMode(2);
        game.run("summon cow 33 64 0");
        game.run("tick 200");
        // A cow 32 blocks from the owner survives 200 ticks even with the clone beside it.
        assertTrue(game.run("entities").contains("cow"), "cow 32 blocks from the owner");
        game.run("tp 12 64 0");
        UUID steve = c.getOwnerUuid().orElseThrow();
        // With the owner now 21 blocks from the cow, a random owner UUID that matches no player
        // still keeps the cow alive; restoring the real owner lets the hunt go ahead.
        c.setOwnerUuid(UUID.randomUUID());
        game.run("tick 200");
        assertTrue(game.run("entities").contains("cow"), "owner not in the world");
        c.setOwnerUuid(steve);
        game.run("tick 200");
        assertFalse(game.run("entities").contains("cow"));
    }

    @Test
    void farmClimbsOnScaffoldAndScaffoldDropsNothing() {
        // Cleared before the game starts because the static map would otherwise keep reservations
        // from earlier tests.
        QuantumClonesMod.ACTIVE_MINING_TARGETS.clear();
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 1.5, 0.5);
        pickaxe(game, c);
        // The target sits five blocks up at 3, 69, 0; after 60 ticks it must be mined and
        // collected, and a quantum_scaffold block must be left at 1, 65, 0.
        game.run("setblock 3 69 0 cobblestone");
        farm(c, class_1802.COBBLESTONE);
        game.run("tick 60");
        assertEquals("minecraft:air", block(game, 3, 69, 0));
        assertEquals(1, count(c, class_1802.COBBLESTONE));
        assertEquals(1, c.getCurrentMinedCount());
        assertEquals("quantumclones:quantum_scaffold", block(game, 1, 65, 0));
        // Targeting the scaffold itself must remove it without leaving any scaffold item, either
        // in the clone's inventory or as an entity.
        farm(c, QuantumClonesMod.QUANTUM_SCAFFOLD_ITEM);
        game.run("tick 100");
        assertEquals("minecraft:air", block(game, 1, 65, 0));
        assertEquals(0, count(c, QuantumClonesMod.QUANTUM_SCAFFOLD_ITEM));
        assertFalse(game.run("entities").contains("scaffold"));
    }

    @Test
    void farmMinesWhatStandsInTheWayFasterWithATool() {
        QuantumClonesMod.ACTIVE_MINING_TARGETS.clear();
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 0.5);
        game.run("setblock 1 64 0 cobblestone");
        farm(c, class_1802.COBBLESTONE);
        game.run("tick 30");
        // Thirty ticks are not enough to break cobblestone by hand (the message gives 60).
        assertEquals("minecraft:cobblestone", block(game, 1, 64, 0), "60 ticks by hand");
        game.run("setblock 1 64 0 air");
        pickaxe(game, c);
        game.run("setblock 4 64 0 cobblestone");
        // With the pickaxe, two stone blocks at x 2 stand between the clone and the target at x 4;
        // within 30 ticks the one at height 65 and the target must be gone, leaving one stone and
        // one cobblestone in the inventory.
        game.run("setblock 2 64 0 stone");
        game.run("setblock 2 65 0 stone");
        game.run("tick 30");
        assertEquals("minecraft:air", block(game, 2, 65, 0));
        assertEquals("minecraft:air", block(game, 4, 64, 0));
        assertEquals(1, count(c, class_1802.STONE));
        assertEquals(1, count(c, class_1802.COBBLESTONE));
    }

    @Test
    void reservationsKeepClonesApartAndOnlyANearerBlockReplacesTheTarget() {
        Map<class_2338, UUID> targets = QuantumClonesMod.ACTIVE_MINING_TARGETS;
        targets.clear();
        Main game = Main.start();
        QuantumCloneEntity a = spawn(game, 0.5, 0.5), b = spawn(game, 0.5, 0.5);
        game.run("setblock 3 64 0 cobblestone");
        game.run("setblock -3 64 0 cobblestone");
        farm(a, class_1802.COBBLESTONE);
        farm(b, class_1802.COBBLESTONE);
        game.run("tick");
        // After one tick each of the two clones at the same spot has reserved a different block,
        // and after 70 more ticks each has mined exactly one.
        assertEquals(2, targets.size());
        assertNotEquals(targets.get(new class_2338(3, 64, 0)), targets.get(new class_2338(-3, 64, 0)));
        game.run("tick 70");
        assertEquals(List.of(1, 1), List.of(a.getCurrentMinedCount(), b.getCurrentMinedCount()));

        targets.clear();
        game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 0.5);
        game.run("setblock 3 64 0 cobblestone");
        game.run("setblock -4 64 0 cobblestone");
        farm(c, class_1802.COBBLESTONE);
        game.run("tick");
        // Only the block at x 3 is reserved; the one at x -4 is farther and is neither taken nor
        // held as a second target.
        assertEquals(List.of(new class_2338(3, 64, 0)), List.copyOf(targets.keySet()), "a farther block is not taken nor kept");
        game.run("tick 64");
        assertEquals("minecraft:air", block(game, 3, 64, 0), "broken before the 100-tick cap");

        targets.clear();
        game = Main.start();
        c = spawn(game, 0.5, 0.5);
        game.run("setblock -7 66 0 cobblestone");
        farm(c, class_1802.COBBLESTONE);
        game.run("tick");
        // A block placed nearer than the current target at -7, 66, 0 must take over the
        // reservation within 30 ticks.
        game.run("setblock -6 64 1 cobblestone");
        game.run("tick 30");
        assertEquals(List.of(new class_2338(-6, 64, 1)), List.copyOf(targets.keySet()), "a nearer block replaces the target");
    }

    @Test
    void farmStopsAtItsLimitUntilDelivered() {
        QuantumClonesMod.ACTIVE_MINING_TARGETS.clear();
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 3.5);
        pickaxe(game, c);
        UUID steve = c.getOwnerUuid().orElseThrow();
        // With an owner that is not in the world the clone has nowhere to deliver, so it must stop
        // at the limit of 2 with the third block left standing.
        c.setOwnerUuid(UUID.randomUUID());
        game.run("setblock 2 64 4 cobblestone");
        game.run("setblock -2 64 4 cobblestone");
        game.run("setblock 0 64 6 cobblestone");
        c.setFarmLimit(2);
        farm(c, class_1802.COBBLESTONE);
        game.run("tick 150");
        assertEquals(2, c.getCurrentMinedCount());
        assertEquals(2, count(c, class_1802.COBBLESTONE));
        // Once the real owner is back, delivery hands over the two cobblestones and resets the
        // count, and the third block is mined, leaving the count at 1.
        c.setOwnerUuid(steve);
        game.run("tick 150");
        assertEquals(1, c.getCurrentMinedCount());
        assertTrue(game.run("inv").contains("2 minecraft:cobblestone"));
    }

    @Test
    void deliverToTheLinkedChestKeepsWhatDoesNotFitElseToTheOwner() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 3.5);
        game.run("setblock 0 64 -3 chest");
        game.run("/quantumclones bind");
        game.run("useblock 0 64 -3");
        // The chest was linked by binding and then clicking it; the random owner makes the chest
        // the only place to deliver to.
        c.setOwnerUuid(UUID.randomUUID());
        class_1263 chest = (class_1263) game.server().getOverworld().method_8321(new class_2338(0, 64, -3));
        // All 27 slots of the chest are used: 26 hold 64 stone and slot 26 holds 60 cobblestone,
        // so only 4 of the clone's 10 fit.
        for (int i = 0; i < 26; i++) chest.method_5447(i, new class_1799(class_1802.STONE, 64));
        chest.method_5447(26, new class_1799(class_1802.COBBLESTONE, 60));
        c.getInventory().method_5447(0, new class_1799(class_1802.COBBLESTONE, 10));
        c.setFarmLimit(1);
        c.incrementMinedCount();
        game.run("tick 60");
        // Slot 26 fills to 64, the clone keeps the 6 that did not fit, and the mined count is
        // still reset to 0.
        assertEquals(64, chest.method_5438(26).method_7947());
        assertEquals(6, count(c, class_1802.COBBLESTONE));
        assertEquals(0, c.getCurrentMinedCount());

        game = Main.start();
        c = spawn(game, 8.5, 0.5);
        // Without a linked chest, all 36 single breads go to the owner and the count resets.
        for (int i = 0; i < 36; i++) c.getInventory().method_5447(i, new class_1799(class_1802.BREAD, 1));
        c.incrementMinedCount();
        game.run("tick 60");
        assertTrue(game.run("inv").contains("36 minecraft:bread"));
        assertEquals(0, count(c, class_1802.BREAD));
        assertEquals(0, c.getCurrentMinedCount());
    }

    @Test
    void warAttacksRivalsNeverItsOwnSide() {
        Main game = Main.start();
        game.run("/quantumclones spawn 2");
        game.run("join Bob");
        game.run("as Bob tp 4 64 0");
        game.run("as Bob /quantumclones spawn 1");
        // Takes index 2 to be Bob's clone, which relies on the entity list keeping spawn order.
        List<QuantumCloneEntity> cs = clones(game);
        cs.get(0).setBehaviorMode(4);
        game.run("as Bob gamemode creative");
        // While Bob is in creative only his clone is killed; back in survival Bob dies within 300
        // ticks, while the owner and his second clone keep 20f.
        game.run("tick 300");
        assertFalse(cs.get(2).method_5805());
        game.run("as Bob gamemode survival");
        assertTrue(game.run("tick 300").contains("[Bob] died"));
        assertEquals(List.of(20f, 20f), List.of(game.player().method_6032(), cs.get(1).method_6032()));
    }

    @Test
    void warSkipsOwnerlessClonesAndAnOwnerlessCloneAttacksNobody() {
        Main game = Main.start();
        QuantumCloneEntity a = spawn(game, 0.5, 2.5), b = spawn(game, 2.5, 2.5);
        a.setBehaviorMode(4);
        b.setOwnerUuid(null);
        // A war clone must skip the ownerless clone without any error in the tick output.
        assertFalse(game.run("tick 200").contains("Error"));
        assertEquals(20f, b.method_6032());
        // Once the war clone has no owner, it must leave Bob at 20f.
        a.setOwnerUuid(null);
        game.run("join Bob");
        assertFalse(game.run("tick 200").contains("Error"));
        assertEquals(20f, game.server().getPlayer("Bob").method_6032());
    }

    @Test
    void villagerRoamsWithin16BlocksOfItsSpot() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 0.5);
        c.setFollowing(false);
        c.setBehaviorMode(5);
        class_2338 home = c.getInitialSpot();
        double max = 0;
        // Samples the distance to the centre of the home block every 20 ticks for 800 ticks; the
        // farthest point must be over 2 and at most 16.
        for (int i = 0; i < 40; i++) {
            game.run("tick 20");
            max = Math.max(max, Math.sqrt(c.method_5649(home.method_10263() + 0.5, 64, home.method_10260() + 0.5)));
        }
        assertTrue(max > 2 && max <= 16, "farthest " + max);
    }

    @Test
    void farmerHarvestsReplantsAndPlantsWhatItHolds() {
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 3.5);
        game.run("setblock 3 63 3 farmland");
        game.run("setblock 3 64 3 wheat 7");
        game.run("setblock 3 63 5 farmland");
        // Slot 0 holds one field_8317 item and slot 1 one oak sapling, to be planted on the empty
        // farmland and on open ground.
        c.getInventory().method_5447(0, new class_1799(class_1802.field_8317, 1));
        c.getInventory().method_5447(1, new class_1799(class_1802.OAK_SAPLING, 1));
        c.setBehaviorMode(7);
        game.run("tick 300");
        // Both farmland spots must end with fresh wheat, the clone must hold one field_8861 from
        // the ripe crop, and exactly one sapling must be planted in the scanned area.
        assertEquals("minecraft:wheat[age=0]", block(game, 3, 64, 3));
        assertEquals("minecraft:wheat[age=0]", block(game, 3, 64, 5));
        assertEquals(1, count(c, class_1802.field_8861), "only the harvested wheat");
        assertEquals(0, count(c, class_1802.OAK_SAPLING));
        int saplings = 0;
        for (int x = -10; x <= 10; x++) for (int z = -8; z <= 14; z++) {
            if (game.server().getOverworld().method_8320(new class_2338(x, 64, z)).method_27852(class_2246.OAK_SAPLING)) saplings++;
        }
        assertEquals(1, saplings);
    }

    @Test
    void eachGoalRunsOnlyInItsMode() {
        QuantumClonesMod.ACTIVE_MINING_TARGETS.clear();
        Main game = Main.start();
        QuantumCloneEntity c = spawn(game, 0.5, 3.5);
        c.setTargetBlockModel(new class_1799(class_1802.COBBLESTONE));
        game.run("setblock 2 64 4 cobblestone");
        game.run("setblock 0 63 5 farmland");
        game.run("setblock 0 64 5 wheat 7");
        game.run("summon zombie 3 64 2");
        game.run("summon cow 3 64 5");
        // In the default mode nothing is touched: after 200 ticks the zombie's entry still shows
        // its spawn spot and full health.
        game.run("tick 200");
        assertTrue(game.run("entities").contains("zombie at 3.0 64.0 2.0 health 20.0/20.0"));
        c.setBehaviorMode(2);
        game.run("tick 200");
        assertFalse(game.run("entities").contains("cow"));
        // In mode 2 only the cow is killed; the zombie, the cobblestone target and the ripe wheat
        // are all left as they were.
        assertTrue(game.run("entities").contains("zombie at 3.0 64.0 2.0 health 20.0/20.0"));
        assertEquals("minecraft:cobblestone", block(game, 2, 64, 4));
        assertEquals("minecraft:wheat[age=7]", block(game, 0, 64, 5));
        c.setBehaviorMode(1);
        game.run("tick 30");
        c.setBehaviorMode(5);
        // The zombie's line is recorded just after the switch from mode 1 to mode 5, and it must
        // be unchanged 100 ticks later.
        String zombie = game.run("entities").lines().filter(l -> l.contains("zombie")).findFirst().orElseThrow();
        game.run("tick 100");
        assertTrue(game.run("entities").contains(zombie), "a mode change stops the fight");
    }
}
