// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): a grid that shows all its rows (EaseExpandGridView).
package com.imadapter.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView measured to its full height, for use inside scrolling parents. A tap that lands on
 * no cell is reported to the {@link OnTouchInvalidPositionListener}.
 */
public class EaseExpandGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        void onTouchInvalidPosition();
    }

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public EaseExpandGridView(Context context) {
        super(context);
    }

    public EaseExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseExpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.onTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchInvalidPositionListener != null && isEnabled()
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                onTouchInvalidPositionListener.onTouchInvalidPosition();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
