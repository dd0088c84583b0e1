/*
 * Shared frames of protocol type 0x21 with IDs 0x10, 0x12, 0x14 and, for currentFrame, 0x24;
 * frame1 is the ID-0 base. Only currentFrame is not final, so it can be swapped for another frame.
 */
package app.ble.frame;

public final class PresetFrames {
    public static final DataFrame frame1;
    public static final DataFrame firmwareHeaderFrame;
    public static final DataFrame firmwareChunkFrame;
    public static final DataFrame versionQueryFrame;
    public static DataFrame currentFrame;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x21;
        frame1 = base;
        firmwareHeaderFrame = frame1.copy();
        firmwareHeaderFrame.protocolID = 0x10;
        firmwareChunkFrame = frame1.copy();
        firmwareChunkFrame.protocolID = 0x12;
        versionQueryFrame = frame1.copy();
        versionQueryFrame.protocolID = 0x14;
        currentFrame = frame1.copy();
        currentFrame.protocolID = 0x24;
    }
}
