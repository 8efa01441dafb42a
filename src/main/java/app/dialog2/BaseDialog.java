/*
 * Lets simple dialogs share the ConfirmDialog style and set their layout from getLayoutId in
 * onCreate.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

/**
 * Base of the simple dialogs: each names its layout, which is set when the dialog is created.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.ConfirmDialog);
    }

    protected abstract int getLayoutId();

    /**
     * Subclasses that override onCreate must call super first, since their views exist only after
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
