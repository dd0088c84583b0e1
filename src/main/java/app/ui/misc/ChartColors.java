/*
 * Holds a three-colour chart palette taken from the first three entries of
 * ColorTemplate.VORDIPLOM_COLORS, shared as a public static array.
 */
package app.ui.misc;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ColorTemplate;

public class ChartColors {

    public static final int[] colors = new int[] {
            ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2],
    };

    // the computed colours are not kept
    static {
        Color.rgb(250, 206, 21);
        Color.rgb(240, 41, 119);
        Color.rgb(190, 55, 245);
    }

}
