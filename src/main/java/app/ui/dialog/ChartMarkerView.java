/*
 * Chart marker that shows the highlighted value as a whole number, with the marker's bottom centre
 * on the touched point.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

@SuppressLint("ViewConstructor")
public class ChartMarkerView extends MarkerView {

    public final TextView contentText;

    public ChartMarkerView(Context context, int layoutResource) {

        super(context, layoutResource);

        // find your layout components
        contentText = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high; any other entry shows its y value, each formatted with
        // zero decimals and digit grouping.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentText.setText(Utils.formatNumber(e.getY(), 0, true));
        }

        // The superclass re-measures and lays out the marker, so this comes after the text is set,
        // letting the size fit the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a marker 120 px wide and 60 px tall, the offset is (-60, -60): horizontally centred
        // and drawn just above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
