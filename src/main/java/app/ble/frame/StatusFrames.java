/*
 * Shared frames of protocol type 0x21 whose IDs 0x11, 0x13, 0x15 and 0x25 are each one above a
 * PresetFrames ID. frame1 is the ID-0 base, and currentFrame, unlike the others, can be
 * reassigned.
 */
package app.ble.frame;

public final class StatusFrames {
    public static final DataFrame frame1;
    public static final DataFrame firmwareHeaderAckFrame;
    public static final DataFrame firmwareChunkAckFrame;
    public static final DataFrame frame4;

    public static DataFrame currentFrame;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x21;
        frame1 = base;
        firmwareHeaderAckFrame = frame1.copy();
        firmwareHeaderAckFrame.protocolID = 0x11;
        firmwareChunkAckFrame = frame1.copy();
        firmwareChunkAckFrame.protocolID = 0x13;
        frame4 = frame1.copy();
        frame4.protocolID = 0x15;
        currentFrame = frame1.copy();
        currentFrame.protocolID = 0x25;
    }
}
