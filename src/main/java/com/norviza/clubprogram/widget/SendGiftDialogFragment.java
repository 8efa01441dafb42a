/*
 * Shows a gift picker dialog for sending gifts to another user, with the user's VIP progress and
 * diamond balance. onViewCreated reads type, targetUserId and clubId from the arguments, attaches
 * the paging adapter, asks the presenter for gift templates and fills the VIP and balance views
 * from the application's current UserInfo. The presenter answers through showGiftTemplates, which
 * splits the gifts into pages of eight, adds one indicator per page and wires the send button to
 * presenter.sendGift. After a successful send, a balance change event is posted and applied, the
 * optional OnGiftSentListener is told, and the dialog closes.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import event.BalanceChangeEvent;

import java.util.ArrayList;
import java.util.List;

import presenter.SendGiftPresenter;
import presenter.SendGiftView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;

public class SendGiftDialogFragment extends BaseMvpDialogFragment<SendGiftPresenter> implements SendGiftView, View.OnClickListener {

    /**
     * Created in onViewCreated, so showGiftTemplates depends on onViewCreated having run first.
     */
    private GiftPageAdapter adapter;

    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.tv_vip_level_info)
    TextView tvVipLevelInfo;
    @BindView(R.id.progress_level)
    ProgressBar progressLevel;
    @BindView(R.id.tv_privilege)
    TextView tvPrivilege;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.vp_gift)
    ViewPager2 vpGift;

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_indicator_container)
    LinearLayout llIndicatorContainer;

    /**
     * Read from the fragment arguments in onViewCreated.
     */
    private String targetUserId;
    /**
     * Type 1 is the only value for which a gift click sends a request; it also gates the extra
     * zero-priced template.
     */
    private int type;

    /**
     * Zero, the default when the argument is missing, stops the click handler from sending.
     */
    private int clubId;
    /**
     * The last gift whose send button was pressed; sendSelectedGift reports this gift.
     */
    private GiftTemplateData selectedGift;
    /**
     * Notified after a send succeeds and before the dialog dismisses; checked for null before each
     * use.
     */
    private OnGiftSentListener giftSentListener;
    /**
     * Taken from the application in onViewCreated; showGiftTemplates reads its sex value, so
     * templates must arrive after that.
     */
    private UserInfo userInfo;

    public interface OnGiftSentListener {
        void onGiftSent(GiftTemplateData gift);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showGiftTemplates(List<GiftTemplateData> datas) {
        // When sex is 2 and type is 1, a template with id 0 and price 0 is inserted at the front
        // of the passed list itself, moving every other gift one slot later.
        if (userInfo.getSex() == 2 && type == 1)
            datas.add(0,
                    new GiftTemplateData(0, "可乐", 0, "http://media.example/app/gift/club_icon_gift_coke.png"));

        // The adapter keeps this same list as its data.
        adapter.setGifts(datas);

        // 设置Indicator
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View indicator = LayoutInflater
                    .from(getView().getContext())
                    .inflate(R.layout.view_indicator_small, llIndicatorContainer, false);
            llIndicatorContainer.addView(indicator);
        }

        // Only the indicator at the selected page index stays visible; the rest are INVISIBLE so
        // they keep their place in the row.
        vpGift.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                for (int i = 0; i < llIndicatorContainer.getChildCount(); i++) {
                    View view = llIndicatorContainer.getChildAt(i);
                    view.setVisibility(position == i ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        // The listener receives the page index, not the gift's list index; only the gift is used
        // here.
        adapter.setOnSendClickListener(new GiftPageAdapter.OnGiftSendListener() {
            @Override
            public void onGiftClick(int position, GiftTemplateData gift) {
                // Stored before the request so sendSelectedGift has a gift to report.
                selectedGift=gift;
                switch (type){
                    case 1:
                        // Without a club id no request is made and the dialog stays open.
                        if (clubId != 0)
                            presenter.sendGift(clubId, targetUserId, gift.getGiftTemplateId());
                        break;
                }
            }
        });
        // Rebinds every page, since the list was supplied after the adapter was attached.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onGiftSendSuccess(GiftTemplateData gift ,GiftSendData sendData) {
        BalanceChangeEvent balanceChangeEvent = new BalanceChangeEvent(2,
                String.valueOf(gift.getDiamond()));
        org.greenrobot.eventbus.EventBus.getDefault().post(balanceChangeEvent);
        AppUtils.applyBalanceChange(balanceChangeEvent);
        if (giftSentListener != null)
            giftSentListener.onGiftSent(gift);
        dismiss();
    }


    @Override
    protected SendGiftPresenter createPresenter() {
        return new SendGiftPresenter();
    }

    /**
     * Each RecyclerView item is a whole page of up to eight gifts, whose views are built by hand
     * in onBindViewHolder.
     */
    static class GiftPageAdapter extends RecyclerView.Adapter<GiftViewHolder> {
        private List<GiftTemplateData> gifts = new ArrayList<>();
        /**
         * Compared by reference; at most one gift is selected, and the selected gift shows its
         * send button in place of its name.
         */
        private GiftTemplateData selectedGift;

        /**
         * Rebinding all pages is what hides the previous selection's send button.
         */
        private void selectGift(GiftTemplateData gift, View view) {
            selectedGift = gift;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int pagePosition) {
            Context context = holder.itemView.getContext();

            ViewGroup pageContainer = holder.pageContainer;
            // Page views are recycled, so the old gift views are removed before new ones are
            // added.
            pageContainer.removeAllViews();

            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) pageContainer.getLayoutParams());
            // Four columns across the screen width minus the container's side margins, e.g. 1080
            // px with 16 px margins gives (1080 - 32) / 4 = 262 px per gift.
            int itemWidth = (screenWidth - layoutParams.leftMargin - layoutParams.rightMargin)
                    / 4;

            // Page 2 covers gifts 16 to 23; the loop also stops at the list size on the last page.
            int startPosition = pagePosition * 8;
            int endPosition = startPosition + 8;
            int maxSize = gifts.size();
            for (int position = startPosition; position < endPosition && position < maxSize; position++) {
                GiftTemplateData gift = gifts.get(position);

                boolean selected = gift == this.selectedGift;
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_gift, pageContainer, false);
                view.setSelected(selected);

                ImageLoader.load(
                        ((ImageView) view.findViewById(R.id.iv_logo)),
                        gift.getLogo()
                );
                TextView tvName = ((TextView) view.findViewById(R.id.tv_name));
                tvName.setText(gift.getName());
                ((TextView) view.findViewById(R.id.tv_price)).setText(String.valueOf(gift.getDiamond()));
                TextView tvSend = view.findViewById(R.id.tv_send);
                // Reachable only on the selected gift, because tvSend is GONE otherwise.
                tvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendClickListener != null)
                            sendClickListener.onGiftClick(pagePosition, gift);
                    }
                });
                tvName.setVisibility(selected ? View.GONE : View.VISIBLE);
                tvSend.setVisibility(selected ? View.VISIBLE : View.GONE);

                // Inflating with pageContainer as parent gives the view layout params before
                // addView, so the width can be set here.
                view.getLayoutParams().width = itemWidth;
                pageContainer.addView(view);

                // A tap selects the gift; sending needs a second tap on its send button.
                view.setOnClickListener(v -> selectGift(gift, v));
            }
        }

        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.view_item_gift_page, parent, false);
            return new GiftViewHolder(view);
        }

        void setGifts(List<GiftTemplateData> datas) {
            gifts = datas;
        }

        @Override
        public int getItemCount() {
            int size = gifts.size();
            // Rounds up to whole pages: 8 gifts give 1, 9 give 2, an empty list gives 0.
            return size % 8 == 0 ? size / 8 : size / 8 + 1;
        }

        public void setOnSendClickListener(OnGiftSendListener listener) {
            this.sendClickListener = listener;
        }

        private OnGiftSendListener sendClickListener;

        public interface OnGiftSendListener {
            /**
             * 礼物点击回调监听
             *
             * @param position 礼物所在页position
             * @param data     礼物数据
             */
            void onGiftClick(int position, GiftTemplateData data);
        }
    }

    /**
     * Holds the container that onBindViewHolder fills with one page of gift views.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ViewGroup pageContainer;


        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            pageContainer = ((ViewGroup) itemView.findViewById(R.id.page_container));
        }
    }

    /**
     * Close dismisses, privilege opens the VIP page in WebviewActivity with the title option on,
     * and recharge shows a RechargeDialogFragment under this fragment's child manager.
     */
    @OnClick({R.id.ivClose, R.id.tv_privilege, R.id.tv_recharge})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.tv_privilege:
                WebviewActivity.launchWithTitleOption(activity, "https://web.example/background/user-vip", true);
                break;

            case R.id.tv_recharge:
                RechargeDialogFragment dlg = new RechargeDialogFragment();
                dlg.show(getChildFragmentManager(), "firstRecharge");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge, container, false);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null, so the fragment has to be created with a Bundle.
        type = getArguments().getInt("type", 0);
        targetUserId = getArguments().getString("targetUserId");
        clubId = getArguments().getInt("clubId", 0);

        adapter = new GiftPageAdapter();
        vpGift.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Set before loadGiftTemplates, so showGiftTemplates can read it.
        userInfo = MyApplication.getInstance().getUserInfo();
        presenter.loadGiftTemplates();
        // The recharge entry shows only when sex is 1.
        tvRecharge.setVisibility(userInfo.getSex()==1?View.VISIBLE:View.GONE);

        int currVipLevel = userInfo.getVip();
        tvUserRank.setText(String.format("VIP%d", currVipLevel));


        // E.g. VIP3 for a level-2 user; this text is also the part highlighted below.
        String nextLevel = "VIP" + (currVipLevel + 1);

        String expValueStr;
        int max;
        int progress;
        // With sex 1 progress is money based: if AppUtils gives 1000 for the next level and 300 is
        // still needed, the bar shows 700 of 1000; level 0 is treated as level 1, so its target is
        // level 2's value.
        if(userInfo.getSex()==1){
            // The remaining money is truncated to a whole number before it is parsed back below.
            expValueStr=((int)(userInfo.getNextVipNeedMoney() - 0))+"";
            max=AppUtils.getVipLevelValue((userInfo.getVip()==0?1:userInfo.getVip())+1);
            progress=max-Integer.parseInt(expValueStr);
            expValueStr="充值 ¥ "+expValueStr;
        }else{
            // Otherwise progress is diamond based: getTotalConsumeDiamond must hold an integer
            // string or parseInt throws.
            expValueStr=Integer.parseInt(userInfo.getTotalConsumeDiamond())+"";
            // At level 0 a fixed 12000 stands in as the diamonds needed for the next level.
            String foundationStr=(userInfo.getVip()!=0? userInfo.getNextVipNeedDiamond():12000)+"";
            max=AppUtils.getVipLevelValue((userInfo.getVip()==0?1:userInfo.getVip())+1)*12;
            // E.g. 12000 needed and 5000 consumed leave 7000; with max 24000 the bar shows 17000.
            progress=max-(Integer.parseInt(foundationStr)-Integer.parseInt(expValueStr));
            expValueStr="消费"+(Integer.parseInt(foundationStr)-Integer.parseInt(expValueStr))+"钻石";
        }
        progressLevel.setMax(max);
        progressLevel.setProgress(progress);
        String toNextVipNeedStr = "距离  " + nextLevel + "  还需" + expValueStr ;
        SpannableStringBuilder style = new SpannableStringBuilder(toNextVipNeedStr);
        int highlightColor = Color.parseColor("#FFC299");
        // indexOf finds the VIP name after the leading label, and only that name gets the
        // highlight color.
        int start = toNextVipNeedStr.indexOf(nextLevel);
        int end = start + nextLevel.length();
        style.setSpan(
                new ForegroundColorSpan(highlightColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        tvVipLevelInfo.setText(style);
        String assetDiamond=userInfo.getAssetDiamond();
        // The balance string is shown as stored, without number formatting.
        tvBalance.setText(String.format("余额：%s",assetDiamond));
    }

    @Override
    public void sendSelectedGift() {
        BalanceChangeEvent balanceChangeEvent = new BalanceChangeEvent(2,
                String.valueOf(selectedGift.getDiamond()));
        org.greenrobot.eventbus.EventBus.getDefault().post(balanceChangeEvent);
        AppUtils.applyBalanceChange(balanceChangeEvent);
        if (giftSentListener != null)
            giftSentListener.onGiftSent(selectedGift);
        dismiss();
    }
}
