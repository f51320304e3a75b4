// Stand-in for Minecraft's Formatting (class_124): only what the mod calls.
package net.minecraft;

public enum class_124 {
    field_1077("dark_green", '2', 0x00AA00),
    field_1079("dark_red", '4', 0xAA0000),
    field_1065("gold", '6', 0xFFAA00),
    field_1080("gray", '7', 0xAAAAAA),
    field_1078("blue", '9', 0x5555FF),
    field_1060("green", 'a', 0x55FF55),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    field_1054("yellow", 'e', 0xFFFF55);

    private final String name;
    private final char code;
    private final int color;

    class_124(String name, char code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public String getName() { return name; }
    public Integer getColorValue() { return color; }
    @Override public String toString() { return "§" + code; }
}
