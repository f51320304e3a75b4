// Stand-in for Minecraft's LookControl (class_1333): only what the mod calls; it turns the head at once.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private boolean active;
    private double x, y, z;

    public class_1333(class_1308 mob) { this.mob = mob; }

    /**
     * Both turn limits are ignored; Minecraft's LookControl caps how far the head turns per tick
     * by them.
     */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        method_20248(entity.method_23317(), entity.method_23318() + entity.getHeight() * 0.85, entity.method_23321());
    }

    public void method_20248(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        active = true;
    }

    public void tick() {
        if (!active) return;
        active = false;
        double dx = x - mob.method_23317(), dy = y - (mob.method_23318() + mob.getHeight() * 0.85), dz = z - mob.method_23321();
        mob.setRotation(mob.method_36454(), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
