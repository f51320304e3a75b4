/*
 * Starts a game inside each test and checks the text that render commands return: which skin a
 * clone is drawn with as its name, owner and online players change, its drawn scale and label, and
 * the render layer of the scaffold block. clone() reads the server's entity list directly, so it
 * sees a clone right after the spawn command.
 */
package fr.peldavel.quantumclones;

import static org.junit.jupiter.api.Assertions.*;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class RendererTest {
    private static QuantumCloneEntity clone(Main game) {
        // reduce keeps the last matching entity, and orElseThrow fails the test when there is
        // none.
        return (QuantumCloneEntity) game.server().getOverworld().getEntities().stream()
                .filter(e -> e instanceof QuantumCloneEntity).reduce((a, b) -> b).orElseThrow();
    }

    @Test
    void skinComesFromNameThenOwnerThenOwnerUuid() {
        Main game = Main.start();
        game.run("/quantumclones spawn 1");
        QuantumCloneEntity clone = clone(game);
        String render = "render " + clone.method_5628();
        // A fresh clone of Steve is drawn with its owner's skin.
        assertTrue(game.run(render).contains("texture minecraft:skins/Steve"));
        game.run("join Alex");
        // Named after the online player Alex, it takes Alex's skin.
        game.run("/quantumclones setname Alex");
        assertTrue(game.run(render).contains("texture minecraft:skins/Alex"));
        game.run("join Clone");
        // The name Clone does not take that player's skin even while such a player is online, so
        // the clone falls back to its owner's skin.
        game.run("/quantumclones setname Clone");
        assertTrue(game.run(render).contains("texture minecraft:skins/Steve"));

        game.run("leave Steve");
        // With Steve gone, Alex's view gets a textures/entity/player default, and the same text on
        // a second render shows the pick does not change.
        String offline = game.run("as Alex " + render);
        assertTrue(offline.contains("texture minecraft:textures/entity/player/"), offline);
        assertEquals(offline, game.run("as Alex " + render));
    }

    @Test
    void cloneWithoutOwnerNeverTakesAPlayerSkin() {
        Main game = Main.start();
        game.run("summon quantumclones:quantum_clone 2 64 2");
        QuantumCloneEntity clone = clone(game);
        game.run("join Clone");
        // setname finds no clone owned by the sender, so this one stays ownerless, and even with a
        // player named Clone online no skins path appears.
        assertTrue(game.run("/quantumclones setname Steve").contains("No owned clones found nearby."));
        String out = game.run("render " + clone.method_5628());
        assertFalse(out.contains("skins/"), out);
        assertTrue(out.contains("texture minecraft:textures/entity/player/"), out);
    }

    @Test
    void cloneIsDrawnAtItsScaleWithItsLabel() {
        Main game = Main.start();
        game.run("/quantumclones spawn 1");
        QuantumCloneEntity clone = clone(game);
        clone.setCloneScale(1.5f);
        String out = game.run("render " + clone.method_5628());
        assertTrue(out.startsWith("scale 1.5,"), out);
        assertTrue(out.contains("label shown"), out);
        // The scaffold block must be reported in the translucent layer.
        assertTrue(game.run("render block quantumclones:quantum_scaffold").contains("translucent"));
    }
}
