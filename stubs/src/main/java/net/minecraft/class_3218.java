// Stand-in for Minecraft's ServerWorld (class_3218): only what the mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.println("[particles] " + particle.getId() + " x" + count);
        // Returns count here; Minecraft returns the number of players the particles were sent to.
        return count;
    }

    public Iterable<class_1297> method_27909() {
        return getEntities();
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            T t = filter.downcast(e);
            if (t != null && predicate.test(t)) found.add(t);
        }
        return found;
    }
}
