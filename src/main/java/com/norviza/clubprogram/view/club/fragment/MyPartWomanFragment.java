/*
 * Shows party applications as a paged, pull-to-refresh list and passes row actions to
 * MyPartWomanPresenter. The male flag is kept in the fragment arguments and sent as status 1 or 0
 * with each load. showApplyList replaces the rows while the spinner is on, appends them otherwise,
 * and ends paging on an empty page. Cancel and report results patch the matching PartyApplyData in
 * place and redraw its row with adapter.setData. The fragment registers with the default EventBus
 * in initView and unregisters in onDestroy.
 */
package com.norviza.clubprogram.view.club.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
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
import com.norviza.clubprogram.entiy.club.PartyApplyData;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;
import com.norviza.clubprogram.view.club.activity.ReportMissAppointmentActivity;
import com.norviza.clubprogram.view.club.adapter.MyPartWomanAdapter;
import com.norviza.clubprogram.view.club.dialog.ReportMissAppointmentDialog;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import event.MessageEvent;

import java.util.List;
import java.util.Objects;

import party.MyPartWomanPresenter;
import party.MyPartWomanView;

import widget.LoadMoreFooterView;

public class MyPartWomanFragment extends BaseMvpFragment<MyPartWomanPresenter>
    implements
    MyPartWomanView,
    MyPartWomanAdapter.PartyWomanListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.rv_party_list)
  RecyclerView rvPartyList;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;
  /**
   * Read back from the arguments in onCreate, so it holds after the system rebuilds the page with
   * the empty constructor.
   */
  private boolean male;
  private MyPartWomanAdapter adapter;
  private PartyApplyData selectedApply;

  /** For the system, which makes the page again from its arguments. */
  public MyPartWomanFragment() {
  }

  public MyPartWomanFragment(boolean male) {
    this.male = male;
    Bundle args = new Bundle();
    args.putBoolean("male", male);
    setArguments(args);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws IllegalStateException if no arguments Bundle was set.
    male = requireArguments().getBoolean("male");
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_club_list;
  }

  @Override protected MyPartWomanPresenter createPresenter() {
    return new MyPartWomanPresenter();
  }

  /**
   * The spinner goes on first, so showApplyList replaces the data with the loaded page instead of
   * appending it.
   */
  @Override protected void startRefresh() {
    swipeLayout.setRefreshing(true);
    onLoadMoreRequested();
  }

  @Override public void onLoadMoreRequested() {
    presenter.loadApplyList(male ? 1 : 0);
  }

  @Override
  protected void initView() {
    super.initView();
    // This registration is paired with the isRegistered check in onDestroy.
    EventBus.getDefault().register(this);
    rvPartyList.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new MyPartWomanAdapter();
    adapter.setListener(this);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setOnLoadMoreListener(this, rvPartyList);
    adapter.setEmptyView(R.layout.empty_view, rvPartyList);
    rvPartyList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    swipeLayout.setOnRefreshListener(this);
  }

  /**
   * Marks the first application with this id as cancelled (isCancel 1, cancel time from the device
   * clock) and redraws its row; an unknown id changes nothing.
   */
  @Override public void onApplyCanceled(int applyId) {
    final List<PartyApplyData> data = adapter.getData();
    for(int i = 0; i < data.size(); i++) {
      PartyApplyData applyData = data.get(i);
      if(applyData.getPartyApplyId() == applyId) {
        applyData.setIsCancel(1);
        applyData.setApplyCancelTime(System.currentTimeMillis());
        adapter.setData(i, applyData);
        break;
      }
    }
  }

  @Override public void onLoadMoreFailed() {
    adapter.loadMoreFail();
  }

  @Override public void showApplyList(List<PartyApplyData> partyApplyDataList) {
    boolean empty = partyApplyDataList.isEmpty();
    // The refreshing state decides between replacing the data and appending a load-more page.
    if(swipeLayout.isRefreshing()){
      swipeLayout.setRefreshing(false);
      adapter.setNewData(partyApplyDataList);
    } else {
      adapter.addData(partyApplyDataList);
    }
    // An empty page ends paging; otherwise the adapter can ask for the next page when the end is
    // reached.
    if (empty) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters only when registered, which also covers a page whose view was never set up.
    if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }

  @Override public void cancelApply(PartyApplyData partyApplyData) {
    presenter.cancelApply(partyApplyData);
  }

  @Subscribe
  public void onEvent(MessageEvent event) {
    throw null;
  }

  @SuppressLint("WrongConstant") @Override public void confirmAttend(PartyApplyData info) {
    selectedApply = info;
  }

  private void startReportActivity(PartyReportReqData data) {
    Intent intent = new Intent();
    intent.putExtra("partyReportReqData", data);
    intent.setClass(Objects.requireNonNull(getActivity()), ReportMissAppointmentActivity.class);
    // Request code 1000 ties the result to onActivityResult.
    startActivityForResult(intent, 1000);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
      final PartyReportReqData reportReqData = data.getParcelableExtra("partyReportReqData");
      // Only the apply id is used to find the row here; the party id in the report is not checked.
      if(reportReqData == null ) return;
      int applyId = reportReqData.getPartyApplyId();
      final List<PartyApplyData> list = adapter.getData();
      for(int i = 0; i < list.size(); i++) {
        PartyApplyData partyApplyData = list.get(i);
        if(partyApplyData.getPartyApplyId() == applyId) {
          partyApplyData.setGirlIsReport(1);
          adapter.setData(i, partyApplyData);
          break;
        }
      }
    }
  }

  @Override public void submitReport(PartyReportReqData reportReqData) {
    final ReportMissAppointmentDialog dialog = new ReportMissAppointmentDialog();
    dialog.setOnReportListener(() -> {
      startReportActivity(reportReqData);
    });
    dialog.showDialog(getChildFragmentManager());
  }

  @Override public void viewProfile(int userId) {
    UserHomepageActivity.launch(getActivity(), String.valueOf(userId));
  }


  @Override
  public void onRefresh() {
    // Resets the page, then loads through the same path as load-more. The widget already has the
    // spinner on, so the result replaces the rows.
    presenter.resetPage(male ? 1 : 0);
    onLoadMoreRequested();
  }
}
