/*
 * Bottom-anchored dialog offering a video action, an album action and cancel. newInstance puts a
 * type string in the arguments, and onViewCreated reads it to choose the album label. onStart
 * widens the window to full screen width and anchors it to the bottom edge. Clicks go through
 * onClick, which always closes the dialog first and then forwards the video or album choice to the
 * MediaPickListener set by the caller.
 */
package com.norviza.clubprogram.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

public class ChooseDynamicMediaDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Callback for the two media choices; cancel has no callback of its own.
     */
    public interface MediaPickListener {
        void onVideoClick();
        void onAlbumClick();
    }

    private MediaPickListener listener;

    public ChooseDynamicMediaDialogFragment() {
    }

    /**
     * Storing type in the arguments lets it survive fragment recreation, which a constructor field
     * would not.
     */
    public static ChooseDynamicMediaDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        ChooseDynamicMediaDialogFragment fragment = new ChooseDynamicMediaDialogFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MediaPickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_choose_dynamic_media_dialog_fragment_9a, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns the dialog only once it exists, so the window is adjusted here in
        // onStart. requireNonNull turns a missing dialog into an immediate NullPointerException.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.Style_choose_dynamic_media_dialog_fragment_e3);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A type of "dynamic" gives the photo-only label; any other value, including null, gives
        // the label that also mentions video.
        String type = bundle.getString("type");

        View cancel = view.findViewById(R.id.action_cancel);
        cancel.setOnClickListener(this);
        View video = view.findViewById(R.id.action_video);
        video.setOnClickListener(this);
        TextView album = view.findViewById(R.id.action_album);
        if ("dynamic".equals(type)) {
            album.setText("相册选择照片");
        } else {
            album.setText("相册选择照片/视频");
        }
        album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means cancel needs no case of its own. The listener must be
        // set before video or album is tapped, because it is called without a null check.
        dismiss();

        switch (v.getId()) {
            case R.id.action_video:
                listener.onVideoClick();
                break;

            case R.id.action_album:
                listener.onAlbumClick();
                break;
        }

    }
}
