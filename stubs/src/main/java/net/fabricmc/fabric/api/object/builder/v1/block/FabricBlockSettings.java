// Stand-in for Fabric API's FabricBlockSettings: only what the mod calls.
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings() {}

    public static FabricBlockSettings create() { return new FabricBlockSettings(); }

    // Map colour and opacity only matter to rendering, which the stand-in does not do.
    public FabricBlockSettings mapColor(class_3620 color) {
        return this;
    }

    /**
     * Unlike Minecraft, blast resistance is left unset.
     */
    public FabricBlockSettings strength(float hardness) {
        this.hardness = hardness;
        return this;
    }

    public FabricBlockSettings sounds(class_2498 group) {
        this.sounds = group;
        return this;
    }

    public FabricBlockSettings nonOpaque() {
        return this;
    }
}
