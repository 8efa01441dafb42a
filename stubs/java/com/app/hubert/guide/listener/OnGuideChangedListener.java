// Stands in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, the app guide overlay library), which Maven Central does not serve.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
