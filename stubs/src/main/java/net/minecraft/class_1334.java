// Stand-in for Minecraft's JumpControl (class_1334): only what the mod calls.
package net.minecraft;

public class class_1334 {
    private final class_1308 mob;
    private boolean active;

    public class_1334(class_1308 mob) { this.mob = mob; }

    public void method_6233() { active = true; }

    // Jumps once, if standing on a block.
    public void tick() {
        if (active && mob.method_24828()) mob.jump();
        active = false;
    }
}
