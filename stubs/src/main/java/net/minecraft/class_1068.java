// Stand-in for Minecraft's DefaultSkinHelper (class_1068): only what the mod calls.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    // Nine default skins, each with slim and wide arms; the UUID's hash picks one.
    public static class_2960 method_4648(UUID uuid) {
        int i = Math.floorMod(uuid.hashCode(), NAMES.length * 2);
        return texture(i < NAMES.length ? "slim" : "wide", NAMES[i % NAMES.length]);
    }

    public static class_2960 method_4649() { return texture("wide", "steve"); }

    private static class_2960 texture(String model, String name) {
        return new class_2960("minecraft", "textures/entity/player/" + model + "/" + name + ".png");
    }
}
