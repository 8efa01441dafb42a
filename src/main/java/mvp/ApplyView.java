/*
 * Implemented by the application list screen, which ApplyPresenter fills page by page and tells
 * when an application is accepted.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.ApplyData;

import java.util.List;

import views.BaseView;

/** The application list (ApplyActivity). */
public interface ApplyView extends BaseView {

    /** One page of applications; an empty page ends the list. */
    void showApplies(List<ApplyData> applies);

    void onApplyAccepted();
}
