/*
 * Shared frames of protocol type 0x21: copies of the ID-0 frame1 with odd IDs 0x17 through 0x23
 * and then 0x27. Each ID from 0x17 to 0x23 is one above a ConfigFrames ID; for example
 * dialChunkAckFrame at 0x1B follows ConfigFrames.dialChunkFrame at 0x1A.
 */
package app.ble.frame;

public final class TimerFrames {
    public static final DataFrame frame1;
    public static final DataFrame frame2;
    public static final DataFrame frame3;
    public static final DataFrame dialChunkAckFrame;
    public static final DataFrame frame5;
    public static final DataFrame frame6;
    public static final DataFrame frame7;
    public static final DataFrame frame8;
    public static final DataFrame frame9;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x21;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x17;
        frame3 = frame1.copy();
        frame3.protocolID = 0x19;
        dialChunkAckFrame = frame1.copy();
        dialChunkAckFrame.protocolID = 0x1B;
        frame5 = frame1.copy();
        frame5.protocolID = 0x1D;
        frame6 = frame1.copy();
        frame6.protocolID = 0x1F;
        frame7 = frame1.copy();
        frame7.protocolID = 0x21;
        frame8 = frame1.copy();
        frame8.protocolID = 0x23;
        // 0x25 is skipped here; StatusFrames.currentFrame starts with type 0x21 and ID 0x25.
        frame9 = frame1.copy();
        frame9.protocolID = 0x27;

    }
}
