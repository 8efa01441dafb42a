/*
 * Collects guardian and child details for a teen refund request, checks them on every edit, and
 * sends them to the presenter. On start, initData asks the presenter for any existing refund
 * record, and showRefundInfo either pre-fills the form, leaves it blank or closes the screen. Each
 * input listener calls refreshConfirmState, which reruns validateForm and stores the outcome in
 * canSubmit. The confirm button relies on that flag. A photo path taken through CameraActivity is
 * kept in handIdPath and returns through onActivityResult. A successful submit opens
 * TeenRefundPartTwoActivity and passes along any earlier submission.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.view.club.dialog.RelationshipDialogFragment;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.RoundRectImageView;

import permission.PermissionRequester;

import app.mvp.club.RefundPresenter;
import app.mvp.club.RefundView;

/**
 * The presenter answers through the RefundView callbacks showRefundInfo and
 * showRefundSubmitResult, so both must dismiss the progress shown before each request.
 */
public class TeenRefundActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    @BindView(R.id.agree_content_tv)
    TextView agreeContentTv;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.guardian_id_ed)
    EditText guardianIdEd;
    @BindView(R.id.guardian_relation_tv)
    TextView guardianRelationTv;
    @BindView(R.id.guardian_phone_ed)
    EditText guardianPhoneEd;
    @BindView(R.id.hand_id_img)
    RoundRectImageView handIdImg;
    @BindView(R.id.child_name_ed)
    EditText childNameEd;
    @BindView(R.id.child_id_ed)
    EditText childIdEd;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.phone_hint_view)
    LinearLayout phoneHintView;
    @BindView(R.id.hand_id_close_img)
    ImageView handIdCloseImg;

    /**
     * Cached result of the last validateForm run; the confirm click reads this flag instead of
     * validating again.
     */
    private boolean canSubmit = false;
    /**
     * Set only when the server reports status 3, and then forwarded to the next screen as
     * "oldData".
     */
    private RefundSubmitBean submitData = null;
    /**
     * Photo path from the camera screen or from the earlier submission; null or empty means no
     * photo, which fails validation.
     */
    private String handIdPath;

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void initExtras() {

    }

    /**
     * Returns the message for the first rule that fails, or null when every rule passes, so the
     * order of checks sets which message the user sees. For example, an unchecked agreement box is
     * reported before any empty field.
     */
    private String validateForm() {
        if (!checkBox.isChecked()) {
            return "请仔细阅读退费须知和退费承诺，并勾选协议";
        }
        if (StringUtils.isEmptyOrNull(nameEd.getText().toString())) {
            return "请输入监护人姓名";
        }
        if (StringUtils.isEmptyOrNull(guardianIdEd.getText().toString())) {
            return "请输入监护人身份证号";
        }
        // Only a minimum length is checked, so 17 characters fail and 18 or more pass.
        if (guardianIdEd.getText().length() < 18) {
            return "请输入正确的监护人身份证号";
        }
        if (StringUtils.isEmptyOrNull(guardianRelationTv.getText().toString())) {
            return "请选择监护人身份";
        }
        // An empty phone and a phone shorter than 11 characters produce the same message.
        if (StringUtils.isEmptyOrNull(guardianPhoneEd.getText().toString())) {
            return "请输入正确的手机号格式";
        }
        if (guardianPhoneEd.getText().length() < 11) {
            return "请输入正确的手机号格式";
        }
        // The photo is checked through the stored path, not through the image view, because the
        // view also shows a placeholder.
        if (StringUtils.isEmptyOrNull(handIdPath)) {
            return "请上传监护人人脸认证";
        }
        if (StringUtils.isEmptyOrNull(childNameEd.getText().toString())) {
            return "请输入孩子姓名";
        }
        if (StringUtils.isEmptyOrNull(childIdEd.getText().toString())) {
            return "请输入孩子身份证号";
        }
        if (childIdEd.getText().length() < 18) {
            return "请输入正确的身份证号码";
        }
        return null;
    }

    /**
     * Restores a previously submitted form. Each setText fires that field's watcher, but
     * handIdPath is assigned in between, so the final refresh is what reflects the fully restored
     * state. The close icon is shown even when the stored path is empty.
     */
    private void fillForm(RefundSubmitBean submitBean) {
        nameEd.setText(submitBean.getGuardianName());
        guardianIdEd.setText(submitBean.getGuardianIdcard());
        guardianRelationTv.setText(submitBean.getGuardianRelation());
        guardianPhoneEd.setText(submitBean.getGuardianPhone());
        handIdCloseImg.setVisibility(View.VISIBLE);
        handIdPath = submitBean.getGuardianIdcardInhand();
        ImageLoader.loadImage(handIdImg, handIdPath);
        childNameEd.setText(submitBean.getChildName());
        childIdEd.setText(submitBean.getChildIdcard());

        refreshConfirmState();
    }


    /**
     * canSubmit is true only when validateForm returns null; the button's colour and background
     * follow that flag.
     */
    private void refreshConfirmState() {
        canSubmit = StringUtils.isEmptyOrNull(validateForm());
        if (canSubmit) {
            confirmTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_enabled);
        } else {
            confirmTv.setTextColor(getResources().getColor(R.color.text_disabled_gray));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_disabled);
        }
    }

    @Override
    public void showRefundSubmitResult(boolean success, String msg) {
        dismissProgress();
        if (success) {
            Intent intent = new Intent(this, TeenRefundPartTwoActivity.class);
            if (submitData != null) {
                intent.putExtra("oldData", submitData);
            }
            startActivity(intent);
        } else {
            showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 120 matches the code passed to CameraActivity.startWithUploadPath in the
        // photo click handler.
        if (resultCode == RESULT_OK && requestCode == 120) {
            if (data == null)
                return;
            String url = data.getStringExtra("intent_path");
            handIdPath = url;
            // An empty returned path is treated like a cleared photo: the close icon is hidden and
            // the placeholder drawable is restored.
            if (StringUtils.isEmptyOrNull(handIdPath)) {
                handIdCloseImg.setVisibility(View.GONE);
                ImageLoader.loadResource(handIdImg, R.mipmap.ic_refund_hand_id);
            } else {
                handIdCloseImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(handIdImg, handIdPath);
            }

            refreshConfirmState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund;
    }


    @Override
    protected void initData() {
        // The progress shown here is dismissed in showRefundInfo once the presenter replies.
        presenter.loadRefundInfo();
        showProgress("");
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("填写监护信息");

        // The span offsets are character indexes into this exact sentence. With this text, 18–24
        // covers the first bracketed title and 26–31 covers the second, so any change to the
        // wording must move them too.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("我是孩子的法定监护人，我已阅读并同意《退费须知》和《退费承诺》，承诺本次退费不存在故意隐瞒或恶意欺骗的情况，否则将承担全部法律后果");
        // A transparent highlight stops the clicked span from being painted with the default
        // selection colour.
        agreeContentTv.setHighlightColor(Color.parseColor("#00000000"));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //退费须知
                WebviewActivity.launch(TeenRefundActivity.this, "https://app.refundhost.example/background/variants/refund-notice.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, leaving only the
                // colour span to mark the link.
                ds.setUnderlineText(false);
            }
        }, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3377")), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //退费承诺
                WebviewActivity.launch(TeenRefundActivity.this, "https://app.refundhost.example/background/variants/refund-agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 26, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3377")), 26, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpans to receive taps at all.
        agreeContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeContentTv.setText(spannable);
        guardianPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint view is shown only while the phone field is empty.
                if (s.length() > 0) {
                    phoneHintView.setVisibility(View.GONE);
                } else {
                    phoneHintView.setVisibility(View.VISIBLE);
                }
                refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        guardianRelationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text so the dialog can start from the existing choice; a
                // selection writes it back and revalidates.
                RelationshipDialogFragment relationshipDialogFragment = RelationshipDialogFragment.newInstance(guardianRelationTv.getText().toString());
                relationshipDialogFragment.setListener(new RelationshipDialogFragment.RelationshipListener() {
                    @Override
                    public void onRelationSelected(String relation) {
                        guardianRelationTv.setText(relation);
                        refreshConfirmState();
                    }
                });
                relationshipDialogFragment.show(getSupportFragmentManager(), "RelationshipDialogFragment");
            }
        });
        handIdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only after the camera permission is granted; a denial offers a
                // dialog that opens the app settings.
                PermissionRequester.request(TeenRefundActivity.this, "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        CameraActivity.startWithUploadPath(TeenRefundActivity.this, true, 120, "refund");
                    }

                    @Override
                    public void onDenied() {
                        DialogHelper.createAlertDialog(
                                TeenRefundActivity.this,
                                "去申请权限",
                                "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                                (dialog, which) -> openAppSettings(dialog, which)).show();
                    }
                });
            }

            private void openAppSettings(DialogInterface dialog, int which) {
                AppUtils.openAppSettings(TeenRefundActivity.this);
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When submission is blocked, the toast repeats the first failing rule from
                // validateForm, so it is never null in that branch.
                if (canSubmit) {
                    RefundSubmitBean refundSubmitBean = new RefundSubmitBean();
                    refundSubmitBean.setGuardianName(nameEd.getText().toString());
                    refundSubmitBean.setGuardianIdcard(guardianIdEd.getText().toString());
                    refundSubmitBean.setGuardianRelation(guardianRelationTv.getText().toString());
                    refundSubmitBean.setGuardianPhone(guardianPhoneEd.getText().toString());
                    refundSubmitBean.setGuardianIdcardInhand(handIdPath);
                    refundSubmitBean.setChildName(childNameEd.getText().toString());
                    refundSubmitBean.setChildIdcard(childIdEd.getText().toString());

                    // The bean is built from the live field values rather than from submitData, so
                    // edits made after pre-filling are sent; the reply comes back through
                    // showRefundSubmitResult.
                    presenter.resubmitRefund(refundSubmitBean);
                    showProgress("提交中");
                } else {
                    showToast(validateForm());
                }

            }
        });
        handIdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path rather than only the image is what makes validation fail again
                // until a new photo is taken.
                handIdPath = null;
                handIdCloseImg.setVisibility(View.GONE);
                ImageLoader.loadResource(handIdImg, R.mipmap.ic_refund_hand_id);
                refreshConfirmState();
            }
        });
        // These watchers exist only to revalidate; the phone watcher above also toggles its hint.
        nameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        guardianIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        childNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        childIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshConfirmState();
            }
        });
    }

    @Override
    public void showRefundInfo(RefundResultBean resultBean, String msg) {
        dismissProgress();
        if (resultBean == null) {
            showToast(msg);
            finish();
            return;
        }
        if (resultBean.getRefundStatus() == 3) {
            submitData = resultBean.getSubmitData();
            fillForm(resultBean.getSubmitData());
        } else if (resultBean.getRefundStatus() != 0) {
            showToast("已申请");
            finish();
        }
    }

}
