// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
    /** The number rounded half up to digitCount decimals, with a ',' between thousands when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Float.toString(number)));
    }
}
