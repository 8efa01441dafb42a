/*
 * Shows a paged gift picker for sending a gift to one club member. newInstance packs the type and
 * target MemberData into the arguments; onViewCreated unpacks them, attaches an empty
 * GiftGridAdapter to the ViewPager2 and asks the presenter for gifts. onGiftsLoaded fills the
 * adapter, adds one page indicator per page and routes the adapter's send taps to
 * presenter.sendGift. onGiftSent then posts a balance change, notifies the GiftSendCallback and
 * dismisses.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import event.BalanceChangeEvent;

import java.util.ArrayList;
import java.util.List;

import club.SendGiftView;
import club.SendGiftPresenter;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.ImageLoader;

public class SendClubGiftDialogFragment extends BaseMvpDialogFragment<SendGiftPresenter> implements View.OnClickListener, SendGiftView {

    @BindView(R.id.vp_gift)
    ViewPager2 vpGift;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_indicator_container)
    LinearLayout llIndicatorContainer;
    @BindView(R.id.iv_avatar)
    RoundRectImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    private GiftGridAdapter adapter;
    /**
     * Set by the send listener just before presenter.sendGift and read by onConfirmSend, so it
     * stays null until a send has started. It is separate from the adapter's own highlight
     * selection.
     */
    private GiftTemplateData selectedGift;
    /**
     * Must be set through setSendCallback before a send completes or a close-type button is
     * tapped, since it is dereferenced directly.
     */
    private GiftSendCallback sendCallback;
    private UserInfo userInfo;
    private int type;
    private MemberData targetUser;

    /**
     * Type and target go into the arguments Bundle so they survive fragment recreation;
     * onViewCreated reads them back with the same keys.
     */
    public static SendClubGiftDialogFragment newInstance(int type, MemberData memberData) {
        Bundle args = new Bundle();
        SendClubGiftDialogFragment fragment = new SendClubGiftDialogFragment();
        args.putInt("type", type);
        args.putSerializable("targetUserInfo", memberData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onGiftsLoaded(List<GiftTemplateData> gifts) {
        // When getSex() returns 2 and type is 1, a zero-cost gift is inserted at index 0 of the
        // presenter's list, which shifts every other gift one slot across the pages.
        if (userInfo.getSex() == 2 && type == 1) {
            gifts.add(0, new GiftTemplateData(0, "可乐", 0, "http://image.hoooty.com/ateen/gift/club_icon_gift_coke.png"));
        }
        adapter.setGifts(gifts);
        // One indicator per page: 17 gifts make 3 pages, so 3 indicator views are added.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.item_gift_indicator, llIndicatorContainer, false);
            llIndicatorContainer.addView(view);
        }
        vpGift.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Only the indicator whose index equals the selected page is visible. The others
                // are INVISIBLE rather than GONE, so the row keeps its spacing.
                for (int i = 0; i < llIndicatorContainer.getChildCount(); i++) {
                    View view = llIndicatorContainer.getChildAt(i);
                    view.setVisibility(position == i ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        adapter.setOnSendClickListener(new GiftGridAdapter.OnGiftSendListener() {
            @Override
            public void onGiftSend(int position, GiftTemplateData gift) {
                selectedGift = gift;
                presenter.sendGift(targetUser.getUserId(), gift);
            }
        });
        // setGifts does not notify, so this refresh is what makes the pager show the loaded pages.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGiftSent(GiftTemplateData gift, GiftSendData giftSendData) {
        // The event carries the reported gift's diamond cost as a string. It is posted to the
        // default EventBus and also applied directly through AppUtils, and then the callback
        // learns which gift went to which member.
        BalanceChangeEvent event = new BalanceChangeEvent(2, String.valueOf(gift.getDiamond()));
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        AppUtils.applyBalanceChange(event);
        sendCallback.onGiftSendConfirmed(gift, targetUser);
        dismiss();
    }

    @Override
    protected SendGiftPresenter createPresenter() {
        return new SendGiftPresenter();
    }

    public void setSendCallback(GiftSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void onConfirmSend() {
        // Builds the same event as onGiftSent, but from selectedGift, so a send tap must have
        // happened first.
        BalanceChangeEvent event = new BalanceChangeEvent(2, String.valueOf(selectedGift.getDiamond()));
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        AppUtils.applyBalanceChange(event);
        sendCallback.onGiftSendConfirmed(selectedGift, targetUser);
        dismiss();
    }

    @OnClick({R.id.iv_close, R.id.tv_recharge, R.id.tv_confirm_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Shown through the child fragment manager, so the recharge dialog belongs to this
            // dialog and not to the activity.
            case R.id.tv_recharge:
                RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
                FragmentManager fragmentManager = getChildFragmentManager();
                dialogFragment.show(fragmentManager, "firstRecharge");
                break;
            // This button reports onCancelled to the callback, not a confirmed send, and then
            // closes the dialog.
            case R.id.tv_confirm_send:
                sendCallback.onCancelled();
                dismiss();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailog_send_club_gift, container, false);
        return view;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // type falls back to 0 when absent. targetUser must be present, since its avatar and name
        // are read directly below.
        type = getArguments().getInt("type", 0);
        targetUser = (MemberData) getArguments().getSerializable("targetUserInfo");
        adapter = new GiftGridAdapter();
        // The adapter starts empty, so the pager has zero pages until onGiftsLoaded supplies
        // gifts.
        vpGift.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        userInfo = MyApplication
                .getInstance()
                .getUserInfo();
        presenter.loadGifts();
        // Recharge is offered only when getSex() returns 1. The balance is the cached diamond
        // value at open time.
        tvRecharge.setVisibility(userInfo.getSex() == 1
                ? View.VISIBLE : View.GONE);
        String diamond = userInfo.getAssetDiamond();
        tvBalance.setText(String.format("余额：%s", diamond));
        ImageLoader.loadImage(ivAvatar, targetUser.getAvatar());
        tvName.setText(targetUser.getNickname());
    }

    @Override
    public void onSendFailed() {}

    /**
     * Holds one page; its gift container is emptied and refilled on every bind.
     */
    static class GiftPageHolder extends RecyclerView.ViewHolder {
        ViewGroup giftContainer;

        GiftPageHolder(@NonNull View itemView) {
            super(itemView);
            giftContainer = itemView.findViewById(R.id.ll_gift_container);
        }
    }

    /**
     * Pages the gift list eight at a time, with each page built by hand in onBindViewHolder.
     */
    static class GiftGridAdapter extends RecyclerView.Adapter<GiftPageHolder> {
        private List<GiftTemplateData> gifts = new ArrayList<>();
        /**
         * Compared by reference, so only the exact object clicked is highlighted; a later setGifts
         * with new objects leaves nothing highlighted.
         */
        private GiftTemplateData selectedGift;
        private OnGiftSendListener sendListener;

        private void onGiftClicked(GiftTemplateData gift, View view) {
            selectedGift = gift;
            // Rebinds every page, so the page holding the previous selection is also redrawn
            // unselected.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull GiftPageHolder holder, int position) {
            Context context = holder.itemView.getContext();
            ViewGroup giftContainer = holder.giftContainer;
            giftContainer.removeAllViews();
            // Each item gets a quarter of the screen width minus the container's side margins:
            // 1080 px with 24 px margins gives (1080-48)/4 = 258 px.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) giftContainer.getLayoutParams();
            int layoutWidth = screenWidth - p.leftMargin - p.rightMargin;
            int childWidth = layoutWidth / 4;
            final int pageSize = 8;
            // Page p covers indices p*8 to p*8+7, clipped to the list size: with 19 gifts, page 2
            // holds indices 16 to 18, three items.
            int startIndex = position * pageSize;
            int endIndex = startIndex + pageSize;
            int count = gifts.size();
            for (int i = startIndex; i < endIndex && i < count; i++) {
                final GiftTemplateData gift = gifts.get(i);
                boolean selected = gift == selectedGift;
                View item = LayoutInflater.from(context).inflate(R.layout.item_gift_in_grid, giftContainer, false);
                item.setSelected(selected);
                ImageLoader.loadImage((ImageView) item.findViewById(R.id.iv_gift), gift.getLogo());
                View flagSend;
                TextView tv = item.findViewById(R.id.tv_gift_title);
                tv.setText(gift.getName());
                TextView tvDiamond = item.findViewById(R.id.tv_diamond);
                tvDiamond.setText(String.valueOf(gift.getDiamond()));
                flagSend = item.findViewById(R.id.tv_send);
                flagSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendListener != null) {
                            // The position passed is the page index, not the gift's index in the
                            // list.
                            sendListener.onGiftSend(position, gift);
                        }
                    }
                });
                // A selected gift shows the send view in place of its title, so sending takes one
                // tap to select and one on send.
                tv.setVisibility(selected ? View.GONE : View.VISIBLE);
                flagSend.setVisibility(selected ? View.VISIBLE : View.GONE);
                item.getLayoutParams().width = childWidth;
                giftContainer.addView(item);
                item.setOnClickListener(view -> onGiftClicked(gift, view));
            }
        }

        @NonNull
        @Override
        public GiftPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_container, parent, false);
            return new GiftPageHolder(view);
        }

        void setGifts(List<GiftTemplateData> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getItemCount() {
            // Ceiling of count/8: 0 gifts give 0 pages, 8 give 1, and 9 give 2.
            int count = gifts.size();
            final int pageSize = 8;
            int pageCount = count / pageSize;
            if (count % pageSize == 0) {
                return pageCount;
            } else {
                return pageCount + 1;
            }
        }

        public void setOnSendClickListener(OnGiftSendListener listener) {
            this.sendListener = listener;
        }

        public interface OnGiftSendListener {
            void onGiftSend(int position, GiftTemplateData gift);
        }
    }

    /**
     * onCancelled fires from the tv_confirm_send button; onGiftSendConfirmed fires from onGiftSent
     * or onConfirmSend just before dismissal.
     */
    public interface GiftSendCallback {

        void onCancelled();

        void onGiftSendConfirmed(GiftTemplateData gift, MemberData member);
    }
}
