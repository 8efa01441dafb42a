/*
 * One callback that receives the hide-push state now in effect.
 */
package app.mvp.club;

import views.BaseView;

public interface HidePushView extends BaseView {
    void showHidePushState(boolean state);
}
