/*
 * Drives one running game per test through text actions and checks the clone remote, the naming
 * screen, the control menu with its upgrades tab, and how the server handles clone packets. Each
 * action given to run returns the game's text output, which tests match with contains, while
 * clones() and the player fields read server state directly. press turns a widget label into a
 * click by finding that widget's box in the screen dump, so most menu tests depend on the exact
 * label texts and coordinates the menu draws. JUnit's default per-method lifecycle builds a new
 * instance for each test, so every test calls Main.start() anew.
 */
package fr.peldavel.quantumclones;

import static org.junit.jupiter.api.Assertions.*;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class RemoteAndMenuTest {
    Main game = Main.start();

    List<QuantumCloneEntity> clones() {
        // Queried anew on each call, so a list read before an action misses what that action
        // spawned; tests index the result by position and take getEntities order as spawn order,
        // with Worker_1 first.
        return game.server().getOverworld().getEntities().stream()
                .filter(e -> e instanceof QuantumCloneEntity).map(e -> (QuantumCloneEntity) e).toList();
    }

    // Clicks the visible widget with this label, scrolling the right column up, then down, to reach it.
    String press(String label) {
        // Groups 1 to 4 capture x, y, width and height from a dump entry such as "Collect Inv" at
        // 228,131 110x18 visible; Pattern.quote keeps labels like L:16 literal, and requiring
        // "visible" skips widgets that are scrolled out of view.
        Pattern p = Pattern.compile("\"" + Pattern.quote(label) + "\" at (\\d+),(\\d+) (\\d+)x(\\d+) visible");
        // Up to 40 screen dumps: the first 17 misses scroll by +1, later ones by -1, and a label
        // that is never found fails the test with the label as its message.
        for (int i = 0; i < 40; i++) {
            Matcher m = p.matcher(run("screen"));
            // Clicks the box centre using integer halves, so 228,131 110x18 gives click 283 140;
            // the click's output is returned so callers can check the reply it produced.
            if (m.find()) return run("click " + (n(m, 1) + n(m, 3) / 2) + " " + (n(m, 2) + n(m, 4) / 2));
            run("scroll 300 150 " + (i < 17 ? 1 : -1));
        }
        throw new AssertionError(label);
    }

    int n(Matcher m, int g) {
        return Integer.parseInt(m.group(g));
    }

    String run(String... actions) {
        String out = "";
        // Joins every action's output in order, so one contains check can match a message from any
        // step of the sequence.
        for (String a : actions) out += game.run(a);
        return out;
    }

    String labels() {
        // Each child is cast to class_339, so a screen holding any other child type throws here;
        // the strings keep their § codes, which the mode checks count.
        return game.client().currentScreen.children().stream().map(w -> ((class_339) w).getMessage().getString()).toList().toString();
    }

    @Test
    void remoteNeedsThreeLevelsThenEnterSpawnsTheNamedClone() {
        // Without levels the remote only answers with a message and opens nothing; the raw spawn
        // packet sent right after, with no screen involved, must spawn nothing either.
        assertTrue(run("use").contains("You need at least 3 experience levels to summon a clone."));
        assertNull(game.client().currentScreen);
        ClientPlayNetworking.send(ModPackets.SPAWN_CLONE_PACKET, PacketByteBufs.create().method_10814("Sneaky"));
        assertTrue(clones().isEmpty());
        assertTrue(run("xp 5", "use").contains("opened NamingScreen"));
        // Five backspaces clear the default text, which the creative test shows is "Clone", five
        // letters, before the new name is typed.
        run("key backspace 5", "type Bob");
        String out = run("key enter");
        // Enter alone confirms: the output must report poof particles, a sound and the screen
        // closing.
        assertTrue(out.contains("[particles] minecraft:poof") && out.contains("[sound]") && out.contains("closed"));
        assertEquals("Bob", clones().get(0).getCloneName());
        assertEquals(1, clones().size());
        assertEquals(0, clones().get(0).method_5858(game.player()));
        // field_7520 ends at 2: the 5 from xp 5 minus 3, the amount the refusal message asks for.
        assertEquals(2, game.player().field_7520);
    }

    @Test
    void blankNameSendsNothingAndConfirmSpawns() {
        // With the field blanked, neither Enter nor a click at 213,140 closes the screen or sends
        // a spawn, so NamingScreen is still in the dump.
        assertTrue(run("xp 3", "use", "key backspace 5", "key enter", "click 213 140", "screen").contains("NamingScreen"));
        assertTrue(clones().isEmpty());
        // Once the field holds "Al", the same click at 213,140 spawns the clone and closes the
        // screen.
        run("click 213 100", "type Al", "click 213 140");
        assertNull(game.client().currentScreen);
        assertEquals("Al", clones().get(0).getCloneName());
        // Exactly 3 was given and 3 is spent, leaving 0.
        assertEquals(0, game.player().field_7520);
    }

    @Test
    void creativeNeedsAndTakesNoLevels() {
        // Creative opens the naming screen without any xp, and Enter on the untouched text spawns
        // a clone named "Clone" while field_7520 stays 0.
        assertTrue(run("gamemode creative", "use").contains("opened NamingScreen"));
        run("key enter");
        assertEquals("Clone", clones().get(0).getCloneName());
        assertEquals(0, game.player().field_7520);
    }

    @Test
    void sixtyClonesRefuseTheRemoteAndTheSpawnPacket() {
        // The limit blocks a sixty-first clone even with 10 levels, then in creative, then by
        // packet; Alex, who owns none of the 60, can still use the remote.
        assertTrue(run("/quantumclones spawn 60", "xp 10", "use").contains("Limit reached! You cannot control more than 60 active clones."));
        assertTrue(run("gamemode creative", "use").contains("Limit reached!"));
        assertNull(game.client().currentScreen);
        ClientPlayNetworking.send(ModPackets.SPAWN_CLONE_PACKET, PacketByteBufs.create().method_10814("Extra"));
        assertEquals(60, clones().size());
        assertTrue(run("join Alex", "as Alex xp 5", "as Alex use").contains("SUCCESS"));
    }

    @Test
    void menuWithoutClonesSaysSoWithItsButtonsOff() {
        String s = run("key v", "screen");
        assertTrue(s.contains("opened ControlMenuScreen") && s.contains("No clones active."));
        // In the empty menu the apply button is drawn but inactive, and no widget is both visible
        // and active.
        assertTrue(s.contains("\"APPLY TO ALL CLONES\" at 68,225 290x18 visible inactive"));
        assertFalse(s.contains(" visible active"));
    }

    @Test
    void listSelectsTheFirstThenTheClickedRowAndScrollsPastFour() {
        String s = run("/quantumclones spawn 6", "key v", "screen");
        // The first of six clones is selected on opening: its skin is drawn at 74,36 and its
        // status at 96,54.
        assertTrue(s.contains("texture minecraft:skins/Steve at 74,36") && s.contains("\"Following\" at 96,54"));
        // Rows are 44 pixels apart (36, 80, 124, 168), so four fit and Worker_5 is not drawn yet.
        assertTrue(s.contains("\"Worker_4\" at 96,168") && !s.contains("Worker_5"));
        press("Follow: ON");
        // y 80 falls in the second row, so the next press toggles the second clone.
        run("click 100 80");
        press("Follow: ON");
        s = run("scroll 100 100 -1", "scroll 100 100 -1", "scroll 100 100 -1", "screen");
        // After three scroll steps the last four of six rows show, Worker_3 at 36 down to Worker_6
        // at 168, with ▲ marking rows above.
        assertTrue(s.contains("\"Worker_3\" at 96,36") && s.contains("\"Worker_6\" at 96,168") && s.contains("▲"));
        // y 170 now hits Worker_6's row, so the expected list holds false at the first, second and
        // sixth places and true elsewhere.
        run("click 100 170");
        press("Follow: ON");
        assertEquals(List.of(false, false, true, true, true, false), clones().stream().map(QuantumCloneEntity::isFollowing).toList());
    }

    @Test
    void controlButtonsChangeTheCloneAndTheirLabels() {
        run("/quantumclones spawn 1", "key v");
        QuantumCloneEntity c = clones().get(0);
        // Each follow press flips the clone and swaps the button's label, so the next press has to
        // name the new text.
        press("Follow: ON");
        assertFalse(c.isFollowing());
        press("Follow: OFF");
        assertTrue(c.isFollowing());
        // An active mode's label carries a two-character colour code; substring(2) strips it to
        // get the plain text that press looks for.
        String[] modes = {"§aDefense", "§aHunt", "§aFarm", "§cWar", "§eVillager", "§eCook", "§eFarmer", "§eNPC"};
        for (int m = 1; m <= 8; m++) {
            press(modes[m - 1].substring(2));
            assertEquals(m, c.getBehaviorMode());
            assertTrue(labels().contains(modes[m - 1]));
            // Splitting on § gives 2 parts only when a single § appears across all labels, so only
            // the chosen mode is highlighted.
            assertEquals(2, labels().split("§").length);
        }
        // Pressing the active mode again returns to mode 0 and leaves no highlighted label.
        press("NPC");
        assertEquals(0, c.getBehaviorMode());
        assertFalse(labels().contains("§"));
        // The button shows the current limit, with -1 shown as INF; each press moves one step
        // along 16, 32, 64, 128, -1, so pressing L:INF first gives 16 and L:128 gives -1.
        int[] limits = {16, 32, 64, 128, -1};
        for (int i = 0; i < 5; i++) {
            press("L:" + (i == 0 ? "INF" : limits[i - 1]));
            assertEquals(limits[i], c.getFarmLimit());
        }
        // Brings the limit back to 16, as pressing L:INF did at the start of the loop.
        press("L:INF");
        press("Glow: ON");
        assertFalse(c.isGlowingEnabled());
        press("Glow: OFF");
        assertTrue(c.isGlowingEnabled());
    }

    @Test
    void sliderSendsTheScaleOnRelease() {
        run("/quantumclones spawn 1");
        QuantumCloneEntity c = clones().get(0);
        // Dragging alone leaves the scale at 1.0: the value is sent only when the mouse is
        // released.
        run("key v", "click 250 70", "drag 400 70");
        assertEquals(1.0f, c.getCloneScale());
        run("release 400 70");
        assertEquals(1.5f, c.getCloneScale());
        assertTrue(run("screen").contains("Scale: 1.5x"));
        // The same move to the left ends at 0.5, and a click and release at x 283 without dragging
        // sets 1.0.
        run("click 250 70", "drag 100 70", "release 100 70");
        assertEquals(0.5f, c.getCloneScale());
        run("click 283 70", "release 283 70");
        assertEquals(1.0f, c.getCloneScale());
    }

    @Test
    void templateSlotTakesOneOfTheHeldItemAndAnEmptyHandClearsIt() {
        // The click at 328,185 hits the template slot: the clone records one stone, not the five
        // held, and the slot draws it at 320,179.
        run("/quantumclones spawn 1", "give stone 5", "select 1", "key v", "click 328 185");
        assertEquals("1 minecraft:stone", clones().get(0).getTargetBlockModel().toString());
        assertTrue(run("screen").contains("item 1 minecraft:stone at 320,179"));
        // Selecting the empty second slot and clicking again empties the template.
        run("select 2", "click 328 185");
        assertTrue(clones().get(0).getTargetBlockModel().method_7960());
    }

    @Test
    void tpButtonsMoveTheCloneAndThePlayer() {
        run("/quantumclones spawn 1");
        QuantumCloneEntity c = clones().get(0);
        // The player stands at 5,64,5 when the menu opens, so TP Here puts the clone there.
        run("tp 5 64 5", "key v");
        press("TP Here");
        assertEquals(0, c.method_5858(game.player()));
        run("tp 0 64 9");
        // After moving to 0,64,9, TP To brings the player back to the clone, so method_23321 reads
        // 5 again instead of 9.
        press("TP To");
        assertEquals(0, c.method_5858(game.player()));
        assertEquals(5, game.player().method_23321());
    }

    /**
     * Spawns one clone beside the player, sets it to Cook, closes the menu, drops ten bread and
     * waits 50 ticks so the clone picks them up; both collect tests start from this state.
     */
    QuantumCloneEntity cookWithTenBread() {
        run("/quantumclones spawn 1", "key v");
        press("TP Here");
        press("Cook");
        run("key escape", "give bread 10", "select 1", "drop 10", "tick 50");
        return clones().get(0);
    }

    @Test
    void collectCommandBringsWhatACookClonePickedUp() {
        QuantumCloneEntity c = cookWithTenBread();
        assertEquals("[10 minecraft:bread]", c.getInventory().toString());
        // One stack of ten bread moves into the player's first slot and the clone is left empty.
        assertTrue(run("/quantumclones collect").contains("1 item stacks transferred!"));
        assertTrue(run("inv").contains("1: 10 minecraft:bread"));
        assertEquals("[]", c.getInventory().toString());
    }

    @Test
    void collectInvLeavesWhatDoesNotFitInTheClone() {
        QuantumCloneEntity c = cookWithTenBread();
        run("give bread 60", "give stone 2176", "key v");
        press("Collect Inv");
        // Only 4 of the clone's 10 bread fit, topping the 60 in the first slot up to 64, so 6 stay
        // in the clone.
        assertTrue(run("inv").contains("1: 64 minecraft:bread"));
        assertEquals("[6 minecraft:bread]", c.getInventory().toString());
    }

    @Test
    void bindChestClosesTheMenuAndLinksTheNextContainerOnce() {
        run("/quantumclones spawn 1", "key v");
        // The reply comes from the click, and the menu closes so the next block use can be caught.
        assertTrue(press("Bind Chest").contains("Chest binding mode active!"));
        assertNull(game.client().currentScreen);
        assertTrue(run("setblock 2 64 2 barrel", "setblock 3 64 3 chest", "useblock 2 64 2").contains("Chest linked at position: 2, 64, 2 for Worker_1"));
        // The barrel used first gets the link; the chest used after it gets none, so the mode ends
        // after one link.
        assertFalse(run("useblock 3 64 3").contains("linked"));
        // method_10263 gives 2, from the barrel at 2,64,2.
        assertEquals(2, clones().get(0).getLinkedChestPos().method_10263());
    }

    @Test
    void aLaterBindReplacesTheTargetOfAnUnusedOne() {
        // The click at y 80 selects Worker_2, which is then moved to 30,64,30 before the menu
        // bind.
        run("/quantumclones spawn 2", "setblock 2 64 2 chest", "key v", "click 100 80");
        clones().get(1).method_20620(30, 64, 30);
        press("Bind Chest");
        // The command started after the menu bind replaces its target, so the chest goes to
        // Worker_1.
        assertTrue(run("/quantumclones bind").contains("bind it to Worker_1"));
        assertTrue(run("useblock 2 64 2").contains("for Worker_1"));
        // The other way round: command first, then the menu bind for Worker_2, and Worker_2 gets
        // the chest.
        run("/quantumclones bind", "key v", "click 100 80");
        press("Bind Chest");
        assertTrue(run("useblock 2 64 2").contains("for Worker_2"));
    }

    @Test
    void applyToAllCopiesTheSettingsToEveryOwnedClone() {
        // Steve has two clones and Alex one; Steve's first clone gets the stone template and a
        // scale set by a click and release at 250,70, which a later check shows is not 1.
        run("/quantumclones spawn 2", "join Alex", "as Alex /quantumclones spawn 1", "give stone 1", "select 1", "key v", "click 328 185", "click 250 70", "release 250 70");
        press("Follow: ON");
        press("Hunt");
        press("L:INF");
        press("Glow: ON");
        assertTrue(press("APPLY TO ALL CLONES").contains("applied to all your active clones"));
        QuantumCloneEntity a = clones().get(0), b = clones().get(1), alex = clones().get(2);
        // Worker_2 takes every setting from Worker_1, Hunt being mode 2, but keeps its own name.
        assertEquals(List.of(a.getCloneScale(), false, 2, "1 minecraft:stone", 16, false, "Worker_2"),
                List.of(b.getCloneScale(), b.isFollowing(), b.getBehaviorMode(), b.getTargetBlockModel().toString(), b.getFarmLimit(), b.isGlowingEnabled(), b.getCloneName()));
        assertNotEquals(1f, b.getCloneScale());
        // Alex's clone keeps its defaults, so only the sender's clones are changed.
        assertEquals(List.of(1f, true, 0), List.of(alex.getCloneScale(), alex.isFollowing(), alex.getBehaviorMode()));
    }

    @Test
    void rightColumnScrollsBelowTheFoldAndStops() {
        // Collect Inv starts at y 272, outside the column, and is reported hidden.
        assertTrue(run("/quantumclones spawn 1", "key v", "screen").contains("\"Collect Inv\" at 228,272 110x18 hidden"));
        for (int i = 0; i < 20; i++) run("scroll 300 150 -1");
        String s = run("screen");
        // After 20 down steps it sits at 131, 141 pixels higher, and the ▼ marker is gone, so
        // scrolling stops at the end.
        assertTrue(s.contains("\"Collect Inv\" at 228,131 110x18 visible") && s.contains("Storage :") && !s.contains("▼"));
        // Clicking 300,30 opens the upgrades tab, whose first row is HP at 129.
        assertTrue(run("click 300 30", "screen").contains("\"HP Lvl 0 (Cost: 2 XP)\" at 228,129"));
        for (int i = 0; i < 20; i++) run("scroll 300 150 -1");
        s = run("screen");
        // There the column scrolls only 30 pixels, from 129 to 99, before it stops.
        assertTrue(s.contains("\"HP Lvl 0 (Cost: 2 XP)\" at 228,99") && s.contains("▲") && !s.contains("▼"));
    }

    @Test
    void upgradesTabRenamesAndBuysLevelsAtTheShownCost() {
        run("/quantumclones spawn 1");
        QuantumCloneEntity c = clones().get(0);
        run("xp 30", "key v", "click 300 30");
        press("Rename Input");
        // Ten backspaces are enough for the eight characters of Worker_1 before Zed is typed and
        // confirmed with Ok.
        run("key backspace 10", "type Zed");
        press("Ok");
        assertEquals("Zed", c.getCloneName());
        int[] costs = {2, 3, 5};
        for (int n = 0; n < 3; n++) {
        // HP costs 2, 3 and 5 for levels 0, 1 and 2; each purchase closes the screen, so the menu
        // and tab are reopened every round.
        assertTrue(run("key v", "click 300 30", "screen").contains("HP Lvl " + n + " (Cost: " + costs[n] + " XP)"));
        assertTrue(run("click 385 130").contains("upgraded HP to level " + (n + 1)));
            assertNull(game.client().currentScreen);
        }
        for (int i = 1; i < 4; i++) {
            // Rows under HP are 22 pixels apart, so y 152, 174 and 196 buy one level each of the
            // next three upgrades.
            run("key v", "click 300 30", "click 385 " + (130 + 22 * i));
        }
        // 30 minus 10 spent on HP and 6 on the three single levels leaves the 14 expected in
        // field_7520.
        assertEquals(List.of(3, 1, 1, 1, 14), List.of(c.getHpLevel(), c.getDamageLevel(), c.getSpeedLevel(), c.getEfficiencyLevel(), game.player().field_7520));
        // xp -10 takes field_7520 to 4; HP level 3 costs 8, so the purchase is refused and both
        // values stay.
        assertTrue(run("xp -10", "key v", "click 300 30", "screen").contains("HP Lvl 3 (Cost: 8 XP)"));
        assertTrue(run("click 385 130").contains("Insufficient XP ! Need 8 levels (Have: 4)"));
        assertEquals(3, c.getHpLevel());
        assertEquals(4, game.player().field_7520);
    }

    @Test
    void packetsForUnknownOrForeignClonesChangeNothing() {
        // Steve and Alex each own one clone; Steve gets 10 xp and stands at 20,64,20, so any spent
        // xp or teleport would show.
        run("/quantumclones spawn 1", "join Alex", "as Alex /quantumclones spawn 1", "xp 10", "tp 20 64 20");
        QuantumCloneEntity alex = clones().get(1);
        double x = alex.method_23317();
        // The targets are an id with no entity, Steve's own player and Alex's clone, none of them
        // a clone Steve owns.
        for (int id : new int[]{99999, game.player().method_5628(), alex.method_5628()}) {
            class_2540 up = PacketByteBufs.create().writeInt(id).method_10814("hp");
            // The same buffer is sent four times; send hands the server a copy, so each handler
            // reads it from the start.
            ClientPlayNetworking.send(ModPackets.ACTION_UPGRADE_CLONE, up);
            ClientPlayNetworking.send(ModPackets.ACTION_TP_CLONE_TO_PLAYER, up);
            ClientPlayNetworking.send(ModPackets.ACTION_TP_PLAYER_TO_CLONE, up);
            ClientPlayNetworking.send(ModPackets.ACTION_COLLECT_INVENTORY, up);
            // Each checked field differs from the clone's current value (scale 1.5, follow false,
            // mode 4, name Evil), so an accepted packet would show in the check below.
            ClientPlayNetworking.send(ModPackets.UPDATE_CLONE_SETTINGS, PacketByteBufs.create().writeInt(id).writeFloat(1.5f)
                    .writeBoolean(false).writeInt(4).method_10793(class_1799.field_8037).writeInt(16).method_10814("Evil").writeBoolean(false));
        }
        assertEquals(List.of(1f, true, 0, 0, "Worker_1", x), List.of(alex.getCloneScale(), alex.isFollowing(), alex.getBehaviorMode(), alex.getHpLevel(), alex.getCloneName(), alex.method_23317()));
        assertEquals(10, game.player().field_7520);
        assertEquals(20, game.player().method_23317());
        // A bind mode for the unknown id 99999 must not link the chest used next.
        ClientPlayNetworking.send(ModPackets.ACTION_BIND_CHEST_MODE, PacketByteBufs.create().writeInt(99999));
        assertFalse(run("setblock 21 64 21 chest", "useblock 21 64 21").contains("linked"));
    }
}
