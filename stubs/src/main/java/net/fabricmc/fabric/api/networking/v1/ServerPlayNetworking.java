// Stand-in for Fabric API's ServerPlayNetworking: packets go straight to the one in-process client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    // Delivered only when the player is the client's own player; other players have no client here.
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer == player) ClientPlayNetworking.receive(client, channel, buf.copy());
    }

    public static void receive(MinecraftServer server, class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null || player == null) return;
        // The handler runs on the calling thread; in Fabric it runs on the network thread, so work
        // for the server thread goes through server.execute.
        handler.receive(server, player, player.networkHandler, buf, (id, b) -> send(player, id, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
