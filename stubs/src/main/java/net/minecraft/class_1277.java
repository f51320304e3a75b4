// Stand-in for Minecraft's SimpleInventory (class_1277): only what the mod calls.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }
    /**
     * An out-of-range slot throws here, while the game's SimpleInventory returns the empty stack.
     */
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    /**
     * Unlike the game's version, this neither caps the count at the stack limit nor marks the
     * inventory dirty.
     */
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    /** Fills stacks of the same item, then the first empty slot; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (class_1799 s : stacks) {
            if (rest.method_7960()) break;
            if (!s.method_7960() && class_1799.method_31577(s, rest)) {
                int moved = Math.min(rest.method_7947(), s.method_7914() - s.method_7947());
                if (moved > 0) {
                    s.method_7933(moved);
                    rest.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < stacks.length && !rest.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = rest;
                return class_1799.field_8037;
            }
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    public class_2499 method_7660() {
        class_2499 list = new class_2499();
        for (class_1799 s : stacks) if (!s.method_7960()) list.add(s.method_7953(new class_2487()));
        return list;
    }

    public void method_7659(class_2499 list) {
        Arrays.fill(stacks, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_1799 s = class_1799.method_7915(list.getCompound(i));
            if (!s.method_7960()) method_5491(s);
        }
    }

    @Override public String toString() {
        return Arrays.stream(stacks).filter(s -> !s.method_7960()).map(Object::toString).collect(Collectors.joining(", ", "[", "]"));
    }
}
