/*
 * Checks the date helpers on fixed dates around month ends and a leap day, the zero-based month
 * rule of the validity check, and the payloads the frame builders write into copies of shared
 * templates.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import app.ble.frame.ConfigFrames;
import app.ble.frame.DataFrame;

public class DateUtilTest {
    /**
     * Parses a yyyy-MM-dd text; as a later check shows, a text that does not match the pattern
     * gives null rather than an exception.
     */
    private static Date day(String text) {
        return DateUtil.parseDate(text, "yyyy-MM-dd");
    }

    @Test
    public void stepsOverMonthEdges() {
        assertEquals("2024-03-01", DateUtil.formatDate(DateUtil.addDays(day("2024-02-29"), 1), "yyyy-MM-dd"));
        assertEquals("2024-02-29", DateUtil.formatDate(DateUtil.minusDays(day("2024-03-06"), 6), "yyyy-MM-dd"));
        // March 31 minus one month is clamped to the last day of February, which is the 29th
        // because 2024 is a leap year.
        assertEquals("2024-02-29", DateUtil.formatDate(DateUtil.minusMonths(day("2024-03-31"), 1), "yyyy-MM-dd"));
        // 2024-01-31 to 2024-03-01 is 30 days: 29 days to Feb 29, then one more day.
        assertEquals(30, DateUtil.daysBetween(day("2024-01-31"), day("2024-03-01")));
        // The result is negative when the second date lies before the first.
        assertEquals(-1, DateUtil.daysBetween(DateUtil.parseDate("2024-03-01 23:59", "yyyy-MM-dd HH:mm"),
                DateUtil.parseDate("2024-02-29 00:01", "yyyy-MM-dd HH:mm")));
    }

    @Test
    public void checksCalendarDaysWithZeroBasedMonths() {
        // Months count from 0, so 1 is February (the 29th exists only in the leap year) and 3 is
        // April, which has only 30 days.
        assertTrue(DateUtil.isValidDate(2024, 1, 29));
        assertFalse(DateUtil.isValidDate(2023, 1, 29));
        assertFalse(DateUtil.isValidDate(2024, 3, 31));
        assertTrue(DateUtil.isToday(DateUtil.dayStart(new Date())));
        assertFalse(DateUtil.isToday(DateUtil.minusDays(new Date(), 1)));
        assertNull(DateUtil.parseDate("2024/02/29", "yyyy-MM-dd"));
        assertEquals("07:05", DateUtil.formatTime(7, 5));
    }

    @Test
    public void framesCopyTheirTemplateAndCarryLittleEndianValues() {
        DataFrame frame = DateUtil.buildDeleteDialFrame(0x0A0B0C0DL);
        assertEquals(ConfigFrames.deleteDialFrame.protocolType, frame.protocolType);
        assertEquals(ConfigFrames.deleteDialFrame.protocolID, frame.protocolID);
        assertEquals(1L, frame.frameNum);
        // The 32-bit id goes out lowest byte first.
        assertArrayEquals(new char[]{0x0D, 0x0C, 0x0B, 0x0A}, frame.payload);
        // The template's own payload stays null, so the builder filled a copy and not the shared
        // frame.
        assertEquals(null, ConfigFrames.deleteDialFrame.payload);

        char[] notice = DateUtil.buildNoticeFrame((byte) 4, day("2024-02-29"), "Al", "").payload;
        // The payload starts with the type and the date as 24, 2, 29 for 2024-02-29, and it
        // carries the title "Al" as two-byte characters, high byte first.
        assertArrayEquals(new char[]{4, 24, 2, 29, 0, 0, 0, 4, 0, 'A', 0, 'l', 0, 0, 0}, notice);
    }
}
