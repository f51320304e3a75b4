// Stand-in for Minecraft's SaplingBlock (class_2473): only what the mod calls.
package net.minecraft;

public class class_2473 extends class_2248 {
    /**
     * Never grows here, unlike Minecraft's sapling, which grows into a tree.
     */
    public class_2473(class_4970.class_2251 settings) { super(settings); }
}
