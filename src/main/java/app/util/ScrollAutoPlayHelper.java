/*
 * Auto-plays one video in a RecyclerView list once scrolling stops. The scroll listener feeds the
 * visible range and item count in through updateVisibleRange or postCheck. When the list goes
 * idle, checkAndPlay looks for the first fully visible player with id playerId, may move to the
 * next child, releases all cached players, and schedules a VisibilityCheckTask 400 ms later. That
 * task starts playback only if the player's vertical center is still between minVisibleTop and
 * maxVisibleBottom on screen. pendingCheck holds the one scheduled check so it can be replaced or
 * cancelled.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import video.VideoPlayerCache;

public class ScrollAutoPlayHelper {
    private int playerId;
    /**
     * Starts at -1 so the first updateVisibleRange call is always accepted.
     */
    private int firstVisiblePosition = -1;
    private int lastVisiblePosition = 0;
    /**
     * Bounds the child scan in checkAndPlay.
     */
    private int itemCount = 0;
    private int minVisibleTop;
    private int maxVisibleBottom;
    /**
     * A Handler built with no looper binds to the constructing thread's looper, so the helper has
     * to be created on the main thread.
     */
    private Handler handler = new Handler();

    public ScrollAutoPlayHelper(int playerId, int minVisibleTop, int maxVisibleBottom) {
        this.playerId = playerId;
        this.minVisibleTop = minVisibleTop;
        this.maxVisibleBottom = maxVisibleBottom;
    }

    private void startPlayer(GSYBaseVideoPlayer player, Context context) {
        player.W();
    }

    private VisibilityCheckTask pendingCheck;

    /**
     * Call this when the list leaves the screen, so a queued check cannot start a player
     * afterwards.
     */
    public void cancelPendingCheck() {
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    private class VisibilityCheckTask implements Runnable {
        GSYBaseVideoPlayer player;

        public VisibilityCheckTask(GSYBaseVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player != null) {
                int[] location = new int[2];
                player.getLocationOnScreen(location);
                // For example, a player at screen top 300 with height 400 has center 500 and plays
                // when the range is 200 to 1200.
                int centerY = location[1] + (player.getHeight() / 2);
                boolean inRange = centerY >= minVisibleTop && centerY <= maxVisibleBottom;
                if (inRange) {
                    startPlayer(player, player.getContext());
                }
            }
        }
    }

    public void updateVisibleRange(RecyclerView recyclerView, int firstVisibleItemPosition,
                                   int lastVisibleItemPosition, int itemCount) {
        // Updates are ignored while the first visible position is unchanged, so the stored last
        // position and count can stay stale during scrolls that keep the same top item.
        if (firstVisiblePosition == firstVisibleItemPosition) {
            return;
        }
        this.firstVisiblePosition = firstVisibleItemPosition;
        this.lastVisiblePosition = lastVisibleItemPosition;
        this.itemCount = itemCount;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkAndPlay(recyclerView);
        }
    }

    void checkAndPlay(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // About half the time playFromTop is true, and offset 1 then picks the child after the
        // first fully visible one if it exists and holds a player; otherwise the fully visible one
        // stays selected.
        boolean playFromTop = Math.random() > 0.5;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int offset = playFromTop ? 1 : 0;
        GSYBaseVideoPlayer selected = null;
        // getChildAt indexes attached child views, not adapter positions, so indices past the
        // attached children return null and are skipped.
        for (int i = 0; i < itemCount; i++) {
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(playerId) != null) {
                GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playerId);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int videoHeight = player.getHeight();
                // Fully visible means the local visible rect runs from 0 to the player's full
                // height.
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    if (playFromTop) {
                        if (i + offset < itemCount && layoutManager.getChildAt(i + offset) != null
                                && layoutManager.getChildAt(i + offset).findViewById(playerId) != null) {
                            GSYBaseVideoPlayer nextPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i + offset).findViewById(playerId);
                            Rect rect1 = new Rect();
                            nextPlayer.getLocalVisibleRect(rect1);
                            player = nextPlayer;
                        }
                    }
                    // 0: 未播放, 7: 播放出错
                    if (player.getCurrentPlayer().getCurrentState() == 0 || player.getCurrentPlayer().getCurrentState() == 7) {
                        // Only an idle or failed player is chosen; a player already playing ends
                        // the scan without scheduling anything.
                        selected = player;
                    }
                    break;
                }
            }
        }
        if (selected != null) {
            // Every cached player is released before the new one is scheduled, so only one plays
            // at a time.
            VideoPlayerCache.releaseAll();
            // Either branch cancels the previous check and posts a new one for the selected
            // player, so only the latest selection can start.
            if (pendingCheck != null) {
                GSYBaseVideoPlayer player = pendingCheck.player;
                handler.removeCallbacks(pendingCheck);
                pendingCheck = null;
                if (player == selected) {
                    pendingCheck = new VisibilityCheckTask(selected);
                    handler.postDelayed(pendingCheck, 400);
                    return;
                }
            }
            pendingCheck = new VisibilityCheckTask(selected);
            handler.postDelayed(pendingCheck, 400);
        }
    }

    /**
     * Unlike updateVisibleRange, this stores the range unconditionally. Its delayed runnable is
     * not kept in pendingCheck, so cancelPendingCheck cannot remove it.
     */
    public void postCheck(RecyclerView recyclerView, long delay,
                          int firstVisibleItemPosition,
                          int lastVisibleItemPosition, int itemCount) {
        this.firstVisiblePosition = firstVisibleItemPosition;
        this.lastVisiblePosition = lastVisibleItemPosition;
        this.itemCount = itemCount;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndPlay(recyclerView);
            }
        }, delay);
    }
}
