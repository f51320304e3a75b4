// Stand-in for Minecraft's NbtList (class_2499): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_2499 extends class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public byte getType() { return LIST; }

    /** Type of the elements (0 when empty). */
    public byte getHeldType() { return items.isEmpty() ? 0 : items.get(0).getType(); }

    /**
     * A mismatched type returns false here, while Minecraft's list throws.
     */
    public boolean add(class_2520 e) {
        if (!items.isEmpty() && e.getType() != getHeldType()) return false;
        return items.add(e);
    }

    public int size() { return items.size(); }

    public class_2487 getCompound(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public double getDouble(int i) { return number(i).doubleValue(); }
    public float getFloat(int i) { return number(i).floatValue(); }

    public String getString(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof Value v && v.getType() == STRING ? v.asString() : "";
    }

    private Number number(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof Value v ? v.asNumber() : 0;
    }

    @Override public String toString() { return items.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }
}
