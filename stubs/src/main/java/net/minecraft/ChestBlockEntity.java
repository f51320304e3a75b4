// Stand-in for Minecraft's chest and barrel block entities: a 27-slot container.
package net.minecraft;

public class ChestBlockEntity extends class_2586 implements class_1263 {
    private final class_1277 items = new class_1277(27);

    @Override public int method_5439() { return items.method_5439(); }
    @Override public class_1799 method_5438(int slot) { return items.method_5438(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { items.method_5447(slot, stack); }
    @Override public String toString() { return items.toString(); }
}
