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

/**
 * 解锁弹窗，按 url 展示图片或视频
 */
public class UnlockDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment attaches the inflated view itself, so attachToRoot stays false; passing the
        // container lets the root layout's params resolve.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_unlock_photo, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog and its window exist by then;
        // requireNonNull throws if this fragment has no dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimFade);
        lp.gravity = Gravity.CENTER;

        //获得设计图宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.x585);
        // Width comes from the x585 dimension resource; the attributes must be written back or
        // gravity and width are ignored.
        window.setAttributes(lp);
    }

    @OnClick({R.id.tv_unlock, R.id.iv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unlock:
                throw new NullPointerException();
            case R.id.iv_remove:
                throw new NullPointerException();
            default:
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must have been set; a missing "url" leaves the image empty.
        String url = getArguments().getString("url");
        if (url != null) {
            // Any url containing "mp4" anywhere, not only as its extension, shows a video
            // thumbnail.
            if (url.contains("mp4")) {
                ImageLoader.loadVideoThumb(ivPhoto, url);
            } else {
                ImageLoader.loadImage(ivPhoto, url);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
