/*
 * Drags the view with two touch handlers that share one tracker. onInterceptTouchEvent lets the
 * children receive the touch until track marks a drag, then takes over the gesture. onTouchEvent
 * keeps tracking and turns a release without a drag into performClick. track records the down
 * position and the starting translation, and moveTo applies the clamped translation.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating box the user can drag around inside its parent (the floating video window). A touch
 * that moves less than the touch slop is an ordinary click; a drag moves the view and is not a
 * click. The view is kept within the parent's bounds.
 */
public class RemovableView extends FrameLayout {
    private final int touchSlop;
    /**
     * Raw screen coordinates, which the view's own translation does not change as it moves.
     */
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Reset on every ACTION_DOWN; once set during a gesture, it stays true until the next down.
     */
    private boolean dragging;

    public RemovableView(Context context) {
        this(context, null);
    }

    public RemovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their taps; once the finger has moved past the slop the drag is ours.
        track(ev);
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        // Consumes every event, so after the down this view receives the rest of the gesture.
        return true;
    }

    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Straight-line distance from the down point: a move of 6px by 8px is 10px, which
                // counts as a drag only if the slop is below 10.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Stops ancestors, such as a scrolling list, from taking the gesture in the
                    // middle of a drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                break;
            default:
                break;
        }
    }

    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Translation is relative to the laid-out position, so the allowed range is the space
            // between that position and the parent's edges.
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            // The same bound applies vertically; a view with left 100 and right 400 in a
            // 1080px-wide parent may shift by -100 to 680 horizontally.
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
