/*
 * Full-width dialog for writing a reply with an optional single image, sent as either a dynamic
 * comment or a song-order comment. One of the two factories fills the arguments, and onViewCreated
 * reads them, adds a length filter and a counter, and opens the keyboard. Choosing a photo runs a
 * permission request, then the picker, onActivityResult and MediaUploader, whose callbacks store
 * imagePath and show the preview. Sending passes the text and imagePath to CommentPresenter. Its
 * result returns through onGrabResult or onSongOrderResult, which hand it to the GrabListener
 * given to setListener and close the dialog.
 */
package com.norviza.clubprogram.view.community.dialog;

import picker.MediaPickerBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AccountCheck;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.widget.RoundRectImageView;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Objects;

import app.community.CommentApi;
import app.community.CommentPresenter;

/**
 * 评论动态、评论评论 对话框
 */

public class CommentDialogFragment extends BaseMvpDialogFragment<CommentPresenter> implements CommentApi, MediaUploader.UploadCallback {

    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    /**
     * Read from the arguments in onViewCreated. Keys that the chosen factory did not write fall
     * back to null or 0.
     */
    private String targetId, userId;
    private int type, sex;
    private String targetName;
    /**
     * Remote path of the uploaded image, or null when no image is attached. It is sent as-is with
     * the comment.
     */
    private String imagePath;
    /**
     * Passed to the input filter, and halved for the counter text, so the counter reads out of 50.
     */
    private int maxLength = 100;
    /**
     * Must be set before a send completes, because the result callbacks call it without a null
     * check.
     */
    private GrabListener listener;
    // 送歌评论参数
    private boolean isSongOrder = false;
    private long songOrderId;
    private long commentId;

