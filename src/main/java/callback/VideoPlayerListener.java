/*
 * onPrepared is overridden with an empty body, so a subclass that ignores preparation needs no
 * code for it.
 */
package callback;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** A player callback that does nothing; screens override only the events they need. */
public class VideoPlayerListener implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }
}
