/*
 * Single callback that receives the user's dynamics list from MyDynamicsPresenter.
 */
package app.community;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import views.BaseView;

public interface ProfileDynamicsView extends BaseView {
    void showDynamics(List<DynamicData> list);
}
