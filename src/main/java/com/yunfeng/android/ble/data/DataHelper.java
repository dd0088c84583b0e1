package com.yunfeng.android.ble.data;

import app.ble.frame.ByteConverter;
import app.ble.frame.DataFrame;

import java.util.Arrays;

/**
 * The frame codec of the watch link, and hex text for logs. One frame on the wire, little-endian:
 * <pre>
 * off 0    2  header      89 56  (DataFrame.frameHeader 0x5689)
 * off 2    2  length      whole frame, header to tail: 14 + n
 * off 4    4  frameNum    u32
 * off 8    1  protocolType
 * off 9    1  protocolID
 * off 10   n  payload     one byte per char
 * off 10+n 2  checkSum    16-bit sum of the bytes from off 2 up to the checksum
 * off 12+n 2  tail        B5 3A  (DataFrame.frameEnd 0x3AB5)
 * </pre>
 */
public class DataHelper {
    public static final ByteConverter converter = new ByteConverter();

    /** Bytes of a frame besides its payload. */
    public static final int FRAME_OVERHEAD = 14;

    public static String charToHex(char value) {
        return Integer.toHexString(value).toUpperCase();
    }

    public static String longToHex(long value) {
        return Long.toHexString(value).toUpperCase();
    }

    public static String charsToHex(char[] chars) {
        return toHexString(converter.charsToBytes(chars));
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) sb.append(String.format("%02X ", b & 0xFF));
        return sb.toString().trim();
    }

    /** Fills in markers, frameLen and checkSum of the frame, and returns its bytes. */
    public static byte[] encodeFrame(DataFrame frame) {
        int n = frame.payload == null ? 0 : frame.payload.length;
        byte[] out = new byte[FRAME_OVERHEAD + n];
        frame.setMarkers();
        frame.frameLen = (char) out.length;
        System.arraycopy(converter.charToBytes(frame.frameHeader), 0, out, 0, 2);
        System.arraycopy(converter.charToBytes(frame.frameLen), 0, out, 2, 2);
        System.arraycopy(converter.longToBytes(frame.frameNum), 0, out, 4, 4);
        out[8] = (byte) frame.protocolType;
        out[9] = (byte) frame.protocolID;
        if (n > 0) System.arraycopy(converter.charsToBytes(frame.payload), 0, out, 10, n);
        frame.checkSum = checkSum(out, 2, 10 + n);
        System.arraycopy(converter.charToBytes(frame.checkSum), 0, out, 10 + n, 2);
        System.arraycopy(converter.charToBytes(frame.frameEnd), 0, out, 12 + n, 2);
        return out;
    }

    /** Decodes one whole frame; null when its markers, length or checksum are wrong. */
    public static DataFrame toDataFrame(byte[] bytes) {
        if (bytes == null || bytes.length < FRAME_OVERHEAD) return null;
        int n = bytes.length - FRAME_OVERHEAD;
        DataFrame frame = new DataFrame();
        frame.frameHeader = converter.readChar(bytes, 0);
        frame.frameLen = converter.readChar(bytes, 2);
        frame.frameNum = converter.readUnsignedInt(bytes, 4);
        frame.protocolType = (char) (bytes[8] & 0xFF);
        frame.protocolID = (char) (bytes[9] & 0xFF);
        frame.payload = n == 0 ? new char[0] : converter.bytesToChars(bytes, 10, 10 + n);
        frame.checkSum = converter.readChar(bytes, 10 + n);
        frame.frameEnd = converter.readChar(bytes, 12 + n);
        if (frame.frameHeader != 0x5689 || frame.frameEnd != 0x3AB5 || frame.frameLen != bytes.length
                || frame.checkSum != checkSum(bytes, 2, 10 + n)) {
            return null;
        }
        return frame;
    }

    public static char checkSum(byte[] bytes, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) sum += bytes[i] & 0xFF;
        return (char) sum;
    }

    /** Consecutive pieces of at most max bytes. */
    public static byte[][] split(byte[] data, int max) {
        byte[][] parts = new byte[(data.length + max - 1) / max][];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = Arrays.copyOfRange(data, i * max, Math.min(data.length, (i + 1) * max));
        }
        return parts;
    }

    /** Whether got is a frame of the kind expected (same type and id; the number is not compared). */
    public static boolean matches(DataFrame expected, DataFrame got) {
        return expected != null && got != null && expected.protocolType == got.protocolType
                && expected.protocolID == got.protocolID;
    }
}
