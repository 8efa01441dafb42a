package com.norviza.clubprogram.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.norviza.clubprogram.R;

/**自定义 可扩展的 TextView*/
public class MyColTextView extends ExpandableTextView {

    public MyColTextView(Context context) {
        super(context);
    }

    public MyColTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Exposes the parent's text view mTv.
     */
    public TextView getTv() {
      return mTv;
    }

    /**
     * Clicks from any other view are swallowed, so only the expandable_text view toggles
     * expansion.
     */
    @Override
    public void onClick(View v) {

        /** 只有点击该 id 的视图时才交给父类处理。*/
        if (v.getId() == R.id.expandable_text) {

            super.onClick(v);
        }
    }

    /**
     * Links in mTv respond to taps only after this call.
     */
    public void enableLinkMovement(){
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
