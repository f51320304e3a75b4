// Stand-in for Minecraft's EntityNavigation (class_1408): only what the mod calls; walks straight, no pathfinding.
package net.minecraft;

public class class_1408 {
    /**
     * The limit is fixed here, unlike Minecraft, which bounds path length by the follow range
     * attribute.
     */
    private static final double MAX_DISTANCE = 16.0;
    private final class_1308 mob;
    private boolean active;
    private double targetX, targetY, targetZ, speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    // False (and idle) for a destination further than 16 blocks.
    public boolean method_6337(double x, double y, double z, double speed) {
        if (mob.method_5649(x, y, z) > MAX_DISTANCE * MAX_DISTANCE) {
            method_6340();
            return false;
        }
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        active = true;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public void method_6340() { active = false; }

    public boolean method_6357() { return !active; }

    // Walks straight at movement speed x speed per tick, stepping up one block; idle on arrival or when walled in.
    public void tick() {
        if (!active || mob.method_5854() != null) return;
        double dx = targetX - mob.method_23317(), dz = targetZ - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = mob.getAttributeValue(class_5134.field_23719) * speed;
        if (distance > 1.0E-4) mob.setRotation((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, mob.method_36455());
        if (distance <= step) {
            mob.moveHorizontally(dx, dz);
            active = false;
        } else if (!mob.moveHorizontally(dx / distance * step, dz / distance * step)) {
            active = false;
        }
    }
}
