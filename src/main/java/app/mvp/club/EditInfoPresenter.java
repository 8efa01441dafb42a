/*
 * Abstract contract the profile editing screen calls into; EditInfoPresenterImpl provides it. Each
 * update method takes the new value as a string and saves one field, and the view learns the
 * result through EditInfoView callbacks.
 */
package app.mvp.club;

import presenter.BasePresenter;

/**
 * What the profile editing screen asks of its presenter.
 */
public abstract class EditInfoPresenter extends BasePresenter<EditInfoView> {
    public abstract void loadUserInfo();

    public abstract void loadModifyConfig();

    public abstract void updateNickname(String nickname);

    public abstract void updateAge(String age);

    public abstract void updateHeight(String height);

    public abstract void updateWeight(String weight);

    public abstract void updateProfession(String profession);

    public abstract void updateBwh(String bwh);

    /**
     * Uploads the picture picked on the screen and saves it as the profile cover.
     */
    public abstract void submitSelectedItem(String localPath);
}
