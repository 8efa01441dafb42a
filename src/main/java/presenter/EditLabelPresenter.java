/*
 * Fetches the club and music tag templates for the label screen and writes a chosen id string back
 * to the profile. Both save methods fill just one field of an update request and share save. save
 * sends the request with the signed-in user's id and token and returns the same id string on
 * success or failure, so the view can keep or undo its choice.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.TagTemplateData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the club and music tag templates and saves the ids a user chose ("3,7") as their club or
 * music tags.
 */
public class EditLabelPresenter extends BasePresenter<EditLabelView> {

    public void loadTagTemplates() {
        addSubscription(apiService.getClubAndMusicTags()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<TagTemplateData>>(view) {
                    @Override
                    public void onNext(BaseData<TagTemplateData> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // A success code with no data is treated as a failure and only shows the
                        // server message.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onTemplatesLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    public void saveClubTags(String tagIds) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.clubTagIds = tagIds;
        save(bean, tagIds);
    }

    public void saveMusicTags(String tagIds) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.musicTagIds = tagIds;
        save(bean, tagIds);
    }

    private void save(UpdateUserInfoReqBean bean, String tagIds) {
        // Needs a signed-in user, whose stored id and token identify the profile to update.
        UserInfo info = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.updateUserProfile(info.getUserId(), info.getToken(), bean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Any code other than 1 counts as refused: the message is shown and the
                        // ids go to onSaveFailed.
                        if (data.getCode() == 1) {
                            view.onSaveSuccess(tagIds);
                        } else {
                            view.showToast(data.getMsg());
                            view.onSaveFailed(tagIds);
                        }
                    }
                }));
    }
}
