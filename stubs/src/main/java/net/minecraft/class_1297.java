// Stand-in for Minecraft's Entity (class_1297): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    protected final class_2945 field_6011;
    protected final class_5819 random = class_5819.create();
    private final class_1299<?> type;
    private final class_1937 world;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z, velocityY;
    private float yaw, pitch;
    private boolean onGround, removed, customNameVisible, glowing;
    private class_2561 customName;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945(this);
        method_5693();
    }

    protected void method_5693() {}

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    protected void setUuid(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public float getWidth() { return type.getDimensions().width; }
    public float getHeight() { return type.getDimensions().height; }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        setRotation(yaw, pitch);
    }

    public void method_20620(double x, double y, double z) {
        stopRiding();
        setPosition(x, y, z);
    }

    public void setVelocityY(double vy) { velocityY = vy; }

    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }

    public class_238 method_5829() {
        double w = getWidth() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + getHeight(), z + w);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public boolean method_24828() { return onGround; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean method_7325() { return false; }

    public void method_31472() {
        removed = true;
        stopRiding();
        for (class_1297 p : new ArrayList<>(passengers)) p.stopRiding();
        world.removeEntity(this);
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    // An item entity at this entity's feet, pickup delay 10.
    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.setPickupDelay(10);
        world.method_8649(item);
        return item;
    }

    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    public void method_5665(class_2561 name) { customName = name; }
    public class_2561 getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void method_5880(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void method_5834(boolean glowing) { this.glowing = glowing; }
    public boolean isGlowing() { return glowing; }

    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); }

    protected boolean canAddPassenger(class_1297 passenger) { return passengers.isEmpty(); }

    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this || vehicle == this.vehicle || vehicle.isRemoved() || !vehicle.canAddPassenger(this)) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        setPosition(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    /**
     * Every entity falls and lands here; in the game, Entity.tick moves nothing and each subclass
     * applies its own gravity and movement.
     */
    public void method_5773() {
        if (vehicle != null && vehicle.isRemoved()) stopRiding();
        if (vehicle != null) {
            setPosition(vehicle.x, vehicle.y, vehicle.z);
            velocityY = 0;
            onGround = false;
            return;
        }
        double ny = y + velocityY;
        boolean landed = false;
        // Collision tests only the block column at the entity's centre, unlike the game, which
        // tests the full bounding box.
        if (velocityY < 0) {
            // Lands on the first solid block whose top lies between the old and the new feet height.
            for (int b = (int) Math.floor(y) - 1; b >= (int) Math.floor(ny); b--) {
                if (isSolid(x, b, z)) {
                    ny = b + 1;
                    landed = true;
                    break;
                }
            }
        } else if (velocityY > 0 && isSolid(x, ny + getHeight(), z)) {
            ny = y;
            velocityY = 0;
        }
        y = ny;
        onGround = landed;
        velocityY = ((landed ? 0 : velocityY) - 0.08) * 0.98;
    }

    // Moves sideways; on the ground a one-block step is climbed when there is room above it. False when blocked.
    public boolean moveHorizontally(double dx, double dz) {
        double nx = x + dx, nz = z + dz;
        if (fits(nx, y, nz)) {
            setPosition(nx, y, nz);
            return true;
        }
        // Climbs a whole block without jumping; in the game a walking mob steps up at most 0.6
        // blocks.
        double up = Math.floor(y) + 1;
        if (onGround && fits(nx, up, nz) && fits(x, up, z)) {
            setPosition(nx, up, nz);
            return true;
        }
        return false;
    }

    private boolean fits(double px, double py, double pz) {
        for (int b = (int) Math.floor(py); b < py + getHeight(); b++) if (isSolid(px, b, pz)) return false;
        return true;
    }

    protected boolean isSolid(double px, double py, double pz) { return world.isSolid(class_2338.ofFloored(px, py, pz)); }

    public void method_5652(class_2487 nbt) {}

    public void method_5749(class_2487 nbt) {}

    public class_2487 writeNbt(class_2487 nbt) {
        // Unlike the game's writeNbt, this writes the id itself, which the game leaves to saveNbt,
        // and skips motion, fall distance, fire, air and the rest.
        nbt.method_10582("id", String.valueOf(type.getId()));
        nbt.method_25927("UUID", uuid);
        nbt.method_10566("Pos", list(class_2520.ofDouble(x), class_2520.ofDouble(y), class_2520.ofDouble(z)));
        nbt.method_10566("Rotation", list(class_2520.ofFloat(yaw), class_2520.ofFloat(pitch)));
        if (!commandTags.isEmpty()) nbt.method_10566("Tags", list(commandTags.stream().map(class_2520::ofString).toArray(class_2520[]::new)));
        // Saved as plain text; the game saves a custom name as a JSON text component.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (glowing) nbt.method_10556("Glowing", true);
        method_5652(nbt);
        return nbt;
    }

    private static class_2499 list(class_2520... elements) {
        class_2499 l = new class_2499();
        for (class_2520 e : elements) l.add(e);
        return l;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.containsUuid("UUID")) uuid = nbt.method_25926("UUID");
        class_2499 pos = nbt.method_10554("Pos", class_2520.DOUBLE), rot = nbt.method_10554("Rotation", class_2520.FLOAT);
        if (pos.size() == 3) setPosition(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (rot.size() == 2) setRotation(rot.getFloat(0), rot.getFloat(1));
        commandTags.clear();
        class_2499 tags = nbt.method_10554("Tags", class_2520.STRING);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.getString(i));
        customName = nbt.method_10573("CustomName", class_2520.STRING) ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        customNameVisible = nbt.method_10577("CustomNameVisible");
        glowing = nbt.method_10577("Glowing");
        method_5749(nbt);
    }

    // Creates the entity of the saved type and reads it back, keeping its UUID; null for an unknown type.
    public static class_1297 fromNbt(class_2487 nbt, class_1937 world) {
        String id = nbt.method_10558("id");
        class_1299<?> type = id.isEmpty() ? null : class_7923.field_41177.get(new class_2960(id));
        class_1297 entity = type == null ? null : type.create(world);
        if (entity != null) entity.readNbt(nbt);
        return entity;
    }

    // One line: "#12 quantumclones:quantum_clone "Bob" at 1.5 64.0 3.5" plus what the subclass adds.
    public String describe() {
        String name = describeName();
        return "#" + id + " " + type.getId() + (name == null ? "" : " \"" + name + "\"")
                + " at " + round(x) + " " + round(y) + " " + round(z) + describeExtra();
    }

    protected String describeName() { return customName == null ? null : class_2561.plain(customName.getString()); }

    protected String describeExtra() { return ""; }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }
}
