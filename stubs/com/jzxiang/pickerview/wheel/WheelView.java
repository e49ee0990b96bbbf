// Stand-in for the WheelView of TimePickerDialog (com.jzxiang.pickerview, not served), with the
// members the app calls: a vertical wheel of text items, five in view, the middle one selected.
// Dragging scrolls it and it settles on the nearest item, telling the changing listeners.
// addData(start, end, label, index) fills it with the numbers from end down to start, each
// followed by label; addStrings fills it with the given texts. A cyclic wheel wraps around from
// its last item to its first.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] data = {0, 0};
    private int currentItem;
    private boolean showLine;
    private boolean cyclic;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void addData(int start, int end, String label, int selectedIndex) {
        items.clear();
        for (int value = end; value >= start; value--) {
            items.add(label == null ? String.valueOf(value) : value + label);
        }
        data = new int[]{start, end};
        setCurrentItem(selectedIndex);
    }

    public void addStrings(String[] strings) {
        items.clear();
        if (strings != null) {
            for (String s : strings) items.add(s);
        }
        data = new int[]{0, items.size() - 1};
        setCurrentItem(0);
    }

    /** {start, end} of the numbers given to addData. */
    public int[] getData() {
        return data;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getCurrentItemText() {
        return currentItem >= 0 && currentItem < items.size() ? items.get(currentItem) : "";
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            currentItem = 0;
            invalidate();
            return;
        }
        int clamped = Math.max(0, Math.min(items.size() - 1, index));
        int old = currentItem;
        currentItem = clamped;
        scrollOffset = 0;
        invalidate();
        if (old != clamped) {
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, clamped);
        }
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (showLine) {
            canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
            canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        }
        int first = cyclic ? currentItem - items.size() : 0;
        int last = cyclic ? currentItem + items.size() : items.size() - 1;
        for (int p = first; p <= last; p++) {
            float y = centerY + (p - currentItem) * h + scrollOffset;
            if (y < -h || y > getHeight() + h) continue;
            int i = Math.floorMod(p, items.size());
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * VISIBLE_ITEMS / 2f));
            textPaint.setColor(p == currentItem && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel settles on the nearest item as soon as the finger lifts, with no fling
                // or easing. The library's wheel keeps scrolling after a fling and animates into
                // place.
                int steps = Math.round(-scrollOffset / itemHeight());
                scrollOffset = 0;
                setCurrentItem(cyclic && !items.isEmpty() ? Math.floorMod(currentItem + steps, items.size()) : currentItem + steps);
                return true;
            default:
                return true;
        }
    }
}
