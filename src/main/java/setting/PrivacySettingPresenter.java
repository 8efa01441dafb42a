/*
 * One method per switch: true asks to hide the item, false to show it.
 */
package setting;

/**
 * Saves the user's privacy switches on the server.
 */
public interface PrivacySettingPresenter {
    void updateHidePush(boolean hide);

    void updateHidePosition(boolean hide);

    void updateHideOnline(boolean hide);

    void updateHideIdentity(boolean hide);
}
