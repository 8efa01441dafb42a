/*
 * Builds the summon page from the home layout answer and tracks at most one pending chat order in
 * the order field. Taps on the cards or on the voice match image open the matching order dialog
 * only while no order is pending; otherwise they just show the pending state again. An order comes
 * either from a dialog's listener or from restore, when the presenter returns a still-running
 * summon or voice order. Answers arrive as EventBus events and are moved to the UI thread, then
 * counted in onAnswer, which opens the chat on the first and returns to idle on the fifth.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.microphone.dialog.RechargeNoticeFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceMatchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.TimeUtils;
import event.ChatOrderTypeTwoEvent;
import event.ChatOrderTypeZeroEvent;
import mvp.SummonPresenter2;
import mvp.SummonView2;

/**
 * The summon page: six cards, one per chat type of the home layout, each starting a text summon
 * on its type; the voice match card starts a voice order. While an order waits for answers the
 * page shows it and counts the answers; the first answer opens the chat with the one who answered.
 */
public class ChatSummonFragment extends BaseMvpFragment<SummonPresenter2> implements SummonView2 {

    ImageView ivIntroduction;
    FrameLayout title;
    ImageView avatar1;
    ImageView avatar2;
    ImageView avatar3;
    ImageView avatar4;
    ImageView avatar5;
    TextView tvSummonContent;
    TextView tvSummonDetail;
    RelativeLayout layoutSummonGoing;
    FrameLayout layoutSummon;
    TextView tvGirlCount;
    LottieAnimationView ivSummonAnimation;
    ImageView ivCard1;
    ImageView ivCard2;
    ImageView ivCard3;
    ImageView ivCard4;
    ImageView ivCard5;
    ImageView ivCard6;
    ImageView ivVoiceMatch;
    RelativeLayout layoutSummonGirlMessage;
    ImageView ivDealVoice;
    LinearLayout layoutDealVoice;
    RelativeLayout layoutSummonGirlVoice;
    TextView tvVoiceProgress;
    TextView tvCancelVoice;
    TextView tvContinueVoice;
    ImageView ivAvatarContainer;

