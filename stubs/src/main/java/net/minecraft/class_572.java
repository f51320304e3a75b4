// Stand-in for Minecraft's BipedEntityModel (class_572): only what the mod calls.
package net.minecraft;

public class class_572<T extends class_1309> {
    /**
     * Root ignored; Minecraft reads head, body and limbs from it.
     */
    public class_572(class_630 root) {}
}
