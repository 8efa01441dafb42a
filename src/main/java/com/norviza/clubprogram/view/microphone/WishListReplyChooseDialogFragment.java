/*
 * Shows a bottom-anchored, screen-sized dialog that lists reply strings, passes the one the user
 * taps to a registered listener, and then closes. onViewCreated builds the list adapter and only
 * then asks the presenter for replies. The replies come back through onGiftIdsLoaded and replace
 * the adapter's data. Of the GiftView callbacks, only that one does anything here. Window sizing
 * and styling are applied in onStart, once the dialog's window exists.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.view.club.adapter.GiftTextAdapter;

import java.util.List;
import java.util.Objects;

import presenter.GiftView;
import presenter.WishListPresenter;

/**
 * <p>
 * 心愿单选择回复内容
 */
public class WishListReplyChooseDialogFragment extends BaseMvpDialogFragment<WishListPresenter> implements GiftView {
    /**
     * Host callback, called from the item tap handler just before the dialog dismisses.
     */
    public interface OnReplyChosenListener {
        /**
         * 回复列表项点击回调
         *
         * @param reply 所选的回复内容
         */
        void onReplySelected(String reply);
    }
    @BindView(R.id.rv_popular)
    RecyclerView recyclerView;
    /**
     * Created in onViewCreated; onGiftIdsLoaded depends on it already existing when the presenter
     * answers.
     */
    private GiftTextAdapter adapter;
    /**
     * Optional; when it is null, a tap just closes the dialog without reporting anything.
     */
    private OnReplyChosenListener replyChosenListener;

    @Override
    protected WishListPresenter createPresenter() {
        return new WishListPresenter();
    }

    /**
     * Empty, like every GiftView callback here except onGiftIdsLoaded: this dialog ignores gift
     * events.
     */
    @Override
    public void onGiftBoxClosed() {

    }

    @Override
    public void onGiftUnused(String giftId) {

    }

    @Override
    public void onGiftMessage(String message) {

    }

    @Override
    public void onGiftSendFail(String message) {

    }

    @Override
    public void onGiftError(String message) {

    }

    @Override
    public void onGiftSent(GiftTemplateData currTemplate, GiftSendData giftSendData) {

    }

    @Override
    public void onWishListLoaded(List<WishData> beans) {

    }

    /**
     * Receives the strings requested by presenter.getReplyIds() and replaces the list contents
     * rather than appending; an empty list leaves the dialog with no rows.
     */
    @Override
    public void onGiftIdsLoaded(List<String> giftIds) {
        adapter.setNewData(giftIds);
    }

    @Override
    public void onGiftRefresh() {

    }

    @Override
    public void onGiftSendStart() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout params are not applied; the dialog's
        // size comes from setLayout in onStart instead.
        return inflater.inflate(R.layout.dialog_radio_find_popular, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws a NullPointerException if the fragment is not being shown as a
        // dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.wishListReplyChooseDialogFragment);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Uses the full display width and height in pixels, so on a 1080 by 2340 screen the window
        // is 1080 by 2340.
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
                window.getContext().getResources().getDisplayMetrics().heightPixels);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_close, R.id.iv_dismiss})
    public void onViewClicked(View view) {
        // Both close controls fall through to the same dismiss.
        switch (view.getId()) {
            case R.id.tv_close:
            case R.id.iv_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new GiftTextAdapter();
        recyclerView.setAdapter(adapter);
        // A tap passes the tapped string to the listener, then dismisses whether or not a listener
        // is set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (replyChosenListener != null) {
                    // The cast is needed because the callback receives a raw adapter; its items
                    // are the strings delivered to onGiftIdsLoaded.
                    replyChosenListener.onReplySelected((String) adapter1.getItem(position));
                }
                dismiss();
            }
        });
        // Requested last, so the adapter already exists when the result arrives.
        presenter.getReplyIds();
    }

    /**
     * Read at tap time, so the listener may be set before or after the dialog is shown.
     */
    public void setReplyChosenListener(OnReplyChosenListener listener) {
        this.replyChosenListener = listener;
    }
}
