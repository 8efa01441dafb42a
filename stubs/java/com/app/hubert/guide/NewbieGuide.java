// Stands in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, the app guide overlay library), which Maven Central does not serve.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** Entry point: a guide overlay shown over a fragment's activity. */
public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
