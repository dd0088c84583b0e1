/*
 * Shared frames of protocol type 0x24, split over two classes that both copy
 * ScheduleFrames.frame1, the ID-0 base. Together they cover each even ID from 0x10 to 0x2A exactly
 * once: the outer class holds 0x10 to 0x1C plus 0x28, and ScheduleGroup holds 0x1E to 0x26 plus
 * 0x2A.
 */
package app.ble.frame;

public final class ScheduleFrames {
    public static final DataFrame frame1;
    public static final DataFrame frame2;
    public static final DataFrame frame3;
    public static final DataFrame frame4;
    public static final DataFrame frame5;
    public static final DataFrame frame6;
    public static final DataFrame frame7;
    public static final DataFrame callStateFrame;
    public static final DataFrame notificationRemovedFrame;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x24;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x10;
        // frame3 is declared third but takes 0x1C; frame4 to callStateFrame then fill 0x12 to 0x1A
        // in order.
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
        callStateFrame = frame1.copy();
        callStateFrame.protocolID = 0x1A;
        notificationRemovedFrame = frame1.copy();
        notificationRemovedFrame.protocolID = 0x28;
    }

    public static final class ScheduleGroup {
        public static final DataFrame sportStartFrame;
        public static final DataFrame sportConfirmFrame;
        public static final DataFrame sportControlFrame;
        public static final DataFrame sportStopFrame;
        public static final DataFrame noticeFrame;
        public static final DataFrame frame6;

        static {
            // Reading ScheduleFrames.frame1 makes the JVM initialize the outer class first, so
            // this block always copies a fully set-up base. It runs only when ScheduleGroup is
            // first used.
            sportStartFrame = ScheduleFrames.frame1.copy();
            sportStartFrame.protocolID = 0x1E;
            sportConfirmFrame = ScheduleFrames.frame1.copy();
            sportConfirmFrame.protocolID = 0x20;
            sportControlFrame = ScheduleFrames.frame1.copy();
            sportControlFrame.protocolID = 0x22;
            sportStopFrame = ScheduleFrames.frame1.copy();
            sportStopFrame.protocolID = 0x24;
            noticeFrame = ScheduleFrames.frame1.copy();
            noticeFrame.protocolID = 0x26;
            frame6 = ScheduleFrames.frame1.copy();
            frame6.protocolID = 0x2A;
        }
    }
}
