package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.TitleBar;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * Shows the cached user's charm level and a bar of progress toward the next level.
 */
public class CharmLevelActivity extends BaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_charm_level)
    TextView tvCharmLevel;
    @BindView(R.id.tv_next_level_remain)
    TextView tvNextLevelRemain;
    @BindView(R.id.progressBar_crowdFund)
    ProgressBar progressBarCrowdFund;

    private UserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charm_level;
    }

    /**
     * Depends on userInfo, which is assigned only in initData. That must run first, or this
     * throws.
     */
    @Override
    protected void initView() {
        // The base screen sets up the views before the data, so the user is read here already.
        userInfo = MyApplication.getInstance().getUserInfo();
        tvNickname.setText(userInfo.getNickname());
        tvCharmLevel.setText(String.format("魅力%d", AppUtils.getCharmLevel(userInfo.getCharmValue())));

        // Progress is the charm gained since the current level's threshold, out of the span to
        // the next level's threshold on the same table getCharmLevel uses.
        int value = userInfo.getCharmValue();
        int level = AppUtils.getCharmLevel(value);
        int low = AppUtils.getVipLevelValue(level);
        int high = AppUtils.getVipLevelValue(level + 1);
        // Example: a charm value of 1234 is level 2 (1000 to 3000), so progress is 234 of 2000
        // and the text asks for 1766 more.
        String tipText = "距离下一级还需" + Math.max(0, high - value) + "魅力";

        progressBarCrowdFund.setMax(high - low);
        progressBarCrowdFund.setProgress(value - low);
        tvNextLevelRemain.setText(tipText);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        new TitleBar(this).setMessageText("魅力值");
        userInfo = MyApplication.getInstance().getUserInfo();
    }
}
