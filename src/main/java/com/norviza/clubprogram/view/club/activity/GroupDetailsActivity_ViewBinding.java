/*
 * Binds the views of the GroupDetailsActivity layout to the activity's fields and sends clicks on
 * eleven of them to the activity's single onViewClicked method. The constructor finds each view by
 * resource id under source, casts it to the declared widget type and stores it on the target. For
 * every clickable view it also keeps the View in its own field and attaches a debouncing listener
 * that forwards the click. unbind reverses this by nulling every target field and detaching every
 * listener, and it may run only once per binding.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.SwitchButton;

/**
 * Holds the only references needed to undo the bindings, so one instance belongs to exactly one
 * bound target.
 */
public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so null here means the bindings are
   * already released.
   */
  private GroupDetailsActivity target;

  /**
   * Each of these View fields keeps a clickable view apart from the target's field, so unbind can
   * still reach it to remove its listener after the target fields are nulled.
   */
  private View imAddMemberView;

  private View imDeleteMemberView;

  private View tvExitClubView;

  private View tvAdminClearMessageView;

  private View tvOwnerClearMessageView;

  private View layoutClubAdminView;

  private View layoutDaliyRedpacketView;

  private View layoutUserNameView;

  private View layoutClubDescView;

  private View layoutClubTaskView;

  private View ivMoreMembersView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvUnreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg_number, "field 'tvUnreadMsgNumber'", TextView.class);
    target.rlBtnBack = Utils.findRequiredViewAsType(source, R.id.rl_btn_back, "field 'rlBtnBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // One local variable is reused for every clickable view, because each one needs the raw View
    // twice: once to cast into the field and once to attach the listener.
    View view;
    // The view is found and cast in two steps, unlike the plain lookups, so that the uncast View
    // can be saved for unbind.
    view = Utils.findRequiredView(source, R.id.im_add_member, "field 'imAddMember' and method 'onViewClicked'");
    target.imAddMember = Utils.castView(view, R.id.im_add_member, "field 'imAddMember'", ImageView.class);
    imAddMemberView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled. This keeps a fast double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target method with the clicked view, so
        // onViewClicked has to tell the views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_member, "field 'imDeleteMember' and method 'onViewClicked'");
    target.imDeleteMember = Utils.castView(view, R.id.im_delete_member, "field 'imDeleteMember'", ImageView.class);
    imDeleteMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the ones after it are bound as fields only. They get no click listener here.
    target.memberGridView = Utils.findRequiredViewAsType(source, R.id.member_gridView, "field 'memberGridView'", EaseExpandGridView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.tvClubDesc = Utils.findRequiredViewAsType(source, R.id.tv_club_desc, "field 'tvClubDesc'", TextView.class);
    target.tvClubAdmin = Utils.findRequiredViewAsType(source, R.id.tv_club_admin, "field 'tvClubAdmin'", TextView.class);
    target.tvCancelAdmin = Utils.findRequiredViewAsType(source, R.id.tv_cancel_admin, "field 'tvCancelAdmin'", TextView.class);
    target.tvClubRedpacketDiamond = Utils.findRequiredViewAsType(source, R.id.tv_club_redpacket_diamond, "field 'tvClubRedpacketDiamond'", TextView.class);
    target.tvClubRedpacketTime = Utils.findRequiredViewAsType(source, R.id.tv_club_redpacket_time, "field 'tvClubRedpacketTime'", TextView.class);
    target.tvClubTask = Utils.findRequiredViewAsType(source, R.id.tv_club_task, "field 'tvClubTask'", TextView.class);
    // The switch widgets are only assigned to fields. No listener for their state is set in this
    // class.
    target.swClubMessage = Utils.findRequiredViewAsType(source, R.id.sw_club_message, "field 'swClubMessage'", SwitchButton.class);
    target.swClubHideMember = Utils.findRequiredViewAsType(source, R.id.sw_club_hide_member, "field 'swClubHideMember'", SwitchButton.class);
    target.swClubNeedPhoto = Utils.findRequiredViewAsType(source, R.id.sw_club_need_photo, "field 'swClubNeedPhoto'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_club, "field 'tvExitClub' and method 'onViewClicked'");
    target.tvExitClub = Utils.castView(view, R.id.tv_exit_club, "field 'tvExitClub'", TextView.class);
    tvExitClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admin_clear_message, "field 'tvAdminClearMessage' and method 'onViewClicked'");
    target.tvAdminClearMessage = Utils.castView(view, R.id.tv_admin_clear_message, "field 'tvAdminClearMessage'", TextView.class);
    tvAdminClearMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_clear_message, "field 'tvOwnerClearMessage' and method 'onViewClicked'");
    target.tvOwnerClearMessage = Utils.castView(view, R.id.tv_owner_clear_message, "field 'tvOwnerClearMessage'", TextView.class);
    tvOwnerClearMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_club_admin, "field 'layoutClubAdmin' and method 'onViewClicked'");
    target.layoutClubAdmin = Utils.castView(view, R.id.layout_club_admin, "field 'layoutClubAdmin'", FrameLayout.class);
    layoutClubAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_daliy_redpacket, "field 'layoutDaliyRedpacket' and method 'onViewClicked'");
    target.layoutDaliyRedpacket = Utils.castView(view, R.id.layout_daliy_redpacket, "field 'layoutDaliyRedpacket'", FrameLayout.class);
    layoutDaliyRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_name, "field 'layoutUserName' and method 'onViewClicked'");
    target.layoutUserName = Utils.castView(view, R.id.layout_user_name, "field 'layoutUserName'", FrameLayout.class);
    layoutUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_club_desc, "field 'layoutClubDesc' and method 'onViewClicked'");
    target.layoutClubDesc = Utils.castView(view, R.id.layout_club_desc, "field 'layoutClubDesc'", FrameLayout.class);
    layoutClubDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_club_task, "field 'layoutClubTask' and method 'onViewClicked'");
    target.layoutClubTask = Utils.castView(view, R.id.layout_club_task, "field 'layoutClubTask'", FrameLayout.class);
    layoutClubTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layouts around the switch rows are bound without listeners, so tapping them does not
    // reach onViewClicked.
    target.layoutClubMessage = Utils.findRequiredViewAsType(source, R.id.layout_club_message, "field 'layoutClubMessage'", FrameLayout.class);
    target.layoutClubMemberHidden = Utils.findRequiredViewAsType(source, R.id.layout_club_member_hidden, "field 'layoutClubMemberHidden'", FrameLayout.class);
    target.layoutClubNeedPhoto = Utils.findRequiredViewAsType(source, R.id.layout_club_need_photo, "field 'layoutClubNeedPhoto'", FrameLayout.class);
    target.layoutAdminButton = Utils.findRequiredViewAsType(source, R.id.layout_admin_button, "field 'layoutAdminButton'", LinearLayout.class);
    target.swClubOpenDay = Utils.findRequiredViewAsType(source, R.id.sw_club_open_day, "field 'swClubOpenDay'", SwitchButton.class);
    target.layoutClubOpenDay = Utils.findRequiredViewAsType(source, R.id.layout_club_open_day, "field 'layoutClubOpenDay'", FrameLayout.class);
    // The description string uses the field name iv_more_members exactly as it is declared on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_more_members, "field 'iv_more_members' and method 'onViewClicked'");
    target.iv_more_members = Utils.castView(view, R.id.iv_more_members, "field 'iv_more_members'", ImageView.class);
    ivMoreMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // call then finds null and throws instead of running the teardown twice.
    GroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views. A view that is
    // accessed after unbind will throw a NullPointerException.
    target.scrollView = null;
    target.tvLeft = null;
    target.tvUnreadMsgNumber = null;
    target.rlBtnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.imAddMember = null;
    target.imDeleteMember = null;
    target.memberGridView = null;
    target.tvClubName = null;
    target.tvClubDesc = null;
    target.tvClubAdmin = null;
    target.tvCancelAdmin = null;
    target.tvClubRedpacketDiamond = null;
    target.tvClubRedpacketTime = null;
    target.tvClubTask = null;
    target.swClubMessage = null;
    target.swClubHideMember = null;
    target.swClubNeedPhoto = null;
    target.tvExitClub = null;
    target.tvAdminClearMessage = null;
    target.tvOwnerClearMessage = null;
    target.layoutClubAdmin = null;
    target.layoutDaliyRedpacket = null;
    target.layoutUserName = null;
    target.layoutClubDesc = null;
    target.layoutClubTask = null;
    target.layoutClubMessage = null;
    target.layoutClubMemberHidden = null;
    target.layoutClubNeedPhoto = null;
    target.layoutAdminButton = null;
    target.swClubOpenDay = null;
    target.layoutClubOpenDay = null;
    target.iv_more_members = null;

    // Each listener is an anonymous class that captured target, so removing it breaks the path
    // from the view back to the activity. The saved View field is then dropped as well.
    imAddMemberView.setOnClickListener(null);
    imAddMemberView = null;
    imDeleteMemberView.setOnClickListener(null);
    imDeleteMemberView = null;
    tvExitClubView.setOnClickListener(null);
    tvExitClubView = null;
    tvAdminClearMessageView.setOnClickListener(null);
    tvAdminClearMessageView = null;
    tvOwnerClearMessageView.setOnClickListener(null);
    tvOwnerClearMessageView = null;
    layoutClubAdminView.setOnClickListener(null);
    layoutClubAdminView = null;
    layoutDaliyRedpacketView.setOnClickListener(null);
    layoutDaliyRedpacketView = null;
    layoutUserNameView.setOnClickListener(null);
    layoutUserNameView = null;
    layoutClubDescView.setOnClickListener(null);
    layoutClubDescView = null;
    layoutClubTaskView.setOnClickListener(null);
    layoutClubTaskView = null;
    ivMoreMembersView.setOnClickListener(null);
    ivMoreMembersView = null;
  }
}
