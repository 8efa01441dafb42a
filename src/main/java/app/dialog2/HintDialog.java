/*
 * Supplies its layout to the base dialog, and its onCreate override only calls through to the base
 * class.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class HintDialog extends BaseDialog {
    public HintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
