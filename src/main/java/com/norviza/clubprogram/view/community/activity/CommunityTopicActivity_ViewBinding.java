/*
 * Fills CommunityTopicActivity's @BindView fields from views found under source and sends clicks
 * on tv_publish_dynamic and iv_back to onViewClicked through DebouncingOnClickListener. The two
 * clickable views are kept in view2131297826 and view2131297526 so unbind can remove their
 * listeners. unbind nulls every bound field and throws IllegalStateException on a second call.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.opensource.svgaplayer.SVGAImageView;

public class CommunityTopicActivity_ViewBinding implements Unbinder {
    private CommunityTopicActivity target;

    private View view2131297826;
    private View view2131297526;

    @UiThread
    public CommunityTopicActivity_ViewBinding(final CommunityTopicActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of the wrong type; the string names the field in the
        // error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
        target.ivTopicBackground = Utils.findRequiredViewAsType(source, R.id.iv_topic_background, "field 'ivTopicBackground'", ImageView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // tv_publish_dynamic is both a field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_publish_dynamic, "field 'tvPublishDynamic' and method 'onViewClicked'");
        target.tvPublishDynamic = Utils.castView(view, R.id.tv_publish_dynamic, "field 'tvPublishDynamic'", TextView.class);
        view2131297826 = view;
        // The debouncing listener collapses rapid repeated taps into one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.prizeAnimation = Utils.findRequiredViewAsType(source, R.id.prize_animation, "field 'prizeAnimation'", SVGAImageView.class);
        target.tvPrizeRate = Utils.findRequiredViewAsType(source, R.id.tv_prize_rate, "field 'tvPrizeRate'", TextView.class);
        target.tvPrizeDiamond = Utils.findRequiredViewAsType(source, R.id.tv_prize_diamond, "field 'tvPrizeDiamond'", TextView.class);
        target.layoutPrizeDetail = Utils.findRequiredViewAsType(source, R.id.layout_prize_detail, "field 'layoutPrizeDetail'", LinearLayout.class);
        target.layoutPrize = Utils.findRequiredViewAsType(source, R.id.layout_prize, "field 'layoutPrize'", RelativeLayout.class);
        // iv_back is only a click target and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityTopicActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivTopicBackground = null;
        target.recycleView = null;
        target.refreshLayout = null;
        target.tvPublishDynamic = null;
        target.prizeAnimation = null;
        target.tvPrizeRate = null;
        target.tvPrizeDiamond = null;
        target.layoutPrizeDetail = null;
        target.layoutPrize = null;

        // Clearing the listeners drops their references back to the activity.
        view2131297826.setOnClickListener(null);
        view2131297826 = null;
        view2131297526.setOnClickListener(null);
        view2131297526 = null;
    }
}
