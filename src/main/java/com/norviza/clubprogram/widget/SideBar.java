/*
 * A vertical index bar that draws a list of strings stacked from top to bottom and turns a touch
 * position into one of them. When the touched entry changes, it reports that entry to a listener,
 * shows it in an optional hint TextView, and highlights it on the next draw. When the finger
 * lifts, it clears the selection and hides the hint. setLetterIndexList sets the strings and
 * triggers a new measure. onMeasure sets the view's size exactly to the widest entry plus paddingX
 * by the sum of entry heights plus paddingY each, ignoring what the parent offers.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.R;

public class SideBar extends View {
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * Starts empty, so until a list is set the view measures 0 by 0 and onDraw returns early.
     */
    private String[] letters = new String[]{};
    private Paint paint;
    private Rect textBounds;
    /**
     * -1 means nothing is selected; the touch handler compares against this value so the listener
     * fires only when the index actually changes.
     */
    private int selectedIndex = -1;
    private OnLetterChangedListener letterListener;
    /**
     * Semi-transparent white, used for every entry that is not selected.
     */
    private int normalColor = Color.parseColor("#66FFFFFF");
    private TextView hintView;
    private float paddingX;
    private float paddingY;


    public SideBar(Context context) {
        super(context);
        paint = new Paint();
        textBounds = new Rect();
        initAttributes(null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        textBounds = new Rect();
        initAttributes(attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        textBounds = new Rect();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // The text size must be set before measuring, because onMeasure sizes the view from this
        // paint's text bounds.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_text_10_sp));
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SideBar);
            // Reads styleable indices 0 and 1, defaulting to 4 pixels each; with the one-argument
            // constructor attrs is null, so both paddings stay 0.
            paddingX = array.getDimensionPixelSize(0, 4);
            paddingY = array.getDimensionPixelSize(1, 4);
            array.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;

        OnLetterChangedListener listener = letterListener;

        // 按触摸位置换算出字母下标
        final int touchIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // On release the background becomes fully transparent and the highlight is
                // cleared.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Every action other than ACTION_UP ends up here, and the listener and hint are
                // updated only when the finger crosses into a different entry.
                if (oldSelectedIndex != touchIndex) {
                    if (touchIndex >= 0 && touchIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[touchIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[touchIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = touchIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always returning true means the bar takes the whole gesture, so it keeps getting MOVE
        // and UP events even after the finger leaves its bounds.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Integer division gives equal rows; for example, 265 pixels across 26 entries makes rows
        // of 10, and the 5 leftover pixels stay empty at the bottom.
        int avgHeight = viewHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(normalColor);
            paint.setAntiAlias(true);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#B8B8B8"));
                paint.setFakeBoldText(true);
            }
            float xPos = viewWidth / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i, so with rows of 10 the first entry is
            // drawn at y 10 and the second at y 20.
            float yPos = avgHeight * i + avgHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The color and bold setting are reset after each entry so the highlight does not
            // spill into the entries drawn after the selected one.
            paint.setColor(normalColor);
            paint.setFakeBoldText(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int totalHeight = 0;
        for (String letter : letters) {
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            // The width is the widest text plus paddingX; for example, 7-pixel text with the
            // default 4 padding gives 11.
            int width = (int) (textBounds.width() + paddingX);
            if (width > maxWidth) {
                maxWidth = width;
            }
            totalHeight += textBounds.height() + paddingY;
        }
        // EXACTLY specs built from the text sizes replace whatever the parent passed in, so the
        // layout cannot stretch or shrink the bar.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }


    public void setLetterIndexList(String[] indexList) {
        this.letters = indexList;
        // The view's size depends on the entries, so a new list requests a layout so that
        // onMeasure recomputes the size from it.
        requestLayout();
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener letterListener) {
        this.letterListener = letterListener;
    }
}
