/*
 * Shared frames of protocol type 0x23. frame1 is the ID-0 base and the 21 others are copies of it;
 * each name of the form frameN gives the frame's position in declaration order. Their IDs follow
 * no single step, so each must be read from its own assignment.
 */
package app.ble.frame;

public final class SensorFrames {
    public static final DataFrame frame1;
    public static final DataFrame historyQueryFrame;
    public static final DataFrame sessionQueryFrame;
    public static final DataFrame batteryQueryFrame;
    public static final DataFrame totalsQueryFrame;
    public static final DataFrame frame6;
    public static final DataFrame frame7;
    public static final DataFrame frame8;
    public static final DataFrame frame9;
    public static final DataFrame frame10;
    public static final DataFrame frame11;
    public static final DataFrame frame12;
    public static final DataFrame frame13;
    public static final DataFrame frame14;
    public static final DataFrame frame15;
    public static final DataFrame frame16;
    public static final DataFrame frame17;
    public static final DataFrame configQueryFrame;
    public static final DataFrame frame19;
    public static final DataFrame frame20;
    public static final DataFrame frame21;
    public static final DataFrame frame22;

    static {
        // frame1 must be set before the copies, which inherit its markers, its type 0x23 and its
        // null payload.
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x23;
        frame1 = base;
        // The first three IDs are 7 apart: 0x10 + 7 = 0x17, then 0x17 + 7 = 0x1E.
        historyQueryFrame = frame1.copy();
        historyQueryFrame.protocolID = 0x10;
        sessionQueryFrame = frame1.copy();
        sessionQueryFrame.protocolID = 0x17;
        batteryQueryFrame = frame1.copy();
        batteryQueryFrame.protocolID = 0x1E;
        // From here through frame17, the k-th declared frame has ID 0x20 + 2(k-5); for example
        // frame13 gets 0x20 + 16 = 0x30, and frame17 ends at 0x38.
        totalsQueryFrame = frame1.copy();
        totalsQueryFrame.protocolID = 0x20;
        frame6 = frame1.copy();
        frame6.protocolID = 0x22;
        frame7 = frame1.copy();
        frame7.protocolID = 0x24;
        frame8 = frame1.copy();
        frame8.protocolID = 0x26;
        frame9 = frame1.copy();
        frame9.protocolID = 0x28;
        frame10 = frame1.copy();
        frame10.protocolID = 0x2A;
        frame11 = frame1.copy();
        frame11.protocolID = 0x2C;
        frame12 = frame1.copy();
        frame12.protocolID = 0x2E;
        frame13 = frame1.copy();
        frame13.protocolID = 0x30;
        frame14 = frame1.copy();
        frame14.protocolID = 0x32;
        frame15 = frame1.copy();
        frame15.protocolID = 0x34;
        frame16 = frame1.copy();
        frame16.protocolID = 0x36;
        frame17 = frame1.copy();
        frame17.protocolID = 0x38;
        // Past 0x38 the gaps vary: 0x3B, 0x3D, 0x40, 0x41 and 0x43 mix odd and even IDs, with 0x40
        // and 0x41 adjacent.
        configQueryFrame = frame1.copy();
        configQueryFrame.protocolID = 0x3B;
        frame19 = frame1.copy();
        frame19.protocolID = 0x3D;
        frame20 = frame1.copy();
        frame20.protocolID = 0x40;
        frame21 = frame1.copy();
        frame21.protocolID = 0x41;
        frame22 = frame1.copy();
        frame22.protocolID = 0x43;
    }
}
