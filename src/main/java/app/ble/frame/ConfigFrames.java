/*
 * Shared frame constants for protocol type 0x21. frame1 is the base object itself, with markers
 * set and ID 0, and the others are copies of it whose even IDs run from 0x16 to 0x24 in
 * declaration order. Each is one shared object with writable fields, while copy() gives an
 * independent frame.
 */
package app.ble.frame;

public final class ConfigFrames {
    public static final DataFrame frame1;
    public static final DataFrame dialStateFrame;
    public static final DataFrame dialIdFrame;
    public static final DataFrame dialChunkFrame;
    public static final DataFrame deleteDialFrame;
    public static final DataFrame dialLeftFrame;
    public static final DataFrame curtDialFrame;
    public static final DataFrame setCurrentDial;
    public static final DataFrame frame9;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x21;
        // frame1 must be assigned before any copy, since each copy takes its markers and type from
        // it.
        frame1 = base;
        dialStateFrame = frame1.copy();
        dialStateFrame.protocolID = 0x16;
        dialIdFrame = frame1.copy();
        dialIdFrame.protocolID = 0x18;
        dialChunkFrame = frame1.copy();
        dialChunkFrame.protocolID = 0x1A;
        deleteDialFrame = frame1.copy();
        deleteDialFrame.protocolID = 0x1C;
        dialLeftFrame = frame1.copy();
        dialLeftFrame.protocolID = 0x1E;
        curtDialFrame = frame1.copy();
        curtDialFrame.protocolID = 0x20;
        setCurrentDial = frame1.copy();
        setCurrentDial.protocolID = 0x22;
        frame9 = frame1.copy();
        frame9.protocolID = 0x24;
    }
}
