/*
 * Holds shared DataFrame constants of protocol type '$', built the same way as the '#' set. One
 * template gets its markers and type, and per-ID copies of it differ only in protocolID. A nested
 * class keeps a second group of IDs copied from the same template.
 */
package app.ble.frame;

/** 以 '$' 为协议类型的数据帧 */
public final class ControlTable {

    /**
     * Template read by both static initializers in this file. It carries markers and type '$', but
     * this class never sets its protocolID.
     */
    public static final DataFrame CONTROL_BASE;

    public static final DataFrame
    CONTROL_11,
    CONTROL_1D,
    CONTROL_13,
    CONTROL_15,
    CONTROL_17,
    CONTROL_19,
    CONTROL_1B,
    CONTROL_29,
    CONTROL_2D,
    CONTROL_2F;

    static {
        DataFrame frame = new DataFrame();
        frame.setMarkers();
        frame.protocolType = '$';
        CONTROL_BASE = frame;
        // Each copy gets the protocolID named by its suffix, so CONTROL_1D carries 0x1D.
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x11;
        CONTROL_11 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x1D;
        CONTROL_1D = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x13;
        CONTROL_13 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x15;
        CONTROL_15 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x17;
        CONTROL_17 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x19;
        CONTROL_19 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x1B;
        CONTROL_1B = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x29;
        CONTROL_29 = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x2D;
        CONTROL_2D = frame;
        frame = CONTROL_BASE.copy();
        frame.protocolID = 0x2F;
        CONTROL_2F = frame;
    }

    /** 子控制码集合 */
    public static final class ControlCodeGroup {
        /**
         * These IDs fill the gaps among the outer constants (0x1F, 0x21, 0x23, 0x25, 0x27, 0x2B).
         * Reading CONTROL_BASE from this initializer forces ControlTable to initialize first, so
         * the template always exists when these copies are taken.
         */
        public static final DataFrame
        CONTROL_1F,
        CONTROL_21,
        CONTROL_23,
        CONTROL_25,
        CONTROL_27,
        CONTROL_2B;

        static {
            DataFrame frame = CONTROL_BASE.copy();
            frame.protocolID = 0x1F;
            CONTROL_1F = frame;
            frame = CONTROL_BASE.copy();
            frame.protocolID = 0x21;
            CONTROL_21 = frame;
            frame = CONTROL_BASE.copy();
            frame.protocolID = 0x23;
            CONTROL_23 = frame;
            frame = CONTROL_BASE.copy();
            frame.protocolID = 0x25;
            CONTROL_25 = frame;
            frame = CONTROL_BASE.copy();
            frame.protocolID = 0x27;
            CONTROL_27 = frame;
            frame = CONTROL_BASE.copy();
            frame.protocolID = 0x2B;
            CONTROL_2B = frame;
        }
    }

}
