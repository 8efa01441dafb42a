/*
 * The base observer the presenters subclass: onNext and onComplete do nothing here, and onError
 * logs the throwable and tells the view given at construction.
 */
package subscriber;

import io.reactivex.observers.DisposableObserver;
import views.BaseView;

/**
 * Observer for API calls. A failed call closes the view's progress and tells the user; subclasses
 * handle the data in onNext and call super first.
 */
public class SafeSubscriber<T> extends DisposableObserver<T> {
    private final BaseView view;

    public SafeSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // With a null view the error is only logged; progress and the user are left untouched.
        if (view != null) {
            view.dismissProgress();
            view.showError("网络错误，请检查网络～");
        }
    }

    @Override
    public void onComplete() {
    }
}
