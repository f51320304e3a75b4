// Stand-in for Minecraft's Registries (class_7923): only what the mod calls.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:air");
    /**
     * No default id; Minecraft's entity registry defaults to pig.
     */
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(null);

    private class_7923() {}

    static {
        // Vanilla content registers itself in these classes' static initializers.
        for (String name : new String[] {"net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299"}) {
            try {
                Class.forName(name, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }
}
