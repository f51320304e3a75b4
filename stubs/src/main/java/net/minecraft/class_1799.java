// Stand-in for Minecraft's ItemStack (class_1799): only what the mod calls.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.AIR || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public int method_7914() { return method_7909().getMaxCount(); }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int n) { method_7939(count + n); }
    public void method_7934(int n) { method_7933(-n); }

    public float method_7924(class_2680 state) { return method_7909().getMiningSpeed(state); }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** Same item (stacks carry no tags here). */
    public static boolean method_31577(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.getId(method_7909()).toString());
        out.putByte("Count", (byte) method_7947());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        class_1792 item = class_7923.field_41178.get(new class_2960(in.method_10558("id")));
        class_1799 stack = new class_1799(item, in.getByte("Count"));
        return stack.method_7960() ? field_8037 : stack;
    }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
