/*
 * One setter per switch, each called with the hide value the user sent.
 */
package setting;

import views.BaseView;

/**
 * The privacy switches dialog: each setter is called once the server accepted the change.
 */
public interface PrivacySettingView extends BaseView {
    void setHidePush(boolean hide);

    void setHidePosition(boolean hide);

    void setHideOnlineStatus(boolean hide);

    void setHideIdentity(boolean hide);
}
