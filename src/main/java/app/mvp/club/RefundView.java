/*
 * Callbacks for refund status, where a null bean means failure, and for the outcome of a submit or
 * cancel.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.RefundResultBean;

import views.BaseView;

public interface RefundView extends BaseView {
    void showRefundInfo(RefundResultBean data, String msg);

    void showRefundSubmitResult(boolean ret, String msg);
}
