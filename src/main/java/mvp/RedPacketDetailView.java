/*
 * Callbacks for the red packet detail page: RedPacketDetailPresenter calls onRedpacketLoaded,
 * while showGrabResult takes the whole response, code and message included.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.RedpacketData;

import views.BaseView;

/** The red packet detail page (RedPacketDetailActivity). */
public interface RedPacketDetailView extends BaseView {

    void onRedpacketLoaded(RedpacketData data);

    void showGrabResult(BaseData<GrabData> data);
}
