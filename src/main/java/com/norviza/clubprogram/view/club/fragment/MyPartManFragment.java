/*
 * Shows parties as a paged list with pull-to-refresh, and routes each row action through a dialog
 * to MyPartManPresenter. The male flag travels through the fragment arguments and becomes the
 * status, 1 or 0, sent with every list load. Each loaded page reaches showPartyList, which
 * replaces the rows while the swipe spinner is on and appends them otherwise. Presenter callbacks
 * such as removeParty, updateApplyVerified and setSendbackReason patch the matching row's objects
 * in place and call adapter.setData to redraw that row. The ChooseClubMemberDialog opened by
 * inviteApplicants is kept in a field because onApplyChecked later edits its member list.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.PartyListData;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;
import com.norviza.clubprogram.view.club.activity.ReportMissAppointmentActivity;
import com.norviza.clubprogram.view.club.adapter.MyPartManAdapter;
import com.norviza.clubprogram.view.club.dialog.ChooseClubMemberDialog;
import com.norviza.clubprogram.view.club.dialog.ConfirmMeetAndSendRedPackageDialog;
import com.norviza.clubprogram.view.club.dialog.InviteClubPartyMemberDialog;
import com.norviza.clubprogram.view.club.dialog.PartyRiteDialogFragment;
import com.norviza.clubprogram.view.club.dialog.ReportMissAppointmentDialog;
import com.norviza.clubprogram.view.club.dialog.RequestReturnRedPackageDialog;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.List;
import java.util.Objects;

import party.MyPartManPresenter;
import party.MyPartManView;

import widget.LoadMoreFooterView;

public class MyPartManFragment extends BaseMvpFragment<MyPartManPresenter> implements MyPartManView, MyPartManAdapter.PartyManListener,
                                                                                     ChooseClubMemberDialog.OnMemberSelectListener, 
                                                                                     BaseQuickAdapter.RequestLoadMoreListener,
                                                                                     SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.rv_party_list)
  RecyclerView rvPartyList;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;
  /**
   * Restored from the arguments in onCreate, so it is set even when the system recreates the page
   * through the empty constructor.
   */
  private boolean male;
  private MyPartManAdapter adapter;
  /**
   * Last member-picker dialog opened by inviteApplicants; onApplyChecked does nothing while it is
   * null.
   */
  private ChooseClubMemberDialog dialog;

  /** For the system, which makes the page again from its arguments. */
  public MyPartManFragment() {
  }

  /**
   * The flag is also written to the arguments Bundle, which survives recreation where the field
   * does not.
   */
  public MyPartManFragment(boolean male) {
    this.male = male;
    Bundle args = new Bundle();
    args.putBoolean("male", male);
    setArguments(args);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws IllegalStateException if no arguments were set; the value stored
    // there overrides the field.
    male = requireArguments().getBoolean("male");
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_club_list;
  }


  @Override protected MyPartManPresenter createPresenter() {
    return new MyPartManPresenter();
  }

  /**
   * Turning the spinner on first makes showPartyList treat the coming page as a replacement, not
   * an append.
   */
  @Override
  protected void startRefresh() {
    swipeLayout.setRefreshing(true);
    onLoadMoreRequested();
  }

  @Override
  public void cancelParty(PartyListData partyListData) {
    presenter.cancelParty(partyListData.getPartyId());
  }

  @Override
  public void onLoadMoreRequested() {
    // Status is 1 for male and 0 otherwise; the page position is kept by the presenter, which
    // onRefresh resets.
    presenter.loadPartyList(male ? 1 : 0);
  }

  @Override
  protected void initView() {
    super.initView();
    rvPartyList.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new MyPartManAdapter();
    adapter.setListener(this);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    // Scrolling to the end calls onLoadMoreRequested, which loads the next page.
    adapter.setOnLoadMoreListener(this, rvPartyList);
    adapter.setEmptyView(R.layout.empty_view, rvPartyList);
    rvPartyList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    swipeLayout.setOnRefreshListener(this);
  }

  /**
   * Only applyListBean, the entry the dialog was opened for, is sent to the presenter.
   */
  private void confirmMeet(PartyListData.PartyApplyListBean applyListBean, PartyListData.PartyApplyListBean info) {
    presenter.confirmArrive(applyListBean);
  }
  private void acceptInvite(PartyListData.PartyApplyListBean applyListBean, PartyListData.PartyApplyListBean info) {
    presenter.acceptApply(applyListBean);
  }

  private void startReportActivity(PartyReportReqData data) {
    Intent intent = new Intent();
    intent.putExtra("partyReportReqData", data);
    intent.setClass(Objects.requireNonNull(getActivity()), ReportMissAppointmentActivity.class);
    // Request code 1000 is matched in onActivityResult to mark the report on the row.
    startActivityForResult(intent, 1000);
  }
  private void returnRedPackage(PartyListData.PartyApplyListBean data, String phone) {
    presenter.requestReturnRedPackage(data, phone);
  }


  @Override public void onLoadMoreFailed() {
    adapter.loadMoreFail();
  }

  /**
   * Removes only the first row with the given party id; nothing happens if none matches.
   */
  @Override
  public void removeParty(int partyId) {
    final List<PartyListData> data = adapter.getData();
    for(int i = 0; i < data.size(); i++) {
      PartyListData partyListData = data.get(i);
      if(partyListData.getPartyId() == partyId) {
        adapter.remove(i);
        break;
      }
    }
  }

  /**
   * Edits the apply entry in place, stamping the verify time from the device clock and setting
   * verify-arrive to 2, then redraws the party row. Stops at the first matching party; if the
   * apply id is absent, the row is still redrawn unchanged.
   */
  @Override
  public void updateApplyVerified(int partyId, int partyApplyId) {
    final List<PartyListData> data = adapter.getData();
    for(int i = 0; i < data.size(); i++) {
      PartyListData partyListData = data.get(i);
      if(partyListData.getPartyId() == partyId) {
        final List<PartyListData.PartyApplyListBean> partyApplyList = partyListData.getPartyApplyList();
        for(int j = 0; j < partyApplyList.size(); j++) {
          final PartyListData.PartyApplyListBean item = partyApplyList.get(j);
          if(item.getPartyApplyId() == partyApplyId) {
            item.setVerifyTime(System.currentTimeMillis());
            item.setVerifyArrive(2);
            break;
          }
        }
        adapter.setData(i, partyListData);
        return;
      }
    }
  }

  @Override public void showPartyList(List<PartyListData> partyListData) {
    boolean empty = partyListData.isEmpty();
    // The spinner state picks the mode: on means a refresh, so the page replaces the data; off
    // means a load-more page, which is appended.
    if(swipeLayout.isRefreshing()){
      swipeLayout.setRefreshing(false);
      adapter.setNewData(partyListData);
    } else {
      adapter.addData(partyListData);
    }
    // An empty page ends paging and shows the end footer; a page with rows lets the adapter ask
    // again when the end is reached.
    if (empty) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  /**
   * Acts only while a member-picker dialog exists. It sets apply status 2 and the check time on
   * the matching entry in the dialog's list, repopulates the dialog, then redraws the adapter row
   * for that entry's party. A partyId of -1 means no entry matched, which skips the redraw.
   */
  @Override
  public void onApplyChecked(int partyApplyId) {
    if(dialog != null) {
      final List<PartyListData.PartyApplyListBean> memberList = dialog.getMemberList();
      int partyId = -1;
      for(int i = 0; i < memberList.size(); i++) {
         PartyListData.PartyApplyListBean item = memberList.get(i);
         if(item.getPartyApplyId() == partyApplyId) {
           item.setApplyStatus(2);
           item.setCheckTime(System.currentTimeMillis());
           partyId = item.getPartyId();
           break;
         }
      }
      dialog.populateMemberList();
      if(partyId != -1) {
        final List<PartyListData> data = adapter.getData();
        for(int i = 0; i < data.size(); i++) {
          PartyListData item = data.get(i);
          if(item.getPartyId() == partyId) {
            adapter.setData(i, item);
            break;
          }
        }
      }
    }
  }

  @Override
  public void onMemberSelected(PartyListData.PartyApplyListBean info) {
    // This local dialog shadows the field, so the member picker kept for onApplyChecked is left in
    // place.
    final InviteClubPartyMemberDialog dialog = new InviteClubPartyMemberDialog(info);
    dialog.showDialog(getChildFragmentManager());
    dialog.setListener((applyInfo) -> {
      acceptInvite(info, applyInfo);
    });
  }

  @Override public void submitReport(PartyReportReqData reportReqData) {
    final ReportMissAppointmentDialog dialog = new ReportMissAppointmentDialog();
    dialog.setOnReportListener(() -> {
      // Opens the report screen only after the user confirms in the dialog.
      startReportActivity(reportReqData);
    });
    dialog.showDialog(getChildFragmentManager());
  }

  @Override
  public void setSendbackReason(int partyId, int partyApplyId, String reason) {
    final List<PartyListData> data = adapter.getData();
    for(int i = 0; i < data.size(); i++) {
      PartyListData partyListData = data.get(i);
      if(partyListData.getPartyId() == partyId) {
        final List<PartyListData.PartyApplyListBean> partyApplyList = partyListData.getPartyApplyList();
        for(int j = 0; j < partyApplyList.size(); j++) {
          PartyListData.PartyApplyListBean item = partyApplyList.get(j);
          if(item.getPartyApplyId() == partyApplyId) {
            item.setVerifyArrive(3);
            item.setVerifyTime(System.currentTimeMillis());
            // reason must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException after verify-arrive 3 and the verify time were already set on
            // the item.
            item.setSendbackReason(Integer.parseInt(reason));
            break;
          }
        }
        adapter.setData(i, partyListData);
        return;
      }
    }
  }

  @Override public void chatWithApplicant(PartyListData.PartyApplyListBean applicantInfo) {
    final RequestReturnRedPackageDialog dialog = new RequestReturnRedPackageDialog();
    dialog.showDialog(getChildFragmentManager());
    dialog.setOnReturnChoiceListener((phone) -> {
      // The phone chosen in the dialog is sent to the presenter together with the applicant.
      returnRedPackage(applicantInfo, phone);
    });
  }

  @Override public void inviteApplicants(int partyId, List<PartyListData.PartyApplyListBean> applyList) {
    // Kept in the field for onApplyChecked, replacing any earlier picker; the selection comes back
    // to this fragment in onMemberSelected.
    dialog = new ChooseClubMemberDialog(partyId, applyList);
    dialog.setListener(this);
    dialog.showDialog(getChildFragmentManager());
  }


  @Override public void pickApplicant(PartyListData.PartyApplyListBean info) {
    final ConfirmMeetAndSendRedPackageDialog dialog = new ConfirmMeetAndSendRedPackageDialog(info);
    dialog.setListener((applyVO) -> {
      confirmMeet(info, applyVO);
    });
    dialog.showDialog(getChildFragmentManager());
  }

  @Override public void addApplicants() {
    final PartyRiteDialogFragment dialog = new PartyRiteDialogFragment();
    dialog.showDialog(getChildFragmentManager());
  }

  @Override public void viewProfile(int userId) {
    UserHomepageActivity.launch(getActivity(), String.valueOf(userId));
  }



  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only a successful result for request 1000 that carries data; a missing
    // "partyReportReqData" extra is ignored.
    if(requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
      final PartyReportReqData reportReqData = data.getParcelableExtra("partyReportReqData");
      if(reportReqData == null ) return;
      int partyId = reportReqData.getPartyId();
      int applyId = reportReqData.getPartyApplyId();
      final List<PartyListData> list = adapter.getData();
      for(int i = 0; i < list.size(); i++) {
        PartyListData partyListData = list.get(i);
        if(partyListData.getPartyId() == partyId) {
          final List<PartyListData.PartyApplyListBean> partyApplyList = partyListData.getPartyApplyList();
          for(int j = 0; j < partyApplyList.size(); j++) {
            PartyListData.PartyApplyListBean item = partyApplyList.get(j);
            if(item.getPartyApplyId() == applyId) {
              // Sets boyIsReport to 1; the matching party row is redrawn even if the apply id is
              // not found.
              item.setBoyIsReport(1);
              break;
            }
          }
          adapter.setData(i, partyListData);
          return;
        }
      }
    }
  }

  @Override
  public void onRefresh() {
    // Resets the presenter's page before loading so the first page comes back. The widget has
    // already turned the spinner on, so showPartyList replaces the rows.
    final int status = male ? 1 : 0;
    presenter.resetPage(status);
    presenter.loadPartyList(status);
  }
}
