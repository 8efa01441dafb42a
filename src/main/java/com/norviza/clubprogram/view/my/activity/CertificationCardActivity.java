/*
 * Shows and submits the user's real-name identity verification. refreshCertificationState reads
 * the certification held on the application's user data and switches the screen between an
 * editable form and a read-only display of the stored name and ID number with most characters
 * starred out. The confirm button checks the entries locally and passes them to the presenter,
 * whose answer arrives in showIdCardResult. On success the new record is written back to the
 * application, the screen is redrawn read-only and a CardAuthRefreshEvent is broadcast.
 */
package com.norviza.clubprogram.view.my.activity;

import util.IdCardValidator;
import app.util.TitleBar;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.entiy.my.IdCardBean;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import event.CardAuthRefreshEvent;

import app.mvp.club.IdCardPresenter;
import mvp.IdCardView;

public class CertificationCardActivity extends BaseMvpActivity<IdCardPresenter> implements IdCardView {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_certification_card;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("实名认证");
        refreshCertificationState();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected IdCardPresenter createPresenter() {
        return new IdCardPresenter();
    }

    /**
     * Called from initView and again after a successful check, so it has to handle both states.
     * Without a logged-in user there is nothing to show, so the screen closes.
     */
    public void refreshCertificationState() {
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            finish();
            return;
        }
        CertificationData certification = userData.getCertification();
        // A missing record, a null card number and an empty card number all count as not yet
        // verified.
        if (certification == null || certification.getCardNo() == null || certification.getCardNo().length() <= 0) {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etAccount.setFocusable(true);
            etAccount.setFocusableInTouchMode(true);
            tvConfirm.setVisibility(View.VISIBLE);
            layoutDesc.setVisibility(View.VISIBLE);
            tvStatus.setText("实名认证姓名须与提现支付宝姓名一致，否则无法提现");
            // getDimensionPixelOffset already returns pixels, so the size is set in PX units to
            // avoid scaling it a second time.
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.font_medium_x));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.round_alert_blue_bg, 0, 0);
        } else {
            etName.setFocusable(false);
            etName.setFocusableInTouchMode(false);
            etAccount.setFocusable(false);
            etAccount.setFocusableInTouchMode(false);
            tvConfirm.setVisibility(View.GONE);
            layoutDesc.setVisibility(View.GONE);
            tvStatus.setText("实名认证成功");
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.font_huge));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.block_icon_success, 0, 0);
            String name = certification.getRealName();
            String card = certification.getCardNo();
            // The fields were just made non-focusable, so the masked values are shown for reading
            // only.
            etName.setText(maskRealName(name));
            etAccount.setText(maskCardNo(card, 1, 1));
        }
    }

    @Override
    public void showIdCardResult(IdCardBean cardBean) {
        if (cardBean == null) return;
        if (cardBean.isIsok()) {
            UserData userData = MyApplication.getInstance().getUserData();
            // Builds the record from the field texts as typed. This must happen before
            // refreshCertificationState, which overwrites those same fields with masked values.
            userData.setCertification(new CertificationData(etAccount.getText().toString(), etName.getText().toString()));
            MyApplication.getInstance().setUserData(userData);
            // refreshCertificationState reads the user data back from the application, so it runs
            // after the record is saved.
            refreshCertificationState();
            EventBus.getDefault().post(new CardAuthRefreshEvent());
        } else {
            showToast(cardBean.getReason());
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入姓名");
            return;
        }
        String account = etAccount.getText().toString().trim();
        if (account.length() == 0) {
            showToast("请输入身份证号码");
            return;
        }
        // Returns "true" when valid, otherwise the message to show
        String msgCard = IdCardValidator.validate(etAccount.getText().toString());
        if (!"true".equals(msgCard)) {
            showToast(msgCard);
            return;
        }

        // The trimmed values are sent, and the outcome comes back later through showIdCardResult.
        presenter.fetchIdCard(account, name);
    }

    // Keeps the first "show" and last "end" characters, stars out the rest
    private String maskCardNo(String cardNo, int show, int end) {
        // Gives the number of characters to hide. For example, "ABCDEF" with show 1 and end 1
        // gives 4 stars and the result "A****F". The only caller passes a non-empty number.
        int start = cardNo.length() - show - end;
        StringBuilder star = new StringBuilder();
        for (int i = 0; i < start; i++) {
            star.append('*');
        }
        String temp = cardNo.substring(0, show);
        temp += star.toString();
        temp += cardNo.substring(cardNo.length() - end);
        return temp;
    }

    // Replaces every character except the last one with '*'
    private String maskRealName(String realName) {
        int length = realName.length();
        StringBuffer temp = new StringBuffer();
        // Each match is a single character, so appendReplacement swaps one character at a time for
        // '*'. Skipping the last match leaves that character for appendTail, which copies it
        // unchanged. For example, "ABC" becomes "**C".
        Pattern p = Pattern.compile(".{1}");
        Matcher m = p.matcher(realName);
        int i = 0;
        while (m.find()) {
            i++;
            if (i == length) continue;
            m.appendReplacement(temp, "*");
        }
        m.appendTail(temp);
        return temp.toString();
    }
}
