package app.ble.frame;

import java.nio.charset.StandardCharsets;

/**
 * byte: 8位
 * char: 16位
 * int: 32位
 * long: 64位
 * android中的byte属于java类型，依旧沿用java中的字节规则（补码）
 * 小端格式解析和输出
 */
public class ByteConverter {
    /**
     * 用2个字节构造char（无符号）
     */
    public char readChar(byte[] src, int offset) {
        // Masking with 255 stops sign extension: bytes 0x34, 0xFF give 0xFF34. Needs offset+1
        // within src.
        return (char) (
                ((src[offset] & 255)) | // low byte
                        ((src[offset + 1] & 255) << 8)); // high byte

    }

    /**
     * 用2个字节构造c的unsigned short（无符号）
     */
    public int readUnsignedShort(byte[] src, int offset) {
        // Same bytes as readChar but returns an int from 0 to 65535: 0x10, 0x00 gives 16.
        return (src[offset] & 0xff)            // low byte
                | ((src[offset + 1] & 0xff) << 8);
    }

    /**
     * 用4个字节构造c的unsigned int（无符号）
     *
     * @param src    源
     * @param offset 偏移
     */
    public long readUnsignedInt(byte[] src, int offset) {
        // Masking as long keeps the top byte positive: four 0xFF bytes give 4294967295.
        return (src[offset] & 0xffL)             /* 先找到低位 */
                | ((src[offset + 1] & 0xffL) << 8L)  /* 每移动1字节，即8位 */
                | ((src[offset + 2] & 0xffL) << 16L) /* 与0xFF，去掉符号扩展的高位 */
                | ((src[offset + 3] & 0xffL) << 24L);/* 其余部分继续 */
    }

    // Little Endian
    public byte[] charToBytes(char value) {
        return new byte[]{
                (byte) (value & 0x00ff),
                (byte) ((value >>> 8) & 0x00ff),
        };
    }

    // Little Endian
    public byte[] longToBytes(long value) {
        // Only the low 32 bits go out as four bytes; higher bits of value are dropped.
        return new byte[]{
                (byte) (value & 0x00ff),
                (byte) ((value >>> 8) & 0x00ff),
                (byte) ((value >>> 16) & 0x00ff),
                (byte) ((value >>> 24) & 0x00ff),
        };
    }

    /**
     * Little Endian Unsigned
     */
    public char[] bytesToChars(byte[] src, int s, int e) {
        // An empty or reversed range gives null, not an empty array. Each char holds one unsigned
        // byte from 0 to 255.
        if (e <= s) return null;
        int l = e - s;
        char[] target = new char[l];
        for (int i = s; i < e; i++) target[i - s] = (char) (src[i] & 0xFF);
        return target;
    }

    public byte[] charsToBytes(char[] src) {
        if (src == null) return null;
        byte[] target = new byte[src.length];
        // Keeps only the low byte of each char: 0x1234 becomes 0x34.
        for (int i = 0; i < src.length; i++) target[i] = (byte) (src[i] & 0xFF);
        return target;
    }

    /**
     * little endian.
     *
     * @param string string.
     * @return UTF-16LE byte array.
     */
    public byte[] stringToBytes(String string) {
        // Null or empty input gives null. Otherwise each UTF-16 unit becomes two bytes, low byte
        // first.
        if (string == null || string.isEmpty()) return null;
        return string.getBytes(StandardCharsets.UTF_16LE);
    }
}
