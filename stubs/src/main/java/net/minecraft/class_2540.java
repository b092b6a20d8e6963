// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer with Netty's reads.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int readerIndex;
    private int writerIndex;

    private class_2540 put(byte[] data) {
        if (writerIndex + data.length > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + data.length));
        }
        System.arraycopy(data, 0, bytes, writerIndex, data.length);
        writerIndex += data.length;
        return this;
    }

    private ByteBuffer take(int length) {
        if (length < 0 || readerIndex + length > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + length
                    + ") exceeds writerIndex(" + writerIndex + ")");
        }
        ByteBuffer view = ByteBuffer.wrap(bytes, readerIndex, length);
        readerIndex += length;
        return view;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 method_52964(boolean value) { // writeBoolean
        return put(new byte[] {(byte) (value ? 1 : 0)});
    }

    public boolean readBoolean() {
        return take(1).get() != 0;
    }

    public class_2540 method_53002(int value) { // writeInt
        return put(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return take(4).getInt();
    }

    public class_2540 method_52940(double value) { // writeDouble
        return put(ByteBuffer.allocate(8).putDouble(value).array());
    }

    public double readDouble() {
        return take(8).getDouble();
    }

    public class_2540 method_10804(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            put(new byte[] {(byte) (value & 0x7F | 0x80)});
            value >>>= 7;
        }
        return put(new byte[] {(byte) value});
    }

    public int method_10816() { // readVarInt
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = take(1).get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 method_10788(String value, int maxLength) { // writeString
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        if (value.length() > maxLength || utf8.length > maxLength * 3) {
            // This stub throws IllegalArgumentException with one message for both limits, while
            // Minecraft throws Netty's EncoderException and reports an over-long encoding in
            // bytes.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return method_10804(utf8.length).put(utf8);
    }

    public String method_10800(int maxLength) { // readString
        int length = method_10816();
        if (length > maxLength * 3) {
            // This stub throws IllegalStateException here, where Minecraft throws Netty's
            // DecoderException.
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + length + " > " + maxLength * 3 + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        ByteBuffer data = take(length);
        String value = new String(data.array(), data.position(), length, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
