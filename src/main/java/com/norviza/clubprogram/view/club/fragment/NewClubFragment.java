/*
 * Shows a paged list of clubs the user can join and runs the join flow for a tapped club. Each
 * page is requested with one key from sequence, the semicolon-split order string from the app
 * config or its default. Type 1 fetches one list per page; any other type fetches lists 2 and 3
 * and merges them once both replies arrive. After each page lands, further pages are pulled
 * automatically until the list holds 50 items per page loaded or the keys run out. Tapping apply
 * stores the club and its row, which the dialog, permission, camera and presenter callbacks later
 * read and update.
 */
package com.norviza.clubprogram.view.club.fragment;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.view.club.adapter.JoinClubAdapter;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.club.dialog.JoinClubMessageDialogFragment;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.TopLinearSmoothScroller;

import chat.ChatMessageSender;

import event.ClubJoinedEvent;

import java.util.ArrayList;
import java.util.List;

import mvp.ClubListPresenter;
import mvp.ClubListView;

import app.util.AppUtils;
import util.CameraPermissionTransformer;
import util.CommonDialogHelper;

public class NewClubFragment extends BaseMvpFragment<ClubListPresenter> implements ClubListView, JoinClubMessageDialogFragment.MessageSubmitListener, ClubCommonDialogFragment.ClubCommonDialogListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * 1 loads a single list; any other value loads types 2 and 3 in pairs.
     */
    private int fragmentType;
    private JoinClubAdapter clubAdapter;
    private List<ClubData> clubs = new ArrayList<>();
    private ClubData selectedClub;
    private int selectedPosition;
    private JoinClubMessageDialogFragment joinMessageDialog;
    /**
     * Index into sequence for the page being loaded; 0 makes the next reply replace the adapter
     * data instead of appending to it.
     */
    private int pageIndex = 0;
    /**
     * Page n is requested with sequence[n], so the array length caps how many pages can load.
     */
    private String[] sequence;
    private ClubCommonDialogFragment commonDialog;
    /**
     * Buffers for the two replies of a paired load; whichever reply arrives first lands here,
     * whatever its type.
     */
    private List<ClubData> pendingFirst = null;
    private List<ClubData> pendingSecond = null;

    @Override
    protected ClubListPresenter createPresenter() {
        return new ClubListPresenter();
    }

    /**
     * Stores type under the key initView reads; creating the fragment any other way leaves
     * getArguments null there.
     */
    public static NewClubFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        NewClubFragment fragment = new NewClubFragment();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.club_fragment_new_club;
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentType = getArguments().getInt("type", 0);
        clubAdapter = new JoinClubAdapter(clubs);
        // Swaps in TopLinearSmoothScroller for every smoothScrollToPosition call on this list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(clubAdapter);
        clubAdapter.setEmptyView(R.layout.common_empty, recycleView);
        // The adapter calls this when scrolling reaches the end of the loaded data, advancing to
        // the next sequence key.
        clubAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recycleView);
        // Falls back to the default string when the config or its sequence is missing; a string
        // with two semicolons gives three page keys.
        if (MyApplication.getInstance().getSequenceConfig() == null || MyApplication.getInstance().getSequenceConfig().getSequence() == null)
            sequence = MyApplication.getInstance().getDefaultSequence().split(";");
        else sequence = MyApplication.getInstance().getSequenceConfig().getSequence().split(";");
        presenter.setRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restart from the first key so the replies replace the list rather than append to
                // it.
                pageIndex = 0;
                if(fragmentType == 1)
                    presenter.getClubList(fragmentType, sequence[pageIndex]);
                else {
                    presenter.getClubList(2, sequence[pageIndex]);
                    presenter.getClubList(3,sequence[pageIndex]);
                }
                clubAdapter.loadMoreEnd(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Initial load of page 0; the item-child listener is attached right after the requests are
        // sent.
        if (fragmentType == 1)
            presenter.getClubList(fragmentType, sequence[pageIndex]);
        else {
            presenter.getClubList(2, sequence[pageIndex]);
            presenter.getClubList(3, sequence[pageIndex]);
        }
        clubAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Avatar taps open the owner's homepage; apply taps go on only when getIsSucBeauty is 1,
     * otherwise a toast is shown and nothing is stored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.avatar_image:
                ClubData clubData = (ClubData) adapter.getData().get(position);
                UserHomepageActivity.launch(context, clubData.getUserId());
                break;
            case R.id.apply_text:
                if (MyApplication.getInstance().getUserInfo().getIsSucBeauty() == 1) {
                    // Kept for the later callbacks that update this row.
                    selectedClub = (ClubData) adapter.getData().get(position);
                    selectedPosition = position;
                    joinClub(selectedClub);
                } else {
                    showToast("认证后解锁功能");
                }
                break;
        }
    }

    /**
     * Does nothing for clubs already joined or already applied to. An invite is accepted directly;
     * otherwise a club with getIsRealphoto 1 asks for a photo through the confirm dialog, and any
     * other club opens the message dialog with this fragment as listener.
     */
    private void joinClub(ClubData clubData) {
        if (clubData.getIsJoin() != 1) {
            if (clubData.getIsInvite() == 1) presenter.acceptInvite(clubData.getClubInviteId());
            else if (clubData.getIsApply() != 1) {
                if (clubData.getIsRealphoto() == 1) {
                    commonDialog = ClubCommonDialogFragment.newInstance("该VIP俱乐部需要拍照申请，\n是否继续申请？", "拍照", R.drawable.vip_blue_btn);
                    commonDialog.show(getChildFragmentManager(), "ClubCommonDialogFragment");
                } else {
                    joinMessageDialog = new JoinClubMessageDialogFragment();
                    joinMessageDialog.setListener(this);
                    joinMessageDialog.show(getChildFragmentManager(), "JoinClubMessageDialogFragment");
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDialogConfirm() {
        // Reached from the photo dialog: close it, then request the camera permissions and
        // continue in onCameraPermissionResult.
        commonDialog.dismiss();
        new com.tbruyelle.rxpermissions2.RxPermissions(getActivity())
                .request(CameraPermissionTransformer.getPermissions())
                .subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(Boolean b) throws Exception {
        // When the permissions were not granted, a confirm dialog offers to open the app settings;
        // when granted, the camera screen is started and onActivityResult acts on request code 0.
        if (!b)
            CommonDialogHelper.createConfirmDialog(context,
                    "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                    this::goToPermissionSettings)
                    .show();
        else {
            CameraActivity.startForResult(this, true, false, 10000, 0);
        }
    }

    private void goToPermissionSettings(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(context);
        dialog.dismiss();
    }

    @Override
    public void onTokenExpired() {
        AppUtils.toLogin(activity, "登录信息已过期，请重新登录");
    }

    @Override
    public void onClubListLoaded(List<ClubData> clubDataList) {
        if (fragmentType == 1) {
            clubAdapter.loadMoreComplete();
            if (pageIndex == 0) clubAdapter.setNewData(clubDataList);
            else clubAdapter.addData(clubDataList);
            // Auto-fill: if page 0 returns 30 items, 30 < 50 so page 1 is requested; if the total
            // then reaches 80, 80 < 100 keeps going until the total catches up or the keys run
            // out.
            if (clubAdapter.getData().size() < (pageIndex + 1) * 50)
                loadNextPage();
        } else {
            // Paired load: hold the first reply until the second arrives, then add both as one
            // merged page.
            if (pendingFirst == null)
                pendingFirst = clubDataList;
            else pendingSecond = clubDataList;
            if (pendingFirst != null && pendingSecond != null) {
                List<ClubData> newDataList = mergeClubLists(pendingFirst, pendingSecond);
                clubAdapter.loadMoreComplete();
                if (pageIndex == 0) clubAdapter.setNewData(newDataList);
                else clubAdapter.addData(newDataList);
                // Cleared so the next page's pair starts empty.
                pendingFirst = null;
                pendingSecond = null;
                if (clubAdapter.getData().size() < (pageIndex + 1) * 50)
                    loadNextPage();
            }
        }
    }

    private void loadNextPage() {
        // Incremented before the bounds check, so once it passes the last key the adapter is told
        // no more data remains.
        pageIndex = pageIndex + 1;
        if (pageIndex < sequence.length) {
            if(fragmentType == 1)
                presenter.getClubList(fragmentType, sequence[pageIndex]);
            else {
                presenter.getClubList(2, sequence[pageIndex]);
                presenter.getClubList(3,sequence[pageIndex]);
            }
        } else clubAdapter.loadMoreEnd();
    }

    // Interleaves both lists, skipping clubs already added; once one list runs out the other is used.
    private List<ClubData> mergeClubLists(List<ClubData> first, List<ClubData> second) {
        // First A,B,C and second X,Y give A,X,B,Y,C: odd counts take from second while it lasts,
        // and second is used whenever first is exhausted.
        List<ClubData> result = new ArrayList<>();
        // Null inputs count as empty lists.
        List<ClubData> firstList = first != null ? first : new ArrayList<>();
        List<ClubData> secondList = second != null ? second : new ArrayList<>();
        int secondPos = 0, firstPos = 0;
        // One pass per input element, so each element is visited once and a skipped duplicate
        // still advances its index; the result can be shorter than both lists combined.
        for (int count = 0; count < firstList.size() + secondList.size(); count++) {
            if ((count % 2 == 1 && secondPos < secondList.size()) || firstPos >= firstList.size()) {
                boolean add = true;
                // Duplicates are found by comparing getClubId against every club already added, a
                // linear scan per element.
                for (int pos = 0; pos < result.size(); pos++) {
                    if (secondList.get(secondPos).getClubId() == result.get(pos).getClubId()) {
                        add = false;
                        break;
                    }
                }
                if (add) result.add(secondList.get(secondPos));
                secondPos++;
            } else {
                boolean add = true;
                for (int pos = 0; pos < result.size(); pos++) {
                    if (firstList.get(firstPos).getClubId() == result.get(pos).getClubId()) {
                        add = false;
                        break;
                    }
                }
                if (add) result.add(firstList.get(firstPos));
                firstPos++;
            }
        }
        return result;
    }

    @Override
    public void onApplySent() {
        if (joinMessageDialog != null) joinMessageDialog.dismiss();
        // isApply 1 makes joinClub ignore later apply taps on this club; setData redraws the
        // stored row.
        selectedClub.setIsApply(1);
        clubAdapter.setData(selectedPosition, selectedClub);
        showToast("俱乐部申请已发送");
        // Notifies the club owner with a text message addressed by the owner's user id behind the
        // co.user. prefix.
        ChatMessageSender.sendTextMessage("申请加入你的俱乐部", "co.user." + selectedClub.getUserId());
    }

    @Override
    public void onMessageSubmitted(String message) {
        // An empty message only shows a toast and sends no request.
        if (TextUtils.isEmpty(message))
            showToast("请输入申请语");
        else {
            presenter.applyJoin(selectedClub.getClubId(), 2, message);
        }
    }

    @Override
    public void onJoinSuccess() {
        // isJoin 1 makes joinClub skip this club from now on; the event tells other subscribers a
        // club was joined.
        selectedClub.setIsJoin(1);
        clubAdapter.setData(selectedPosition, selectedClub);
        EventBus.getDefault().post(new ClubJoinedEvent());
        showToast("俱乐部加入成功");
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result applies with the photo path from the intent_path extra and the club
        // stored in selectedClub.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("intent_path");
            presenter.applyJoinWithPhoto(selectedClub.getClubId(), 2, path);
        }
    }
}
