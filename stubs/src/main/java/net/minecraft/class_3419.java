// Stand-in for Minecraft's SoundCategory (class_3419): only what the mod calls.
package net.minecraft;

public enum class_3419 {
    field_15245("block"),  // BLOCKS
    field_15248("player"); // PLAYERS

    private final String name;

    class_3419(String name) { this.name = name; }

    public String getName() { return name; }
}
