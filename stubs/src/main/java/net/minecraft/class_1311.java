// Stand-in for Minecraft's SpawnGroup (class_1311): only what the mod calls.
package net.minecraft;

public enum class_1311 {
    field_6294
}
