// Stand-in for Minecraft's Random (class_5819): only what the mod calls.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    private class_5819(Random random) { this.random = random; }

    public static class_5819 create() { return new class_5819(new Random()); }

    public int method_43048(int bound) { return random.nextInt(bound); }

    /** Between min and max, both included. */
    public int method_39332(int min, int max) { return min + random.nextInt(max - min + 1); }

    public float nextFloat() { return random.nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
}
