/*
 * Shows a report form for a target whose id, user id, nickname, avatar and report type arrive as
 * intent extras. The presenter loads report templates, and each one becomes a tappable tag whose
 * selection is remembered as a template id. Pictures or videos are picked through a
 * storage-permission-gated media picker. The chosen items come back through onActivityResult, and
 * the presenter adds them to its list. The picture container holds picture item views followed by
 * the add button as its last child, and the add, clear and visibility helpers rely on that order.
 * Submit sends the user id, template id, remark text, target id and type to the presenter, and
 * onReportSuccess closes the screen.
 */
package com.norviza.clubprogram.view.club.activity;

import picker.MediaPickerBuilder;

import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.PermissionGroups;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import presenter.ReportPresenter;
import presenter.ReportView;

public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements ReportView, View.OnClickListener {
    @BindView(R.id.et_report_remark)
    EditText etReportRemark;
    @BindView(R.id.image_add_pic)
    View imageAddPic;
    @BindView(R.id.layout_report_pic_container)
    ViewGroup layoutReportPicContainer;
    @BindView(R.id.layout_report_type_container)
    ViewGroup layoutReportTypeContainer;
    /**
     * Filled from the launching intent in initData and sent back unchanged with the report on
     * submit.
     */
    private int reportType;
    private String targetAvatarUrl;
    private String targetId;
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatar;
    @BindView(R.id.tv_user_name)
    TextView userName;
    private String targetUserId;
    /**
     * Side length in pixels for picture items and the add button. It stays 100 until
     * setupLayoutSize replaces it with a third of the container width.
     */
    private int imageSize = 100;
    private int targetSex = 1;
    /**
     * Stays -1 until a template tag is tapped. Submit sends whatever value is here, including -1
     * when nothing was chosen.
     */
    private int selectedTemplateId = -1;
    /**
     * Marks only the tapped tag as selected and clears the selected state on every other child, so
     * at most one tag looks selected at a time.
     */
    private View.OnClickListener templateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < ReportActivity.this.layoutReportTypeContainer.getChildCount(); i++) {
                View child = ReportActivity.this.layoutReportTypeContainer.getChildAt(i);
                child.setSelected(v == child);
            }
            // The tag holds the template id stored as an Integer by addReportTypes.
            ReportActivity.this.setSelectedTemplateId(((Integer) v.getTag()).intValue());
        }
    };

    /**
     * Handles three kinds of source: the add button and submit through the debounced binding
     * listeners, and picture items, which addPicView registers with this activity directly. Any
     * other id is ignored.
     */
    @Override
    @OnClick({R.id.image_add_pic, R.id.tv_submit})
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.item_report_pic) {
            if (id != R.id.image_add_pic) {
                if (id == R.id.tv_submit) {
                    this.presenter.submitReport(this.targetUserId, selectedTemplateId, etReportRemark.getText().toString(), targetId, reportType);
                    return;
                }
                return;
            }
            // The container's children include the add button, so one is subtracted. With three
            // pictures there are four children, and the picker may return at most 9 - 3 = 6 more.
            int maxSize = 9 - (layoutReportPicContainer.getChildCount() - 1);
            // The picker opens only after the storage permission is granted, and a denial does
            // nothing. It allows one media type per pick, videos up to 30000 ms, and returns its
            // result under request code 100.
            PermissionRequester.requestPermissions(this, "获取手机图片和视频，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    MediaPickerBuilder.getInstance().setTitle("返回").showCamera(true).showImage(true).showVideo(true).setSingleType(true).setMaxVideoDuration(30000L).setMaxCount(maxSize).showGif(true).setCallback(new MediaPickerCallback()).start(ReportActivity.this, 100);
                }

                @Override
                public void onDenied() {
                }
            });
            return;
        }
        // a picture item was tapped: open the preview of that item
        this.presenter.previewMedia(this, layoutReportPicContainer.indexOfChild(v));
    }

    @Override
    protected void setupLayoutSize() {
        super.setupLayoutSize();
        new TitleBar(this).setMessageText("举报");
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutReportPicContainer.getLayoutParams();
        // The local holds the container's usable width. For example, a 1080 px screen with 30 px
        // margins on each side gives 1020, so items become 340 px squares.
        int imageSize = (screenWidth - params.leftMargin) - params.rightMargin;
        this.imageSize = imageSize / 3;
        // The add button is resized to the same square so it lines up with the picture items.
        this.imageAddPic.getLayoutParams().width = this.imageSize;
        this.imageAddPic.getLayoutParams().height = this.imageSize;
        this.imageAddPic.requestLayout();
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        // These keys match the ones written by launchFromApp and launchWithContext. Sex and type
        // default to 1 when the extra is absent.
        this.targetUserId = getIntent().getStringExtra("targetUserId");
        this.targetSex = getIntent().getIntExtra("reportTargetSex", 1);
        this.targetAvatarUrl = getIntent().getStringExtra("report_target_avatar_url");
        String nickName = getIntent().getStringExtra("reportTargetNickName");
        TextView textView = this.userName;
        // A null or empty nickname is shown as an empty string rather than passed to setText as
        // is.
        if (StringUtils.isEmptyOrNull(nickName)) {
            nickName = "";
        }
        textView.setText(nickName);
        ImageLoader.loadImage(this.userAvatar, this.targetAvatarUrl);
        this.reportType = getIntent().getIntExtra("type", 1);
        this.targetId = getIntent().getStringExtra("targetId");
        this.presenter.loadReportTemplates();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 100 is the request code used when starting the picker, so
        // cancelled picks are skipped.
        if (requestCode == 100 && resultCode == -1) {
            List<MediaFile> mediaFileList = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFileList != null) {
                // Each picked file becomes a DynamicMediaData marked as not live, and the whole
                // batch goes to the presenter in one call.
                List<DynamicMediaData> mediaDataList = new ArrayList<>();
                for (int i = 0; i < mediaFileList.size(); i++) {
                    MediaFile mediaFile = mediaFileList.get(i);
                    DynamicMediaData mediaData = new DynamicMediaData();
                    mediaData.setPath(mediaFile.r());
                    mediaData.setVideo(mediaFile.s());
                    mediaData.setWidth(mediaFile.getWidth());
                    mediaData.setHeight(mediaFile.getHeight());
                    mediaData.setLive(false);
                    mediaDataList.add(mediaData);
                }
                this.presenter.addSelectedMedia(this, mediaDataList);
            }
        } else if (PublishDynamicActivity.requestCodeRemainFiles == requestCode && resultCode == -1) {
            restoreRemainFiles(data);
        }
    }

    /**
     * Rebuilds the picture row from the returned list instead of diffing. It removes every picture
     * view, re-adds one per remaining item, hands the same list to the presenter, then recomputes
     * whether the add button shows.
     */
    private void restoreRemainFiles(Intent data) {
        clearPicViews();
        ArrayList<DynamicMediaData> remainFiles = data.getParcelableArrayListExtra("remainFiles");
        if (remainFiles != null) {
            for (int i = 0; i < remainFiles.size(); i++) {
                DynamicMediaData mediaData = remainFiles.get(i);
                addPicView(mediaData);
            }
        }
        this.presenter.updateMediaList(remainFiles);
        updateAddPicVisibility();
    }

    private void clearPicViews() {
        // Views are collected first and removed afterwards, because removing inside the index loop
        // would shift later children down and skip some.
        List<View> removes = new ArrayList<>();
        for (int i = 0; i < this.layoutReportPicContainer.getChildCount(); i++) {
            View childAt = this.layoutReportPicContainer.getChildAt(i);
            if (childAt.getId() != R.id.image_add_pic) {
                removes.add(childAt);
            }
        }
        for (View remove : removes) {
            this.layoutReportPicContainer.removeView(remove);
        }
    }

    @Override
    public void showReportTemplates(List<ReportTemlateData> templates) {
        addReportTypes(templates);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Appends one tag per template to what the container already holds. On a 1080 px screen, even
     * positions get 594 px and odd positions 486 px.
     */
    private void addReportTypes(List<ReportTemlateData> templates) {
        for (int i = 0; i < templates.size(); i++) {
            String tag = templates.get(i).getName();
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_report_type, this.layoutReportTypeContainer, false);
            int width = ScreenUtils.getScreenWidth(this);
            // two types per row, alternating wide and narrow
            if (i % 2 == 0) {
                view.getLayoutParams().width = (int) (width * 0.55d);
            } else {
                view.getLayoutParams().width = (int) (width * 0.45d);
            }
            view.setText(tag);
            view.setTag(Integer.valueOf(templates.get(i).getReportTemplateId()));
            view.setOnClickListener(this.templateClickListener);
            this.layoutReportTypeContainer.addView(view);
        }
    }

    public void setSelectedTemplateId(int selectedTemplateId) {
        this.selectedTemplateId = selectedTemplateId;
    }

    @Override
    public void onMediaAdded(DynamicMediaData mediaData) {
        addPicView(mediaData);
    }

    /**
     * Builds one picture item sized imageSize and registers this activity as its click listener,
     * so taps reach onClick's preview branch.
     */
    private void addPicView(DynamicMediaData mediaData) {
        String url = mediaData.getPath();
        View layout = LayoutInflater.from(this).inflate(R.layout.item_report_pic, this.layoutReportPicContainer, false);
        ImageView iv = layout.findViewById(R.id.iv_report_pic);
        View video = layout.findViewById(R.id.iv_report_video);
        // 0 is View.VISIBLE and 8 is View.GONE, so the video marker shows only for video items.
        video.setVisibility(mediaData.isVideo() ? 0 : 8);
        ImageLoader.loadImage(iv, url);
        layout.getLayoutParams().width = this.imageSize;
        layout.getLayoutParams().height = this.imageSize;
        // The count includes the add button, which must already be last. With one picture plus the
        // button, the count is 2 and the new item goes in at index 1, just before the button.
        int index = this.layoutReportPicContainer.getChildCount();
        // keep the add button as the last child
        this.layoutReportPicContainer.addView(layout, index - 1);
        layout.setOnClickListener(this);
        updateAddPicVisibility();
    }

    private void updateAddPicVisibility() {
        // at most nine pictures besides the add button
        if (this.layoutReportPicContainer.getChildCount() >= 10) {
            this.imageAddPic.setVisibility(View.GONE);
        } else {
            this.imageAddPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the screen from the application object, so no calling activity is needed. It puts the
     * same extras that initData reads.
     */
    public static void launchFromApp(String targetId, int targetSex, String targetAvatarUrl, String nickName, String targetUserId, int type) {
        // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(MyApplication.getInstance(), ReportActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetId", targetId);
        intent.putExtra("reportTargetSex", targetSex);
        intent.putExtra("report_target_avatar_url", targetAvatarUrl);
        intent.putExtra("reportTargetNickName", nickName);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("type", type);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * Same extras as launchFromApp, but started from the caller's context and without adding the
     * new-task flag.
     */
    public static void launchWithContext(Context context, String targetId, int targetSex, String targetAvatarUrl, String nickName, String targetUserId, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("reportTargetSex", targetSex);
        intent.putExtra("report_target_avatar_url", targetAvatarUrl);
        intent.putExtra("reportTargetNickName", nickName);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Shows a toast and then leaves through onBackPressed, so the user returns to the previous
     * screen.
     */
    @Override
    public void onReportSuccess() {
        showToast("举报成功");
        onBackPressed();
    }
}
