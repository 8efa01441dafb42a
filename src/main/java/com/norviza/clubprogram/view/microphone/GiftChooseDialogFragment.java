/*
 * Presents a full-screen picker anchored to the bottom, with a horizontal row of scene tabs above
 * a horizontally scrolling, snapping list of gift pages and a row of page dots. onViewCreated sets
 * up the tab list and asks the presenter for scene templates. onSceneTemplates drops at most one
 * scene whose first gift is flagged lucky, shows the tabs and opens the first tab. Opening a tab
 * splits its gifts into pages of eight, preselects the first gift and builds new page and dot
 * adapters. Confirm passes the selected gift to the listener and dismisses; tapping the background
 * only dismisses.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.view.club.adapter.GiftSceneTitleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import presenter.GiftChoosePresenter;
import presenter.GiftChooseView;

public class GiftChooseDialogFragment extends BaseMvpDialogFragment<GiftChoosePresenter> implements GiftChooseView {
    public interface OnGiftConfirmListener {
        void onGiftConfirmed(GiftTemplateData data);
    }

    @BindView(R.id.layout_gift)
    RelativeLayout layoutGift;
    @BindView(R.id.recycle_View)
    RecyclerView recycleView;
    @BindView(R.id.recyclerView_dot)
    RecyclerView recyclerViewDot;
    @BindView(R.id.tab_title)
    RecyclerView tabTitleRcv;
    /**
     * Set to a tab's first gift when its pages are built, and replaced whenever a gift is tapped.
     * Confirm passes it on even when it is null, which holds until a tab with at least one gift
     * has been opened.
     */
    private GiftTemplateData selectedGift;

    private OnGiftConfirmListener listener;
    private final String tag = "GiftChooseDialogFragment";

    /**
     * First visible page index last sent to the dot adapter; it starts at 0 to match DotAdapter's
     * initial selection.
     */
    private int firstVisiblePosition = 0;

    private List<GiftSceneTemplateData> sceneList = new ArrayList<>();

    private GiftSceneTitleAdapter titleAdapter;
    /**
     * -1 means no tab is open yet, so selectTab has no previous tab to clear.
     */
    private int selectedTabIndex = -1;

    @Override
    protected GiftChoosePresenter createPresenter() {
        return new GiftChoosePresenter();
    }

    @Override
    public void onGiftDialogClosed() {
    }

    @Override
    public void updateDiamond(String message) {

    }

    @Override
    public void onSceneTemplates(List<GiftSceneTemplateData> sceneList) {
        // Removes at most one scene from the list it was given. The loop breaks right after the
        // removal, so iteration never continues over the changed list.
        if (sceneList != null && sceneList.size() > 0) {
            for (GiftSceneTemplateData data : sceneList) {
                if (hasLuckGift(data)) {
                    sceneList.remove(data);
                    break;
                }
            }
        }
        // Tab positions from the adapter are used as indices into this field, so both must hold
        // the scenes in the same order.
        this.sceneList = sceneList;
        titleAdapter.setNewData(sceneList);
        // Opens the first tab, if there is one.
        if (sceneList != null && !sceneList.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * Ignores a tap on the tab that is already open. Otherwise it clears the old tab's flag, marks
     * the new one, refreshes only those two items and rebuilds the gift pages for that scene.
     * Going from tab 0 to tab 2 updates items 0 and 2.
     */
    private void selectTab(int index) {
        if (index == selectedTabIndex) {
            return;
        }
        if (selectedTabIndex != -1) {
            titleAdapter.getItem(selectedTabIndex).setSelected(false);
            titleAdapter.notifyItemChanged(selectedTabIndex);
        }
        selectedTabIndex = index;
        titleAdapter.getItem(selectedTabIndex).setSelected(true);
        titleAdapter.notifyItemChanged(selectedTabIndex);
        buildGiftPages(sceneList.get(selectedTabIndex).getList());
        layoutGift.setVisibility(View.VISIBLE);
    }

    private boolean hasLuckGift(GiftSceneTemplateData data) {
        // Checks only the scene's first gift: the scene counts as lucky when that gift's isLuck is
        // 1. A null or empty gift list never counts.
        return data.getList() != null && data.getList().size() > 0 && data.getList().get(0).getIsLuck() == 1;
    }

    @Override
    public void onGiftSendResult(GiftTemplateData data, PubGiftResultBean bean) {
    }

    @Override
    public void onGiftSendData(GiftTemplateData data, GiftSendData sendData) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_choose2, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window span the full screen width and height, with bottom gravity and no decor
        // padding, so the layout covers the whole screen and slides in with the BottomDialog
        // animation.
        Window win = Objects.requireNonNull(getDialog()).getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setWindowAnimations(R.style.BottomDialog);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setLayout(win.getContext().getResources().getDisplayMetrics().widthPixels,
                win.getContext().getResources().getDisplayMetrics().heightPixels);
        win.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.dialogBackgroundView, R.id.tv_confirm})
    public void onViewClicked(View view) {
        MyApplication.getInstance().getUserInfo();
        switch (view.getId()) {
            case R.id.dialogBackgroundView:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // selectedGift may be null here; the listener receives it unchanged.
                    listener.onGiftConfirmed(selectedGift);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.loadGiftSceneTemplates();
        titleAdapter = new GiftSceneTitleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabTitleRcv.setLayoutManager(layoutManager);
        tabTitleRcv.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectTab(position);
            }
        });

        // Snapping is attached once here, while the adapter and layout manager of this list are
        // replaced on every tab switch.
        new LinearSnapHelper().attachToRecyclerView(recycleView);
    }

    private void buildGiftPages(List<GiftTemplateData> giftList) {
        // Preselects the first gift, both in the static id that GiftAdapter shares and in
        // selectedGift. An empty list leaves both at their previous values.
        if (giftList.size() > 0) {
            GiftAdapter.selectedGiftId = giftList.get(0).getGiftTemplateId();
            selectedGift = giftList.get(0);
        }
        List<List<GiftTemplateData>> pages = new ArrayList<>();
        List<GiftTemplateData> page = null;
        // Groups gifts into pages of eight, keeping their order: 19 gifts give pages of 8, 8 and
        // 3. A page is pushed as soon as it reaches 8, and the partial last page is added after
        // the loop.
        for (GiftTemplateData giftTemplateData : giftList) {
            if (page == null) {
                page = new ArrayList<>();
            }
            if (page.size() != 8) {
                page.add(giftTemplateData);
            }
            if (page.size() == 8) {
                pages.add(page);
                page = null;
            }
        }
        if (page != null && page.size() != 0) {
            pages.add(page);
        }
        // A new adapter is built each time a tab opens, so gift taps update selectedGift for the
        // current scene's pages.
        GiftAdapter adapter = new GiftAdapter(pages);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        adapter.setOnGiftSelectedListener(new GiftAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(GiftTemplateData data) {
                selectedGift = data;
            }
        });

        // The dot values 0..pages-1 equal their positions, and DotAdapter compares them with the
        // selected page index.
        List<Integer> pagePositions = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            pagePositions.add(i);
        }

        final DotAdapter dotAdapter = new DotAdapter(pagePositions);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewDot.setLayoutManager(llm2);
        recyclerViewDot.setAdapter(dotAdapter);


        // Moves the highlighted dot only when the first visible page index changes, so the dots
        // are not redrawn on every scroll step.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition != findFirstVisibleItemPosition) {
                    firstVisiblePosition = findFirstVisibleItemPosition;
                    dotAdapter.setSelectedPosition(firstVisiblePosition);
                }
            }
        });
    }

    /**
     * Must be set before confirm to receive the choice; without it, confirm only dismisses.
     */
    public void setOnGiftConfirmListener(OnGiftConfirmListener listener) {
        this.listener = listener;
    }
}
