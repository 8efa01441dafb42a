/*
 * Supplies its layout to the base dialog, and its onCreate override only calls through to the base
 * class.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class RuleDialog extends BaseDialog {
    public RuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
