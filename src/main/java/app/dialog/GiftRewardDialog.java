/*
 * Shows a centered, non-cancelable reward dialog with an endlessly rotating image, a heart shard
 * summary and up to four gift cards. Callers must pass the data through setData before the dialog
 * is first shown, because onCreate binds the views and then reads the data once through bindGifts.
 * bindViews looks up every view and wires the close button. bindGifts then picks one of four fixed
 * containers by list size and fills each slot with a count, name, logo and optional label image.
 */
package app.dialog;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

public class GiftRewardDialog extends Dialog {


    /**
     * Image that the animation started in onCreate rotates without end.
     */
    private ImageView spinnerView;
    private TextView summaryView;

    /**
     * Containers for one, two, three and four gifts. bindGifts sets exactly one of them visible,
     * chosen by the list size.
     */
    private FrameLayout singleGiftLayout;

    private LinearLayout twoGiftLayout;

    private LinearLayout threeGiftLayout;

    private LinearLayout fourGiftLayout;

    private Button closeButton;


    /**
     * Both fields are set by setData and read only by bindGifts during onCreate.
     */
    private long heartShardCount;
    private List<GiftTemplateData> giftTemplates;

    public GiftRewardDialog(@NonNull Context context) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Looks up every view in the inflated layout, so it must run after setContentView. The slot
     * fields declared below are filled here and used only by bindGifts.
     */
    private void bindViews() {
        spinnerView = findViewById(R.id.spinner_view);
        summaryView = findViewById(R.id.summary_view);
        singleGiftLayout = findViewById(R.id.one_layout);
        twoGiftLayout = findViewById(R.id.two_layout);
        threeGiftLayout = findViewById(R.id.three_layout);
        fourGiftLayout = findViewById(R.id.four_layout);

        closeButton = findViewById(R.id.btn_ok);
        // Closing is the only action here; no result is reported back to the caller.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each gift slot has four views (count text, name text, logo image and an optional label
        // image), with ids numbered by slot index within their container.
        singleGiftCount = findViewById(R.id.single_gift_count);
        singleGiftName = findViewById(R.id.single_gift_name);
        singleGiftLogo = findViewById(R.id.single_gift_logo);
        singleGiftLabel = findViewById(R.id.single_gift_label);

        // Slots 0 and 1 of the two-gift container.
        twoGift0Count = findViewById(R.id.double_gift_count_0);
        twoGift0Name = findViewById(R.id.double_gift_name_0);
        twoGift0Logo = findViewById(R.id.double_gift_logo_0);
        twoGift0Label = findViewById(R.id.double_gift_label_0);

        twoGift1Count = findViewById(R.id.double_gift_count_1);
        twoGift1Name = findViewById(R.id.double_gift_name_1);
        twoGift1Logo = findViewById(R.id.double_gift_logo_1);
        twoGift1Label = findViewById(R.id.double_gift_label_1);

        // Slots 0 to 2 of the three-gift container.
        threeGift0Count = findViewById(R.id.three_gift_count_0);
        threeGift0Name = findViewById(R.id.three_gift_name_0);
        threeGift0Logo = findViewById(R.id.three_gift_logo_0);
        threeGift0Label = findViewById(R.id.three_gift_label_0);

        threeGift1Count = findViewById(R.id.three_gift_count_1);
        threeGift1Name = findViewById(R.id.three_gift_name_1);
        threeGift1Logo = findViewById(R.id.three_gift_logo_1);
        threeGift1Label = findViewById(R.id.three_gift_label_1);

        threeGift2Count = findViewById(R.id.three_gift_count_2);
        threeGift2Name = findViewById(R.id.three_gift_name_2);
        threeGift2Logo = findViewById(R.id.three_gift_logo_2);
        threeGift2Label = findViewById(R.id.three_gift_label_2);

        // Slots 0 to 3 of the four-gift container.
        fourGift0Count = findViewById(R.id.four_gift_count_0);
        fourGift0Name = findViewById(R.id.four_gift_name_0);
        fourGift0Logo = findViewById(R.id.four_gift_logo_0);
        fourGift0Label = findViewById(R.id.four_gift_label_0);

        fourGift1Count = findViewById(R.id.four_gift_count_1);
        fourGift1Name = findViewById(R.id.four_gift_name_1);
        fourGift1Logo = findViewById(R.id.four_gift_logo_1);
        fourGift1Label = findViewById(R.id.four_gift_label_1);

        fourGift2Count = findViewById(R.id.four_gift_count_2);
        fourGift2Name = findViewById(R.id.four_gift_name_2);
        fourGift2Logo = findViewById(R.id.four_gift_logo_2);
        fourGift2Label = findViewById(R.id.four_gift_label_2);

        fourGift3Count = findViewById(R.id.four_gift_count_3);
        fourGift3Name = findViewById(R.id.four_gift_name_3);
        fourGift3Logo = findViewById(R.id.four_gift_logo_3);
        fourGift3Label = findViewById(R.id.four_gift_label_3);
    }