    /** The order waiting for answers (a text summon or a voice order), or null. */
    private ChatOrderBean order;
    /**
     * The first entry of type 2 in the home layout. It opens the voice order dialog and decides
     * whether the voice match image is shown; it stays null until the layout loads.
     */
    private HomeLayoutSubBean voiceEntry;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_summon;
    }

    @Override
    protected SummonPresenter2 createPresenter() {
        return new SummonPresenter2();
    }

    @Override
    protected void initView() {
        // Registered with each new view and unregistered in onDestroyView. greenrobot EventBus
        // throws if the same subscriber registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        ivIntroduction.setOnClickListener(v -> new VoiceMatchFragment().show(getChildFragmentManager(), "VoiceMatchFragment"));
        // While an order is pending, this image shows that order's state again instead of opening
        // a second dialog. Before the layout has loaded, it does nothing.
        ivVoiceMatch.setOnClickListener(v -> {
            if (order != null) {
                showGoing();
            } else if (voiceEntry != null) {
                showVoiceOrderDialog(voiceEntry);
            }
        });
        // The voice panel is only shown on request, and both of its buttons just hide it again.
        layoutDealVoice.setOnClickListener(v -> layoutSummonGirlVoice.setVisibility(View.VISIBLE));
        tvCancelVoice.setOnClickListener(v -> layoutSummonGirlVoice.setVisibility(View.GONE));
        tvContinueVoice.setOnClickListener(v -> layoutSummonGirlVoice.setVisibility(View.GONE));
        // Starting idle also clears order, so the pending state appears only after an order is
        // set.
        showIdle();
    }

    @Override
    protected void loadData() {
        // Three independent requests. The summon and voice answers both go through restore, and
        // whichever running order arrives first is kept.
        presenter.requestHomeLayout();
        presenter.requestSummonOrder();
        presenter.requestVoiceOrder();
    }

    @Override
    public void onHomeLayoutLoaded(List<HomeLayoutBean> datas) {
        // An entry of type 1 counts as one card, an entry of type 9 adds every chat type in its
        // list, and the first type 2 entry becomes the voice entry; other types are skipped. The
        // cards follow the order of this list.
        List<HomeLayoutSubBean> textEntries = new ArrayList<>();
        for (HomeLayoutBean bean : datas) {
            for (HomeLayoutSubBean entry : bean.getEntries()) {
                if (entry.getEntryType() == 1) {
                    textEntries.add(entry);
                } else if (entry.getEntryType() == 9 && entry.getHomeChatTypeList() != null) {
                    textEntries.addAll(entry.getHomeChatTypeList());
                } else if (entry.getEntryType() == 2 && voiceEntry == null) {
                    voiceEntry = entry;
                }
            }
        }
        // The first six text entries fill the cards in order. With four entries, cards 1 to 4 show
        // and cards 5 and 6 are hidden; entries past the sixth get no card.
        ImageView[] cards = {ivCard1, ivCard2, ivCard3, ivCard4, ivCard5, ivCard6};
        for (int i = 0; i < cards.length; i++) {
            if (i < textEntries.size()) {
                HomeLayoutSubBean entry = textEntries.get(i);
                cards[i].setVisibility(View.VISIBLE);
                ImageLoader.loadImage(cards[i], entry.getBackground());
                // Each listener captures its own entry. The pending check runs at tap time, so a
                // card pressed while an order is pending shows that order instead.
                cards[i].setOnClickListener(v -> {
                    if (order != null) {
                        showGoing();
                    } else {
                        showSummonOrderDialog(entry);
                    }
                });
            } else {
                cards[i].setVisibility(View.GONE);
            }
        }
        ivVoiceMatch.setVisibility(voiceEntry == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Both dialog results are handled here: too little balance opens the recharge notice, and a
     * sent order becomes the pending order.
     */
    private void showSummonOrderDialog(HomeLayoutSubBean entry) {
        SummonChatOrderDialogFragment dialog = SummonChatOrderDialogFragment.newInstance(entry);
        dialog.setListener(new SummonChatOrderDialogFragment.SummonOrderListener() {
            @Override
            public void onInsufficientBalance() {
                new RechargeNoticeFragment().show(getChildFragmentManager(), "RechargeNoticeFragment");
            }

            @Override
            public void onOrderSent(ChatOrderBean sent) {
                order = sent;
                showGoing();
            }
        });
        dialog.show(getChildFragmentManager(), "SummonChatOrderDialogFragment");
    }

    /**
     * Same flow as the summon dialog, but for the voice entry. The created order's type later
     * decides whether the voice panels and animation appear.
     */
    private void showVoiceOrderDialog(HomeLayoutSubBean entry) {
        VoiceChatOrderDialogFragment dialog = VoiceChatOrderDialogFragment.newInstance(entry);
        dialog.setListener(new VoiceChatOrderDialogFragment.VoiceChatOrderListener() {
            @Override
            public void onOrderCreated(ChatOrderBean created) {
                order = created;
                showGoing();
            }

            @Override
            public void onInsufficientBalance() {
                new RechargeNoticeFragment().show(getChildFragmentManager(), "RechargeNoticeFragment");
            }
        });
        dialog.show(getChildFragmentManager(), "VoiceChatOrderDialogFragment");
    }

    @Override
    public void onSummonOrder(ChatOrderBean summonBean) {
        restore(summonBean);
    }

    @Override
    public void onVoiceOrder(ChatOrderBean voiceBean) {
        restore(voiceBean);
    }

    /**
     * Pub orders are not shown on this page.
     */
    @Override
    public void onPubOrder(ChatOrderBean pubBean) {
    }

    /** An order still running when the page opens: shown again unless it ended or got five answers. */
    private void restore(ChatOrderBean running) {
        // A null result is ignored, and so is any result while an order is already pending. The
        // first running order to arrive wins, and an order from a dialog is never replaced.
        if (running == null || order != null) {
            return;
        }
        // An order with five or more answers, or one that TimeUtils.isExpired reports as past its
        // end time, counts as finished. One with 3 answers that is still running shows as 3/5.
        if (running.getReplyCount() > 4 || TimeUtils.isExpired(running.getEndTime())) {
            return;
        }
        order = running;
        showGoing();
    }

    /**
     * Must be called only with order set. Type 2 picks the voice panel and the voice animation;
     * any other type gets the text animation.
     */
    private void showGoing() {
        layoutSummon.setVisibility(View.GONE);
        layoutSummonGoing.setVisibility(View.VISIBLE);
        layoutSummonGirlMessage.setVisibility(View.VISIBLE);
        layoutDealVoice.setVisibility(order.getType() == 2 ? View.VISIBLE : View.GONE);
        tvSummonContent.setText(String.format("# %s #", order.getChatTypeName()));
        tvSummonDetail.setText(order.getChatTopicName());
        showAnswers();
        ivSummonAnimation.setAnimation(order.getType() == 2 ? "voice_calling.json" : "word_calling.json");
        ivSummonAnimation.playAnimation();
    }

    /**
     * Writes the same count twice, as the answer count text and as progress out of five. For
     * example, 2 answers shows 2/5.
     */
    private void showAnswers() {
        tvGirlCount.setText(String.format("已有%d位回应", order.getReplyCount()));
        tvVoiceProgress.setText(String.format("%d/5", order.getReplyCount()));
    }

    private void showIdle() {
        // Clearing order here is what lets the cards and the voice image start a new order again.
        order = null;
        layoutSummon.setVisibility(View.VISIBLE);
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        layoutSummonGirlVoice.setVisibility(View.GONE);
        layoutDealVoice.setVisibility(View.GONE);
        // The animation started by showGoing is cancelled only if it is still running.
        if (ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
    }

    /** An answer to the order: the first opens the chat with who answered, the fifth ends it. */
    private void onAnswer(String easemobId, int source) {
        // Answers that arrive with nothing pending, or after the view is gone, are dropped, so no
        // view is touched.
        if (order == null || getView() == null) {
            return;
        }
        order.setReplyCount(order.getReplyCount() + 1);
        // Only the step to one answer opens the chat. A fresh order at 0 opens it on the first
        // event, while a restored order at 2 goes to 3 without opening any chat.
        if (order.getReplyCount() == 1) {
            ChatActivity.startChatFrom(activity, easemobId, source);
        }
        // At five answers the order ends: 4 plus one reaches 5 and the page returns to idle. Below
        // that, only the counts are refreshed.
        if (order.getReplyCount() >= 5) {
            showIdle();
        } else {
            showAnswers();
        }
    }

    @Subscribe
    public void onEvent(ChatOrderTypeZeroEvent event) {
        // Events may be posted from another thread, so counting and view changes run on the UI
        // thread. This event passes source 1 to the chat.
        activity.runOnUiThread(() -> onAnswer(event.getEasemobId(), 1));
    }

    @Subscribe
    public void onEvent(ChatOrderTypeTwoEvent event) {
        // Same path as above, but this event type passes source 9.
        activity.runOnUiThread(() -> onAnswer(event.getEasemobId(), 9));
    }

    @Override
    public void onDestroyView() {
        // Unregisters only while registered, which leaves initView free to register again when the
        // view is recreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
