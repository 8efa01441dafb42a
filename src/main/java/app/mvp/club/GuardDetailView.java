/*
 * One callback: showGuardInfo receives the guard details to display.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.GuardInfoData;

import views.BaseView;

public interface GuardDetailView extends BaseView {
    void showGuardInfo(GuardInfoData guardInfoData);
}
