/*
 * The screen that shows the intimacy IntimacyPresenter loads.
 */
package presenter;

import com.norviza.clubprogram.entiy.IntimacyData;

import views.BaseView;

public interface IntimacyView extends BaseView {
    void showIntimacy(IntimacyData intimacyData);
}
