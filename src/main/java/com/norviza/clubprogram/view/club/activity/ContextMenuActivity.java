/*
 * Shows the context-menu layout; delete ends the activity with result code 2, and any touch that
 * no view consumes closes it with no result set.
 */
package com.norviza.clubprogram.view.club.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.imadapter.easeui.ui.EaseBaseActivity;
import com.norviza.clubprogram.R;

/**
 * 上下文菜单窗口，如：删除
 */

public class ContextMenuActivity extends EaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_context_menu);
    }

    public void delete(View view) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the touch as handled.
        finish();
        return true;
    }

}
