/*
 * Receives GiftPresenter's results: the gift list, a send response, or the server message when the
 * code is not 0.
 */
package gift;

import com.yj.videoshow.bean.GetGiftListBean;
import com.yj.videoshow.bean.SendGiftResponseBean;

import java.util.List;

import mvp.DynamicFeedView;

public interface GiftView extends DynamicFeedView {
    void showGiftList(List<GetGiftListBean> list);
    void onGiftSent(SendGiftResponseBean response);
    void onError(String msg);
}
