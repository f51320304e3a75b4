// Stand-in for Minecraft's PlayerListEntry (class_640): only what the mod calls.
package net.minecraft;

public class class_640 {
    private final String name;

    public class_640(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public class_2960 method_2968() { return new class_2960("minecraft", "skins/" + name); }
}
