/*
 * Passes the view to SafeSubscriber and adds no behaviour of its own, so it acts exactly like its
 * parent.
 */
package mvp;

import subscriber.SafeSubscriber;
import views.BaseView;

/**
 * Observer of a model's calls for a view: a failed call closes the view's progress and tells the
 * user (as SafeSubscriber); onNext is the subclass's, after calling super.
 */
public class ViewSubscriber<T> extends SafeSubscriber<T> {

    public ViewSubscriber(BaseView view) {
        super(view);
    }
}
