/*
 * Takes a song name for a singer and places a paid song order through the presenter, which reports
 * back through onPubSongSuccess or onPubSongFailed. The singer id, song-list picture and price
 * travel in the arguments bundle built by newInstance and are read back in onViewCreated and on
 * confirm. The listener must be set before the result arrives to hear it; a null listener is
 * skipped. Success closes the dialog, while failure keeps it open so the user can try again.
 */
package com.norviza.clubprogram.view.microphone;

import app.util.ImageLoader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;

import presenter.PubSongPresenter;
import presenter.PubSongView;

/**
 * Ordering a song from a singer: shows the singer's song list picture and price, takes the song's
 * name and places the order. The listener hears whether the order went through.
 */
public class PubSongDialogFragment extends BaseMvpDialogFragment<PubSongPresenter> implements PubSongView {

    /**
     * Callback for the order's outcome. onFailed fires after the failure message is toasted, and
     * the dialog stays open.
     */
    public interface PubSongListener {
        void onSucceeded();

        void onFailed();
    }

    private PubSongListener listener;
    private EditText etSongName;

    /**
     * @param songList the picture of the songs the singer offers
     * @param price    diamonds per song
     */
    public static PubSongDialogFragment newInstance(long targetUserId, String songList, long price) {
        PubSongDialogFragment fragment = new PubSongDialogFragment();
        Bundle args = new Bundle();
        args.putLong("targetUserId", targetUserId);
        args.putString("songList", songList);
        args.putLong("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PubSongListener listener) {
        this.listener = listener;
    }

    @Override
    protected PubSongPresenter createPresenter() {
        return new PubSongPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pub_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so it must be
        // built through newInstance.
        Bundle args = requireArguments();
        String songList = args.getString("songList");
        ImageView ivSongList = view.findViewById(R.id.iv_song_list);
        ImageLoader.loadImage(ivSongList, songList);
        // The picture opens full size, as in the singer list.
        ivSongList.setOnClickListener(v -> VideoActivity.launchWithVideoUrlAndType(getActivity(), songList, 0));
        ((TextView) view.findViewById(R.id.tv_price)).setText(String.format("%s钻石/首", args.getLong("price")));
        etSongName = view.findViewById(R.id.et_song_name);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClick());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void onConfirmClick() {
        // Surrounding whitespace is trimmed, so a name made only of spaces counts as empty and is
        // refused with a toast instead of being sent.
        String songName = etSongName.getText().toString().trim();
        if (TextUtils.isEmpty(songName)) {
            showToast("请输入想听的歌名");
            return;
        }
        // The target id is read from the arguments, not from a field, so it is still there after
        // recreation. The presenter's answer arrives later through the two view methods below.
        presenter.pubSongOrder(requireArguments().getLong("targetUserId"), songName);
    }

    @Override
    public void onPubSongSuccess() {
        showToast("点唱成功，请等待歌手演唱");
        if (listener != null) {
            listener.onSucceeded();
        }
        // The listener is told before dismiss, so it runs while the fragment is still attached.
        dismiss();
    }

    @Override
    public void onPubSongFailed(String message) {
        showToast(message);
        if (listener != null) {
            listener.onFailed();
        }
    }
}
