// Stand-in for Minecraft's BlockSoundGroup (class_2498): only what the mod calls.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 STONE = new class_2498("stone");
    public static final class_2498 GRASS = new class_2498("grass");
    public static final class_2498 WOOD = new class_2498("wood");

    private final class_3414 placeSound;

    /**
     * Holds only the place sound, without Minecraft's volume, pitch or other sounds.
     */
    public class_2498(String material) { this.placeSound = new class_3414(new class_2960("block." + material + ".place")); }

    public class_3414 method_10598() { return placeSound; }
}
