/*
 * Callbacks of RedpacketPresenter: the loaded red packet, and the raw answer to grabbing or
 * opening it, given on the main thread.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.RedpacketData;

import views.BaseView;

/** The red packet that opens from a club chat (RedpacketDialogFragment). */
public interface RedpacketView extends BaseView {

    void showRedpacket(RedpacketData data);

    /** The answer to grabbing or opening it; code 1 when the user got a share. */
    void onGrabResult(BaseData<GrabData> data);
}
