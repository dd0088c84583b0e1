package app.util;

/**
 * The app's shared static helpers, imported by the screens as DateUtil (dates, display sizes,
 * app info, frame builders).
 */
public class DateUtil {
}
