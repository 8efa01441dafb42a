/*
 * ViewGroup that shows up to nine user avatars and lays children out in rows that wrap at the
 * available width, with neighbours overlapping by spacing pixels. setUrls and setOneUrls update
 * the user list and rebuild all child views. onMeasure sizes the group from the children plus
 * their margins. onLayout then splits the children into rows again and places them, optionally in
 * reverse order within each row.
 */
package com.norviza.clubprogram.widget;

import app.util.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * setUrls stores the caller's list by reference, so a later setOneUrls adds to that same list.
     */
    private List<UserInfo> users = new ArrayList<>();
    private Context context;
    private boolean reverse = false;
    /**
     * Subtracted after each child in onLayout, so neighbours overlap by this many pixels; it is
     * read again on every layout pass.
     */
    private int spacing = 20;

    public FlowLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void rebuildAvatars() {
        removeAllViews();

        for (int index = 0; index < users.size(); index += 1 ) {
            // Stops after index 8, so at most nine avatars are shown even for longer lists.
            if (index > 8) {
                break;
            }
            // Inflating with this as parent but not attached gives the view MarginLayoutParams
            // from generateLayoutParams, which the casts in onMeasure and onLayout rely on.
            View view = LayoutInflater.from(context).inflate(R.layout.widget_avatar, this, false);
            // Sex 2 gets the female background; any other value, including 0, gets the male one.
            view.setBackgroundResource(
                    users.get(index).getSex() == 2 ? R.drawable.icon_female : R.drawable.icon_male
            );
            ImageView icon = view.findViewById(com.imadapter.easeui.R.id.avatar);
            ImageLoader.loadAvatar(icon, users.get(index).getAvatar());
            addView(view);
        }
    }

    public void setSpWidth(int spacing) {
        this.spacing = spacing;
    }

    public void setFlag(boolean reverse){
        this.reverse = reverse;
    }

    public void setOneUrls(UserInfo user) {
        this.users.add(user);
        rebuildAvatars();
    }

    public void setUrls(List<UserInfo> users){
        this.users = users;
        rebuildAvatars();
    }


    //生成带有LayoutParams的参数类
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Rebuilt on every layout pass, and each row is a fresh list, so the in-place reverse below
     * never accumulates across passes.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        int width = getWidth();

        int lineWidth = 0;    //计算每行的宽度
        int lineHeight = 0;     //计算每行高度

        List<View> lineViews = new ArrayList<>();    //每一行对应的view列表
        int cCount = getChildCount();
        //根据宽度计算Childview应该放在第几行
        for (int i = 0; i < cCount; i++) {
            View cView = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) cView.getLayoutParams();
            int cWidth = cView.getMeasuredWidth();
            int cHeight = cView.getMeasuredHeight();
            //如果加上当前childview的宽度超过最大宽度，开始换行
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingRight() - getPaddingLeft()
                    ) {
                //到这里，一行中的view已经确定
                lineHeights.add(lineHeight);

                // If the first child alone is too wide, an empty row of height 0 is stored first,
                // and it does not shift later rows.
                lines.add(lineViews);
                lineViews = new ArrayList<>();
                lineWidth = 0;
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
            }

            // Example: 150 px available, 60 px children, no margins, spacing 20. lineWidth goes
            // 40, 80, 120, then 60 + 120 = 180 > 150 starts a new row, so three children fit per
            // row at x = 0, 40 and 80.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin - spacing;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(cView);
        }
        // The last row is closed here, so even with no children one empty row is recorded.
        lineHeights.add(lineHeight);
        //添加最后一行
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            if (reverse) {
                // Reversing puts a row's last child at the left. Drawing still follows child
                // order, so each avatar then overlaps its right-hand neighbour instead of being
                // covered by it.
                Collections.reverse(lineViews);
            }

            for (int j = 0; j < lineViews.size(); j++) {
                View cView = lineViews.get(j);

                // GONE children get no position, but they were still counted when the rows were
                // split.
                if (cView.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) cView.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                int cr = cl + cView.getMeasuredWidth();
                int cb = ct + cView.getMeasuredHeight();
                cView.layout(cl, ct, cr, cb);
                left += cView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - spacing;
            }
            left = getPaddingLeft();
            // The next row starts below the tallest child of this row, margins included.
            top += lineHeight ;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without EXACTLY, the size is the widest row and the sum of row heights, plus padding. For three 60 px
        // children and 150 px available: 60 + 60 = 120, then 180 > 150 starts row two, giving
        // width 120 and two rows of height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        //记录每一行的宽度，高度
        for (int i = 0; i < cCount; i++) {
            View cView = getChildAt(i);
            measureChild(cView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) cView.getLayoutParams();

            int cWidth = cView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = cView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //另起一行记录新行的数据
            if (lineWidth + cWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                height += lineHeight;
                width = Math.max(width, lineWidth);

                lineWidth = cWidth;
                lineHeight = cHeight;
            } else {
                //本行继续记录数据
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }

            // The last child closes the final row. With no children the loop never runs, and only
            // padding is reported.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
            }
        }
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(
                widthSize,
                heightSize
        );
    }
}