    /**
     * Builds a dialog for the ordinary comment path. Its keys do not overlap with
     * newSongOrderInstance's, so songOrderId and commentId read as 0 here.
     */
    public static CommentDialogFragment newCommentInstance(String targetId, int type, int isOrder, String dynamicDetailId, String targetName, String userId, int sex) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        bundle.putInt("isOrder", isOrder);
        bundle.putString("dynamicDetailId", dynamicDetailId);
        bundle.putString("targetName", targetName);  // 被回复人名称
        bundle.putString("userId", userId);
        bundle.putInt("sex", sex);
        CommentDialogFragment dialog = new CommentDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }
    
    /**
     * Builds a dialog for the song-order path. targetId and userId stay null, and type and sex
     * stay 0.
     */
    public static CommentDialogFragment newSongOrderInstance(boolean song, long songOrderId, long commentId, String targetName) {
        Bundle bundle = new Bundle();
        bundle.putString("targetName", targetName);  // 被回复人名称
        bundle.putBoolean("song", song);
        bundle.putLong("songOrderId", songOrderId);
        bundle.putLong("commentId", commentId);
        CommentDialogFragment dialog = new CommentDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * The dialog keeps no cancelled state: isCancelled always returns false, and setCancelled and
     * onProgress do nothing.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onGrabResult(GrabData grabData) {
        // A result that arrives after the fragment has lost its activity is dropped without
        // dismissing.
        if (activity == null) return;
        listener.onGrabResult(grabData);
        dismiss();
    }

    @Override
    public void onSongOrderResult(SongOrderGrabData grabData) {
        if (activity == null) return;
        listener.onSongOrderResult(grabData);
        dismiss();
    }

    @Override
    public void onProgress(int code, long type, long userId) {

    }

    @Override
    public void setCancelled(boolean isShow) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The code 1 matches the request code given to the picker in onViewClicked.
            if (requestCode == 1) {
                ArrayList<MediaFile> list = data.getParcelableArrayListExtra("selectMedias");
                if (list != null && list.size() > 0) {
                    // Only the first selected item is used. When its s() check is true, nothing is
                    // uploaded and no progress is shown.
                    MediaFile mediaFile = list.get(0);
                    if (!mediaFile.s()) {
                        showProgress("处理中");
                        // The progress shown above is dismissed only by onUploadSuccess or
                        // onUploadFailed, which are reached through the callback passed here.
                        MediaUploader.getInstance().upload("dynamic", mediaFile.r(), 2, this);
                    }
                }
            }
        }
    }

    @Override
    public void onUploadSuccess(final String picPath, int maxWidth, int maxHeight, int orientation, int currentItem) {
        // Stored before the activity check, so the path is kept even when the preview cannot be
        // drawn.
        imagePath = picPath;
        if (activity == null) return;
        // View updates are posted through the activity; runOnUiThread runs them at once when
        // already on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                // The red add icon marks that a photo is attached; closing the preview puts back
                // ic_add.
                ivChoosePhoto.setImageResource(R.drawable.ic_add_red);
                layoutPhoto.setVisibility(View.VISIBLE);
                ImageLoader.load(ivPhoto, picPath, R.drawable.shape_default_image);
            }
        });
    }

    @Override
    public void onUploadFailed(int requestCode, String fileType, boolean isFinish, int successCount, String filePath) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                showToast("上传失败，请重试");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not applied; onStart
        // sets the window width instead.
        return inflater.inflate(R.layout.dialog_fragment_comment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws if the fragment has no dialog. Width and transparency are set here because the
        // window exists by onStart.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.DialogStyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 键盘弹出时调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels; // 宽度为屏幕宽
        window.setAttributes(params);
    }

    @OnClick({R.id.iv_choose_photo, R.id.iv_close, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the attachment, so the next send passes a null imagePath.
            case R.id.iv_close:
                imagePath = null;
                ivPhoto.setImageResource(R.drawable.shape_default_image);
                ivChoosePhoto.setImageResource(R.drawable.ic_add);
                layoutPhoto.setVisibility(View.GONE);
                break;
            case R.id.iv_choose_photo:
                // The picker opens only after storage permission is granted; a denial does
                // nothing.
                PermissionRequester.request(this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        MediaPickerBuilder.getInstance()
                                .setTitle("返回")
                                .showCamera(true)
                                .showImage(true)
                                .showVideo(false)
                                .showGif(true)
                                .setSingleType(true)
                                .setCallback(new MediaPickerCallback())
                                .start(CommentDialogFragment.this, 1);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.tv_send:
                // Checks run in order: signed-in account, certification, then non-blank text. Each
                // failure stops the send before any progress is shown.
                if (!AccountCheck.check()) return;
                if (MyApplication.getInstance().needsCertification()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // The blank test trims, but the untrimmed text is sent. For example, "  hi " is
                // sent with its spaces, while "   " is rejected.
                if (etContent.getText().toString().trim().length() == 0) {
                    showToast("请输入评论内容");
                    return;
                }
                String content = etContent.getText().toString();
                showProgress("发送中");
                // Both paths pass the same content and imagePath. The result arrives in
                // onGrabResult or onSongOrderResult, which dismiss the dialog.
                if (isSongOrder) {
                    presenter.sendSongOrderComment(songOrderId, commentId, 1, content, imagePath);
                } else {
                    presenter.sendComment(1, targetId, type, content, imagePath, userId, 1, sex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter is set before the arguments check, so it is in place even on the
        // early-dismiss path.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new StringUtils.MaxLengthInputFilter(maxLength);
        etContent.setFilters(filters);

        // Without arguments there is nothing to reply to, so the dialog closes before reading any
        // keys.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        targetId = getArguments().getString("targetId");
        type = getArguments().getInt("type", 0);
        targetName = getArguments().getString("targetName");
        userId = getArguments().getString("userId");
        sex = getArguments().getInt("sex", 0);
        
        isSongOrder = getArguments().getBoolean("song", false);
        songOrderId = getArguments().getLong("songOrderId", 0);
        commentId = getArguments().getLong("commentId", 0);

        AppUtils.showSoftInput(etContent, getActivity());
        // A null targetName is shown as the text "null" in the hint.
        etContent.setHint("回复@" + targetName);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even only spaces, shows the send button; blank content is then
                // rejected in the send handler.
                if (TextUtils.isEmpty(etContent.getText().toString()))
                    tvSend.setVisibility(View.GONE);
                else
                    tvSend.setVisibility(View.VISIBLE);
                // Half the char length, rounded up and capped at maxLength / 2. For example, a
                // getCharLength of 7 gives (7 + 1) / 2 = 4, shown as "4/50"; any length of 99 or
                // more shows "50/50".
                tvInputInfo.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(etContent.getText().toString()) + 1) / 2, maxLength / 2), maxLength / 2));
            }
        });

    }
    
    /**
     * Receives the result of whichever send path was used. The dialog dismisses itself right after
     * each call.
     */
    public interface GrabListener {
        void onGrabResult(GrabData grabData);

        void onSongOrderResult(SongOrderGrabData grabData);
    }

    /** A listener of dynamic comments only (an order reply): song-order results do not come. */
    public interface CommentListener extends GrabListener {
        @Override
        default void onSongOrderResult(SongOrderGrabData grabData) {
        }
    }
    
    public void setListener(GrabListener listener) {
        this.listener = listener;
    }
}
