/*
 * Pins down ByteConverter's little-endian, unsigned byte handling, which the frame codec relies
 * on.
 */
package app.ble.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ByteConverterTest {
    private final ByteConverter converter = new ByteConverter();

    @Test
    public void readsAndWritesLittleEndianUnsigned() {
        byte[] bytes = converter.longToBytes(0xFFFFFFFEL);
        // 0xFFFFFFFE is written low byte first: FE FF FF FF.
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, bytes);
        assertEquals(0xFFFFFFFEL, converter.readUnsignedInt(bytes, 0));
        // The first two bytes, FE FF, read as 0xFFFE and not as a negative number.
        assertEquals(0xFFFE, converter.readUnsignedShort(bytes, 0));
        assertEquals((char) 0xFF34, converter.readChar(new byte[]{0x34, (byte) 0xFF}, 0));
        assertArrayEquals(new byte[]{0x34, 0x12}, converter.charToBytes((char) 0x1234));
    }

    @Test
    public void charsCarryOneUnsignedByteEach() {
        // The range 1 to 3 (end exclusive) picks 0x80 and 0xFF. Each is widened without sign, so
        // 0xFF stays 255.
        char[] chars = converter.bytesToChars(new byte[]{1, (byte) 0x80, (byte) 0xFF, 7}, 1, 3);
        assertArrayEquals(new char[]{0x80, 0xFF}, chars);
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0xFF}, converter.charsToBytes(chars));
        // An empty range gives null, not an empty array.
        assertNull(converter.bytesToChars(new byte[]{1, 2}, 1, 1));
        // One trailing zero byte is appended, and an empty string gives null.
        assertArrayEquals(new byte[]{'A', 0}, converter.stringToBytes("A"));
        assertNull(converter.stringToBytes(""));
    }
}
