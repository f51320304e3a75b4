/*
 * Tests the mod's commands, including spawn, setname, upgrade, bind and collect, along with the
 * remote given on first join. Each test starts its own game, runs commands as the default player
 * or as Alex, and checks both the reply text and the state of the clones or inventories that
 * result. count counts literal matches of a text in command output.
 */
package fr.peldavel.quantumclones;

import static org.junit.jupiter.api.Assertions.*;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static List<QuantumCloneEntity> clones(Main game) {
        return game.server().getOverworld().getEntities().stream()
                .filter(e -> e instanceof QuantumCloneEntity).map(e -> (QuantumCloneEntity) e).toList();
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the text match literally, and the limit -1 keeps trailing empty
        // parts so a match at the end still counts: splitting "a:b:" on ":" gives three parts,
        // which means two matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void firstJoinGivesOneRemote() {
        Main game = Main.start();
        assertEquals(1, count(game.run("inv"), "quantumclones:quantum_remote"));
        game.run("join Alex");
        assertEquals(1, count(game.run("as Alex inv"), "quantumclones:quantum_remote"));
        game.run("leave Alex");
        // Leaving and joining again must not give Alex a second remote.
        game.run("join Alex");
        assertEquals(1, count(game.run("as Alex inv"), "quantumclones:quantum_remote"));
    }

    @Test
    void spawnMakesNamedClonesAroundThePlayer() {
        Main game = Main.start();
        assertTrue(game.run("/quantumclones spawn 3").contains("Spawned 3 clones!"));
        List<QuantumCloneEntity> clones = clones(game);
        assertEquals(List.of("Worker_1", "Worker_2", "Worker_3"), clones.stream().map(QuantumCloneEntity::getCloneName).toList());
        for (QuantumCloneEntity clone : clones) {
            assertEquals(game.player().method_5667(), clone.getOwnerUuid().orElseThrow());
            // Every clone must spawn within 3 blocks of the player in both x and z.
            assertTrue(Math.abs(clone.method_23317() - game.player().method_23317()) <= 3);
            assertTrue(Math.abs(clone.method_23321() - game.player().method_23321()) <= 3);
        }
        // Counts of 0 and 61 are rejected by the argument's range of 1 to 60, so the number of
        // clones stays at 3.
        assertTrue(game.run("/quantumclones spawn 0").contains("must not be less than 1"));
        assertTrue(game.run("/quantumclones spawn 61").contains("must not be more than 60"));
        assertEquals(3, clones(game).size());
    }

    @Test
    void setnameRenamesTheNearestOwnedClone() {
        Main game = Main.start();
        assertTrue(game.run("/quantumclones setname Bob").contains("No owned clones found nearby."));
        game.run("/quantumclones spawn 1");
        game.run("join Alex");
        game.run("as Alex /quantumclones spawn 1");
        // Only the nearest clone owned by the sender is renamed; Alex's clone keeps Worker_1, and
        // the new name is shown as a visible custom name.
        game.run("/quantumclones setname Bob");
        QuantumCloneEntity mine = clones(game).get(0), alexs = clones(game).get(1);
        assertEquals("Bob", mine.getCloneName());
        assertEquals("Bob", mine.getCustomName().getString());
        assertTrue(mine.isCustomNameVisible());
        assertEquals("Worker_1", alexs.getCloneName());
        game.run("tp 100 64 0");
        // From 100 blocks away no owned clone counts as nearby, so the name stays Bob.
        assertTrue(game.run("/quantumclones setname Tim").contains("No owned clones found nearby."));
        assertEquals("Bob", mine.getCloneName());
    }

    @Test
    void upgradeRaisesLevelAndAttributes() {
        Main game = Main.start();
        game.run("/quantumclones spawn 1");
        QuantumCloneEntity clone = clones(game).get(0);
        // The type "HP" is accepted in upper case and reported as hp.
        assertTrue(game.run("/quantumclones upgrade HP").contains("Upgraded hp of Worker_1 to level 1"));
        game.run("/quantumclones upgrade dmg");
        game.run("/quantumclones upgrade speed");
        game.run("/quantumclones upgrade speed");
        game.run("/quantumclones upgrade efficiency");
        assertEquals(List.of(1, 1, 2, 1), List.of(clone.getHpLevel(), clone.getDamageLevel(), clone.getSpeedLevel(), clone.getEfficiencyLevel()));
        // After one hp, one dmg and two speed upgrades, the three attributes read 25.0, 3.0 and
        // 0.35, and the saved data shows the new max health base.
        assertEquals(25.0, clone.getAttributeValue(class_5134.field_23716), 1e-9);
        assertEquals(3.0, clone.getAttributeValue(class_5134.field_23721), 1e-9);
        assertEquals(0.35, clone.getAttributeValue(class_5134.field_23719), 1e-9);
        assertTrue(game.run("data " + clone.method_5628()).contains("{Name:\"generic.max_health\",Base:25.0d}"));

        // An unknown type gives an error message and leaves all four levels unchanged.
        assertTrue(game.run("/quantumclones upgrade foo").contains("Unknown upgrade type"));
        assertEquals(List.of(1, 1, 2, 1), List.of(clone.getHpLevel(), clone.getDamageLevel(), clone.getSpeedLevel(), clone.getEfficiencyLevel()));
    }

    @Test
    void bindLinksTheNextClickedContainerOnce() {
        Main game = Main.start();
        game.run("/quantumclones spawn 1");
        QuantumCloneEntity clone = clones(game).get(0);
        game.run("setblock 3 64 3 chest");
        game.run("setblock 4 64 3 barrel");
        game.run("setblock 5 64 3 trapped_chest");
        game.run("setblock 6 64 3 stone");

        // Clicking a chest before bind links nothing.
        assertFalse(game.run("useblock 3 64 3").contains("linked"));
        assertNull(clone.getLinkedChestPos());

        assertTrue(game.run("/quantumclones bind").contains("Chest binding mode active!"));
        // A stone block does not end binding mode, so the barrel clicked next is linked and saved
        // in the clone's data.
        game.run("useblock 6 64 3");
        assertNull(clone.getLinkedChestPos());
        assertTrue(game.run("useblock 4 64 3").contains("Chest linked at position: 4, 64, 3 for Worker_1"));
        assertEquals(new class_2338(4, 64, 3), clone.getLinkedChestPos());
        assertTrue(game.run("data " + clone.method_5628()).contains("LinkedChestPos:"));
        // Only one container is linked per bind: clicking the chest after that leaves the barrel
        // linked.
        game.run("useblock 3 64 3");
        assertEquals(new class_2338(4, 64, 3), clone.getLinkedChestPos());

        game.run("/quantumclones bind");
        game.run("useblock 5 64 3");
        assertEquals(new class_2338(5, 64, 3), clone.getLinkedChestPos());
        game.run("/quantumclones bind");
        game.run("useblock 3 64 3");
        assertEquals(new class_2338(3, 64, 3), clone.getLinkedChestPos());
        // Trapped chests and chests can also be linked, and afterwards no entry starting with
        // "bind" is left in the player's method_5752 set.
        assertTrue(game.player().method_5752().stream().noneMatch(t -> t.startsWith("bind")));
    }

    @Test
    void collectMovesCloneItemsAndKeepsWhatDoesNotFit() {
        Main game = Main.start();
        game.run("/quantumclones spawn 2");
        List<QuantumCloneEntity> clones = clones(game);
        clones.get(0).getInventory().method_5491(new class_1799(class_1802.field_8046, 10));
        clones.get(1).getInventory().method_5491(new class_1799(class_1802.field_8861, 20));
        // Each clone's single stack moves whole to the player, and the reply counts 2 stacks.
        assertTrue(game.run("/quantumclones collect").contains("2 item stacks transferred!"));
        String inv = game.run("inv");
        assertTrue(inv.contains("10 minecraft:beef") && inv.contains("20 minecraft:wheat"), inv);
        assertTrue(clones.get(0).getInventory().method_5438(0).method_7960());

        class_1263 steve = game.player().method_31548();
        // Every player slot is filled with 64 coal except slot 35, which holds 60 beef, so only 4
        // of the clone's 10 beef fit.
        for (int i = 0; i < steve.method_5439(); i++) steve.method_5447(i, new class_1799(class_1802.field_8713, 64));
        steve.method_5447(35, new class_1799(class_1802.field_8046, 60));
        clones.get(0).getInventory().method_5491(new class_1799(class_1802.field_8046, 10));
        // The partly moved stack is not counted, so the reply says 0 while slot 35 reaches 64 and
        // the clone keeps 6.
        assertTrue(game.run("/quantumclones collect").contains("0 item stacks transferred!"));
        assertEquals(64, steve.method_5438(35).method_7947());
        assertEquals(6, clones.get(0).getInventory().method_5438(0).method_7947());
    }
}
