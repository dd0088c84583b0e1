/*
 * Turns chart x-axis values into labels according to axisType. The constructors set the mode plus
 * whichever base date, month length, step or fixed day labels that mode reads. A mode that reads
 * an unset field, such as dayLabels or monthDays, needs the matching constructor. Values are
 * rounded up where hour is used and truncated in the date modes.
 */
package app.ui.misc;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtil;

import java.util.Date;

public class TimeAxisFormatter extends ValueFormatter {
    public int axisType;
    public int step = 2;
    public Date baseDate;
    public int monthDays;
    public int[] dayLabels;
    public TimeAxisFormatter(int type, Date date, int monthDays) {
        this.axisType = type;
        this.baseDate = date;
        this.monthDays = monthDays;
    }

    public TimeAxisFormatter(int type, int[] dayLabels) {
        this.axisType = type;
        this.dayLabels = dayLabels;
    }

    public TimeAxisFormatter(int type) {
        this.axisType = type;
        this.baseDate = new Date();
    }

    public TimeAxisFormatter(int type, int step) {
        this.axisType = type;
        this.step = step;
        this.baseDate = new Date();
    }

    public TimeAxisFormatter(int type, Date date) {
        this.axisType = type;
        this.baseDate = date;
    }

    @Override
    public String getFormattedValue(float value) {
        int hour = (int) Math.ceil(value);
        String text;
        switch (axisType) {
            case 1:
                // 23 is labelled 24:00; for example, 22.4 rounds up to 23 and shows "24:00".
                if (hour == 23) hour = 24;
                text = String.format("%s:00", hour);
                break;

            case 2:
            case 13:

                // Index 6 is baseDate and each lower index is one day earlier: value 4 gives
                // minusDays(base, 2).
                text = DateUtil.formatDate(
                    DateUtil.minusDays(baseDate, ((int) value - 6) * -1), "MM/dd");
                break;

            case 3:
                // Weekly labels counted from now, ignoring baseDate: value 5 is today and value 3
                // is 14 days back.
                text = DateUtil.formatDate(
                        DateUtil.minusDays(DateUtil.now(), (5 - (int) value) * 7), "MM/dd");
                break;

            case 4:
                // Monthly labels: value 5 is baseDate's month and value 0 is five months earlier.
                text = DateUtil.formatDate(
                        DateUtil.minusMonths(baseDate, 5 - (int) value), "yyyy/MM");
                break;

            case 14:
                // Thirty-day span: value 29 is baseDate and value 0 is 29 days earlier.
                text = DateUtil.formatDate(
                        DateUtil.minusDays(baseDate, 29 - (int) value), "MM/dd");
                break;

            case 5: {
                // Only the tick values 0, 240, 480 and 719 are remapped, to 20, 0, 4 and 8; any
                // other value prints its rounded number.
                if (hour == 0) hour = 20;
                else if (hour == 240) hour = 0;
                else if (hour == 480) hour = 4;
                else if (hour == 719) hour = 8;
                text = String.format("%s:00", hour);
                break;
            }

            case 15:
                // Only values that round up to 0..2 index dayLabels; 1.2, for example, becomes
                // index 2.
                if (hour == 0 || hour == 1 || hour == 2)
                    text = "" + dayLabels[hour];
                else
                    text = "";
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // Every step-th value is labelled with value/step: with step 2, 6 gives "3:00" and
                // 5 gives an empty label.
                if (hour % step == 0) {
                    int index = hour / step;
                    text = String.format("%s:00", index);
                } else
                    text = "";
                break;

            case 16:
                // Value 0 is monthDays - 1 days before baseDate, and value monthDays - 1 is
                // baseDate itself.
                int day = monthDays - (int)value - 1;
                text = DateUtil.formatDate(
                        DateUtil.minusDays(baseDate, day), "MM/dd");
                break;

            default:
                text = super.getFormattedValue(value);
                break;
        }
        return text;
    }
}
