// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): only what the mod calls.
package net.minecraft;

import java.util.UUID;
import java.util.function.Predicate;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) { this.client = client; }

    // The player list has one entry per player online on the server.
    private class_640 find(Predicate<class_3222> match) {
        if (client.server == null) return null;
        for (class_3222 p : client.server.getPlayerList()) {
            if (match.test(p)) return new class_640(p.getEntityName());
        }
        return null;
    }

    public class_640 method_2874(String name) { return find(p -> p.getEntityName().equals(name)); }

    public class_640 method_2871(UUID uuid) { return find(p -> p.method_5667().equals(uuid)); }
}
