package mvp;

import views.BaseView;

/** The daily red packet settings page (DailyRedpacketActivity). */
public interface RedpacketView extends BaseView {

    /** The server took the settings: the page hands them back to the club page. */
    void confirm();
}
