// Stand-in for Minecraft's Formatting (class_124): only what the mod calls.
package net.minecraft;

public enum class_124 {
    field_1077('2'),
    field_1079('4'),
    field_1065('6'),
    field_1080('7'),
    field_1078('9'),
    field_1060('a'),
    field_1075('b'),
    field_1061('c'),
    field_1054('e');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override public String toString() { return "§" + code; }
}
