package app.mvp.club;

import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;

import views.BaseView;

/**
 * Shows the application status, or a null bean with a message.
 */
public interface VideoGirlApplyView extends BaseView {
    default void showApplyResult(ApplyVideoGirlResultBean bean, String msg) {
    }

    /** The application was sent (the application screen). */
    default void onApplySuccess() {
    }
}
