package presenter;

import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;

import views.BaseView;

/** Sending a red packet photo (RedPacketPhotoDialog). */
public interface RedPacketPhotoView extends BaseView {
    /** The server took the photo: its id and urls, for the chat message. */
    void onPhotoReady(RedpacketPhotoData photo);
}
