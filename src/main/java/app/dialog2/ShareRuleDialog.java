/*
 * Dialog that shows one image, the rule picture set in the share-rule part of the application's
 * version data, loaded through the app's image loader.
 */
package app.dialog2;

import app.util.ImageLoader;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class ShareRuleDialog extends BaseDialog {

    public ShareRuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = findViewById(R.id.image);
        // The picture address is read from the version data once, in onCreate.
        ImageLoader.loadImage(imageView, MyApplication.getInstance().getVersionData().getShareRule().getRuleDialogPic());

    }
}
