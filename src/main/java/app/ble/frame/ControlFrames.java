/*
 * Shared frame constants for protocol type 0x22, all built from frame1, the markers-only base with
 * ID 0. Each other frame is a copy with its own ID. For k from 2 to 17, the k-th declared frame
 * has ID 0x10 + 2(k-2); for example frame7 gets 0x10 + 10 = 0x1A. From queryCarSettingsFrame on,
 * the IDs rise by 2 from 0x32 to 0x3E and end at 0x44.
 */
package app.ble.frame;

public final class ControlFrames {
    /**
     * frame1 is the base object itself, not a copy, so writing its fields also changes what any
     * later copy() of it returns.
     */
    public static final DataFrame frame1;
    public static final DataFrame frame2;
    public static final DataFrame userInfoFrame;
    public static final DataFrame setClockFrame;
    public static final DataFrame setAlarmFrame;
    public static final DataFrame deleteAlarmFrame;
    public static final DataFrame frame7;
    public static final DataFrame frame8;
    public static final DataFrame frame9;
    public static final DataFrame frame10;
    public static final DataFrame frame11;
    public static final DataFrame frame12;
    public static final DataFrame frame13;
    public static final DataFrame frame14;
    public static final DataFrame heartRateDetection;
    public static final DataFrame frame16;
    public static final DataFrame frame17;
    public static final DataFrame queryCarSettingsFrame;
    public static final DataFrame carKeySettingsFrame;
    public static final DataFrame queryTargetFrame;
    public static final DataFrame setTargetFrame;
    /**
     * Unlike the frames above these are not final and can be reassigned. They start as copies
     * with IDs 0x3A, 0x3C, 0x3E and 0x44.
     */
    public static DataFrame setCarKeysFrame;
    public static DataFrame queryCarKeysFrame;
    public static DataFrame selected3;
    public static DataFrame selected4;

    static {
        // The base must be set up before any copy, since each copy takes its markers and type from
        // frame1; its payload is null, so every copy's payload starts null as well.
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x22;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x10;
        userInfoFrame = frame1.copy();
        userInfoFrame.protocolID = 0x12;
        setClockFrame = frame1.copy();
        setClockFrame.protocolID = 0x14;
        setAlarmFrame = frame1.copy();
        setAlarmFrame.protocolID = 0x16;
        deleteAlarmFrame = frame1.copy();
        deleteAlarmFrame.protocolID = 0x18;
        frame7 = frame1.copy();
        frame7.protocolID = 0x1A;
        frame8 = frame1.copy();
        frame8.protocolID = 0x1C;
        frame9 = frame1.copy();
        frame9.protocolID = 0x1E;
        frame10 = frame1.copy();
        frame10.protocolID = 0x20;
        frame11 = frame1.copy();
        frame11.protocolID = 0x22;
        frame12 = frame1.copy();
        frame12.protocolID = 0x24;
        frame13 = frame1.copy();
        frame13.protocolID = 0x26;
        frame14 = frame1.copy();
        frame14.protocolID = 0x28;
        heartRateDetection = frame1.copy();
        heartRateDetection.protocolID = 0x2A;
        frame16 = frame1.copy();
        frame16.protocolID = 0x2C;
        frame17 = frame1.copy();
        frame17.protocolID = 0x2E;
        // 0x30 is skipped: frame17 is 0x2E and queryCarSettingsFrame is 0x32.
        queryCarSettingsFrame = frame1.copy();
        queryCarSettingsFrame.protocolID = 0x32;
        carKeySettingsFrame = frame1.copy();
        carKeySettingsFrame.protocolID = 0x34;
        queryTargetFrame = frame1.copy();
        queryTargetFrame.protocolID = 0x36;
        setTargetFrame = frame1.copy();
        setTargetFrame.protocolID = 0x38;
        // Code that has already read one of these four fields keeps the old object after a
        // reassignment, while later reads of the field see the new one.
        setCarKeysFrame = frame1.copy();
        setCarKeysFrame.protocolID = 0x3A;
        queryCarKeysFrame = frame1.copy();
        queryCarKeysFrame.protocolID = 0x3C;
        selected3 = frame1.copy();
        selected3.protocolID = 0x3E;
        // 0x40 and 0x42 are skipped between selected3 and selected4.
        selected4 = frame1.copy();
        selected4.protocolID = 0x44;
    }
}
