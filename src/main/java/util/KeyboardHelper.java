/*
 * Watches the global layout passes of the activity's decor view and compares its height with the
 * bottom of the visible window frame; when the shown state flips, the listener hears about it
 * once. Each get() makes a fresh helper that starts in the hidden state.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells an activity when the soft keyboard comes up or goes down, judged from how much of the
 * window's height its visible area has lost (more than a quarter: the keyboard is up).
 */
public final class KeyboardHelper {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View rootView;
    private boolean shown;

    private KeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public static KeyboardHelper get(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getHeight();
                // E.g. a height of 2000 px with the visible frame ending at 1200 loses 800 px,
                // more than 500, so the keyboard counts as shown; a height of 0 before layout
                // always counts as hidden.
                boolean nowShown = height > 0 && height - visible.bottom > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        });
    }
}
