/*
 * Shows a centred, fade-animated dialog that previews the content at the "url" argument: a video
 * thumbnail when the url contains "mp4", an image otherwise. Tapping unlock asks the server for
 * intimacy data about the "targetUserId" argument. A success code with the matching unlock flag
 * set reports the url to the registered listener and closes the dialog; any other reply shows a
 * toast. The remove button only closes the dialog, and a pending request is disposed when the view
 * is torn down.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

import app.util.ImageLoader;

import com.norviza.clubprogram.entiy.IntimacyData;

import io.reactivex.disposables.Disposable;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import ui.MainScheduler;

/**
 * 解锁弹窗，按 url 展示图片或视频
 */
public class UnlockDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Holds the preview that onViewCreated loads.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's context rather than the given inflater; passing false
        // leaves attaching the view to the dialog framework.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_unlock_photo, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws a NullPointerException at once if the fragment has no dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimFade);
        lp.gravity = Gravity.CENTER;

        //获得设计图宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.x585);
        // The changed params only take effect once they are written back to the window.
        window.setAttributes(lp);
    }

    @OnClick({R.id.tv_unlock, R.id.iv_remove})
    public void onViewClicked(View view) {
        // Only the two bound ids reach here; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_unlock:
                unlock();
                break;
            case R.id.iv_remove:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the dialog has to be created with a bundle; a
        // missing "url" key just leaves the preview empty.
        String url = getArguments().getString("url");
        if (url != null) {
            // This is a substring test: a url such as ".../a.mp4", or any url containing "mp4"
            // anywhere, is treated as a video.
            if (url.contains("mp4")) {
                ImageLoader.loadVideoThumb(ivPhoto, url);
            } else {
                ImageLoader.loadImage(ivPhoto, url);
            }
        }
    }

    /**
     * Required by View.OnClickListener; taps arrive through onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    /** Told the content's url once the viewer may see it. */
    public interface OnUnlockListener {
        /**
         * Receives the same url string the dialog was opened with.
         */
        void onUnlocked(String url);
    }

    /**
     * Optional; unlock checks it for null before notifying.
     */
    private OnUnlockListener unlockListener;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Disposable unlockCall;

    public void setOnUnlockListener(OnUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    /**
     * Asks the server how close the viewer is to the content's sender (the "targetUserId"
     * argument): a video unlocks once their intimacy allows video messages, anything else once it
     * allows pictures. Otherwise the server's title tells what it takes.
     */
    private void unlock() {
        String url = getArguments().getString("url");
        // Uses the same "mp4" rule as the preview, so the flag checked matches what is shown.
        boolean video = url != null && url.contains("mp4");
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // toasts and dismiss may run.
        unlockCall = BasePresenter.api().getIntimacy(getArguments().getString("targetUserId"))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(data -> {
                    // Any code other than 1, or a missing payload, counts as a failure and shows
                    // the server's message.
                    if (data.getCode() != 1 || data.getData() == null) {
                        showToast(data.getMsg());
                        return;
                    }
                    IntimacyData intimacy = data.getData();
                    if (video ? intimacy.getVideoMsgUnlock() : intimacy.getImageMsgUnlock()) {
                        if (unlockListener != null) {
                            unlockListener.onUnlocked(url);
                        }
                        // Dismisses only after the listener has received the url.
                        dismiss();
                    } else {
                        showToast(video ? intimacy.getVideoMsgTitle() : intimacy.getImageMsgTitle());
                    }
                }, e -> showToast("网络错误，请检查网络～"));
    }

    @Override
    public void onDestroyView() {
        if (unlockCall != null) {
            // Disposing before super keeps a late reply from toasting or dismissing after the view
            // is gone.
            unlockCall.dispose();
        }
        super.onDestroyView();
    }
}
