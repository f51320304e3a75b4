// Stand-in for Minecraft's MinecraftServer: one world, the online players, the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MinecraftServer {
    private final class_3218 overworld;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<class_3222> players = new ArrayList<>();
    private final Map<String, class_3222> offline = new HashMap<>();

    public MinecraftServer() {
        overworld = new class_3218(this);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_2170.RegistryAccess(), class_2170.RegistrationEnvironment.INTEGRATED);
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public List<class_3222> getPlayerList() {
        return new ArrayList<>(players);
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.getEntityName().equals(name)) return p;
        return null;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    /**
     * Runs the task at once on the calling thread, whereas the real server queues it for its own
     * thread unless it is already on that thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Only the world's entities advance; the real server tick does far more.
     */
    public void tick() {
        overworld.tickEntities();
    }

    // A player who left comes back as he was saved (the same object); a new one starts at 0.5 64 0.5.
    public class_3222 join(String name) {
        // A second login under the same name fails here, whereas the real server disconnects the
        // older session instead.
        if (getPlayer(name) != null) throw new IllegalArgumentException(name + " is already online");
        class_3222 player = offline.remove(name);
        if (player == null) {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new class_3222(overworld, name, uuid);
            player.method_5808(0.5, 64, 0.5, 0, 0);
        }
        class_3222 p = player;
        p.networkHandler = new class_3244(p);
        players.add(p);
        overworld.method_8649(p);
        broadcast("§e" + name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.networkHandler, (id, buf) -> ServerPlayNetworking.send(p, id, buf), this);
        return p;
    }

    public void leave(String name) {
        class_3222 player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        players.remove(player);
        overworld.removeEntity(player);
        offline.put(name, player);
        broadcast("§e" + name + " left the game");
    }

    private void broadcast(String text) {
        if (players.isEmpty()) System.out.println("[server] " + class_2561.plain(text));
        for (class_3222 p : players) p.method_7353(class_2561.method_43470(text), false);
    }
}
