// Stand-in for Minecraft's NbtElement (class_2520): only what the mod calls.
package net.minecraft;

import java.util.Arrays;

public abstract class class_2520 {
    public static final byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    public abstract byte getType();

    public static class_2520 ofByte(byte v) { return new Value(BYTE, v); }
    public static class_2520 ofInt(int v) { return new Value(INT, v); }
    public static class_2520 ofLong(long v) { return new Value(LONG, v); }
    public static class_2520 ofFloat(float v) { return new Value(FLOAT, v); }
    public static class_2520 ofDouble(double v) { return new Value(DOUBLE, v); }
    public static class_2520 ofString(String v) { return new Value(STRING, v); }
    public static class_2520 ofIntArray(int[] v) { return new Value(INT_ARRAY, v.clone()); }

    /**
     * Always uses double quotes; Minecraft switches to single quotes when the text holds double
     * quotes.
     */
    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * One class serves every tag type, where Minecraft has a class per type; there are no short or
     * array tags except int arrays.
     */
    public static final class Value extends class_2520 {
        private final byte type;
        private final Object value;

        Value(byte type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override public byte getType() { return type; }

        public Number asNumber() { return value instanceof Number n ? n : 0; }
        public String asString() { return type == STRING ? (String) value : toString(); }
        public int[] asIntArray() { return type == INT_ARRAY ? ((int[]) value).clone() : new int[0]; }

        @Override public String toString() {
            return switch (type) {
                case BYTE -> value + "b";
                case LONG -> value + "L";
                case FLOAT -> value + "f";
                case DOUBLE -> value + "d";
                case STRING -> quote((String) value);
                case INT_ARRAY -> "[I;" + String.join(",", Arrays.stream((int[]) value).mapToObj(String::valueOf).toList()) + "]";
                default -> String.valueOf(value);
            };
        }
    }
}
