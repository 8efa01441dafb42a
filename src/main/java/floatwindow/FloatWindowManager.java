/*
 * A process-wide singleton holding a floating view and the remote user's id; isShowing is true
 * exactly while a non-null view is held, so updateView(null) counts as closed.
 */
package floatwindow;

import android.view.View;

/**
 * The small window a call shrinks to while the user looks at other screens. It shows the view it
 * was given and the remote user's video; this build never opens it, so nothing is showing.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private View view;
    /**
     * Stays 0 until setRemoteUid is called.
     */
    private int remoteUid;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return view != null;
    }

    public void updateView(View view) {
        this.view = view;
    }

    public void setRemoteUid(int remoteUid) {
        this.remoteUid = remoteUid;
    }

    public int getRemoteUid() {
        return remoteUid;
    }
}
