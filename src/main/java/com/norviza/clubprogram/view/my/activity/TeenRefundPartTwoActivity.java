/*
 * Collects refund evidence for a minor's account: guardian and child identity photos, the payer's
 * ID and bank card numbers, bank-statement and payment-app screenshots, and a payer account
 * verification screenshot. These are submitted through RefundPresenter. Each single-photo slot
 * opens the picker with its own request code. onActivityResult uploads the pick, and a UI-thread
 * task stores the returned URL in the matching field and shows that slot's close icon. The two
 * multi-photo sections upload batches and append rows through addPhotoView, which keeps each URL
 * list and its container's views in step. Edits to validated fields end in refreshUi, which
 * re-runs getSubmitError to set canSubmit and restyle the confirm button.
 */
package com.norviza.clubprogram.view.my.activity;

import picker.MediaPickerBuilder;

import app.mvp.club.RefundPresenter;
import app.mvp.club.RefundView;
import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import util.MultiMediaUploader;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.easecallkit.R;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing RefundView lets the presenter created in createPresenter report back through
 * showRefundInfo and showRefundSubmitResult.
 */
public class TeenRefundPartTwoActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {

    /**
     * Shows the remark counter as "used/limit", rewritten by the remark watcher after every edit.
     */
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.et_other_remark)
    EditText otherRemarkEd;
    /**
     * Given to MaxLengthInputFilter as the remark cap. The counter shows half of it as the limit,
     * so 1000 displays as 500.
     */
    private int maxRemarkLength = 1000;

    /**监护人证件照*/
    //户口本页
    @BindView(R.id.iv_guardian_id_account)
    ImageView guardianIdAccountImg;
    //close
    @BindView(R.id.iv_guardian_id_account_close)
    ImageView guardianIdAccountCloseImg;
    /**
     * Holds the uploaded URL for this slot, and null means the slot is empty. ApplyUploadedUrlTask
     * or fillFromSubmitBean sets it, and the close click clears it. getSubmitError requires it to
     * be non-empty.
     */
    String guardianHouseholdUrl = null;

    //身份证正面
    @BindView(R.id.iv_guardian_id_front)
    ImageView guardianIdFrontImg;
    //close
    @BindView(R.id.iv_guardian_id_front_close)
    ImageView guardianIdFrontCloseImg;
    /**
     * Required by getSubmitError together with guardianIdBackUrl. Either one being empty gives the
     * same message.
     */
    String guardianIdFrontUrl = null;
    //身份证背面
    @BindView(R.id.iv_guardian_id_back)
    ImageView guardianIdBackImg;
    //close
    @BindView(R.id.iv_guardian_id_back_close)
    ImageView guardianIdBackCloseImg;
    String guardianIdBackUrl = null;

    /**未成年人证件照*/
    //户口本页
    @BindView(R.id.iv_id_account)
    ImageView idAccountImg;
    //close
    @BindView(R.id.iv_id_account_close)
    ImageView idAccountCloseImg;
    /**
     * Required by getSubmitError, unlike the child ID front and back URLs below.
     */
    String childHouseholdUrl = null;
    //身份证正面
    @BindView(R.id.iv_id_front)
    ImageView idFrontImg;
    //close
    @BindView(R.id.iv_id_front_close)
    ImageView idFrontCloseImg;
    /**
     * getSubmitError does not check this or childIdBackUrl, so they may still be null when the
     * bean is built on confirm.
     */
    String childIdFrontUrl = null;
    //身份证背面
    @BindView(R.id.iv_id_back)
    ImageView idBackImg;
    //close
    @BindView(R.id.iv_id_back_close)
    ImageView idBackCloseImg;
    String childIdBackUrl = null;
    //出生证明
    @BindView(R.id.iv_id_birth_certificate)
    ImageView idBirthCertificateImg;
    //close
    @BindView(R.id.iv_id_birth_certificate_close)
    ImageView idBirthCertificateCloseImg;
    /**
     * Required by getSubmitError; it has its own message.
     */
    String childBirthCertificateUrl = null;

    //付款身份证
    @BindView(R.id.et_card_id)
    EditText cardIdEd;
    //银行卡号
    @BindView(R.id.et_bank_card)
    EditText bankCardEd;
    //付款银行卡流水记录截图
    @BindView(R.id.iv_add_bank_flow)
    ImageView addBankFlowImg;
    /**
     * Holds the photo rows followed by the add button as its last child. addPhotoView's insert
     * index and the picker's remaining-count arithmetic both depend on that order.
     */
    @BindView(R.id.layout_bank_flow_container)
    ViewGroup layoutBankFlowContainer;
    /**
     * URLs in display order. addPhotoView appends and a row's delete icon removes. Its size drives
     * the nine-photo limit in refreshUi and the non-empty check in getSubmitError. The list object
     * itself is handed to the bean on confirm.
     */
    private List<String> bankStatementPhotos = new ArrayList<>();

    //app付款收支记录截图
    @BindView(R.id.iv_add_pay_record)
    ImageView addPayRecordImg;
    @BindView(R.id.layout_pay_record_container)
    ViewGroup layoutPayRecordContainer;
    /**
     * Kept the same way as bankStatementPhotos, but for the payment-app record section and its
     * container.
     */
    private List<String> payAppRecordPhotos = new ArrayList<>();

    //付款账号实名信息截图
    @BindView(R.id.iv_pay_account)
    ImageView payAccountImg;
    //close
    @BindView(R.id.iv_pay_account_close)
    ImageView payAccountCloseImg;
    /**
     * The last field getSubmitError checks, so its message only shows once everything before it is
     * filled.
     */
    String payAccountVerifyUrl = null;

    //确认提交
    @BindView(R.id.tv_confirm)
    TextView confirmTv;

    /**
     * Cached result of the last refreshUi. The confirm click reads this flag rather than
     * validating again, so every change to a validated field must be followed by refreshUi.
     */
    private boolean canSubmit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund_part_two;
    }

    @Override
    protected void initView() {

        // When there is no "oldData" extra the cast yields null and the form starts empty.
        RefundSubmitBean refundSubmitBean = (RefundSubmitBean) getIntent().getSerializableExtra("oldData");
        if (refundSubmitBean != null) {
            fillFromSubmitBean(refundSubmitBean);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Sets the page title, which reads "upload refund materials".
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("上传退费材料");

        // Both number fields call refreshUi on every keystroke so the confirm button follows
        // validity as the user types.
        cardIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshUi();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankCardEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshUi();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The remark is capped here but is not part of validation, so its watcher updates only the
        // counter and never calls refreshUi.
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxRemarkLength)};
        otherRemarkEd.setFilters(filters);
        otherRemarkEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rounds half the StringUtils.getCharLength value up, then clamps it to the
                // displayed limit. For example, a length of 7 gives (7+1)/2 = 4 and shows "4/500";
                // a length of 1000 gives 500 and shows "500/500".
                tvInputInfo.setText(
                        String.format("%d/%d",
                                Math.min((StringUtils.getCharLength(otherRemarkEd.getText().toString()) + 1) / 2, maxRemarkLength / 2),
                                maxRemarkLength / 2)
                );
            }
        });
    }

    /**
     * Runs the checks in a fixed order and returns the message of the first that fails, or null
     * when all pass. refreshUi maps null to canSubmit = true. The child ID front and back photos
     * and the remark are never checked.
     */
    private String getSubmitError() {
        if (StringUtils.isEmptyOrNull(guardianIdFrontUrl)
                || StringUtils.isEmptyOrNull(guardianIdBackUrl)) {
            return "请添加监护人户口本页和身份证正反面材料";
        }

        if (StringUtils.isEmptyOrNull(guardianHouseholdUrl)) {
            return "请添加监护人户口本页和身份证正反面材料";
        }

        if (StringUtils.isEmptyOrNull(childHouseholdUrl)) {
            return "请添加未成年人户口本页和身份证正反面";
        }

        if (StringUtils.isEmptyOrNull(childBirthCertificateUrl)) {
            return "请添加孩子出生证明/监护证明";
        }

        // Only the length is tested. A 17-character entry fails, while 18 or more characters pass
        // whatever they contain.
        if (StringUtils.isEmptyOrNull(cardIdEd.getText().toString())
                || cardIdEd.getText().toString().length() < 18) {
            return "请输入正确的身份证号码格式";
        }

        if (StringUtils.isEmptyOrNull(bankCardEd.getText().toString())) {
            return "您输入正确的银行卡号码";
        }

        // At least one photo is needed in each multi-photo section. The null checks guard lists
        // that are never reassigned in the code here.
        if (bankStatementPhotos == null ||
                bankStatementPhotos.size() == 0
        ) {
            return "请添加支付银行卡流水截图";
        }

        if (payAppRecordPhotos == null ||
                payAppRecordPhotos.size() == 0) {
            return "请添加app付款收支记录截图";
        }

        if (StringUtils.isEmptyOrNull(payAccountVerifyUrl)) {
            return "请上传支付账号实名信息截图";
        }

        return null;
    }

    /**
     * Restores a previous submission. Single-photo slots are loaded and their close icons shown
     * directly from the bean's values, except the two child ID photos, which stay as placeholders
     * when empty.
     */
    private void fillFromSubmitBean(RefundSubmitBean s) {
        guardianHouseholdUrl = s.getGuardianHouseholdRegisterPhoto();
        ImageLoader.loadImage(guardianIdAccountImg, guardianHouseholdUrl);
        guardianIdAccountCloseImg.setVisibility(View.VISIBLE);

        guardianIdFrontUrl = s.getGuardianIdcardPhoto1();
        ImageLoader.loadImage(guardianIdFrontImg, guardianIdFrontUrl);
        guardianIdFrontCloseImg.setVisibility(View.VISIBLE);

        guardianIdBackUrl = s.getGuardianIdcardPhoto2();
        ImageLoader.loadImage(guardianIdBackImg, guardianIdBackUrl);
        guardianIdBackCloseImg.setVisibility(View.VISIBLE);

        childHouseholdUrl = s.getChildHouseholdRegisterPhoto();
        ImageLoader.loadImage(idAccountImg, childHouseholdUrl);
        idAccountCloseImg.setVisibility(View.VISIBLE);

        childIdFrontUrl = s.getChildIdcardPhoto1();
        // Unlike the other slots, the child ID photos are optional, so an empty value keeps the
        // placeholder and a hidden close icon.
        if (!StringUtils.isEmptyOrNull(childIdFrontUrl)) {
            ImageLoader.loadImage(idFrontImg, childIdFrontUrl);
            idFrontCloseImg.setVisibility(View.VISIBLE);
        }

        childIdBackUrl = s.getChildIdcardPhoto2();
        if (!StringUtils.isEmptyOrNull(childIdBackUrl)) {
            ImageLoader.loadImage(idBackImg, childIdBackUrl);
            idBackCloseImg.setVisibility(View.VISIBLE);
        }

        childBirthCertificateUrl = s.getChildBirthCertificate();
        ImageLoader.loadImage(idBirthCertificateImg, childBirthCertificateUrl);
        idBirthCertificateCloseImg.setVisibility(View.VISIBLE);

        payAccountVerifyUrl = s.getPayAccountVerifyPhoto();
        ImageLoader.loadImage(payAccountImg, payAccountVerifyUrl);
        payAccountCloseImg.setVisibility(View.VISIBLE);

        // Setting these texts also fires their watchers if initToolbar has already registered
        // them. The closing refreshUi covers the case where it has not.
        bankCardEd.setText(s.getPayerBankCard());
        cardIdEd.setText(s.getPayerIdcard());
        otherRemarkEd.setText(s.getOtherExplain());

        // Each URL goes through addPhotoView, which both appends it to the list and adds a row.
        // The lists therefore fill from the bean rather than being assigned.
        if (s.getPayBankStatementPhoto() != null) {
            for (String url : s.getPayBankStatementPhoto()) {
                addPhotoView(url, BANK_STATEMENT_PHOTO_REQUEST_CODE);
            }
        }

        if (s.getPayAppRecordPhoto() != null) {
            for (String url : s.getPayAppRecordPhoto()) {
                addPhotoView(url, PAY_APP_RECORD_PHOTO_REQUEST_CODE);
            }
        }
        // Recomputes canSubmit and the add-button states once every restored field is in place.
        refreshUi();
    }

    /**
     * These request codes route each picker result to its slot. The bank statement and app record
     * codes take the multi-upload path in onActivityResult and double as the type argument of
     * addPhotoView. All other codes take the single-upload path.
     */
    private static final int GUARDIAN_ID_FRONT_REQUEST_CODE = 1001;
    private static final int GUARDIAN_ID_BACK_REQUEST_CODE = 1002;
    private static final int GUARDIAN_ACCOUNT_PHOTO_REQUEST_CODE = 1003;
    private static final int CHILD_ACCOUNT_PHOTO_REQUEST_CODE = 1004;
    private static final int CHILD_ID_FRONT_REQUEST_CODE = 1005;
    private static final int CHILD_ID_BACK_REQUEST_CODE = 1006;
    private static final int CHILD_BIRTH_CERTIFICATE_REQUEST_CODE = 1007;
    private static final int BANK_STATEMENT_PHOTO_REQUEST_CODE = 1008;
    private static final int PAY_APP_RECORD_PHOTO_REQUEST_CODE = 1009;
    private static final int ACTION_ID_VERIFY_REQUEST_CODE = 1010;

    @OnClick({
            R.id.iv_guardian_id_front,
            R.id.iv_guardian_id_front_close,
            R.id.iv_guardian_id_back,
            R.id.iv_guardian_id_back_close,
            R.id.iv_guardian_id_account,
            R.id.iv_guardian_id_account_close,

            R.id.iv_id_account,
            R.id.iv_id_account_close,
            R.id.iv_id_front,
            R.id.iv_id_front_close,
            R.id.iv_id_back,
            R.id.iv_id_back_close,
            R.id.iv_id_birth_certificate,
            R.id.iv_id_birth_certificate_close,
            R.id.tv_confirm,
            R.id.iv_add_bank_flow,
            R.id.iv_add_pay_record,
            R.id.iv_pay_account,
            R.id.iv_pay_account_close,
            R.id.tv_refund_sample
    })
    public void onViewClicked(View view) {
        // An image click opens the picker with that slot's code. A close click clears the slot's
        // URL, restores its placeholder, hides the close icon and refreshes the submit state.
        switch (view.getId()) {
            case R.id.iv_guardian_id_front:
                openImagePicker(GUARDIAN_ID_FRONT_REQUEST_CODE);
                break;
            case R.id.iv_guardian_id_front_close:
                guardianIdFrontUrl = null;
                ImageLoader.setImageResource(guardianIdFrontImg, R.mipmap.ic_refund_id_front);
                guardianIdFrontCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_guardian_id_back:
                openImagePicker(GUARDIAN_ID_BACK_REQUEST_CODE);
                break;
            case R.id.iv_guardian_id_back_close:
                guardianIdBackUrl = null;
                ImageLoader.setImageResource(guardianIdBackImg, R.mipmap.ic_refund_id_back);
                guardianIdBackCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_guardian_id_account:
                openImagePicker(GUARDIAN_ACCOUNT_PHOTO_REQUEST_CODE);
                break;
            case R.id.iv_guardian_id_account_close:
                guardianHouseholdUrl = null;
                ImageLoader.setImageResource(guardianIdAccountImg, R.mipmap.ic_refund_id_account);
                guardianIdAccountCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_id_account:
                openImagePicker(CHILD_ACCOUNT_PHOTO_REQUEST_CODE);
                break;
            case R.id.iv_id_account_close:
                childHouseholdUrl = null;
                ImageLoader.setImageResource(idAccountImg, R.mipmap.ic_refund_id_account);
                idAccountCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_id_front:
                openImagePicker(CHILD_ID_FRONT_REQUEST_CODE);
                break;
            case R.id.iv_id_front_close:
                childIdFrontUrl = null;
                ImageLoader.setImageResource(idFrontImg, R.mipmap.ic_refund_id_front);
                idFrontCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_id_back:
                openImagePicker(CHILD_ID_BACK_REQUEST_CODE);
                break;
            case R.id.iv_id_back_close:
                childIdBackUrl = null;
                ImageLoader.setImageResource(idBackImg, R.mipmap.ic_refund_id_back);
                idBackCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            case R.id.iv_id_birth_certificate:
                openImagePicker(CHILD_BIRTH_CERTIFICATE_REQUEST_CODE);
                break;
            case R.id.iv_id_birth_certificate_close:
                childBirthCertificateUrl = null;
                ImageLoader.setImageResource(idBirthCertificateImg, R.mipmap.ic_refund_birth_certificate);
                idBirthCertificateCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            // When canSubmit is true, a dialog warns that submitting switches the account into
            // minor mode. Otherwise the toast shows the first message from getSubmitError.
            case R.id.tv_confirm:
                if (canSubmit) {
                    CommonDialogFragment fragment = new CommonDialogFragment("确定提交退费材料后，账号将进入未成年人模式。",
                            "确定提交", R.drawable.bg_dialog_confirm_button);
                    fragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                    fragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The bean is built only when the user confirms, so it takes the field
                            // values current at that moment, including any null child ID URLs.
                            RefundSubmitBean bean = new RefundSubmitBean();
                            bean.setGuardianHouseholdRegisterPhoto(guardianHouseholdUrl);
                            bean.setGuardianIdcardPhoto1(guardianIdFrontUrl);
                            bean.setGuardianIdcardPhoto2(guardianIdBackUrl);
                            bean.setChildHouseholdRegisterPhoto(childHouseholdUrl);
                            bean.setChildIdcardPhoto1(childIdFrontUrl);
                            bean.setChildIdcardPhoto2(childIdBackUrl);
                            bean.setChildBirthCertificate(childBirthCertificateUrl);
                            bean.setPayerBankCard(bankCardEd.getText().toString());
                            bean.setPayerIdcard(cardIdEd.getText().toString());
                            bean.setPayBankStatementPhoto(bankStatementPhotos);
                            bean.setPayAppRecordPhoto(payAppRecordPhotos);
                            bean.setOtherExplain(otherRemarkEd.getText().toString());
                            bean.setPayAccountVerifyPhoto(payAccountVerifyUrl);

                            // The progress indicator shown here stays up until
                            // showRefundSubmitResult dismisses it on failure or navigates away on
                            // success.
                            presenter.submitRefund(bean);
                            showProgress("提交中");
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    showToast(getSubmitError());
                }
                break;
            case R.id.iv_add_bank_flow:
                // Subtracts the trailing add button to count the existing photos. For example, 3
                // photos plus the button gives 4 children, so childCount is 3 and the picker
                // allows 9 - 3 = 6 more.
                int childCount = layoutBankFlowContainer.getChildCount() - 1;
                PermissionRequester.request(
                        this,
                        "获取手机图片，需要您手机的存储权限",
                        PermissionGroups.storagePermissions(),
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {

                                // Opened only after storage permission is granted; a denial does
                                // nothing. The cap keeps a section at nine photos at most.
                                MediaPickerBuilder.builder()
                                        .setBackText("返回")
                                        .setShowImage(true)
                                        .setShowCamera(true)
                                        .setShowVideo(false)
                                        .setMultiMode(true)
                                        .setMaxCount(9 - childCount)
                                        .setCompress(true)
                                        .setCallback(new MediaPickerCallback())
                                        .start(TeenRefundPartTwoActivity.this, BANK_STATEMENT_PHOTO_REQUEST_CODE);
                            }

                            @Override
                            public void onDenied() {
                            }
                        }
                );
                break;
            case R.id.iv_add_pay_record:
                // Same arithmetic as the bank statement section, applied to the payment-app record
                // container.
                int childCount2 = layoutPayRecordContainer.getChildCount() - 1;
                PermissionRequester.request(
                        this,
                        "获取手机图片，需要您手机的存储权限限",
                        PermissionGroups.storagePermissions(),
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {

                                MediaPickerBuilder.builder()
                                        .setBackText("返回")
                                        .setShowImage(true)
                                        .setShowCamera(true)
                                        .setShowVideo(false)
                                        .setMultiMode(true)
                                        .setMaxCount(9 - childCount2)
                                        .setCompress(true)
                                        .setCallback(new MediaPickerCallback())
                                        .start(TeenRefundPartTwoActivity.this, PAY_APP_RECORD_PHOTO_REQUEST_CODE);
                            }

                            @Override
                            public void onDenied() {
                            }
                        }
                );
                break;
            // The payer account screenshot uses ACTION_ID_VERIFY_REQUEST_CODE, which
            // ApplyUploadedUrlTask maps to payAccountVerifyUrl.
            case R.id.iv_pay_account:
                openImagePicker(ACTION_ID_VERIFY_REQUEST_CODE);
                break;
            case R.id.iv_pay_account_close:
                payAccountVerifyUrl = null;
                ImageLoader.setImageResource(payAccountImg, R.mipmap.ic_refund_add);
                payAccountCloseImg.setVisibility(View.GONE);
                refreshUi();
                break;
            // Opens a separate screen showing an example of the payer account screenshot.
            case R.id.tv_refund_sample:
                startActivity(new Intent(this, RefundPayAccountSampleActivity.class));
                break;
        }
    }

    /**
     * Shared by every single-photo slot. It asks for storage permission and then opens the picker
     * with a cap of one image, so onActivityResult only needs the first entry.
     */
    private void openImagePicker(int requestCode) {
        PermissionRequester.request(
                this,
                "获取手机图片，需要您手机的存储权限",
                PermissionGroups.storagePermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {

                        MediaPickerBuilder.builder()
                                .setBackText("返回")
                                .setShowImage(true)
                                .setShowCamera(true)
                                .setMultiMode(true)
                                .setShowVideo(false)
                                .setMaxCount(1)
                                .setCompress(true)
                                .setCallback(new MediaPickerCallback())
                                .start(TeenRefundPartTwoActivity.this, requestCode);
                    }

                    @Override
                    public void onDenied() {
                    }
                }
        );
    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    /**
     * Only RESULT_OK is handled. The picked files come back under "selectMedias", and the request
     * code decides between the batch upload and the single upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            ArrayList<MediaFile> list = data.getParcelableArrayListExtra("selectMedias");
            showProgress("上传中");

            if (list != null && list.size() > 0) {
                // The two multi-photo codes convert each MediaFile into a DynamicMediaData marked
                // as a still image, keeping its path and size, and upload them together.
                if (requestCode == BANK_STATEMENT_PHOTO_REQUEST_CODE ||
                        requestCode == PAY_APP_RECORD_PHOTO_REQUEST_CODE
                ) {
                    List<DynamicMediaData> mediaDataList = new ArrayList<>();
                    for (MediaFile mediaFile : list) {
                        DynamicMediaData dynamicMediaData = new DynamicMediaData();
                        dynamicMediaData.setPath(mediaFile.getPath());
                        dynamicMediaData.setVideo(false);
                        dynamicMediaData.setWidth(mediaFile.getWidth());
                        dynamicMediaData.setHeight(mediaFile.getHeight());
                        dynamicMediaData.setLive(false);
                        mediaDataList.add(dynamicMediaData);
                    }
                    // MultiUploadCallback keeps the request code so the returned URLs are added to
                    // the section that started the pick.
                    MultiMediaUploader.getInstance().uploadFiles(
                            "refund",
                            mediaDataList,
                            false,
                            new MultiUploadCallback(this, requestCode)
                    );

                } else {
                    // The picker was capped at one, so only the first file is uploaded.
                    // SingleUploadCallback carries the code that ApplyUploadedUrlTask switches on.
                    MediaFile file = list.get(0);
                    MediaUploader.getInstance().upload(
                            "refund",
                            file.getPath(),
                            2,
                            true,
                            new SingleUploadCallback(this, requestCode)
                    );
                }
            }
        }
    }

    /**
     * Static class holding an explicit activity reference and the request code. Results are posted
     * with runOnUiThread so view changes run on the UI thread, whichever thread the uploader calls
     * back on.
     */
    private static class MultiUploadCallback implements MultiMediaUploader.MultiUploadListener {

        final TeenRefundPartTwoActivity activity;
        final int requestCode;

        MultiUploadCallback(TeenRefundPartTwoActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onSuccess(final List<String> urls) {
            // The URLs are handed to AddMultiPhotosTask, which adds one row per URL.
            activity.runOnUiThread(new AddMultiPhotosTask(this, urls));
        }

        @Override
        public void onFailure(String message) {
            // On failure only the progress indicator is dismissed; no row or URL is added.
            activity.runOnUiThread(new ShowUploadErrorTask2(this));
        }
    }

    /**
     * Adds one row per uploaded URL in the order received, then dismisses the progress shown in
     * onActivityResult.
     */
    private static class AddMultiPhotosTask implements Runnable {

        final MultiUploadCallback callback;
        final List<String> urls;

        AddMultiPhotosTask(MultiUploadCallback callback, List<String> urls) {
            this.callback = callback;
            this.urls = urls;
        }

        @Override
        public void run() {
            for (String url : urls) {
                callback.activity.addPhotoView(url, callback.requestCode);
            }

            callback.activity.dismissProgress();
        }
    }

    /**
     * Used for single uploads. It only dismisses the progress indicator, leaving the slot as it
     * was.
     */
    private static class ShowUploadErrorTask implements Runnable {

        final SingleUploadCallback callback;

        ShowUploadErrorTask(SingleUploadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.dismissProgress();
        }
    }

    /**
     * Does the same for the batch path; it is typed to MultiUploadCallback.
     */
    private static class ShowUploadErrorTask2 implements Runnable {

        final MultiUploadCallback callback;

        ShowUploadErrorTask2(MultiUploadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.dismissProgress();
        }
    }

    /**
     * Only the success and failure methods act. Progress is ignored and isCancelled always returns
     * false.
     */
    private static class SingleUploadCallback implements MediaUploader.UploadCallback {

        final TeenRefundPartTwoActivity activity;
        final int requestCode;

        SingleUploadCallback(TeenRefundPartTwoActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void setCancelled(boolean uploading) {

        }

        @Override
        public void onProgress(int progress, long total, long transferred) {

        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void onUploadFailed(int errorCode, String errStr, boolean isSmall, int errorCodeSmall, String errStrSmall) {
            activity.runOnUiThread(new ShowUploadErrorTask(this));
        }

        @Override
        public void onUploadSuccess(String url, int width, int height, int duration, int size) {
            // The URL is applied on the UI thread because ApplyUploadedUrlTask touches fields and
            // views of the activity.
            activity.runOnUiThread(new ApplyUploadedUrlTask(this, url));
        }
    }

    /**
     * Stores the URL in the field matching the request code, loads it into that slot's image and
     * shows its close icon. An unmatched code changes nothing, but progress is still dismissed and
     * the UI refreshed.
     */
    private static class ApplyUploadedUrlTask implements Runnable {
        final SingleUploadCallback callback;
        final String url;

        ApplyUploadedUrlTask(SingleUploadCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            switch (callback.requestCode) {
                case GUARDIAN_ID_FRONT_REQUEST_CODE:
                    callback.activity.guardianIdFrontUrl = url;
                    ImageLoader.loadImage(callback.activity.guardianIdFrontImg, callback.activity.guardianIdFrontUrl);
                    callback.activity.guardianIdFrontCloseImg.setVisibility(View.VISIBLE);
                    break;
                case GUARDIAN_ID_BACK_REQUEST_CODE:
                    callback.activity.guardianIdBackUrl = url;
                    ImageLoader.loadImage(callback.activity.guardianIdBackImg, callback.activity.guardianIdBackUrl);
                    callback.activity.guardianIdBackCloseImg.setVisibility(View.VISIBLE);
                    break;
                case GUARDIAN_ACCOUNT_PHOTO_REQUEST_CODE:
                    callback.activity.guardianHouseholdUrl = url;
                    ImageLoader.loadImage(callback.activity.guardianIdAccountImg, callback.activity.guardianHouseholdUrl);
                    callback.activity.guardianIdAccountCloseImg.setVisibility(View.VISIBLE);
                    break;
                case CHILD_ACCOUNT_PHOTO_REQUEST_CODE:
                    callback.activity.childHouseholdUrl = url;
                    ImageLoader.loadImage(callback.activity.idAccountImg, callback.activity.childHouseholdUrl);
                    callback.activity.idAccountCloseImg.setVisibility(View.VISIBLE);
                    break;
                case CHILD_ID_FRONT_REQUEST_CODE:
                    callback.activity.childIdFrontUrl = url;
                    ImageLoader.loadImage(callback.activity.idFrontImg, callback.activity.childIdFrontUrl);
                    callback.activity.idFrontCloseImg.setVisibility(View.VISIBLE);
                    break;
                case CHILD_ID_BACK_REQUEST_CODE:
                    callback.activity.childIdBackUrl = url;
                    ImageLoader.loadImage(callback.activity.idBackImg, callback.activity.childIdBackUrl);
                    callback.activity.idBackCloseImg.setVisibility(View.VISIBLE);
                    break;
                case CHILD_BIRTH_CERTIFICATE_REQUEST_CODE:
                    callback.activity.childBirthCertificateUrl = url;
                    ImageLoader.loadImage(callback.activity.idBirthCertificateImg, callback.activity.childBirthCertificateUrl);
                    callback.activity.idBirthCertificateCloseImg.setVisibility(View.VISIBLE);
                    break;
                case ACTION_ID_VERIFY_REQUEST_CODE:
                    callback.activity.payAccountVerifyUrl = url;
                    ImageLoader.loadImage(callback.activity.payAccountImg, callback.activity.payAccountVerifyUrl);
                    callback.activity.payAccountCloseImg.setVisibility(View.VISIBLE);
                    break;
            }

            callback.activity.dismissProgress();
            // Refreshing here lets a newly filled required slot enable the confirm button.
            callback.activity.refreshUi();
        }
    }

    /**
     * Appends url to the list chosen by type and inserts a row before the add button. Any type
     * other than the two multi-photo codes adds nothing and touches no list.
     */
    void addPhotoView(final String url, final int type) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View itemView;
        final ViewGroup container;

        if (type == BANK_STATEMENT_PHOTO_REQUEST_CODE) {
            container = layoutBankFlowContainer;
            bankStatementPhotos.add(url);

        } else if (type == PAY_APP_RECORD_PHOTO_REQUEST_CODE) {
            container = layoutPayRecordContainer;
            payAppRecordPhotos.add(url);

        } else {
            container = null;
        }

        if (container != null) {
            // Inflating with the container but without attaching takes the container's layout
            // params. The row is then attached at a chosen index below.
            itemView = inflater.inflate(R.layout.item_teen_refund_photo, container, false);
            ImageView photoImg = itemView.findViewById(R.id.tv_bank_statement_photo);
            ImageView deleteImg = itemView.findViewById(R.id.iv_delete);
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the row first, then the first list entry equal to url. If the same
                    // URL appears twice, one delete removes a single entry.
                    container.removeView(itemView);

                    List<String> temp = null;
                    if (type == BANK_STATEMENT_PHOTO_REQUEST_CODE)
                        temp = bankStatementPhotos;
                    else if (type == PAY_APP_RECORD_PHOTO_REQUEST_CODE)
                        temp = (payAppRecordPhotos);

                    if (temp == null)
                        return;

                    // refreshUi runs only when a matching URL was found and removed.
                    for (int i = 0; i < temp.size(); i++) {
                        if (url.equals(temp.get(i))) {
                            temp.remove(i);
                            refreshUi();
                            break;
                        }
                    }
                }
            });

            // Shows the default photo image until the URL loads.
            ImageLoader.loadImage(photoImg, url, R.mipmap.ic_refund_photo_default);
            // insert before the trailing "add" button
            container.addView(itemView, container.getChildCount() - 1);
            refreshUi();
        }
    }

    /**
     * Derives all visual state from the current fields. It can be called any number of times and
     * keeps no other state of its own.
     */
    void refreshUi() {
        // An empty or null message means every check passed.
        canSubmit = StringUtils.isEmptyOrNull(getSubmitError());

        /**银行卡流水*/
        if (bankStatementPhotos != null && bankStatementPhotos.size() >= 9) {
            // At nine or more photos the add button is hidden, so no more can be picked. Below
            // nine it shows one icon for an empty section and another once photos exist.
            addBankFlowImg.setVisibility(View.GONE);

        } else {
            if (bankStatementPhotos != null && bankStatementPhotos.size() != 0) {
                ImageLoader.setImageResource(addBankFlowImg, R.mipmap.ic_refund_add_full);
            } else {
                ImageLoader.setImageResource(addBankFlowImg, R.mipmap.ic_refund_add);
            }
            addBankFlowImg.setVisibility(View.VISIBLE);
        }

        /**收支记录*/
        if (payAppRecordPhotos != null && payAppRecordPhotos.size() >= 9) {
            // Same rule as the bank statement section, applied to the payment-app record photos.
            addPayRecordImg.setVisibility(View.GONE);

        } else {
            if (payAppRecordPhotos != null && payAppRecordPhotos.size() != 0) {
                ImageLoader.setImageResource(addPayRecordImg, R.mipmap.ic_refund_add_full);
            } else {
                ImageLoader.setImageResource(addPayRecordImg, R.mipmap.ic_refund_add);
            }
            addPayRecordImg.setVisibility(View.VISIBLE);
        }

        /**提交按钮*/
        if (canSubmit) {
            // Only the colour and background change here. Clicks still reach onViewClicked, which
            // falls back to the toast when canSubmit is false.
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_enabled);
        } else {
            confirmTv.setTextColor(getResources().getColor(R.color.text_disabled_gray));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_disabled);
        }
    }

    /**
     * This screen does not use the refund-info callback, so it is left empty.
     */
    @Override
    public void showRefundInfo(RefundResultBean bean, String errMsg) {
    }

    /**
     * 提交结果
     */
    @Override
    public void showRefundSubmitResult(boolean isSucceed, String errMsg) {
        // On success this screen is left without dismissing progress. On failure the progress is
        // dismissed and the server message is shown, and the form stays filled for another try.
        if (isSucceed) {
            // NEW_TASK with CLEAR_TASK removes this screen and everything under it from the back
            // stack. The "auto" extra is read by RefundMyInfoActivity.
            Intent intent = new Intent(this, RefundMyInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("auto", true);
            startActivity(intent);
        } else {
            dismissProgress();
            showToast(errMsg);
        }
    }

}
