/*
 * Supplies only its layout to the base dialog and adds no views or behaviour of its own.
 */
package app.dialog2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class EmptyDialog extends BaseDialog {
    public EmptyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_empty;
    }
}
