/*
 * Five public int counters starting at zero, with no methods.
 */
package app.ble.frame;

public class FrameCounters {
    public int counter1;
    public int counter2;
    public int counter3;
    public int counter4;
    public int counter5;
}
