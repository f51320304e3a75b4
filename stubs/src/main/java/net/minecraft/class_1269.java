// Stand-in for Minecraft's ActionResult (class_1269): only what the mod calls.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_5811, // PASS
    field_5814; // FAIL

    @Override public String toString() { return this == field_5812 ? "SUCCESS" : this == field_5811 ? "PASS" : "FAIL"; }
}
