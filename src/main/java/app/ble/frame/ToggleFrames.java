/*
 * Shared frames of protocol type 0x25, with frame2 at ID 0x22. ToggleGroup copies the base to ID
 * 0x14 and derives two frames carrying one-char payloads 0x01 and 0x02.
 */
package app.ble.frame;

public final class ToggleFrames {
    public static final DataFrame frame1;
    public static final DataFrame frame2;

    static {
        DataFrame base = new DataFrame().setMarkers();
        base.protocolType = 0x25;
        frame1 = base;
        frame2 = frame1.copy();
        frame2.protocolID = 0x22;
    }

    public static final class ToggleGroup {
        /**
         * Inside ToggleGroup, a plain frame1 means this field, so the outer base is named in full.
         * This initializer runs before the static block below.
         */
        public static final DataFrame frame1 = ToggleFrames.frame1.copy();
        public static final DataFrame frame2;
        public static final DataFrame frame3;

        static {
            // The ID is set before the copies below are made, so frame2 and frame3 also carry
            // 0x14.
            frame1.protocolID = 0x14;
            frame2 = frame1.copy();
            frame2.payload = new char[]{0x01};
            frame3 = frame1.copy();
            frame3.payload = new char[]{0x02};
        }
    }
}
