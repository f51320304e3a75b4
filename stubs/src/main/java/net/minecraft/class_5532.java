// Stand-in for Minecraft's NoPenaltyTargeting (class_5532): only what the mod calls.
package net.minecraft;

public final class class_5532 {
    private class_5532() {}

    // A random spot within the ranges with a solid block below and room for the body, or null after 10 tries.
    public static class_243 method_31510(class_1314 mob, int horizontalRange, int verticalRange) {
        class_5819 random = mob.method_6051();
        class_1937 world = mob.method_37908();
        class_2338 base = mob.method_24515();
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = base.method_10263() + random.method_39332(-horizontalRange, horizontalRange);
            int z = base.method_10260() + random.method_39332(-horizontalRange, horizontalRange);
            for (int y = base.method_10264() + verticalRange; y >= base.method_10264() - verticalRange; y--) {
                if (world.isSolid(new class_2338(x, y - 1, z)) && !world.isSolid(new class_2338(x, y, z))
                        && !world.isSolid(new class_2338(x, y + 1, z))) {
                    return new class_243(x + 0.5, y, z + 0.5);
                }
            }
        }
        return null;
    }
}
