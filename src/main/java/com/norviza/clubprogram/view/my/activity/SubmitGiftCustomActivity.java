/*
 * Collects a custom gift's name, description and up to three uploaded pictures, then hands them to
 * the presenter for submission. initViews links the two text fields to their counters and to
 * updateSubmitState, which recomputes canSubmit from validateInput and restyles the submit button.
 * The submit tap builds a CustomGiftSubmitBean from the fields and imagePaths, but only when
 * canSubmit is true. The add-picture button asks for storage permission and opens the media picker
 * with request code 100084. onActivityResult uploads the chosen file, and the key returned on
 * success goes through addImagePath into imagePaths and a new thumbnail. onSubmitSuccess sets
 * RESULT_OK and closes the screen.
 */
package com.norviza.clubprogram.view.my.activity;

import mvp.SubmitGiftCustomPresenter;
import mvp.SubmitGiftCustomView;
import picker.MediaPickerBuilder;
import permission.PermissionRequester;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StringUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.imadapter.easecallkit.R;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.CustomGiftSubmitBean;

import java.util.ArrayList;
import java.util.List;

public class SubmitGiftCustomActivity extends BaseMvpActivity<SubmitGiftCustomPresenter> implements SubmitGiftCustomView {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.gift_name_ed)
    EditText giftNameEd;
    @BindView(R.id.gift_name_word_count)
    TextView giftNameWordCount;
    @BindView(R.id.gift_des_ed)
    EditText giftDesEd;
    @BindView(R.id.gift_des_word_count)
    TextView giftDesWordCount;
    @BindView(R.id.add_gift_custom_img)
    ImageView addGiftCustomImg;
    @BindView(R.id.custom_pic_container)
    FlexboxLayout customPicContainer;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * Starts false, so a tap on submit before any edit does nothing. It is recomputed after each
     * text change and each picture add or removal.
     */
    private boolean canSubmit=false;
    /**
     * Limit given to MaxLengthInputFilter, in the same unit that getCharLength measures. The
     * counter shows half of it, so 1000 appears as 500.
     */
    private int giftDesMaxLen = 1000;
    /**
     * Shown to the user as half its value, so 12 appears as 6 in the name counter.
     */
    private int giftNameMaxLen = 12;
    /**
     * Holds upload keys in the order they were added, capped at three by addImagePath. This list
     * is what the submit bean receives.
     */
    private List<String> imagePaths = new ArrayList<>();
    @Override
    protected void initViews() {
        super.initViews();
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleTv=findViewById(R.id.title_tv);
        titleTv.setText("领取奖励");
        InputFilter[] filters1 = {new StringUtils.MaxLengthInputFilter(giftDesMaxLen)};
        giftDesEd.setFilters(filters1);
        giftDesEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Halves the measured length, rounding up, and clamps it to the shown maximum. A
                // measured length of 7 gives (7 + 1) / 2 = 4, displayed as "4/500".
                giftDesWordCount.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(giftDesEd.getText().toString()) + 1) / 2, giftDesMaxLen / 2), giftDesMaxLen / 2));
                updateSubmitState();
            }
        });
        InputFilter[] filters2 = {new StringUtils.MaxLengthInputFilter(giftNameMaxLen)};
        giftNameEd.setFilters(filters2);
        giftNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same halving as the description counter. A measured length of 11 gives
                // 6, shown as "6/6", and any larger value is clamped to 6.
                giftNameWordCount.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(giftNameEd.getText().toString()) + 1) / 2, giftNameMaxLen / 2), giftNameMaxLen / 2));
                updateSubmitState();
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while either text field is empty are silently ignored. Pictures are not
                // required, because validateInput checks only the two text fields.
                if(canSubmit) {
                    CustomGiftSubmitBean customGiftSubmitBean = new CustomGiftSubmitBean();
                    customGiftSubmitBean.setCustomGiftName(giftNameEd.getText().toString());
                    customGiftSubmitBean.setCustomGiftDesc(giftDesEd.getText().toString());
                    customGiftSubmitBean.setCustomGiftImgs(imagePaths);
                    mPresenter.submitGift(customGiftSubmitBean);
                }
            }
        });
        addGiftCustomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only after storage permission is granted. Denial leaves the
                // screen unchanged.
                PermissionRequester.request(
                        SubmitGiftCustomActivity.this,
                        "获取手机图片，需要您手机的存储权限",
                        PermissionGroups.storagePermissions(),
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Picks a single file, with compression. The result comes back
                                // through onActivityResult under 100084, so the two codes must
                                // stay equal.
                                MediaPickerBuilder.getInstance()
                                        .setBackText("返回")
                                        .setShowCamera(true)
                                        .setPreview(true)
                                        .setCrop(false)
                                        .setCompress(true)
                                        .setMaxCount(1)
                                        .setShowVideo(true)
                                        .setCallback(new MediaPickerCallback()).start(SubmitGiftCustomActivity.this, 100084);
                            }
                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_gift_custom;
    }

    @Override
    protected SubmitGiftCustomPresenter createPresenter() {
        return new SubmitGiftCustomPresenter();
    }
    @Override
    public void onSubmitSuccess() {
        setResult(RESULT_OK);
        showToast("提交成功");
        finish();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Returns the message for the first empty field, checking the name before the description, or
     * null when both are filled. updateSubmitState counts null as valid.
     */
    private String validateInput() {
        if (StringUtils.isEmptyOrNull(giftNameEd.getText().toString())) {
            return "请输入礼物名称";
        }

        if (StringUtils.isEmptyOrNull(giftDesEd.getText().toString())) {
            return "请输入礼物描述";
        }
        return null;
    }

    /**
     * The button's colour and background follow canSubmit. The add button is hidden once three
     * pictures are held and appears again when a removal drops the count below three.
     */
    private void updateSubmitState() {
        canSubmit = StringUtils.isEmptyOrNull(validateInput());
        if (canSubmit) {
            submitTv.setTextColor(getResources().getColor(R.color.white));
            submitTv.setBackgroundResource(R.drawable.rounded_color_theme_30);
        } else {
            submitTv.setTextColor(getResources().getColor(R.color.color_333333));
            submitTv.setBackgroundResource(R.drawable.rounded_33000000);
        }
        if(imagePaths.size()>=3){
            addGiftCustomImg.setVisibility(View.GONE);
        }else{
            addGiftCustomImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code falls through with nothing done.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100084) {
                // Only the first selected file is uploaded, which matches the picker's maximum
                // count of 1.
                List<MediaFile> selectMedias = data.getParcelableArrayListExtra("selectMedias");
                if (selectMedias != null && selectMedias.size() > 0) {
                    showProgress("上传中");
                    MediaFile file = selectMedias.get(0);
                    // Both outcome callbacks post their work with runOnUiThread before touching
                    // the progress dialog, views or imagePaths.
                    MediaUploader.getInstance().upload("gift/pic", file.r(), 2, true, new MediaUploader.UploadCallback() {
                        @Override
                        public void setCancelled(boolean fromResume) {

                        }

                        @Override
                        public boolean isCancelled() {
                            return false;
                        }

                        @Override
                        public void onProgress(int type, long completed, long total) {

                        }

                        @Override
                        public void onUploadFailed(int type, String key, boolean fromResume, int index, String reason) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast("上传失败");
                                }
                            });
                        }

                        @Override
                        public void onUploadSuccess(String key, int type, int second, int width, int height) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    // The key reported by the uploader is what gets stored and
                                    // later submitted, not the local file path.
                                    addImagePath(key);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Ignores the key once three pictures are held. Otherwise it appends the key, inflates a
     * thumbnail with a close button and refreshes the button state.
     */
    private void addImagePath(final String imagePath){
        if(imagePaths.size()>=3){
            return;
        }
        imagePaths.add(imagePath);
        final View itemView= LayoutInflater.from(this).inflate(R.layout.rec_item_custom_pic,customPicContainer,false);
        ImageView img = itemView.findViewById(R.id.img);
        ImageView closeImg = itemView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this thumbnail and the first list entry equal to its key. If the same
                // key was added twice, one tap removes only one entry, while the other thumbnail
                // stays.
                customPicContainer.removeView(itemView);
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (imagePath.equals(imagePaths.get(i))) {
                        imagePaths.remove(i);
                        updateSubmitState();
                        return;
                    }
                }
            }
        });
        ImageLoader.load(img,imagePath,R.mipmap.default_error);
        // keep the add button as the last child
        customPicContainer.addView(itemView,customPicContainer.getChildCount()-1);
        updateSubmitState();
    }
}
