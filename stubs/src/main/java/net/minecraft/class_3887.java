// Stand-in for Minecraft's FeatureRenderer (class_3887): only what the mod calls.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M> {
    /**
     * The context is dropped, while Minecraft keeps it for getContextModel.
     */
    protected class_3887(class_922<?, M> context) {}
}
