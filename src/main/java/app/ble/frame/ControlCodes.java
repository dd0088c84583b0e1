/*
 * Builds a fixed set of shared DataFrame constants whose protocol type is '#'. The static
 * initializer first makes one template frame with its markers set and type '#', and stores it in
 * CONTROL_23_BASE. It then derives every other constant by calling copy() on that template and
 * writing only protocolID. Because all constants come from the same template, the markers and type
 * are set in one place, and a change there reaches every constant. The fields are public static
 * final, so callers read them directly and no instance is ever needed.
 */
package app.ble.frame;

/** 以 '#' 为协议类型的数据帧 */
public final class ControlCodes {

    /**
     * Template for every constant below. setMarkers() has been called and protocolType is '#';
     * this class never writes its protocolID.
     */
    public static final DataFrame CONTROL_23_BASE;

    /**
     * Each constant's protocolID equals the hex suffix of its name, for example CONTROL_2F carries
     * 0x2F. The declaration order is not numeric and affects no value.
     */
    public static final DataFrame
    CONTROL_11,
    CONTROL_12,
    CONTROL_13,
    CONTROL_14,
    CONTROL_15,
    CONTROL_16,
    CONTROL_2F,
    CONTROL_31,
    CONTROL_33,
    CONTROL_35,
    CONTROL_37,
    CONTROL_39,
    CONTROL_18,
    CONTROL_19,
    CONTROL_1A,
    CONTROL_1B,
    CONTROL_1C,
    CONTROL_1D,
    CONTROL_1F,
    CONTROL_21,
    CONTROL_23_ALT,
    CONTROL_25,
    CONTROL_27,
    CONTROL_29,
    CONTROL_2B,
    CONTROL_2D,
    CONTROL_3C,
    CONTROL_3E,
    CONTROL_3F,
    CONTROL_42,
    CONTROL_44;

    static {
        // The template is built and assigned before any copy is taken, because each later step
        // calls copy() on CONTROL_23_BASE. Reading that static final field in this block before it
        // is assigned would not compile.
        DataFrame frame = new DataFrame();
        frame.setMarkers();
        frame.protocolType = '#';
        CONTROL_23_BASE = frame;
        // protocolID is written only on the object that copy() returns; CONTROL_23_BASE itself is
        // not written again in this block.
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x11;
        CONTROL_11 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x12;
        CONTROL_12 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x13;
        CONTROL_13 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x14;
        CONTROL_14 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x15;
        CONTROL_15 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x16;
        CONTROL_16 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x2F;
        CONTROL_2F = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x31;
        CONTROL_31 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x33;
        CONTROL_33 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x35;
        CONTROL_35 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x37;
        CONTROL_37 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x39;
        CONTROL_39 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x18;
        CONTROL_18 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x19;
        CONTROL_19 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x1A;
        CONTROL_1A = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x1B;
        CONTROL_1B = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x1C;
        CONTROL_1C = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x1D;
        CONTROL_1D = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x1F;
        CONTROL_1F = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x21;
        CONTROL_21 = frame;
        frame = CONTROL_23_BASE.copy();
        // CONTROL_23_ALT is the constant that carries 0x23. CONTROL_23_BASE, despite its name,
        // gets no protocolID here.
        frame.protocolID = 0x23;
        CONTROL_23_ALT = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x25;
        CONTROL_25 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x27;
        CONTROL_27 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x29;
        CONTROL_29 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x2B;
        CONTROL_2B = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x2D;
        CONTROL_2D = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x3C;
        CONTROL_3C = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x3E;
        CONTROL_3E = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x3F;
        CONTROL_3F = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x42;
        CONTROL_42 = frame;
        frame = CONTROL_23_BASE.copy();
        frame.protocolID = 0x44;
        CONTROL_44 = frame;
    }

}
