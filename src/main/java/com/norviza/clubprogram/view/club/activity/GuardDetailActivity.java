/*
 * Shows the heart-guard relationship for the user given by the "targetId" extra, using the
 * "avatar" extra as the female-side picture. initViews places the title below the status bar,
 * reads the extras and the logged-in user, and asks the presenter for guard data. The presenter
 * answers through showGuardInfo, which picks the visible views from the viewer's sex and the
 * returned flags. The confirm button opens a gift dialog that jumps to guarding, and after a gift
 * is sent the guard data is requested again so the screen redraws.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.AppUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.mvp.club.GuardDetailView;
import app.mvp.club.GuardInfoPresenter;

public class GuardDetailActivity extends BaseMvpActivity<GuardInfoPresenter> implements GuardDetailView {

    @BindView(R.id.tv_back)
    TextView backTv;

    @BindView(R.id.tv_guard_time)
    TextView guardTimeTv;
    @BindView(R.id.layout_avatar)
    LinearLayout avatarView;

    @BindView(R.id.tv_guard_value)
    TextView guardValueTv;
    @BindView(R.id.img_guard_female_avatar)
    ImageView guardFemaleAvatar;
    @BindView(R.id.img_guard_male_avatar)
    ImageView guardMaleAvatar;

    @BindView(R.id.layout_guard_tip_1)
    LinearLayout guardTip1View;
    @BindView(R.id.layout_guard_tip_2)
    LinearLayout guardTip2View;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;

    @BindView(R.id.tv_guard_rule_1)
    TextView guardRule1Tv;

    /**
     * Read in initViews; showGuardInfo does nothing while it is null.
     */
    UserInfo currentUser;
    private String targetId;
    private String avatarUrl;

    /**
     * Drops everything from the first dot and prints the integer again: "12.50" gives "12" and
     * "007" gives "7". Text that does not parse, such as "abc", "" or "3000000000.5" (outside int
     * range), is returned unchanged. Null stays null because the exception is caught.
     */
    private String toIntegerString(String nf){
        try {
            nf = String.valueOf(Integer.parseInt(nf.replaceAll("\\..*","")));
        }catch (Exception e){
            // keep the original text when it is not a number
        }
        return nf;
    }



    @Override
    public void showGuardInfo(GuardInfoData guardInfoData) {
        if(null == currentUser){
            return;
        }
        // The threshold in the rule text comes from the server data on each call.
        guardRule1Tv.setText("3.守护值显示的是最近30天获得守护值的总和，若大于"+guardInfoData.getBecomeGuardianValue()+"即可成为女方的心动守护，享受守护特权");

        // Sex 2 takes the first branch, which shows the guard ring only when the viewer is on
        // their own page (userId equals targetId), a guard exists (showGuard 1 and a non-empty
        // guardian userId) and the guard is not anonymous. Any other sex value takes the second
        // branch, which is driven by the viewer's own guard flags.
        if(currentUser.getSex() == 2){
            //女性用户
            if(currentUser.getUserId().equals(targetId) && guardInfoData.getShowGuard()==1 && !StringUtils.isEmptyOrNull(guardInfoData.getUserId()) && guardInfoData.getIsAnonymous()!=1){
                //只有男方守护结庄展示守护圈
                avatarView.setVisibility(View.VISIBLE);
                // The female avatar comes from the intent extra and the male avatar from the
                // guardian in the data.
                ImageLoader.loadCircle(guardFemaleAvatar, avatarUrl);
                ImageLoader.loadCircle(guardMaleAvatar, guardInfoData.getAvatar());

                guardTimeTv.setVisibility(View.VISIBLE);
                guardTimeTv.setText("· 心动守护"+guardInfoData.getTotalGuardDays()+"天 ·");
                guardValueTv.setVisibility(View.VISIBLE);
                // An empty or null value shows 0 instead of going through toIntegerString.
                if(StringUtils.isEmptyOrNull(guardInfoData.getGuardValue())){
                    guardValueTv.setText("守护值：0");
                }else{
                    guardValueTv.setText("守护值："+toIntegerString(guardInfoData.getGuardValue()));
                }

                guardTip1View.setVisibility(View.GONE);
                guardTip2View.setVisibility(View.GONE);
                confirmTv.setVisibility(View.GONE);
            }else{
                // Without a visible guard the tips replace the ring; in this branch the confirm
                // button stays hidden either way.
                guardTimeTv.setVisibility(View.GONE);
                guardValueTv.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);

                guardTip1View.setVisibility(View.VISIBLE);
                guardTip2View.setVisibility(View.VISIBLE);
                confirmTv.setVisibility(View.GONE);
            }
        }else{
            //男性用户
            if(guardInfoData.getShowGuard() == 1){
                //有守护结庄展示守护圈
                avatarView.setVisibility(View.VISIBLE);
                // Here the male avatar is the logged-in user's own, read from the application.
                ImageLoader.loadCircle(guardFemaleAvatar, avatarUrl);
                ImageLoader.loadCircle(guardMaleAvatar, MyApplication.getInstance().getUserInfo().getAvatar());

                // Days and value are shown only when the viewer is the guard; otherwise the value
                // stays visible next to the tips and the confirm button, which leads to the gift
                // dialog.
                if(guardInfoData.getSelfIsGuardian()==1){
                    //自己是本次攻略的守护
                    guardTimeTv.setVisibility(View.VISIBLE);
                    guardTimeTv.setText("· 心动守护"+guardInfoData.getSelfTotalGuardDays()+"天 ·");
                    guardValueTv.setVisibility(View.VISIBLE);
                    if(StringUtils.isEmptyOrNull(guardInfoData.getSelfGuardValue())){
                        guardValueTv.setText("守护值：0");
                    }else{
                        guardValueTv.setText("守护值："+toIntegerString(guardInfoData.getSelfGuardValue()));
                    }

                    guardTip1View.setVisibility(View.GONE);
                    guardTip2View.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                }else{
                    //自己不是本次攻略的守护
                    guardTimeTv.setVisibility(View.GONE);
                    guardValueTv.setVisibility(View.VISIBLE);
                    guardValueTv.setText("守护值："+toIntegerString(guardInfoData.getSelfGuardValue()));

                    guardTip1View.setVisibility(View.VISIBLE);
                    guardTip2View.setVisibility(View.VISIBLE);
                    confirmTv.setVisibility(View.VISIBLE);
                }

            }else{
                //无守护结庄不展示守护圈
                guardTimeTv.setVisibility(View.GONE);
                guardValueTv.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);

                guardTip1View.setVisibility(View.VISIBLE);
                guardTip2View.setVisibility(View.VISIBLE);
                confirmTv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected GuardInfoPresenter createPresenter() {
        return new GuardInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_detail;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        AppUtils.setImmersiveStatusBar(this, true);
        // The title keeps its fixed height and gets a top margin equal to the status bar height,
        // because the immersive status bar lets content draw beneath it.
        FrameLayout title = findViewById(R.id.layout_top);
        int statusBatHeight = AppUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(R.dimen.top_status_bar_height));
        lp.setMargins(0, statusBatHeight, 0, 0);
        title.setLayoutParams(lp);

        // These must be set before loadGuardInfo below, because showGuardInfo reads targetId,
        // avatarUrl and currentUser.
        this.targetId = getIntent().getStringExtra("targetId");
        this.avatarUrl = getIntent().getStringExtra("avatar");
        currentUser = MyApplication.getInstance().getUserInfo();
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceSkipToGuard(targetId, targetId, 1, false, true);
                giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onDismissRequested() {
                        // When the gift dialog requests dismissal, the recharge dialog is opened.
                        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onSendGift(GiftTemplateData giftTemplateData, int count, GiftSendData giftSendData) {
                        //刷新守护信息
                        presenter.loadGuardInfo(targetId);
                    }
                });

                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
            }
        });

        // This is the first load; later loads follow each sent gift.
        presenter.loadGuardInfo(targetId);
    }
}
