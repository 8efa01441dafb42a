/*
 * Binds WishData entries into wish rows: a numbered title, the gift template's logo and name, a
 * completed/total counter with a percentage progress bar, and the thank-you method. The mode
 * passed at construction decides which action shows. In mode 1, tv_trace appears only while the
 * wish is unfinished and iv_check is hidden; in any other mode iv_check shows and tv_trace is
 * hidden. Clicks on both views reach the host through the adapter's child click listener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.WishData;

public class WishGiftAdapter extends BaseQuickAdapter<WishData, BaseViewHolder> {

    /**
     * Fixed at construction; only the value 1 is tested, so every other value behaves the same.
     */
    private int mode;

    public WishGiftAdapter(int mode) {
        super(R.layout.item_wish);
        this.mode = mode;
    }

    /**
     * Maps 1 to 10 onto Chinese numerals; any other value, such as an eleventh row, yields "--".
     */
    private String toChineseNumber(int n) {
        switch (n) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
        }
        return "--";
    }

    @Override
    protected void convert(final BaseViewHolder helper, WishData item) {
        // Adapter positions start at zero, so the first row gets 1 and reads 心愿一.
        helper.setText(R.id.tv_title, "心愿" + toChineseNumber(helper.getAdapterPosition() + 1));
        ImageLoader.load((ImageView) helper.getView(R.id.iv_icon), item.getGiftTemplate().getLogo());
        helper.setText(R.id.tv_gift_num, item.getGiftTemplate().getName() + "x" + item.getGiftCount() + "个");
        // The counter and the progress bar both use completeCount over giftCount; the bar's
        // percentage is computed in long, so 3 of 4 gives 300 / 4 = 75.
        helper.setText(R.id.tv_progress, item.getCompleteCount() + "/" + item.getGiftCount());
        ((ProgressBar) helper.getView(R.id.progress)).setProgress((int) (item.getCompleteCount() * 100L / item.getGiftCount()));
        helper.setText(R.id.tv_thanks, "感谢方式：" + item.getWaysToThank());
        // Trace is offered only in mode 1 and only while completeCount is below giftCount; a
        // finished wish hides it.
        if (mode == 1 && item.getCompleteCount() < item.getGiftCount()) {
            helper.setVisible(R.id.tv_trace, true);
        } else {
            helper.setVisible(R.id.tv_trace, false);
        }
        if (mode == 1) {
            helper.setVisible(R.id.iv_check, false);
        } else {
            helper.setVisible(R.id.iv_check, true);
        }
        // Both child views are registered whatever their visibility, so the host's child click
        // listener must tell them apart by id.
        helper.addOnClickListener(R.id.iv_check);
        helper.addOnClickListener(R.id.tv_trace);
    }
}
