// Stand-in for Minecraft's LootContextParameterSet (class_8567): only what the mod calls.
package net.minecraft;

public final class class_8567 {
    private class_8567() {}

    // The loot-context builder handed to a block's drop rule.
    public static class class_8568 {
    }
}
