package app.ble.frame;

public final class PresetFrames {
    public static final DataFrame frame1;
    public static final DataFrame frame2;
    public static final DataFrame frame3;
    public static final DataFrame frame4;
    public static DataFrame currentFrame;

    static {
        // final fixes only the references. Frame fields stay writable, so changing one changes it
        // for every user of that frame.
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x21;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x10;
        frame3 = frame1.copy();
        frame3.protocolID = 0x12;
        frame4 = frame1.copy();
        frame4.protocolID = 0x14;
        currentFrame = frame1.copy();
        currentFrame.protocolID = 0x24;
    }
}
