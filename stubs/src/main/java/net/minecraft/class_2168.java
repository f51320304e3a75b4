// Stand-in for Minecraft's ServerCommandSource (class_2168): only what the mod calls.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    // A null player is the server console: full permissions, output printed.
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean method_9259(int level) {
        return player == null || player.permissionLevel >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * Ignores broadcastToOps; in Minecraft, setting it also relays the message to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        // Red comes from a text code, not a style.
        send("§c" + message.getString());
    }

    private void send(String text) {
        if (player != null) player.method_7353(class_2561.method_43470(text), false);
        else System.out.println("[server] " + class_2561.plain(text));
    }
}
