// Stand-in for Minecraft's TrackedData (class_2940): only what the mod calls.
package net.minecraft;

public final class class_2940<T> {
    private final int id;

    public class_2940(int id, class_2941<T> handler) {
        // The handler is dropped, while Minecraft's TrackedData keeps it as its type.
        this.id = id;
    }

    public int getId() { return id; }
}
