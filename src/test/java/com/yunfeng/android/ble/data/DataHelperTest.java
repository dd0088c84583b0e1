/*
 * Checks the frame codec in DataHelper. It covers encoding a frame copied from a template and
 * decoding it back, refusing bytes changed after encoding, splitting a byte array into MTU-sized
 * chunks, and matching a reply to a template.
 */
package com.yunfeng.android.ble.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ble.frame.ConfigFrames;
import app.ble.frame.DataFrame;
import app.ble.frame.TimerFrames;

public class DataHelperTest {
    @Test
    public void encodesTheWireLayoutAndDecodesItBack() {
        DataFrame frame = ConfigFrames.dialIdFrame.copy();
        frame.frameNum = 0x01020304L;
        frame.payload = new char[]{0xAB, 0x01};
        byte[] bytes = DataHelper.encodeFrame(frame);
        // length 16 = 14 + 2; checksum = 0x10 + 4 + 3 + 2 + 1 + 0x21 + 0x18 + 0xAB + 1 = 0xFF
        assertArrayEquals(new byte[]{(byte) 0x89, 0x56, 0x10, 0x00, 0x04, 0x03, 0x02, 0x01, 0x21, 0x18,
                (byte) 0xAB, 0x01, (byte) 0xFF, 0x00, (byte) 0xB5, 0x3A}, bytes);

        // Decoding must restore the frame number, the protocol type and ID, and the payload; a
        // frame with no payload decodes to an empty array.
        DataFrame back = DataHelper.toDataFrame(bytes);
        assertEquals(0x01020304L, back.frameNum);
        assertEquals(0x21, back.protocolType);
        assertEquals(0x18, back.protocolID);
        assertArrayEquals(frame.payload, back.payload);
        assertEquals(0, DataHelper.toDataFrame(DataHelper.encodeFrame(TimerFrames.dialChunkAckFrame.copy())).payload.length);
    }

    @Test
    public void rejectsACorruptedFrame() {
        DataFrame frame = ConfigFrames.dialIdFrame.copy();
        frame.payload = new char[]{7, 8, 9};
        byte[] bytes = DataHelper.encodeFrame(frame);
        // Flips one bit inside the payload, so decoding is expected to reject the bytes and return
        // null.
        bytes[11] ^= 0x40;
        assertNull(DataHelper.toDataFrame(bytes));
    }

    @Test
    public void splitsIntoMtuSizedChunksAndMatchesRepliesByTypeAndId() {
        byte[][] parts = DataHelper.split(new byte[45], 20);
        // 45 bytes at 20 per chunk give chunks of 20, 20 and 5.
        assertEquals(3, parts.length);
        assertEquals(5, parts[2].length);
        DataFrame reply = TimerFrames.dialChunkAckFrame.copy();
        reply.frameNum = 9;
        // Only type and ID are compared, so a different frame number still matches, while a
        // different template does not.
        assertTrue(DataHelper.matches(TimerFrames.dialChunkAckFrame, reply));
        assertTrue(!DataHelper.matches(TimerFrames.dialChunkAckFrame, ConfigFrames.dialChunkFrame));
    }
}
