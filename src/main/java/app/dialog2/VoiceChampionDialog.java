/*
 * Dialog whose rule text is built as HTML so that part of it renders in a highlight colour. The
 * daily minute threshold in that text comes from the application's version data.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class VoiceChampionDialog extends BaseDialog {
    public VoiceChampionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_champion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView content = findViewById(R.id.content);
        // Html.fromHtml turns the font tag into a coloured span, and the minute value sits inside
        // that span, so it is highlighted along with the unlock text.
        content.setText(Html.fromHtml("3. 每日连麦时长<font color=\"#FF56AB\">累计达到" + MyApplication.getInstance().getVersionData().getVoiceChampionMinutes() + "分钟，解锁【连麦达人】标签</font>；每日6点重置计算，如连续2日时长未达标，将会关闭标签；"));

    }
}
