// Stand-in for Minecraft's BlockState (class_2680): only what the mod calls.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;
    private final int age;

    /** Only crops keep an age (0 to 7). */
    public class_2680(class_2248 block, int age) {
        this.block = block;
        // Ages out of range are clamped here; Minecraft throws when a property is set to a value
        // it lacks.
        this.age = block instanceof class_2302 ? Math.max(0, Math.min(class_2302.MAX_AGE, age)) : 0;
    }

    public class_2248 method_26204() { return block; }
    public float method_26214(class_1922 world, class_2338 pos) { return block.getHardness(); }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public class_2498 method_26231() { return block.getSoundGroup(); }
    public boolean method_27852(class_2248 other) { return block == other; }
    public int getAge() { return age; }
    public class_2680 withAge(int age) { return new class_2680(block, age); }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.age == age; }
    @Override public int hashCode() { return block.hashCode() * 31 + age; }
    @Override public String toString() { return block + (block instanceof class_2302 ? "[age=" + age + "]" : ""); }
}
