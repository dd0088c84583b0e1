// Stand-in for the picker-view library's wheel (com.contrarywind:wheelview, not served by the registry): a plain wheel of text items.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel: the current item in the middle, its neighbours above and below. A drag moves
 * the selection by the rows dragged; a tap on a row selects it. Items show their picker text
 * (IPickerViewData) or toString().
 */
public class WheelView extends View {
    private WheelAdapter<?> adapter;
    private int currentItem;
    private OnItemSelectedListener listener;
    private int textColorCenter = 0xff2a2a2a, textColorOut = 0xffa8a8a8;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 7;
    private boolean alphaGradient;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter<?> getAdapter() { return adapter; }

    /** Selects the item at index, kept within the items. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() { return currentItem; }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public void setTextColorCenter(int color) { textColorCenter = color; }

    public void setTextColorOut(int color) { textColorOut = color; }

    public void setLineSpacingMultiplier(float multiplier) { lineSpacingMultiplier = Math.max(1f, multiplier); }

    public void setItemsVisibleCount(int count) { itemsVisibleCount = count % 2 == 0 ? count + 1 : count; }

    public void setAlphaGradient(boolean enabled) { alphaGradient = enabled; }

    private float itemHeight() { return paint.getTextSize() * lineSpacingMultiplier; }

    private String label(int index) {
        Object item = adapter.getItem(index);
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * (itemsVisibleCount - 2)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float h = itemHeight(), centerY = getHeight() / 2f;
        int half = itemsVisibleCount / 2;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            paint.setColor(row == 0 ? textColorCenter : textColorOut);
            if (alphaGradient && row != 0) paint.setAlpha(255 * (half + 1 - Math.abs(row)) / (half + 1));
            canvas.drawText(label(index), getWidth() / 2f, centerY + row * h - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /**
     * Unlike the library's wheel, which scrolls smoothly, flings with inertia and settles on a row
     * before telling its listener, this stub does nothing until the finger lifts. It then jumps
     * straight to the new item with no animation: by the rows dragged, or by the tapped row's
     * offset from the middle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = downY - event.getY();
            int rows = Math.abs(moved) > itemHeight() / 2 ? Math.round(moved / itemHeight())
                    : Math.round((event.getY() - getHeight() / 2f) / itemHeight());
            int before = currentItem;
            setCurrentItem(currentItem + rows);
            if (currentItem != before && listener != null) listener.onItemSelected(currentItem);
        }
        return true;
    }
}
