/*
 * Callbacks for the decoration and mall screens. The five list methods receive null when a load
 * failed. onUseSuccess gets the used item's id, onBuySuccess carries nothing, and the two error
 * methods take a message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;

import views.BaseView;

import java.util.List;

public interface DecorationView extends BaseView {
    void showMyDecorations(List<DecorationBean> list);

    void showDecorationShop(List<DecorationBean> list);

    void showCommodities(List<CommodityBean> list);

    void showAvatarFrames(List<AvatarFrameBean> list);

    void showAvatarFrameShop(List<AvatarFrameBean> list);

    void onUseSuccess(long id);

    void showUseError(String msg);

    void onBuySuccess();

    void showBuyError(String msg);
}
