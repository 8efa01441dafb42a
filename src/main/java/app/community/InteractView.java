/*
 * View contract that receives a loaded page of interaction entries for display.
 */
package app.community;

import com.norviza.clubprogram.entiy.community.InteractData;

import java.util.List;

import views.BaseView;

public interface InteractView extends BaseView {

    void showInteractList(List<InteractData> list);

}
