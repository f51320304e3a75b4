// Stand-in for Minecraft's CropBlock (class_2302): only what the mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

public class class_2302 extends class_2248 {
    public static final int MAX_AGE = 7;
    private final Supplier<class_1792> produce;

    /** The seeds are this block's item; the produce is looked up when dropped. */
    public class_2302(class_4970.class_2251 settings, Supplier<class_1792> produce) {
        super(settings);
        this.produce = produce;
    }

    public boolean method_9825(class_2680 state) { return state.getAge() >= MAX_AGE; }

    @Override public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        if (!method_9825(state)) return super.method_9560(state, builder);
        // Fixed counts here; Minecraft rolls them from loot tables.
        class_1792 crop = produce.get(), seeds = asItem();
        return crop == seeds ? List.of(new class_1799(crop, 2)) : List.of(new class_1799(crop), new class_1799(seeds));
    }
}
