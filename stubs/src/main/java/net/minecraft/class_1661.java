// Stand-in for Minecraft's PlayerInventory (class_1661): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1661 implements class_1263 {
    public final class_1657 player;
    public int selectedSlot;
    private final class_1799[] main = new class_1799[36];

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    /**
     * Only the 36 main slots exist here; Minecraft's inventory also has armor and offhand slots,
     * 41 in all.
     */
    @Override public int method_5439() { return main.length; }
    @Override public class_1799 method_5438(int slot) { return main[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { main[slot] = stack; }

    public class_1799 getMainHandStack() { return main[selectedSlot]; }

    // Passes of "fill one slot" while they lower the count; the stack keeps the rest.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(before - addToOneSlot(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (stack.method_7947() == before && player != null && player.method_7337()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** Into the held stack or the first stack of that item with room, else the first empty slot; returns the count moved. */
    private int addToOneSlot(class_1799 stack) {
        // The offhand is not tried; Minecraft's inventory checks it right after the selected slot.
        int slot = hasRoom(main[selectedSlot], stack) ? selectedSlot : -1;
        for (int i = 0; i < main.length && slot < 0; i++) if (hasRoom(main[i], stack)) slot = i;
        for (int i = 0; i < main.length && slot < 0; i++) if (main[i].method_7960()) slot = i;
        if (slot < 0) return 0;
        if (main[slot].method_7960()) {
            main[slot] = stack.method_7972();
            main[slot].method_7939(0);
        }
        int moved = Math.min(stack.method_7947(), stack.method_7914() - main[slot].method_7947());
        main[slot].method_7933(moved);
        return moved;
    }

    private static boolean hasRoom(class_1799 s, class_1799 stack) {
        return !s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914();
    }

    @Override public String toString() {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < main.length; i++) if (!main[i].method_7960()) parts.add(i + ": " + main[i]);
        return parts.isEmpty() ? "empty" : String.join(", ", parts);
    }
}
