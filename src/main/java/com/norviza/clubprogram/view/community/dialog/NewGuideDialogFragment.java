/*
 * Keeps the current page index in a field. onViewCreated shows page 0, and each click either
 * advances the page and redraws it through showPage or closes the dialog.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * The community guide: a few pages stepped through with "next"; "close" leaves it at once.
 */
public class NewGuideDialogFragment extends BaseDialogFragment {

    private static final String[] PAGES = {
            "在「动态」里看看大家的新鲜事，点赞、评论、送礼都可以。",
            "点右下角的发布按钮，分享你的文字、图片或语音。",
            "在K歌房听听歌手的歌，也可以给喜欢的歌手点唱。",
    };

    private TextView tvGuideText;
    private TextView tvGuideNext;
    /**
     * Index into PAGES. It starts at 0 and only grows, staying within 0 to PAGES.length - 1.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_new_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvGuideText = view.findViewById(R.id.tv_guide_text);
        tvGuideNext = view.findViewById(R.id.tv_guide_next);
        showPage();
    }

    private void showPage() {
        tvGuideText.setText(PAGES[page]);
        // On the last page the button takes the finish label, because the next click closes the
        // dialog.
        tvGuideNext.setText(page == PAGES.length - 1 ? "知道了" : "下一步");
    }

    public void onViewClicked(View view) {
        // Any view other than next, or next on the last page, dismisses the dialog. With three
        // pages, clicks on next move from page 0 to 1 to 2, and the third click closes it.
        if (view.getId() == R.id.tv_guide_next && page < PAGES.length - 1) {
            page++;
            showPage();
        } else {
            dismiss();
        }
    }
}
