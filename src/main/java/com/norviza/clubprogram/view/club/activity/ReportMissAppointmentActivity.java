/*
 * Shows a report form for a party appointment described by a PartyReportReqData extra, lets the
 * user attach up to nine images or videos and a remark, and submits the report through
 * ReportMissPresenter. Picked media go from onActivityResult to the presenter's processMedia,
 * which calls back onMediaReady, and addPicView then inserts one thumbnail per item. The
 * FlexboxLayout container holds the thumbnails followed by imageAddPic as its last child, so the
 * media count is the child count minus one. initView must size picSize before any thumbnail is
 * added, and reportData stays null when the extra is missing, which blocks submission.
 */
package com.norviza.clubprogram.view.club.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import presenter.ReportMissPresenter;
import presenter.ReportMissView;

import picker.MediaPickerBuilder;

import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.ScreenUtils;
import app.util.TitleBar;

public class ReportMissAppointmentActivity extends BaseMvpActivity<ReportMissPresenter> implements
        ReportMissView, View.OnClickListener {

    /**
     * Read from the Intent in initData and sent back unchanged to the caller when the report
     * succeeds.
     */
    private PartyReportReqData reportData;
    @BindView(R.id.image_add_pic)
    ImageView imageAddPic;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.layout_report_pic_container)
    FlexboxLayout layoutReportPicContainer;

    @BindView(R.id.iv_party_cover)
    RoundRectImageView ivPartyCover;
    @BindView(R.id.tv_party_address)
    TextView tvPartyAddress;
    @BindView(R.id.tv_party_time)
    TextView tvPartyTime;
    @BindView(R.id.tv_party_reward)
    TextView tvPartyReward;
    @BindView(R.id.tv_party_reward_left)
    TextView tvPartyRewardLeft;
    @BindView(R.id.tv_submit_report)
    TextView tvSubmitReport;

    /**
     * Request code for the media picker, matched in onActivityResult to tell picker results from
     * other results.
     */
    private static int pickRequestCode = 100;

    /**
     * Thumbnail side length in pixels; 100 is only a fallback until initView computes the real
     * size from the screen width.
     */
    private int picSize = 100;

    /**
     * Parses getDay(), whose digits are expected in yyyyMMdd form, before displayFormat rewrites
     * them with slashes.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_miss_appointment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initData() {
        // Without this extra the header stays empty and onClick ignores taps on submit.
        reportData = (PartyReportReqData) getIntent().getParcelableExtra("partyReportReqData");
        if (reportData == null) {
            return;
        }
        ImageLoader.loadImage(ivPartyCover, reportData.getBarLogo(),
                com.hyphenate.easecallkit.R.drawable.ease_default_image,
                com.hyphenate.easecallkit.R.drawable.ease_default_image);
        tvPartyAddress.setText(reportData.getBarName());
        try {
            // getDay() is turned into text and parsed as yyyyMMdd; on ParseException the time
            // label is simply left unset.
            Date date = dayFormat.parse(String.valueOf(reportData.getDay()));
            String day = displayFormat.format(date);
            tvPartyTime.setText(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops the remainder, so a reward of 120 shows as "x10/人" and 11 shows
        // as "x0/人".
        tvPartyReward.setText(String.format("x%d/人", reportData.getRewardDiamond()/12));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected ReportMissPresenter createPresenter() {
        return new ReportMissPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("举报");
        int totalWidth = ScreenUtils.getScreenWidth(this);
        // The cast needs the container's parent to supply margin-capable layout params, or it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutReportPicContainer.getLayoutParams();
        // 每行三张图片
        picSize = (totalWidth - lp.leftMargin - lp.rightMargin)/3;
        // Example: a 1080 px screen with 30 px side margins gives (1080-30-30)/3 = 340 px, and the
        // add button gets the same square size as later thumbnails.
        imageAddPic.getLayoutParams().width = picSize;
        imageAddPic.getLayoutParams().height = picSize;
        imageAddPic.requestLayout();
    }

    @Override
    public void showError(String text) {
        showToast(text);
    }

    @Override
    public void onReportSuccess() {
        // Returns the same PartyReportReqData under the key it arrived with, marks RESULT_OK, then
        // leaves through onBackPressed.
        Intent intent = new Intent();
        intent.putExtra("partyReportReqData", reportData);
        setResult(Activity.RESULT_OK, intent);
        showToast("举报成功");
        onBackPressed();
    }

    @Override
    public void onReportTemplates(List<ReportTemlateData> list) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are only converted here; no thumbnail appears until the presenter calls
        // onMediaReady, and every item is marked as not live.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            List<MediaFile> selectMedias = data.getParcelableArrayListExtra("selectMedias");
            if (selectMedias == null) return;
            List<DynamicMediaData> mediaDatas = new ArrayList<>();
            for (int i = 0; i < selectMedias.size(); i++) {
                MediaFile mediaFile = selectMedias.get(i);
                DynamicMediaData mediaData = new DynamicMediaData();
                mediaData.setPath(mediaFile.e());
                mediaData.setVideo(mediaFile.f());
                mediaData.setWidth(mediaFile.getWidth());
                mediaData.setHeight(mediaFile.getHeight());
                mediaData.setLive(false);
                mediaDatas.add(mediaData);
            }
            ((ReportMissPresenter) presenter).processMedia(this, mediaDatas);
        } else if (PublishDynamicActivity.requestCodeRemainFiles == requestCode && resultCode == Activity.RESULT_OK) {
            // Results for PublishDynamicActivity's request code replace the whole thumbnail list
            // with the files that remain.
            applyRemainFiles(data);
        }
    }

    @OnClick({R.id.image_add_pic, R.id.tv_submit_report})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add_pic: {
                // Subtracts imageAddPic, which is itself a child of the container; with three
                // thumbnails the count is 4-1=3, so the picker allows 9-3=6 more.
                int imageCount = layoutReportPicContainer.getChildCount() - 1;
                // 打开图片/视频选择器
                MediaPickerBuilder.getInstance()
                        .setTitle("返回")
                        .showCamera(true)
                        .showImage(true)
                        .filterGif(true)
                        .showVideo(true)
                        .setMaxVideoDuration(31000l)
                        .setMaxCount(9 - imageCount)
                        .setSingleType(true)
                        .setImageLoader(new MediaPickerCallback())
                        .start(ReportMissAppointmentActivity.this, pickRequestCode);
                break;
            }
            case R.id.view_remove: {
                // Position among the container's children, which equals the thumbnail position
                // because imageAddPic is kept last.
                int index = layoutReportPicContainer.indexOfChild(v);
                presenter.previewMedia(ReportMissAppointmentActivity.this, index);
                break;
            }
            case R.id.tv_submit_report: {
                if (reportData == null) return;

                // The target user id and party apply id are sent as strings, and the remark may be
                // empty text.
                presenter.submitReport(String.valueOf(reportData.getTargetUserId()), 99,
                        editRemark.getText().toString(),
                        String.valueOf(reportData.getPartyApplyId()),
                        1);
                break;
            }
        }
    }

    @Override
    public void onMediaReady(DynamicMediaData data) {
        addPicView(data);
    }

    /**
     * Inflates one square tile, shows the play overlay only for videos, and uses this activity as
     * the tile's click listener.
     */
    private void addPicView(DynamicMediaData data) {
        String imgUrl = data.getPath();

        View view = LayoutInflater.from(this).inflate(R.layout.item_report_miss_pic, layoutReportPicContainer, false);
        ImageView imageView = view.findViewById(R.id.image_pic);
        View playButton = view.findViewById(R.id.btn_video_play);
        playButton.setVisibility(data.isVideo() ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(imageView, imgUrl, R.mipmap.ic_club_guide_avatar_placeholder, R.mipmap.ic_club_guide_avatar_error);
        view.getLayoutParams().width = picSize;
        view.getLayoutParams().height = picSize;
        int count = layoutReportPicContainer.getChildCount();
        // Inserting at count-1 keeps imageAddPic last: with [tile, tile, add] the count is 3 and
        // the new tile goes in at index 2.
        layoutReportPicContainer.addView(view, count - 1);
        view.setOnClickListener(this);
        updateAddPicVisibility();
    }

    /**
     * Removes every child except imageAddPic; views are collected first because removing while
     * indexing would shift later children and skip some.
     */
    private void clearPicViews() {
        List<View> removeView = new ArrayList<>();
        for (int i = 0; i < layoutReportPicContainer.getChildCount(); i++) {
            View view = layoutReportPicContainer.getChildAt(i);
            if (view.getId() == R.id.image_add_pic) continue;

            removeView.add(view);
        }
        for (View view : removeView) {
            layoutReportPicContainer.removeView(view);
        }
    }

    private void updateAddPicVisibility() {
        // Ten children means nine thumbnails plus the add button, the same cap that setMaxCount
        // applies in the picker.
        if (layoutReportPicContainer.getChildCount() >= 10) {
            imageAddPic.setVisibility(View.GONE);
        } else {
            imageAddPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the thumbnails from the "remainFiles" list; a null list leaves only the add button
     * and is still passed on to setRemainMedia.
     */
    private void applyRemainFiles(Intent data) {
        clearPicViews();
        ArrayList<DynamicMediaData> remainFiles =
                data.getParcelableArrayListExtra("remainFiles");
        if (remainFiles != null) {
            for (int i = 0; i < remainFiles.size(); i++) {
                addPicView(remainFiles.get(i));
            }
        }
        ((ReportMissPresenter) presenter).setRemainMedia(remainFiles);
        // Needed for the empty or null case, where addPicView never runs and so never updates the
        // button.
        updateAddPicVisibility();
    }
}