    /**
     * Slot views for the single-gift container. The label image keeps its layout visibility unless
     * the gift has a label URL.
     */
    private TextView singleGiftCount;
    private TextView singleGiftName;
    private ImageView singleGiftLogo;
    private ImageView singleGiftLabel;

    /**
     * Views for the two-, three- and four-gift containers, named by container size and slot index,
     * so slot i shows list element i.
     */
    private TextView twoGift0Count;
    private TextView twoGift0Name;
    private ImageView twoGift0Logo;
    private ImageView twoGift0Label;

    private TextView twoGift1Count;
    private TextView twoGift1Name;
    private ImageView twoGift1Logo;
    private ImageView twoGift1Label;

    private TextView threeGift0Count;
    private TextView threeGift0Name;
    private ImageView threeGift0Logo;
    private ImageView threeGift0Label;

    private TextView threeGift1Count;
    private TextView threeGift1Name;
    private ImageView threeGift1Logo;
    private ImageView threeGift1Label;

    private TextView threeGift2Count;
    private TextView threeGift2Name;
    private ImageView threeGift2Logo;
    private ImageView threeGift2Label;

    private TextView fourGift0Count;
    private TextView fourGift0Name;
    private ImageView fourGift0Logo;
    private ImageView fourGift0Label;

    private TextView fourGift1Count;
    private TextView fourGift1Name;
    private ImageView fourGift1Logo;
    private ImageView fourGift1Label;

    private TextView fourGift2Count;
    private TextView fourGift2Name;
    private ImageView fourGift2Logo;
    private ImageView fourGift2Label;

    private TextView fourGift3Count;
    private TextView fourGift3Name;
    private ImageView fourGift3Logo;
    private ImageView fourGift3Label;

