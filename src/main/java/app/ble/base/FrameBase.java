/*
 * Empty public class with no fields, methods or declared supertype.
 */
package app.ble.base;

public class FrameBase {
}
