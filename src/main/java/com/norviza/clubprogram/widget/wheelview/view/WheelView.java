/*
 * Draws a vertical wheel from one scroll offset, totalScrollY, counted from the row at
 * initPosition; the current index, the drawn rows and the scroll limits all derive from it. Touch
 * moves drag the offset. On release the wheel is either flung by an OverScroller or settled.
 * computeScroll advances whichever animation is running and starts a settle once a fling ends. A
 * settle ends on an exact multiple of the row height, and only then is the listener told, and only
 * if the index has changed.
 */
package com.norviza.clubprogram.widget.wheelview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import adapter.ArrayWheelAdapter;

/**
 * A vertical picker wheel: seven rows are visible and the row between the two divider lines is the
 * selected one. It is dragged or flung and always comes to rest on a whole row; the listener then
 * hears the selected index. Non-cyclic wheels stop at the first and last item, cyclic ones wrap.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int initPosition;
    /**
     * The row height is 2.2 times the text size: 18 sp at density 3 and normal font scale is 54
     * px, giving rows of 118.8 px.
     */
    private float itemHeight;
    /** Pixels scrolled from the row at initPosition; positive moves towards later items. */
    private float totalScrollY;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    /**
     * These flags tell computeScroll which animation just ended: a fling is followed by a settle,
     * and a settle by the selection check.
     */
    private boolean flinging;
    private boolean settling;
    /**
     * The index last reported or set without a report; -1 while there are no items.
     */
    private int selectedIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(Color.parseColor("#A8A8A8"));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
        itemHeight = textSize * LINE_SPACING;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter keeps initPosition but drops the scroll. Its current index becomes the
        // baseline without a callback.
        totalScrollY = 0;
        selectedIndex = getCurrentIndex();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the given item in the centre without notifying the listener.
     */
    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        initPosition = position;
        totalScrollY = 0;
        selectedIndex = getCurrentIndex();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Maps any index into 0..n-1; with n 5, -1 becomes 4 and 7 becomes 2. It is only reached when
     * the count is above zero.
     */
    private int wrap(int index) {
        int n = count();
        return ((index % n) + n) % n;
    }

    private int getCurrentIndex() {
        if (count() == 0) {
            return -1;
        }
        // Rounds to the nearest row: with 100 px rows, initPosition 2 and a scroll of 260 the
        // index is 5, clamped to 3 for a non-cyclic wheel of four items.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return cyclic ? wrap(index) : Math.max(0, Math.min(index, count() - 1));
    }

    private float minScroll() {
        // Non-cyclic limits keep the centre between the first and last item: initPosition 2 with
        // five items and 100 px rows allows -200 to 200.
        return cyclic ? -Float.MAX_VALUE / 4 : -initPosition * itemHeight;
    }

    private float maxScroll() {
        return cyclic ? Float.MAX_VALUE / 4 : (count() - 1 - initPosition) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        int n = count();
        if (n == 0) {
            return;
        }
        // Splits the offset into whole rows and a remainder in [0, itemHeight): a scroll of -30
        // with 100 px rows gives steps -1 and offset 70.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        float x = getWidth() / 2f;
        // Rows -4 to 5 cover the seven visible rows plus part-rows entering at either edge. In the
        // example above, row i 1 is index initPosition at centreY+30, within half a row of the
        // centre, so it gets the centre paint.
        for (int i = -half; i <= half + 1; i++) {
            int index = initPosition + steps + i;
            if (cyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - offset;
            boolean center = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = center ? centerPaint : outPaint;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are centred on the row.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            // With no items the gesture is refused, so nothing scrolls and no tracker is created.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                settling = false;
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which moves towards later items.
                scrollByPixels(lastTouchY - event.getY());
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because an upward swipe has a negative Y velocity
                    // but must raise the offset. The limits are clamped to half the int range
                    // because the scroller works in ints.
                    scroller.fling(0, (int) totalScrollY, 0, (int) -velocity, 0, 0,
                            (int) Math.max(minScroll(), Integer.MIN_VALUE / 2f),
                            (int) Math.min(maxScroll(), Integer.MAX_VALUE / 2f));
                    flinging = true;
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollByPixels(float dy) {
        totalScrollY = Math.max(minScroll(), Math.min(totalScrollY + dy, maxScroll()));
        invalidate();
    }

    /** Scrolls to the nearest whole row. */
    private void settle() {
        // From 149.6 with 100 px rows the target is 100; the int distance -49 added to the int
        // start 149 ends the scroller on 100.
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        target = Math.max(minScroll(), Math.min(target, maxScroll()));
        int distance = (int) (target - totalScrollY);
        // Less than a pixel away: snap and finish at once, without an animation.
        if (distance == 0) {
            totalScrollY = target;
            onSettled();
            return;
        }
        settling = true;
        scroller.startScroll(0, (int) totalScrollY, 0, distance, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = Math.max(minScroll(), Math.min(scroller.getCurrY(), maxScroll()));
            postInvalidateOnAnimation();
            return;
        }
        if (flinging) {
            // The fling has run out, most likely between two rows.
            flinging = false;
            settle();
        } else if (settling) {
            settling = false;
            // Removes any fraction left by the int scroller, so the wheel rests on an exact
            // multiple of the row height.
            totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
            onSettled();
        }
    }

    private void onSettled() {
        invalidate();
        int index = getCurrentIndex();
        // Only a real change is reported; settling back onto the same row is silent.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
