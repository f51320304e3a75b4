// Stand-in for the game's main class: the launcher that loads the mod, starts a world and reads one action per line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game's real entry class, which parses launch options and opens a window, this stub
 * ignores its arguments and plays text actions from standard input against one in-memory server.
 */
public final class Main {
    private static boolean initialized;
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259,
            "delete", 261, "right", 262, "left", 263, "down", 264, "up", 265, "space", 32);
    private MinecraftServer server;
    private class_310 client;
    private class_3222 steve;

    private Main() {
    }

    public static Main start() {
        // Entrypoints run once per JVM, so a second start() builds a fresh server and Steve
        // without initializing the mod again.
        if (!initialized) {
            initialized = true;
            runEntrypoints();
        }
        Main game = new Main();
        game.server = new MinecraftServer();
        game.steve = game.server.join("Steve");
        game.client = new class_310(game.server, game.steve);
        return game;
    }

    public MinecraftServer server() {
        return server;
    }

    public class_310 client() {
        return client;
    }

    public class_3222 player() {
        return steve;
    }

    public static void main(String[] args) throws Exception {
        Main game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            System.out.print(game.run(line));
        }
    }

    // Does one action as Steve and returns everything it printed.
    public String run(String line) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            act(steve, line.strip());
        } catch (IllegalArgumentException e) {
            System.out.println("Error: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace(old);
            System.out.println("Error: " + e);
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void runEntrypoints() {
        List<String> mains = new ArrayList<>(), clients = new ArrayList<>();
        try {
            Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Reads only the main and client lists itself, whereas Fabric Loader also
                    // resolves other entrypoint keys.
                    JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null) continue;
                    collect(entrypoints, "main", mains);
                    collect(entrypoints, "client", clients);
                }
            }
            // Every main entrypoint runs before any client one, as in Fabric, and any failure
            // aborts start() with IllegalStateException.
            for (String name : mains) ((ModInitializer) create(name)).onInitialize();
            for (String name : clients) ((ClientModInitializer) create(name)).onInitializeClient();
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mod's entrypoints", e);
        }
    }

    private static void collect(JsonObject entrypoints, String key, List<String> into) {
        if (!entrypoints.has(key)) return;
        for (JsonElement e : entrypoints.getAsJsonArray(key)) {
            // An object entry yields its value string and its adapter is ignored, whereas Fabric
            // Loader would hand it to the named language adapter.
            into.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
    }

    private static Object create(String className) throws Exception {
        // Needs a no-argument constructor; the Class::member entry forms that Fabric's default
        // adapter accepts are not understood here.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private void act(class_3222 p, String line) {
        String first = line.split("\\s+")[0];
        if (!server.getPlayerList().contains(p) && !List.of("join", "leave", "as").contains(first)) {
            throw new IllegalArgumentException(p.getEntityName() + " is not online");
        }
        if (line.startsWith("/")) {
            class_2170.execute(new class_2168(server, p), line.substring(1));
            return;
        }
        String[] a = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).strip() : "";
        class_3218 world = p.method_51469();
        class_1268 hand = class_1268.field_5808;
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? num(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    // Single-player pause: a pausing screen stops the world, not the client.
                    if (client.currentScreen == null || !client.currentScreen.method_25421()) server.tick();
                    client.tick();
                }
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(known(class_7923.field_41178, arg(a, 1)));
                int count = a.length > 2 ? num(a[2]) : 1;
                // The count is split into stacks no larger than the item's maximum, so 100 of an
                // item that stacks to 64 gives 64 then 36; whatever the inventory refuses is
                // dropped with no pickup delay.
                for (int left = count; left > 0; ) {
                    class_1799 stack = new class_1799(item, Math.min(left, item.getMaxCount()));
                    left -= stack.method_7947();
                    p.method_31548().method_7394(stack);
                    if (!stack.method_7960()) throwItem(p, stack, 0);
                }
                System.out.println("Gave " + count + " [" + item + "] to " + p.getEntityName());
            }
            case "select" -> {
                int slot = num(arg(a, 1));
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot must be 0-8");
                p.method_31548().selectedSlot = slot;
                System.out.println("Selected slot " + slot + ": " + p.method_6047());
            }
            case "drop" -> {
                class_1799 held = p.method_6047();
                if (held.method_7960()) throw new IllegalArgumentException("nothing in hand");
                class_1799 thrown = held.method_7972();
                thrown.method_7939(Math.min(held.method_7947(), a.length > 1 ? num(a[1]) : 1));
                held.method_7934(thrown.method_7947());
                throwItem(p, thrown, 40);
            }
            case "xp" -> {
                p.method_7316(num(arg(a, 1)));
                System.out.println(p.getEntityName() + " is now level " + p.field_7520);
            }
            case "gamemode" -> {
                String mode = arg(a, 1);
                if (!List.of("survival", "creative", "spectator").contains(mode)) throw new IllegalArgumentException("gamemode survival|creative|spectator");
                p.setCreative(mode.equals("creative"));
                p.setSpectator(mode.equals("spectator"));
                System.out.println("Set " + p.getEntityName() + "'s game mode to " + mode);
            }
            case "tp" -> {
                p.method_20620(dbl(arg(a, 1)), dbl(arg(a, 2)), dbl(arg(a, 3)));
                System.out.println("Teleported " + p.getEntityName() + " to " + p.method_23317() + " " + p.method_23318() + " " + p.method_23321());
            }
            case "setblock" -> {
                class_2338 pos = pos(a, 1);
                class_2248 block = class_7923.field_41175.get(known(class_7923.field_41175, arg(a, 4)));
                class_2680 state = a.length > 5 ? block.method_9564().withAge(num(a[5])) : block.method_9564();
                world.method_8652(pos, state, 3);
                System.out.println("Changed the block at " + pos.method_23854() + " to " + state);
            }
            case "summon" -> {
                class_1299<?> type = class_7923.field_41177.get(known(class_7923.field_41177, arg(a, 1)));
                class_1297 e = type.create(world);
                e.method_5808(dbl(arg(a, 2)), dbl(arg(a, 3)), dbl(arg(a, 4)), 0, 0);
                world.method_8649(e);
                System.out.println("Summoned " + e.describe());
            }
            case "use" -> {
                class_1799 held = p.method_5998(hand);
                class_1271<class_1799> result = held.method_7909().method_7836(world, p, hand);
                if (result.getValue() != held) p.method_6122(hand, result.getValue());
                System.out.println("[use] " + result.getResult());
            }
            case "useblock" -> {
                class_1269 result = UseBlockCallback.EVENT.invoker().interact(p, world, hand, new class_3965(pos(a, 1)));
                System.out.println("[useblock] " + result);
            }
            case "hit" -> {
                class_1297 e = entity(world, a);
                float damage = 1 + p.method_6047().method_7909().getAttackDamage();
                e.method_5643(class_1282.playerAttack(p), damage);
                System.out.println("Hit for " + damage + ": " + e.describe());
            }
            case "interact" -> System.out.println("[interact] " + entity(world, a).interact(p, hand));
            case "key" -> {
                String k = arg(a, 1).toLowerCase();
                // A named key maps to a fixed code such as 256 for escape, a single character maps
                // to its upper-case code point (a gives 65), and anything else must be a number.
                int code = KEYS.containsKey(k) ? KEYS.get(k) : k.length() == 1 ? Character.toUpperCase(k.charAt(0)) : num(k);
                for (int i = 0, n = a.length > 2 ? num(a[2]) : 1; i < n; i++) client.keyPress(code);
            }
            case "type" -> client.typeText(rest);
            case "click" -> client.click(dbl(arg(a, 1)), dbl(arg(a, 2)));
            case "drag" -> client.drag(dbl(arg(a, 1)), dbl(arg(a, 2)));
            case "release" -> client.release(dbl(arg(a, 1)), dbl(arg(a, 2)));
            case "scroll" -> client.scroll(dbl(arg(a, 1)), dbl(arg(a, 2)), dbl(arg(a, 3)));
            case "screen" -> System.out.println(client.describeScreen());
            case "render" -> {
                if (arg(a, 1).equals("block")) {
                    class_2248 block = class_7923.field_41175.get(known(class_7923.field_41175, arg(a, 2)));
                    class_1921 layer = BlockRenderLayerMap.INSTANCE.getLayer(block);
                    System.out.println(block + ": " + (layer == null ? "solid" : layer));
                } else {
                    System.out.println(EntityRendererRegistry.render(entity(world, a)));
                }
            }
            case "entities" -> {
                List<class_1297> all = world.getEntities();
                if (all.isEmpty()) System.out.println("no entities");
                all.forEach(e -> System.out.println(e.describe()));
            }
            case "data" -> {
                if (arg(a, 1).equals("block")) {
                    class_2338 pos = pos(a, 2);
                    System.out.println(world.method_8320(pos));
                    if (world.method_8321(pos) instanceof class_1263 inv) {
                        for (int i = 0; i < inv.method_5439(); i++) {
                            if (!inv.method_5438(i).method_7960()) System.out.println("  slot " + i + ": " + inv.method_5438(i));
                        }
                    }
                } else {
                    System.out.println(entity(world, a).writeNbt(new class_2487()));
                }
            }
            case "inv" -> {
                System.out.println(p.getEntityName() + ": level " + p.field_7520 + ", selected slot " + p.method_31548().selectedSlot);
                System.out.println(p.method_31548());
            }
            case "reload" -> {
                int n = 0;
                for (class_1297 e : world.getEntities()) {
                    if (e instanceof class_1657) continue;
                    class_2487 nbt = e.writeNbt(new class_2487());
                    world.removeEntity(e);
                    class_1297 loaded = class_1297.fromNbt(nbt, world);
                    if (loaded != null) world.method_8649(loaded);
                    n++;
                }
                System.out.println("Reloaded " + n + " entities");
            }
            case "join" -> server.join(arg(a, 1));
            case "leave" -> server.leave(arg(a, 1));
            case "as" -> {
                class_3222 other = server.getPlayer(arg(a, 1));
                if (other == null) throw new IllegalArgumentException("No player named " + a[1]);
                act(other, rest.substring(a[1].length()).strip());
            }
            default -> throw new IllegalArgumentException("Unknown action: " + a[0]);
        }
    }

    // An item entity 1.5 blocks in front of the player, the way he faces.
    private static void throwItem(class_3222 p, class_1799 stack, int pickupDelay) {
        // Yaw 0 puts the item 1.5 blocks toward +z, and yaw 90 puts it 1.5 blocks toward -x.
        double yaw = Math.toRadians(p.method_36454());
        class_1542 item = new class_1542(p.method_37908(), p.method_23317() - Math.sin(yaw) * 1.5, p.method_23318(), p.method_23321() + Math.cos(yaw) * 1.5, stack);
        item.setPickupDelay(pickupDelay);
        p.method_37908().method_8649(item);
        System.out.println("Dropped " + stack + ": " + item.describe());
    }

    private static class_1297 entity(class_3218 world, String[] a) {
        class_1297 e = world.method_8469(num(arg(a, 1)));
        if (e == null) throw new IllegalArgumentException("No entity with id " + a[1]);
        return e;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(num(arg(a, from)), num(arg(a, from + 1)), num(arg(a, from + 2)));
    }

    private static class_2960 known(class_2378<?> registry, String s) {
        class_2960 id = new class_2960(s.toLowerCase());
        if (!registry.getIds().contains(id)) throw new IllegalArgumentException("Unknown id " + id);
        return id;
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("missing argument " + i + " for " + a[0]);
        return a[i];
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a whole number: " + s);
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }
}
