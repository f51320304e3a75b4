// Stand-in for Minecraft's World (class_1937): only what the mod calls, a flat world plus its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Keeps blocks and entities in plain maps, with no chunks, height limits or scheduled ticks; unset
 * positions read from a fixed flat terrain.
 */
public class class_1937 implements class_1922 {
    public final class_5819 field_9229 = class_5819.create();
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_269 scoreboard = new class_269();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    // Flat world: grass at y 63, dirt from 60 to 62, stone below, air above; set blocks override it.
    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.method_10264();
        class_2248 block = y > 63 ? class_2246.field_10124 : y == 63 ? class_2246.field_10219 : y >= 60 ? class_2246.field_10566 : class_2246.STONE;
        return block.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Ignores the flags, makes no neighbour updates and always returns true; Minecraft returns
     * false when nothing changes.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2248 old = method_8320(pos).method_26204();
        blocks.put(pos, state);
        if (old != state.method_26204() || !blockEntities.containsKey(pos)) {
            blockEntities.remove(pos);
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be != null) blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean isSolid(class_2338 pos) {
        class_2680 state = method_8320(pos);
        return !state.method_26215() && state.method_26204().hasCollision();
    }

    public boolean method_8649(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<class_1297> getEntities() {
        entities.removeIf(class_1297::isRemoved);
        return new ArrayList<>(entities);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public void tickEntities() {
        for (class_1297 e : getEntities()) {
            if (!e.isRemoved() && entities.contains(e)) e.method_5773();
        }
        entities.removeIf(class_1297::isRemoved);
    }

    public List<class_1657> getPlayers() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : getEntities()) if (e.method_5628() == id) return e;
        return null;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : getPlayers()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public class_269 method_8428() {
        return scoreboard;
    }

    /**
     * Prints the sound id instead of playing it.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound.getId());
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound.getId());
    }

    /**
     * Empty here, whereas Minecraft sends the event to nearby players.
     */
    public void method_20290(int eventId, class_2338 pos, int data) {
    }
}
