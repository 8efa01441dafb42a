/*
 * Feeds XMarqueeView one row per VideoData: onCreateView inflates the row layout, and onBindView
 * fills in the avatar and punishment text and wires two clicks to the single
 * OnVideoItemClickListener. The list given to the constructor goes to the superclass and is read
 * back by position as mDatas.
 */
package marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

import app.util.ImageLoader;

/**
 * The club page's marquee of punishment videos members made: who did which punishment; the
 * avatar opens the member's page, the join button starts joining the club.
 */
public class RandVideoMarqueeAdapter extends XMarqueeViewAdapter<VideoData> {

    public interface OnVideoItemClickListener {
        void onJoinClick();

        void onUserClick(String userId);
    }

    private final Context context;
    /**
     * May stay null; both click handlers check it, and they read it at click time, so a listener
     * set after binding still gets the clicks.
     */
    private OnVideoItemClickListener listener;

    public RandVideoMarqueeAdapter(List<VideoData> videos, Context context) {
        super(videos);
        this.context = context;
    }

    public void setOnItemClickListener(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated against the marquee but not attached to it, leaving XMarqueeView to add the row
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.item_rand_video_marquee, parent, false);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        VideoData video = mDatas.get(position);
        ImageView avatar = view.findViewById(R.id.iv_marquee_avatar);
        ImageLoader.loadAvatar(avatar, video.getAvatar());
        ((TextView) view.findViewById(R.id.tv_marquee_content)).setText(String.format("完成了惩罚：%s", video.getPunishmentContent()));
        // Captures this row's video, so a click reports the user of the row that was touched.
        avatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(video.getUserId());
            }
        });
        view.findViewById(R.id.tv_marquee_join).setOnClickListener(v -> {
            if (listener != null) {
                listener.onJoinClick();
            }
        });
    }
}
