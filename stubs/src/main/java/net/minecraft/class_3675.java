// Stand-in for Minecraft's InputUtil (class_3675): only what the mod calls.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668, field_1671, field_1672 }
}
