/*
 * Holds the media list and the voice clip path of the dynamic being written, and fills them as
 * uploads finish. Picked files go through MediaListUpload, and each finished upload joins
 * mediaList before it reaches the screen. The preview gets a copy of the list. publish reads this
 * state last, so media must be uploaded, or the voice path set, before it is called.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Keeps the media of the dynamic being written (uploaded as soon as they are picked) and
 * publishes it.
 */
public class PublishDynamicPresenter extends BasePresenter<PublishDynamicView> {
    /**
     * The media type of a voice dynamic; its clip is voicePath.
     */
    private static final String MEDIA_TYPE_VOICE = "2";

    /**
     * Replaceable through setMediaList and handed out live by getMediaList, so the screen and the
     * presenter share one list; it is never null.
     */
    private List<DynamicMediaData> mediaList = new ArrayList<>();
    private String voicePath;

    /**
     * Shows the place the signed-in user is known at.
     */
    public void loadData() {
        String location = MyApplication.getInstance().getUserInfo().getIpLocationName();
        // Both an empty location and the literal text "null" show as blank, so "null" becomes "".
        view.setLocationText(TextUtils.isEmpty(location) || "null".equals(location) ? "" : location);
    }

    /**
     * The list itself, so the screen may remove items from it.
     */
    public List<DynamicMediaData> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<DynamicMediaData> mediaList) {
        // A null list is replaced by an empty one, so publish and uploadMedia can iterate it
        // without a null check.
        this.mediaList = mediaList == null ? new ArrayList<>() : mediaList;
    }

    /**
     * Uploads the picked media; each uploaded one joins the dynamic. The screen shows progress
     * before calling; it is closed when all are done.
     */
    public void uploadMedia(Activity activity, List<DynamicMediaData> picked) {
        MediaListUpload.upload(activity, "dynamic", picked, new MediaListUpload.Listener() {
            @Override
            public void onUploaded(DynamicMediaData item) {
                // The item joins the list before the view hears of it, so a publish started from
                // the view's callback already includes it.
                mediaList.add(item);
                if (view != null) view.addMedia(item);
            }

            @Override
            public void onFinished(int failed) {
                if (view == null) return;
                view.dismissProgress();
                // failed counts the items that did not upload. One toast covers them all, and the
                // uploaded ones stay in the list.
                if (failed > 0) {
                    view.showToast("上传失败");
                }
            }
        });
    }

    /**
     * Adds media that is already uploaded (taken with the in-app camera).
     */
    public void addMedia(DynamicMediaData item) {
        mediaList.add(item);
        view.addMedia(item);
    }

    /**
     * Opens the media at index in the preview, where items can be removed; the rest comes back
     * under requestCodeRemainFiles.
     */
    public void previewMedia(Activity activity, int index) {
        Intent intent = new Intent(activity, PreviewDynamicPicActivity.class);
        // A copy is passed, so removals in the preview do not touch mediaList; the remaining items
        // must be set back through setMediaList.
        intent.putParcelableArrayListExtra("preMediaList", new ArrayList<>(mediaList));
        intent.putExtra("selectPosition", index);
        activity.startActivityForResult(intent, PublishDynamicActivity.requestCodeRemainFiles);
    }

    /**
     * The uploaded voice clip of a voice dynamic.
     */
    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * Publishes the dynamic. mediaType "1" is pictures (or text only), "2" voice and "3" video;
     * the photo field carries the media urls joined by ";" or the voice clip. allowRecommend and
     * forwardToPlatforms are 1 or 0. The screen always passes publishNow true; publishNow and
     * diamondTier are the screen's own state, the endpoint takes no such fields.
     */
    public void publish(boolean publishNow, String cardId, String content, int diamondTier, String topicId,
                        String mediaType, int allowRecommend, int forwardToPlatforms) {
        String photo;
        // A voice dynamic sends only voicePath and ignores mediaList; any other type joins the
        // media urls.
        if (MEDIA_TYPE_VOICE.equals(mediaType)) {
            photo = voicePath;
        } else {
            StringBuilder urls = new StringBuilder();
            for (DynamicMediaData media : mediaList) {
                if (urls.length() > 0) {
                    urls.append(";");
                }
                urls.append(media.getUrl());
            }
            // Urls are joined with ; in list order, so a.jpg and b.jpg give a.jpg;b.jpg. An empty
            // list sends null rather than an empty string.
            photo = urls.length() == 0 ? null : urls.toString();
        }
        view.showProgress("发布中");
        addSubscription(apiService.publishDynamic(content, photo, topicId, mediaType, cardId, allowRecommend, forwardToPlatforms)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<PublishDynamicData>>(view) {
                    @Override
                    public void onNext(BaseData<PublishDynamicData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onPublishSuccess();
                        } else {
                            // Refusals from the server go to showSummonError with the server's
                            // message, while a failed request shows the fixed text 发布失败 from
                            // onError.
                            view.showSummonError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showSummonError("发布失败");
                    }
                }));
    }
}
