// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * A dialog at the bottom of the screen whose content the subclass makes. As the library's
 * BaseDialog does, the content view is made and set up when the dialog is constructed (a is the
 * activity, b the content view; d() makes it, h() sets it up), and g() loads the data each time
 * the dialog starts showing.
 */
public abstract class BottomDialog extends Dialog {

    protected Activity a;
    protected View b;

    public BottomDialog(@NonNull Activity activity) {
        super(activity);
        a = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        b = d();
        setContentView(b);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        h();
    }

    @NonNull
    protected abstract View d();

    protected void h() {
    }

    protected void g() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        g();
    }
}
