package mvp;

import presenter.BasePresenter;
import presenter.CallView;

/** The presenter of the incoming-call screen (CallActivity), which asks it for nothing yet. */
public class CallPresenter extends BasePresenter<CallView> {
}
