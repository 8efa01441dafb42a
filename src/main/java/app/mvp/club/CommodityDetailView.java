/*
 * One callback for a commodity detail, where a null argument means the load failed or was
 * rejected.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.CommodityDetailBean;

import views.BaseView;

public interface CommodityDetailView extends BaseView {
    void showCommodityDetail(CommodityDetailBean data);
}
