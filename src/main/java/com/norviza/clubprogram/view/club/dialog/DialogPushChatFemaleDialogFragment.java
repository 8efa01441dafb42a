/*
 * Shows a newcomer profile popup with avatar, name, charm-level icon, location, signature and up
 * to three photos, taken from a NewcomerData that setNewcomer must supply before the view is
 * created. onViewCreated fills the bound views and records a "dialogShow" entry with the push id
 * in the cache manager. When no data was set, it dismisses straight away. The close control tells
 * an optional OnCloseListener before dismissing, and onStart centres the window over a transparent
 * background.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.Objects;

/**
 * @description 新人推送弹窗
 */
public class DialogPushChatFemaleDialogFragment extends BaseDialogFragment {

    @BindView(R.id.avatar_view)
    RoundImageView avatarView;
    @BindView(R.id.tv_newcomer_name)
    TextView tvNewcomerName;
    @BindView(R.id.ll_newcomer_photo_list)
    View llNewcomerPhotoList;
    @BindView(R.id.rriv_newcomer_photo1)
    RoundRectImageView rrivNewcomerPhoto1;
    @BindView(R.id.rriv_newcomer_photo2)
    RoundRectImageView rrivNewcomerPhoto2;
    @BindView(R.id.rriv_newcomer_photo3)
    RoundRectImageView rrivNewcomerPhoto3;
    @BindView(R.id.tv_location_ip)
    TextView tvLocationIp;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.img_charm_level)
    ImageView imgCharmLevel;

    /**
     * Optional; when it is null, closing only dismisses.
     */
    private OnCloseListener listener;

    /**
     * Read only in onViewCreated, so setting it after the view exists does not change a dialog
     * already shown.
     */
    private NewcomerData newcomerData;

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.ll_new_meet, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    // The listener is told before dismiss() starts.
                    listener.onClose();
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_push_chat_female_business, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.mdialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Only the gravity changes here; the width keeps the window's default.
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newcomerData != null) {
            ImageLoader.loadImage(avatarView, newcomerData.getAvatarUrl());
            tvNewcomerName.setText(newcomerData.getName());
            ImageLoader.loadResource(imgCharmLevel, AppUtils.getCharmLevelIcon(newcomerData.getCharmLevel()));
            // A fixed label prefix followed by the location exactly as stored.
            tvLocationIp.setText("IP属地：" + newcomerData.getLocation());
            tvSign.setText(newcomerData.getSign());
            boolean existPhoto = false;

            // Recorded before the photo check, so the show is logged whether or not any photos
            // follow; the early return below skips only photo loading.
            MyApplication.getInstance().getCacheManager().record("dialogShow", null, newcomerData.getPushId());

            // TextUtils.isEmpty counts null as empty, so the row appears when at least one URL has
            // text. For example, photos null, "" and "c.jpg" show the row with only the third slot
            // visible.
            if (!TextUtils.isEmpty(newcomerData.getPhoto1Url()) || !TextUtils.isEmpty(newcomerData.getPhoto2Url()) || !TextUtils.isEmpty(newcomerData.getPhoto3Url())) {
                existPhoto = true;
            }
            if (!existPhoto) {
                llNewcomerPhotoList.setVisibility(View.GONE);
                return;
            }
            llNewcomerPhotoList.setVisibility(View.VISIBLE);
            loadPhoto(rrivNewcomerPhoto1, newcomerData.getPhoto1Url());
            loadPhoto(rrivNewcomerPhoto2, newcomerData.getPhoto2Url());
            loadPhoto(rrivNewcomerPhoto3, newcomerData.getPhoto3Url());
        } else {
            // Without data the dialog closes itself and nothing is recorded.
            dismiss();
        }
    }

    private void loadPhoto(RoundRectImageView imageView, String photoUrl) {
        // Each slot hides itself when its URL is empty, so a row with one or two photos shows only
        // those slots.
        if (TextUtils.isEmpty(photoUrl)) {
            imageView.setVisibility(View.GONE);
            return;
        }

        ImageLoader.loadImage(imageView, photoUrl);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Called only from the close button in onClick, not when the dialog is dismissed any other
     * way.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Must be called before the fragment's view is created to have any effect.
     */
    public void setNewcomer(NewcomerData newcomerData) {
        this.newcomerData = newcomerData;
    }
}
