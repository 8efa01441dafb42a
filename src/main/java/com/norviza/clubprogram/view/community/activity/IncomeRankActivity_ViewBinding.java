/*
 * Wires the income ranking screen's views into the fields of an IncomeRankActivity and later
 * clears them. The constructor looks up each view by id in the given root and fails at once if one
 * is absent or of the wrong type. It also attaches a debounced click handler to the back button
 * that calls the activity's onViewClicked. unbind reverses both steps and may be called only once.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.NoScrollViewPager;

public class IncomeRankActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind can null the same activity's fields; it is set to null on unbind, which also
     * serves as the already-unbound marker.
     */
    private IncomeRankActivity activity;

    /**
     * The back button view, kept so unbind can detach the listener attached in the constructor.
     */
    private View clickView;

    @UiThread
    public IncomeRankActivity_ViewBinding(IncomeRankActivity activity, View view) {
        this.activity = activity;
        // Each findRequiredViewAsType call throws if the id is not in the view tree or the view is
        // not of the stated class; the quoted text names the field in that error message.
        activity.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", LinearLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        activity.tvVoice = Utils.findRequiredViewAsType(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
        activity.lineVoice = Utils.findRequiredViewAsType(view, R.id.line_voice, "field 'lineVoice'", TextView.class);
        activity.layoutVoiceRank = Utils.findRequiredViewAsType(view, R.id.layout_voice_rank, "field 'layoutVoiceRank'", LinearLayout.class);
        activity.tvGift = Utils.findRequiredViewAsType(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
        activity.lineGift = Utils.findRequiredViewAsType(view, R.id.line_gift, "field 'lineGift'", TextView.class);
        activity.layoutGiftRank = Utils.findRequiredViewAsType(view, R.id.layout_gift_rank, "field 'layoutGiftRank'", LinearLayout.class);
        activity.tvChat = Utils.findRequiredViewAsType(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
        activity.lineChat = Utils.findRequiredViewAsType(view, R.id.line_chat, "field 'lineChat'", TextView.class);
        activity.layoutChatRank = Utils.findRequiredViewAsType(view, R.id.layout_chat_rank, "field 'layoutChatRank'", LinearLayout.class);
        activity.tvWeekStar = Utils.findRequiredViewAsType(view, R.id.tv_week_star, "field 'tvWeekStar'", TextView.class);
        activity.lineWeekStar = Utils.findRequiredViewAsType(view, R.id.line_week_star, "field 'lineWeekStar'", TextView.class);
        activity.layoutWeekStarRank = Utils.findRequiredViewAsType(view, R.id.layout_week_star_rank, "field 'layoutWeekStarRank'", LinearLayout.class);
        activity.tvGame = Utils.findRequiredViewAsType(view, R.id.tv_game, "field 'tvGame'", TextView.class);
        activity.lineGame = Utils.findRequiredViewAsType(view, R.id.line_game, "field 'lineGame'", TextView.class);
        activity.layoutGame = Utils.findRequiredViewAsType(view, R.id.layout_game, "field 'layoutGame'", LinearLayout.class);
        clickView = Utils.findRequiredView(view, R.id.btn_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one, so a rapid double tap on back calls onViewClicked once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeRankActivity activity = this.activity;
        // A second unbind call finds this null and throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.title = null;
        activity.viewPager = null;
        activity.tvVoice = null;
        activity.lineVoice = null;
        activity.layoutVoiceRank = null;
        activity.tvGift = null;
        activity.lineGift = null;
        activity.layoutGiftRank = null;
        activity.tvChat = null;
        activity.lineChat = null;
        activity.layoutChatRank = null;
        activity.tvWeekStar = null;
        activity.lineWeekStar = null;
        activity.layoutWeekStarRank = null;
        activity.tvGame = null;
        activity.lineGame = null;
        activity.layoutGame = null;

        // Detaching the listener drops the anonymous class's reference to the activity, so the
        // back button no longer holds it.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
