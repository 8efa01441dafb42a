/*
 * A single callback that receives a list of withdraw records to display.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.WithdrawData;

import java.util.List;

import views.BaseView;

public interface WithdrawView extends BaseView {
    void showWithdrawList(List<WithdrawData> datas);
}
