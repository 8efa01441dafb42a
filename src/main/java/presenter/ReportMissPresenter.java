/*
 * Keeps a final evidence list that submitReport reads. The list fills as MediaListUpload finishes
 * each picked file and is replaced after the preview screen removes some. Uploads show progress
 * until all are done. The preview receives a copy, so its removals only count once setRemainMedia
 * is called with what is left. The report carries the signed-in user's id and token, read from the
 * app's user info at submit time.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Reports a party partner who missed the appointment: keeps the evidence media (uploaded as soon
 * as they are picked) and sends the report with them.
 */
public class ReportMissPresenter extends BasePresenter<ReportMissView> {
    /**
     * Final, so setRemainMedia changes its contents in place instead of replacing it.
     */
    private final List<DynamicMediaData> mediaList = new ArrayList<>();

    /**
     * Uploads the picked media; each one that is uploaded joins the evidence and is handed to the
     * screen.
     */
    public void processMedia(Activity activity, List<DynamicMediaData> picked) {
        // Progress is shown here and dismissed in onFinished.
        view.showProgress("上传中");
        MediaListUpload.upload(activity, "report", picked, new MediaListUpload.Listener() {
            @Override
            public void onUploaded(DynamicMediaData item) {
                // The item joins the evidence before the view hears of it, so the list never lags
                // behind the screen.
                mediaList.add(item);
                if (view != null) view.onMediaReady(item);
            }

            @Override
            public void onFinished(int failed) {
                if (view == null) return;
                view.dismissProgress();
                // Any failed count above zero gives one error message; the items that uploaded
                // stay in the evidence.
                if (failed > 0) {
                    view.showError("上传失败");
                }
            }
        });
    }

    /**
     * The media left after the preview screen removed some.
     */
    public void setRemainMedia(List<DynamicMediaData> remaining) {
        // Cleared first so the evidence becomes exactly the remaining items; a null list leaves it
        // empty.
        mediaList.clear();
        if (remaining != null) {
            mediaList.addAll(remaining);
        }
    }

    /**
     * Opens the evidence at index in the preview, where items can be removed; the rest comes back
     * under requestCodeRemainFiles.
     */
    public void previewMedia(Activity activity, int index) {
        Intent intent = new Intent(activity, PreviewDynamicPicActivity.class);
        intent.putParcelableArrayListExtra("preMediaList", new ArrayList<>(mediaList));
        intent.putExtra("selectPosition", index);
        activity.startActivityForResult(intent, PublishDynamicActivity.requestCodeRemainFiles);
    }

    /**
     * Reports targetUserId for the reason reportTemplateId, about targetId (the party application)
     * of the given type, with the uploaded evidence (urls joined by ";").
     */
    public void submitReport(String targetUserId, int reportTemplateId, String remark, String targetId, int type) {
        // Evidence urls are joined with ; in list order, so a.jpg and b.jpg give a.jpg;b.jpg. With
        // no evidence, null is sent instead of an empty string.
        StringBuilder photos = new StringBuilder();
        for (DynamicMediaData media : mediaList) {
            if (photos.length() > 0) {
                photos.append(";");
            }
            photos.append(media.getUrl());
        }
        // The user info is read at submit time, and reportTemplateId is sent as given, with no
        // check that a reason was chosen.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        view.showProgress("提交中");
        addSubscription(apiService.publishSkill(me.getUserId(), me.getToken(), targetUserId, reportTemplateId,
                        photos.length() == 0 ? null : photos.toString(), remark, targetId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onReportSuccess();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
