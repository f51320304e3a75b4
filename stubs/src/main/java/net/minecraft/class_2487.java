// Stand-in for Minecraft's NbtCompound (class_2487): only what the mod calls.
package net.minecraft;

import java.util.*;
import java.util.stream.Collectors;

public class class_2487 extends class_2520 {
    /**
     * Keeps insertion order; Minecraft's compound is backed by a hash map.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte getType() { return COMPOUND; }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /**
     * Compares the type exactly; in Minecraft, type 99 matches every numeric tag.
     */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && e.getType() == type;
    }

    public void putByte(String key, byte v) { entries.put(key, ofByte(v)); }
    public void method_10569(String key, int v) { entries.put(key, ofInt(v)); }
    public void method_10544(String key, long v) { entries.put(key, ofLong(v)); }
    public void method_10548(String key, float v) { entries.put(key, ofFloat(v)); }
    public void putDouble(String key, double v) { entries.put(key, ofDouble(v)); }
    public void method_10556(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { entries.put(key, ofString(v)); }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, ofIntArray(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean containsUuid(String key) {
        return entries.get(key) instanceof Value v && v.getType() == INT_ARRAY && v.asIntArray().length == 4;
    }

    public UUID method_25926(String key) {
        if (!containsUuid(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] a = ((Value) entries.get(key)).asIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v ? v.asNumber() : 0;
    }

    public byte getByte(String key) { return number(key).byteValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean method_10577(String key) { return getByte(key) != 0; }

    public String method_10558(String key) {
        return method_10573(key, STRING) ? ((Value) entries.get(key)).asString() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list when its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.size() == 0 || l.getHeldType() == type)) return l;
        return new class_2499();
    }

    @Override public String toString() {
        return entries.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
