// Stand-in for Minecraft's PlayerListEntry (class_640): only what the mod calls.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final String name;
    private final UUID uuid;

    public class_640(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() { return name; }
    public UUID getUuid() { return uuid; }

    public class_2960 method_2968() { return new class_2960("minecraft", "skins/" + name); }
}
