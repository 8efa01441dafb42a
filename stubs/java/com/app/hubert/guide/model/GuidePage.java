// Stands in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, the app guide overlay library), which Maven Central does not serve.
package com.app.hubert.guide.model;

import android.view.View;

/** One page of a guide: the view it highlights and the layout drawn over the screen. */
public class GuidePage {
    private View highlight;
    private HighlightOptions options;
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        this.highlight = view;
        this.options = options;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        return this;
    }

    public View getHighlight() {
        return highlight;
    }

    public HighlightOptions getHighlightOptions() {
        return options;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
