package presenter;

import views.BaseView;

/**
 * Call callbacks: state changes arrive as an int and errors as text.
 */
public interface CallView extends BaseView {
    void onCallStateChanged(int callState);

    void onCallError(String error);
}
