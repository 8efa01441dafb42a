/*
 * Shows a photo attached to a red packet chat message and keeps it under a cover or a mosaic until
 * the viewer pays diamonds to unlock it. initData reads the message and photo from the intent and
 * either shows the image at once or asks the presenter for the lock state. showPhoto acts on that
 * answer and wires the unlock tap. The tap calls the presenter, whose result returns through
 * onUnlockSuccess or onUnlockError. A photo with a full url is blurred on the device by
 * mosaicBitmap; a photo without one gets its picture url from the server. A successful unlock
 * lowers the cached diamond balance and posts a RedpacketPhotoUnlockEvent with the message.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.exceptions.AdapterException;
import com.lcw.library.imagepicker.view.PinchImageView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.easemob.domain.EaseRedpacketPhoto;
import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import event.RedpacketPhotoUnlockEvent;

import mvp.RedpacketPhotoPresenter;
import mvp.RedpacketPhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TitleBar;

/**
 * 查看红包图片
 */

public class RedpacketPhotoActivity extends BaseMvpActivity<RedpacketPhotoPresenter> implements RedpacketPhotoView {

    @BindView(R.id.imageView)
    PinchImageView imageView;
    @BindView(R.id.layout_cover)
    FrameLayout layoutCover;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.layout_unlock)
    LinearLayout layoutUnlock;
    private EaseRedpacketPhoto photo;
    private AdapterMessage message;
    /**
     * Set on an unlock tap and cleared by both unlock callbacks, so repeat taps send no second
     * request while one is pending.
     */
    private boolean unlocking;
    /**
     * Keeps the mosaic copy so it can be recycled when the photo is unlocked or the screen is
     * destroyed.
     */
    private Bitmap blurredBitmap;

    /**
     * The message goes in as a Parcelable and the photo as a Serializable, matching the
     * getParcelable and getSerializable calls in initData.
     */
    public static void launch(Activity activity, AdapterMessage message, EaseRedpacketPhoto photo) {
        Intent intent = new Intent(activity, RedpacketPhotoActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("easeRedpacketPhoto", photo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_photo;
    }

    @Override
    protected void initData() {
        // FLAG_SECURE blocks screenshots and screen recording of this window, so a covered or paid
        // photo cannot be captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        new TitleBar(this).setTitle("");
        // With no extras, message and photo stay null and nothing is loaded.
        if (getIntent().getExtras() == null) return;
        message = getIntent().getExtras().getParcelable("message");
        photo = (EaseRedpacketPhoto) getIntent().getExtras().getSerializable("easeRedpacketPhoto");
        // For a photo with a url, the sending side always sees it clear. A receiver sees it clear
        // only when the message's isDeal attribute is true. If that attribute cannot be read,
        // isDeal stays false and the presenter is asked instead.
        if (photo.getUrl() != null) {
            boolean isDeal = false;
            if (message.direct() == AdapterMessage.Direct.RECEIVE) {
                try {
                    isDeal = message.getBooleanAttribute("isDeal");
                } catch (AdapterException e) {
                    e.printStackTrace();
                }
            } else {
                isDeal = true;
            }

            if (isDeal) {
                ImageLoader.loadImage(imageView, photo.getUrl());
                layoutCover.setVisibility(View.GONE);
                layoutUnlock.setVisibility(View.GONE);
            } else {
                presenter.getRedpacketPhoto(photo.getRpId());
            }
        } else {
            // Without a url, isDeal is read whatever the direction. A handled photo shows
            // mosaicPhotoUrl, which the unlock paths below fill with the server's photo url.
            boolean isDeal = false;
            try {
                isDeal = message.getBooleanAttribute("isDeal");
            } catch (AdapterException e) {
                e.printStackTrace();
            }
            if (isDeal) {
                ImageLoader.loadImage(imageView, photo.getMosaicPhotoUrl());
                layoutCover.setVisibility(View.GONE);
                layoutUnlock.setVisibility(View.GONE);
            } else {
                presenter.getRedpacketPhoto(photo.getRpId());
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showPhoto(RedpacketPhotoData data) {

        if (photo.getUrl() != null) {
            // An isLock of 1 is treated as unlocked: the clear image is shown and the unlock event
            // is posted.
            if (data.getIsLock() == 1) {
                ImageLoader.loadImage(imageView, photo.getUrl());
                layoutCover.setVisibility(View.GONE);
                layoutUnlock.setVisibility(View.GONE);
                //解锁成功，处理红包
                EventBus.getDefault().post(new RedpacketPhotoUnlockEvent(message));
            } else {
                Glide.with(this).asBitmap().load(photo.getUrl()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // With ratio 0.02, a 1000 px wide image gets 50 px mosaic squares.
                            blurredBitmap = mosaicBitmap(resource, 0.02);
                            imageView.setImageBitmap(blurredBitmap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
                layoutCover.setVisibility(View.VISIBLE);
                layoutUnlock.setVisibility(View.VISIBLE);
                // A missing price shows as "0".
                tvDiamond.setText(photo.getDiamond()!=null?photo.getDiamond():"0");
                layoutUnlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unlocking) return;
                        unlocking = true;
                        presenter.unlockRedpacketPhoto(photo.getRpId());
                    }
                });
            }
        } else {
            // Without a local url, the server's picture is loaded in every case. While it is
            // locked, only layoutCover hides it from a receiver.
            ImageLoader.loadImage(imageView, data.getPhotoUrl());
            if (data.getIsLock() == 1) {
                layoutCover.setVisibility(View.GONE);
                layoutUnlock.setVisibility(View.GONE);
                photo.setMosaicPhotoUrl(data.getPhotoUrl());
                // The server url is written back into the message's content as JSON, so the
                // message carries it when the photo is opened again.
                message.setAttribute("message_content", new Gson().toJson(photo));
                EventBus.getDefault().post(new RedpacketPhotoUnlockEvent(message));
            } else {
                // The sender of the message never sees the cover or the unlock button.
                if (message.direct() == AdapterMessage.Direct.SEND) {
                    layoutCover.setVisibility(View.GONE);
                    layoutUnlock.setVisibility(View.GONE);
                } else {
                    layoutCover.setVisibility(View.VISIBLE);
                    layoutUnlock.setVisibility(View.VISIBLE);
                    tvDiamond.setText(photo.getDiamond()!=null?photo.getDiamond():"0");
                    layoutUnlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (unlocking) return;
                            unlocking = true;
                            presenter.unlockRedpacketPhoto(photo.getRpId());
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies the pixels into an array. For every block-by-block square it copies the square's
     * top-left pixel across the whole square, then builds a new ARGB_8888 bitmap and leaves the
     * input bitmap unchanged. The block size is width / (int)(width × ratio): width 1000 and ratio
     * 0.02 give area 20 and block 50. If width × ratio is below 1, area is 0 and block becomes the
     * full width.
     */
    public Bitmap mosaicBitmap(Bitmap bitmap, double ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int area = (int) (width * ratio);
        int block = (0 == area) ? width : width / area;
        for (int i = 0; i < height; i += block) {
            for (int j = 0; j < width; j += block) {
                int index = i * width + j;
                for (int m = 0; m < block; m += 1) {
                    for (int n = 0; n < block; n += 1) {
                        int newIndex = (i + m) * width + (j + n);
                        // Keeps writes for the last, partial row of squares inside the array. With
                        // height 1020 and block 50, rows 1020 to 1049 are skipped.
                        if (newIndex < size) {
                            pixels[newIndex] = pixels[index];
                        }
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected RedpacketPhotoPresenter createPresenter() {
        return new RedpacketPhotoPresenter();
    }

    @Override
    protected void onDestroy() {
        // Frees the mosaic pixels when the screen goes away, instead of waiting for the collector.
        if (null != blurredBitmap) {
            blurredBitmap.recycle();
            blurredBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * Subtracts the photo's price from the cached diamond balance and saves it, so the stored
     * balance reflects the payment without a refetch.
     */
    @Override
    public void onUnlockSuccess(RedpacketPhotoData data) {
        unlocking = false;
        String diamond = photo.getDiamond();
        UserData userData = MyApplication.getInstance().getUserData();
        String assetDiamond = AppUtils.subtract(userData.getUserInfo().getAssetDiamond(), diamond);
        userData.getUserInfo().setAssetDiamond(assetDiamond);
        MyApplication.getInstance().saveUserData(userData);
        // A local url is shown directly and the mosaic copy is no longer needed. Otherwise the
        // server url is stored in the message, as in showPhoto, before it is displayed.
        if (photo.getUrl() != null) {
            //解锁成功，处理红包
            EventBus.getDefault().post(new RedpacketPhotoUnlockEvent(message));
            layoutCover.setVisibility(View.GONE);
            layoutUnlock.setVisibility(View.GONE);
            ImageLoader.loadImage(imageView, photo.getUrl());
            if (blurredBitmap != null) {
                blurredBitmap.recycle();
                blurredBitmap = null;
                System.gc();
            }
        } else {
            photo.setMosaicPhotoUrl(data.getPhotoUrl());
            message.setAttribute("message_content", new Gson().toJson(photo));
            EventBus.getDefault().post(new RedpacketPhotoUnlockEvent(message));
            layoutCover.setVisibility(View.GONE);
            layoutUnlock.setVisibility(View.GONE);
            ImageLoader.loadImage(imageView, data.getPhotoUrl());
        }
    }

    /**
     * Clears the in-flight flag first so the button can be tapped again. Only when the user's sex
     * is 1 and the error says the balance is too low (余额不足) does a dialog show the price,
     * defaulting to "100", and offer a recharge on confirm. All other cases show the error as a
     * toast.
     */
    @Override
    public void onUnlockError(String errorMessage) {
        unlocking = false;
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            if (errorMessage.contains("余额不足")) {
                HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(photo.getDiamond()!=null?photo.getDiamond():"100", null);
                dialogFragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment fragment = new RechargeDialogFragment();
                        fragment.show(getSupportFragmentManager(),"RechargeDialogFragment");
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
            } else {
                showToast(errorMessage);
            }
        } else {
            showToast(errorMessage);
        }
    }

}
