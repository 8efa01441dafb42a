/*
 * Works like a report form. loadReportTemplates fills the reason list, addSelectedMedia uploads
 * evidence into a final list, updateMediaList replaces its contents after the preview, and
 * submitReport sends it all. Every server answer arrives on the main thread and is dropped when no
 * view is attached. Refusals and upload failures go to showMessage. The report carries the
 * signed-in user's id and token, read at submit time.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Loads the report reasons, keeps the evidence media (uploaded as soon as they are picked) and
 * sends the report.
 */
public class ReportPresenter extends BasePresenter<ReportView> {
    /**
     * Final, so updateMediaList refills it in place; only uploaded items or those handed back from
     * the preview enter it.
     */
    private final List<DynamicMediaData> mediaList = new ArrayList<>();

    public void loadReportTemplates() {
        addSubscription(apiService.getReportTemplates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ReportTemlateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ReportTemlateData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Code 1 passes the reason list as the server gave it; other codes
                            // show the server's message instead.
                            view.showReportTemplates(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Uploads the picked media; each one that is uploaded joins the evidence.
     */
    public void addSelectedMedia(Activity activity, List<DynamicMediaData> picked) {
        // Progress is shown here and dismissed in onFinished; items that uploaded stay even when
        // others fail.
        view.showProgress("上传中");
        MediaListUpload.upload(activity, "report", picked, new MediaListUpload.Listener() {
            @Override
            public void onUploaded(DynamicMediaData item) {
                // Added before the view is told, so the list already holds the item when
                // onMediaAdded runs.
                mediaList.add(item);
                if (view != null) view.onMediaAdded(item);
            }

            @Override
            public void onFinished(int failed) {
                if (view == null) return;
                view.dismissProgress();
                if (failed > 0) {
                    view.showMessage("上传失败");
                }
            }
        });
    }

    /**
     * The media left after the preview screen removed some.
     */
    public void updateMediaList(List<DynamicMediaData> remaining) {
        // Cleared first so the evidence becomes exactly the remaining items; null leaves it empty.
        mediaList.clear();
        if (remaining != null) {
            mediaList.addAll(remaining);
        }
    }

    /**
     * Opens the evidence at index in the preview, where items can be removed; the rest comes
     * back under requestCodeRemainFiles.
     */
    public void previewMedia(Activity activity, int index) {
        Intent intent = new Intent(activity, PreviewDynamicPicActivity.class);
        // A copy goes to the preview, so its removals count only once updateMediaList receives
        // what is left.
        intent.putParcelableArrayListExtra("preMediaList", new ArrayList<>(mediaList));
        intent.putExtra("selectPosition", index);
        activity.startActivityForResult(intent, PublishDynamicActivity.requestCodeRemainFiles);
    }

    /**
     * Reports targetId (of the given type, e.g. 4 for a user) of targetUserId for the chosen
     * reason, with the uploaded evidence.
     */
    public void submitReport(String targetUserId, int reportTemplateId, String remark, String targetId, int type) {
        // -1 stands for no reason chosen: the user is asked to pick one and nothing is sent, so
        // submitting before choosing a template makes no request.
        if (reportTemplateId == -1) {
            view.showMessage("请选择举报类型");
            return;
        }
        StringBuilder photos = new StringBuilder();
        // Urls are joined with ; in list order, so a.jpg and b.jpg give a.jpg;b.jpg. With no
        // evidence, null is sent.
        for (DynamicMediaData media : mediaList) {
            if (photos.length() > 0) {
                photos.append(";");
            }
            photos.append(media.getUrl());
        }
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
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
