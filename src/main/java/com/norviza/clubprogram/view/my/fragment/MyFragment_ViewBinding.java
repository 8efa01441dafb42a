/*
 * Connects the main "my" fragment's layout to its fields and routes taps on eleven views to the
 * fragment's single onClick. The constructor looks up every id in the root view and casts it
 * wherever a field exists. For each clickable view it also keeps the raw view in a field of this
 * class, so unbind can detach the listener later. unbind clears the fragment's fields first, then
 * removes each listener and forgets the stored views; after one call the binding is spent.
 */
package com.norviza.clubprogram.view.my.fragment;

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
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private MyFragment target;

    /**
     * Each of these holds a view that got a click listener and is kept only so unbind can remove
     * it. They live here rather than on the fragment because three of the views have no fragment
     * field.
     */
    private View tvCopyView;
    private View rlDiamondView;
    private View rlLevelView;
    private View layoutVoiceItemView;
    private View layoutShareItemView;
    private View layoutSingleShareView;
    private View accountHealthImgView;
    private View startLiveImgView;
    private View layoutActivityCenterView;
    private View layoutMyBackpackView;
    private View layoutCircleOfFriendsView;

    /**
     * Must run on the main thread after the fragment's view is inflated. A missing id in source,
     * or a view of a different class than requested, makes the lookup throw, and the quoted text
     * names the field or method in the message.
     */
    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", GradientTextView.class);
        // tvVipLevel is bound as an ImageView, so the view under this id must be an ImageView or a
        // subclass.
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tvVipLevel, "field 'tvVipLevel'", ImageView.class);
        target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tvCertification, "field 'tvCertification'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
        // Clickable views are fetched untyped first so the same View can get the listener, then
        // cast for the field. castView throws if the layout's view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onClick'");
        target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it is re-enabled by a
        // runnable posted to the clicked view, so a double tap calls onClick once. The listener
        // captures the constructor's target, not the field, so it keeps calling the fragment until
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here forwards the clicked view to the same method, so the
                // fragment can tell the sources apart only from that argument.
                target.onClick(v);
            }
        });
        target.tvTitleDiamond = Utils.findRequiredViewAsType(source, R.id.tvTitleDiamond, "field 'tvTitleDiamond'", TextView.class);
        target.tvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tvDiamondNumber, "field 'tvDiamondNumber'", TextView.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tvUserLevel, "field 'tvUserLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlDiamond, "field 'rlDiamond' and method 'onClick'");
        target.rlDiamond = Utils.castView(view, R.id.rlDiamond, "field 'rlDiamond'", RelativeLayout.class);
        rlDiamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLevel, "field 'rlLevel' and method 'onClick'");
        target.rlLevel = Utils.castView(view, R.id.rlLevel, "field 'rlLevel'", RelativeLayout.class);
        rlLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tvWithdraw, "field 'tvWithdraw'", TextView.class);
        target.iv_boy_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_boy_first_recharge, "field 'iv_boy_first_recharge'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.layoutDiamond = Utils.findRequiredViewAsType(source, R.id.layoutDiamond, "field 'layoutDiamond'", LinearLayout.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutVoiceItem, "field 'layoutVoiceItem' and method 'onClick'");
        target.layoutVoiceItem = Utils.castView(view, R.id.layoutVoiceItem, "field 'layoutVoiceItem'", FrameLayout.class);
        layoutVoiceItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutShareItem, "field 'layoutShareItem' and method 'onClick'");
        // layoutShareItem and layoutSingleShare are cast to ImageView, so those ids must point at
        // image views.
        target.layoutShareItem = Utils.castView(view, R.id.layoutShareItem, "field 'layoutShareItem'", ImageView.class);
        layoutShareItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutGirlShare = Utils.findRequiredViewAsType(source, R.id.layoutGirlShare, "field 'layoutGirlShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutSingleShare, "field 'layoutSingleShare' and method 'onClick'");
        target.layoutSingleShare = Utils.castView(view, R.id.layoutSingleShare, "field 'layoutSingleShare'", ImageView.class);
        layoutSingleShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNewVersionNotice = Utils.findRequiredViewAsType(source, R.id.tvNewVersionNotice, "field 'tvNewVersionNotice'", TextView.class);
        // Read from the id avatar_frame_view rather than an id that matches the field name.
        target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.avatar_frame_view, "field 'avatarFrameView'", AvatarFrameView.class);
        view = Utils.findRequiredView(source, R.id.accountHealthImg, "field 'accountHealthImg' and method 'onClick'");
        target.accountHealthImg = Utils.castView(view, R.id.accountHealthImg, "field 'accountHealthImg'", ImageView.class);
        accountHealthImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.startLiveImg, "field 'startLiveImg' and method 'onClick'");
        target.startLiveImg = Utils.castView(view, R.id.startLiveImg, "field 'startLiveImg'", ImageView.class);
        startLiveImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field recyclerView comes from the id recycle_View, and renaming either side breaks
        // the lookup at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_View, "field 'recyclerView'", RecyclerView.class);
        // These last three views only get a listener and have no field in the fragment. The lookup
        // is still required, so their ids must stay in the layout. They are the user info row, the
        // edit button and the settings button of onClick's @OnClick list.
        view = Utils.findRequiredView(source, R.id.layoutUserInfo, "method 'onClick'");
        // Stored only so unbind can clear this listener; the two views below follow the same
        // pattern.
        layoutActivityCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onClick'");
        layoutMyBackpackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
        layoutCircleOfFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment release its views while it lives on without one.
        target.titleBar = null;
        target.tvName = null;
        target.tvVipLevel = null;
        target.tvCertification = null;
        target.tvId = null;
        target.tvCopy = null;
        target.tvTitleDiamond = null;
        target.tvDiamondNumber = null;
        target.tvUserLevel = null;
        target.rlDiamond = null;
        target.rlLevel = null;
        target.tvWithdraw = null;
        target.iv_boy_first_recharge = null;
        target.swipeLayout = null;
        target.layoutDiamond = null;
        target.tvReason = null;
        target.layoutVoiceItem = null;
        target.layoutShareItem = null;
        target.layoutGirlShare = null;
        target.layoutSingleShare = null;
        target.tvNewVersionNotice = null;
        target.avatarFrameView = null;
        target.accountHealthImg = null;
        target.startLiveImg = null;
        target.recyclerView = null;

        // Removing each listener cuts the link from the views back to the fragment, which the
        // captured target would otherwise keep. The stored references are nulled afterwards, so
        // this class holds no views either.
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        rlDiamondView.setOnClickListener(null);
        rlDiamondView = null;
        rlLevelView.setOnClickListener(null);
        rlLevelView = null;
        layoutVoiceItemView.setOnClickListener(null);
        layoutVoiceItemView = null;
        layoutShareItemView.setOnClickListener(null);
        layoutShareItemView = null;
        layoutSingleShareView.setOnClickListener(null);
        layoutSingleShareView = null;
        accountHealthImgView.setOnClickListener(null);
        accountHealthImgView = null;
        startLiveImgView.setOnClickListener(null);
        startLiveImgView = null;
        layoutActivityCenterView.setOnClickListener(null);
        layoutActivityCenterView = null;
        layoutMyBackpackView.setOnClickListener(null);
        layoutMyBackpackView = null;
        layoutCircleOfFriendsView.setOnClickListener(null);
        layoutCircleOfFriendsView = null;
    }
}
