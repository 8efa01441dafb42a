/*
 * Loads the user's accost templates and the recommended pictures, and sends an accost built from a
 * template. Each is one server call run on the io scheduler, with its answer delivered on the main
 * thread and registered through addSubscription. Every answer goes to SafeSubscriber first and is
 * then dropped if the view has gone. Code 1 routes the payload to the matching AccostsView
 * callback, and any other code routes the server's message to onError2.
 */
package accost;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Presenter of the accost reply dialog: the user's templates, the recommended pictures, and
 * sending an accost made from a template.
 */
public class ApiService extends BasePresenter<AccostsView> {

    public void loadAccostTemplates() {
        addSubscription(apiService.getAccostTemplates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<AccostTemplateResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<AccostTemplateResultBean> data) {
                        super.onNext(data);
                        // The view may have been detached while the request ran, so a late answer
                        // is dropped instead of being delivered.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onTemplatesLoaded(data.getData());
                        } else {
                            view.onError2(data.getMsg());
                        }
                    }
                }));
    }

    public void loadDefaultPics() {
        // The pictures come from the recommend tags call, and its list of strings goes to
        // onTextTemplatesLoaded.
        addSubscription(apiService.getRecommendTags()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<String>>>(view) {
                    @Override
                    public void onNext(BaseData<List<String>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onTextTemplatesLoaded(data.getData());
                        } else {
                            view.onError2(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Accosts the target with the template and picture. type 1 means content is text, 2 that it
     * is a local voice file; both go back unchanged to onAccostSent, which sends the chat
     * message.
     */
    public void sendAccost(String targetUserId, int templateId, String picContent, int type, String content) {
        // The accost is made through the user status call with the target, the template id and the
        // picture.
        addSubscription(apiService.getUserStatus(targetUserId, templateId, picContent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<QuickAccostResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<QuickAccostResultBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // The progress is dismissed before the code is checked, so it closes
                        // whether the accost is accepted or refused.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // picContent comes back as picUrl, together with the unchanged type
                            // and content captured from this method's arguments.
                            view.onAccostSent(type, content, picContent, data.getData());
                        } else {
                            view.onError2(data.getMsg());
                        }
                    }
                }));
    }
}