    /**
     * Fills the container that matches the list size, with element i going to slot i. A null or
     * empty list returns before anything is set, leaving the summary and all containers as the
     * layout defines them. Sizes 1, 2 and 3 each use their own container. Any size of four or more
     * takes the last branch, which shows only the first four elements, so a list of six shows
     * elements 0 to 3.
     */
    private void bindGifts() {
        if (giftTemplates == null || giftTemplates.isEmpty()) {
            return;
        }

        // The summary puts the shard count in front of fixed text, so 20 becomes 20 followed by
        // that text. It is written only when there is at least one gift.
        summaryView.setText(heartShardCount + "个心动碎片和以下礼物");
        if (giftTemplates.size() == 1) {
            singleGiftLayout.setVisibility(View.VISIBLE);

            // Counts get an x prefix, so a count of 3 reads x3.
            singleGiftCount.setText("x" + giftTemplates.get(0).getCount());
            singleGiftName.setText(giftTemplates.get(0).getName());
            ImageLoader.load(singleGiftLogo, giftTemplates.get(0).getLogo());

            // The label image is made visible and loaded only when the label URL is neither null
            // nor empty; otherwise the view keeps its layout visibility.
            if (!StringUtils.isEmptyOrNull(giftTemplates.get(0).getLabelUrl())) {
                singleGiftLabel.setVisibility(View.VISIBLE);
                ImageLoader.load(singleGiftLabel, giftTemplates.get(0).getLabelUrl());
            }
        } else if (giftTemplates.size() == 2) {
            twoGiftLayout.setVisibility(View.VISIBLE);

            twoGift0Count.setText("x" + giftTemplates.get(0).getCount());
            twoGift0Name.setText(giftTemplates.get(0).getName());
            ImageLoader.load(twoGift0Logo, giftTemplates.get(0).getLogo());

            twoGift1Count.setText("x" + giftTemplates.get(1).getCount());
            twoGift1Name.setText(giftTemplates.get(1).getName());
            ImageLoader.load(twoGift1Logo, giftTemplates.get(1).getLogo());

            // Labels are checked gift by gift, so one gift in a pair can show a label while the
            // other does not.
            if (!StringUtils.isEmptyOrNull(giftTemplates.get(0).getLabelUrl())) {
                twoGift0Label.setVisibility(View.VISIBLE);
                ImageLoader.load(twoGift0Label, giftTemplates.get(0).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(1).getLabelUrl())) {
                twoGift1Label.setVisibility(View.VISIBLE);
                ImageLoader.load(twoGift1Label, giftTemplates.get(1).getLabelUrl());
            }
        } else if (giftTemplates.size() == 3) {
            threeGiftLayout.setVisibility(View.VISIBLE);

            threeGift0Count.setText("x" + giftTemplates.get(0).getCount());
            threeGift0Name.setText(giftTemplates.get(0).getName());
            ImageLoader.load(threeGift0Logo, giftTemplates.get(0).getLogo());

            threeGift1Count.setText("x" + giftTemplates.get(1).getCount());
            threeGift1Name.setText(giftTemplates.get(1).getName());
            ImageLoader.load(threeGift1Logo, giftTemplates.get(1).getLogo());

            threeGift2Count.setText("x" + giftTemplates.get(2).getCount());
            threeGift2Name.setText(giftTemplates.get(2).getName());
            ImageLoader.load(threeGift2Logo, giftTemplates.get(2).getLogo());

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(0).getLabelUrl())) {
                threeGift0Label.setVisibility(View.VISIBLE);
                ImageLoader.load(threeGift0Label, giftTemplates.get(0).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(1).getLabelUrl())) {
                threeGift1Label.setVisibility(View.VISIBLE);
                ImageLoader.load(threeGift1Label, giftTemplates.get(1).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(2).getLabelUrl())) {
                threeGift2Label.setVisibility(View.VISIBLE);
                ImageLoader.load(threeGift2Label, giftTemplates.get(2).getLabelUrl());
            }
        } else {
            // Reached for every size above three. get(3) is the highest index read, so gifts
            // beyond the fourth are never displayed.
            fourGiftLayout.setVisibility(View.VISIBLE);

            fourGift0Count.setText("x" + giftTemplates.get(0).getCount());
            fourGift0Name.setText(giftTemplates.get(0).getName());
            ImageLoader.load(fourGift0Logo, giftTemplates.get(0).getLogo());

            fourGift1Count.setText("x" + giftTemplates.get(1).getCount());
            fourGift1Name.setText(giftTemplates.get(1).getName());
            ImageLoader.load(fourGift1Logo, giftTemplates.get(1).getLogo());

            fourGift2Count.setText("x" + giftTemplates.get(2).getCount());
            fourGift2Name.setText(giftTemplates.get(2).getName());
            ImageLoader.load(fourGift2Logo, giftTemplates.get(2).getLogo());

            fourGift3Count.setText("x" + giftTemplates.get(3).getCount());
            fourGift3Name.setText(giftTemplates.get(3).getName());
            ImageLoader.load(fourGift3Logo, giftTemplates.get(3).getLogo());

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(0).getLabelUrl())) {
                fourGift0Label.setVisibility(View.VISIBLE);
                ImageLoader.load(fourGift0Label, giftTemplates.get(0).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(1).getLabelUrl())) {
                fourGift1Label.setVisibility(View.VISIBLE);
                ImageLoader.load(fourGift1Label, giftTemplates.get(1).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(2).getLabelUrl())) {
                fourGift2Label.setVisibility(View.VISIBLE);
                ImageLoader.load(fourGift2Label, giftTemplates.get(2).getLabelUrl());
            }

            if (!StringUtils.isEmptyOrNull(giftTemplates.get(3).getLabelUrl())) {
                fourGift3Label.setVisibility(View.VISIBLE);
                ImageLoader.load(fourGift3Label, giftTemplates.get(3).getLabelUrl());
            }
        }

    }

    /**
     * Stores the data without touching any views. bindGifts reads it only from onCreate, so
     * calling this after the dialog has been created does not change what is displayed.
     */
    public void setData(long heartShardCount, List<GiftTemplateData> giftTemplates) {
        this.heartShardCount = heartShardCount;
        this.giftTemplates = giftTemplates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_reward);
        this.setCancelable(false);

        bindViews();

        // Turns a full circle around the view's own center every 5000 ms, repeats without end, and
        // keeps a constant speed because of the linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        spinnerView.startAnimation(rotateAnimation);

        // Runs after bindViews because it writes into the fields that method fills.
        bindGifts();
    }
}
