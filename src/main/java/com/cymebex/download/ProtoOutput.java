package com.cymebex.download;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values in the protobuf wire encoding without field tags: varints for integers and
 * booleans, little-endian 64 bits for doubles, length-prefixed UTF-8 for strings.
 */
public class ProtoOutput {

    private final OutputStream out;

    public ProtoOutput(OutputStream out) {
        this.out = out;
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int computeInt32Size(int value) {
        return varintSize(value);
    }

    public static int computeInt64Size(long value) {
        return varintSize(value);
    }

    public static int computeBoolSize(boolean value) {
        return 1;
    }

    public static int computeDoubleSize(double value) {
        return 8;
    }

    public static int computeStringSize(String value) {
        int length = utf8(value).length;
        return varintSize(length) + length;
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeInt32(int value) throws IOException {
        writeVarint(value);
    }

    public void writeInt64(long value) throws IOException {
        writeVarint(value);
    }

    public void writeBool(boolean value) throws IOException {
        out.write(value ? 1 : 0);
    }

    public void writeDouble(double value) throws IOException {
        long bits = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    public void writeString(String value) throws IOException {
        byte[] bytes = utf8(value);
        writeVarint(bytes.length);
        out.write(bytes);
    }
}
