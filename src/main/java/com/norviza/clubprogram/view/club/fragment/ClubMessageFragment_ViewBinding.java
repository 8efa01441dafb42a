/*
 * Binds the views of a club message screen into a ClubMessageFragment and wires their clicks,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id in the
 * source hierarchy and stores it in a field of the fragment. For eight clickable views it also
 * installs a debouncing listener that forwards to the fragment's single onViewClicked method.
 * Those clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. The constructor must run on the UI thread after the layout is inflated, and unbind
 * succeeds only once, leaving the fragment's view fields null.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;

public class ClubMessageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views; it is null after unbind, which is how a second
     * unbind call is detected.
     */
    private ClubMessageFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the last three have no
     * matching field on the fragment, so these fields are the only references to them here.
     */
    private View tvOpenNoticeView;
    private View imNoticeHideView;
    private View layoutOrderView;
    private View layoutInteractView;
    private View layoutEnterLiveView;
    private View closeNoticeView;
    private View tvServiceView;
    private View tvSystemView;

    @UiThread
    public ClubMessageFragment_ViewBinding(final ClubMessageFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the looked-up View while the field is cast, the
        // view is remembered and its listener is set.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source, and the
        // quoted description names the field and method in that message; castView then throws if
        // the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_open_notice, "field 'tvOpenNotice' and method 'onViewClicked'");
        target.tvOpenNotice = Utils.castView(view, R.id.tv_open_notice, "field 'tvOpenNotice'", TextView.class);
        tvOpenNoticeView = view;
        // Every listener calls the same onViewClicked(v), so the fragment must tell the eight
        // sources apart through v, for example by its id. The debouncing base class drops a click
        // that arrives before its re-enable post has run, so a rapid double tap produces one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_notice_hide, "field 'imNoticeHide' and method 'onViewClicked'");
        target.imNoticeHide = Utils.castView(view, R.id.im_notice_hide, "field 'imNoticeHide'", ImageView.class);
        imNoticeHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one step; a missing id or wrong type
        // fails the whole binding with an exception.
        target.layoutOpenNotice = Utils.findRequiredViewAsType(source, R.id.layout_open_notice, "field 'layoutOpenNotice'", LinearLayout.class);
        target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'", EaseConversationList.class);
        target.tvOrderUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_unread_number, "field 'tvOrderUnreadNumber'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
        target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", RelativeLayout.class);
        layoutOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInteractUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_interact_unread_number, "field 'tvInteractUnreadNumber'", TextView.class);
        target.tvSystemUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_system_unread_number, "field 'tvSystemUnreadNumber'", TextView.class);
        target.tvServiceUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_unread_number, "field 'tvServiceUnreadNumber'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_interact, "field 'layoutInteract' and method 'onViewClicked'");
        target.layoutInteract = Utils.castView(view, R.id.layout_interact, "field 'layoutInteract'", RelativeLayout.class);
        layoutInteractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
        target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_enter_live, "field 'layoutEnterLive' and method 'onViewClicked'");
        target.layoutEnterLive = Utils.castView(view, R.id.layout_enter_live, "field 'layoutEnterLive'", FrameLayout.class);
        layoutEnterLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgLiveCover = Utils.findRequiredViewAsType(source, R.id.img_live_cover, "field 'imgLiveCover'", ImageView.class);
        target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
        target.imgLiveLevel = Utils.findRequiredViewAsType(source, R.id.img_live_level, "field 'imgLiveLevel'", ImageView.class);
        target.tvLivePrice = Utils.findRequiredViewAsType(source, R.id.tv_live_price, "field 'tvLivePrice'", TextView.class);
        target.tvLiveIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_live_introduce, "field 'tvLiveIntroduce'", TextView.class);
        target.tvLiveCountTime = Utils.findRequiredViewAsType(source, R.id.tv_live_count_time, "field 'tvLiveCountTime'", TextView.class);
        // close_notice, tv_service and tv_system only get a listener; no fragment field is set for
        // them.
        view = Utils.findRequiredView(source, R.id.close_notice, "method 'onViewClicked'");
        closeNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        tvServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_system, "method 'onViewClicked'");
        tvSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the binding in two passes: first the fragment's view fields, then the listeners on
     * the clickable views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClubMessageFragment target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        target.tvOpenNotice = null;
        target.imNoticeHide = null;
        target.layoutOpenNotice = null;
        target.conversationListView = null;
        target.tvOrderUnreadNumber = null;
        target.layoutContainer = null;
        target.layoutOrder = null;
        target.tvInteractUnreadNumber = null;
        target.tvSystemUnreadNumber = null;
        target.tvServiceUnreadNumber = null;
        target.swipeLayout = null;
        target.ivOrder = null;
        target.layoutInteract = null;
        target.layoutNoData = null;
        target.layoutService = null;
        target.layoutEnterLive = null;
        target.imgLiveCover = null;
        target.tvLiveName = null;
        target.imgLiveLevel = null;
        target.tvLivePrice = null;
        target.tvLiveIntroduce = null;
        target.tvLiveCountTime = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the fragment; nulling the field then drops this object's reference to the view.
        tvOpenNoticeView.setOnClickListener(null);
        tvOpenNoticeView = null;
        imNoticeHideView.setOnClickListener(null);
        imNoticeHideView = null;
        layoutOrderView.setOnClickListener(null);
        layoutOrderView = null;
        layoutInteractView.setOnClickListener(null);
        layoutInteractView = null;
        layoutEnterLiveView.setOnClickListener(null);
        layoutEnterLiveView = null;
        closeNoticeView.setOnClickListener(null);
        closeNoticeView = null;
        tvServiceView.setOnClickListener(null);
        tvServiceView = null;
        tvSystemView.setOnClickListener(null);
        tvSystemView = null;
    }
}
