/*
 * Wraps the shared title bar views in an activity's layout, looking them up once in the
 * constructor. By default the back area finishes the activity. Callers can show optional parts,
 * set text and colour, or replace click handlers.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norviza.clubprogram.R;

public class TitleBar {

    private Activity activity;

    private RelativeLayout headerLayout;

    private LinearLayout leftLayout;

    private TextView rightText;

    private TextView titleText;

    private TextView subtitleText;

    private TextView messageText;

    /**
     * The activity's content view must already contain these ids, so construct this after
     * setContentView; otherwise the lookups return null and bindListeners throws.
     */
    public TitleBar(Activity activity){
        this.activity = activity;
        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        leftLayout.setOnClickListener(this::onBackClick);
    }

    private void bindViews() {
        headerLayout = activity.findViewById(R.id.public_relative_titlebar_header);
        leftLayout = activity.findViewById(R.id.actionbar_back_layout);
        titleText = activity.findViewById(R.id.btnBack);
        messageText = activity.findViewById(R.id.btnBack2);
        rightText = activity.findViewById(R.id.nav_right_text);
        subtitleText = activity.findViewById(R.id.header_text_subtitle);
    }

    private void onBackClick(View view){
        activity.finish();
    }
    
    /**
     * Returns the view so the caller can customise it further.
     */
    public LinearLayout showLeftLayout(){
        leftLayout.setVisibility(View.VISIBLE);
        return leftLayout;
    }

    public TextView showRightText(){
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public void setMessageText(String s){
        messageText.setText(s);
    }

    /**
     * The title goes into the btnBack2 view, the same view that setMessageText writes.
     */
    public void setTitle(String title) {
        setMessageText(title);
    }

    public void setHeaderBackgroundColor(int color){
        headerLayout.setBackgroundColor(color);
    }

    /**
     * This replaces the default handler that finishes the activity.
     */
    public void setLeftLayoutClickListener(View.OnClickListener listener){
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener){
        rightText.setOnClickListener(listener);
    }
}
