// Stand-in for Minecraft's PacketByteBuf (class_2540): only what the mod calls, over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 copy() {
        return new class_2540(buf.copy());
    }

    public class_2540 writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public class_2540 writeFloat(float v) { buf.writeFloat(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public class_2540 writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }

    public class_2540 writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = readVarInt();
        if (length > maxLength * 3) throw new IllegalStateException("String too long: " + length + " bytes, max " + maxLength * 3);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    // Present flag, then the item id and the count.
    public class_2540 method_10793(class_1799 stack) {
        writeBoolean(!stack.method_7960());
        if (!stack.method_7960()) {
            // Writes the item as its string id and leaves out the stack's NBT, unlike Minecraft,
            // which writes the item's numeric registry id and the NBT.
            method_10814(class_7923.field_41178.getId(stack.method_7909()).toString());
            buf.writeByte(stack.method_7947());
        }
        return this;
    }

    public class_1799 method_10819() {
        if (!readBoolean()) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.get(new class_2960(method_10800(32767)));
        return new class_1799(item, buf.readByte());
    }
}
