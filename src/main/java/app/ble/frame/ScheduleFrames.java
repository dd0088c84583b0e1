package app.ble.frame;

public final class ScheduleFrames {
    public static final DataFrame frame1;
    public static final DataFrame frame2;
    public static final DataFrame frame3;
    public static final DataFrame frame4;
    public static final DataFrame frame5;
    public static final DataFrame frame6;
    public static final DataFrame frame7;
    public static final DataFrame frame8;
    public static final DataFrame frame9;

    static {
        // All frames use type 0x24. frame1 is the base object itself with protocolID 0, and
        // ScheduleGroup copies it.
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x24;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x10;
        // IDs do not follow field order: frame3 is 0x1C and comes before frame4 at 0x12.
        frame3 = frame1.copy();
        frame3.protocolID = 0x1C;
        frame4 = frame1.copy();
        frame4.protocolID = 0x12;
        frame5 = frame1.copy();
        frame5.protocolID = 0x14;
        frame6 = frame1.copy();
        frame6.protocolID = 0x16;
        frame7 = frame1.copy();
        frame7.protocolID = 0x18;
        frame8 = frame1.copy();
        frame8.protocolID = 0x1A;
        frame9 = frame1.copy();
        frame9.protocolID = 0x28;
    }

    public static final class ScheduleGroup {
        public static final DataFrame frame1;
        public static final DataFrame frame2;
        public static final DataFrame frame3;
        public static final DataFrame frame4;
        public static final DataFrame frame5;
        public static final DataFrame frame6;

        static {
            frame1 = ScheduleFrames.frame1.copy();
            frame1.protocolID = 0x1E;
            frame2 = ScheduleFrames.frame1.copy();
            frame2.protocolID = 0x20;
            frame3 = ScheduleFrames.frame1.copy();
            frame3.protocolID = 0x22;
            frame4 = ScheduleFrames.frame1.copy();
            frame4.protocolID = 0x24;
            frame5 = ScheduleFrames.frame1.copy();
            frame5.protocolID = 0x26;
            frame6 = ScheduleFrames.frame1.copy();
            frame6.protocolID = 0x2A;
        }
    }
}
