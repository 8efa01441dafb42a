/*
 * Shows the logged-in user's VIP level, progress toward the next level and, for users whose sex
 * code is 1, the privilege icons. initView reads the user from the application and builds the
 * privilege rows. initData then fills in name, level and progress from that same user, so it
 * relies on initView having run first. Progress is measured in money paid for sex code 1 and in
 * diamonds consumed otherwise.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.TitleBar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * VIP等级
 */
public class VipLevelActivity extends BaseActivity {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.progressBar_crowdFund)
    ProgressBar progressBarCrowdFund;
    @BindView(R.id.tv_next_level_remain)
    TextView tvNextLevelRemain;
    @BindView(R.id.ll_vip_level)
    LinearLayout llVipLevel;
    @BindView(R.id.ll_locked_privilege)
    LinearLayout llLockedPrivilege;
    @BindView(R.id.ll_unlock_privilege)
    LinearLayout llUnLockPrivilege;
    @BindView(R.id.layout_man_power)
    LinearLayout layoutManPower;
    @BindView(R.id.ll_friend_limit)
    LinearLayout llFriendLimit;
    /**
     * Assigned only in initView and read by initData and addPrivilegeViews; it is null until
     * initView runs.
     */
    private UserInfo userInfo;
    @BindView(R.id.layout_vip)
    FrameLayout layoutUserVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_level;
    }

    @Override
    protected void initData() {
        tvNickName.setText(userInfo.getNickname());
        // A level of 3 is shown as VIP3.
        tvVipLevel.setText(String.format("VIP%d", userInfo.getVip()));

        int maxProgress = 0;
        int progress = 0;
        String nextLevelNeedPay = "";
        // Both branches take the bar maximum from the threshold of the next level, treating level
        // 0 as level 1. Progress is the maximum minus the amount still needed; for example, a
        // maximum of 500 with 120 left gives 380.
        if (userInfo.getSex() == 1) {
            // Total payment arrives as a string, and parseFloat throws on a null or non-numeric
            // value. The int cast below truncates the remaining amount toward zero.
            float totalPayMoney = Float.parseFloat(userInfo.getTotalPayMoney());
            int nextLevelNeedPayNum = (int) (userInfo.getNextVipNeedMoney() - totalPayMoney);
            int vip = userInfo.getVip();
            if (vip == 0) vip = 1;
            maxProgress = AppUtils.getVipThreshold(vip + 1);
            progress = maxProgress - nextLevelNeedPayNum;
            nextLevelNeedPay = "距离下一级还需充值 ¥ " + nextLevelNeedPayNum;
        } else {
            int totalDiamond = Integer.parseInt(userInfo.getTotalConsumeDiamond());
            // At level 0 the diamonds needed are fixed at 12000 instead of coming from the user;
            // parseInt above throws if the consumed total is not an integer string.
            int needDiamond = userInfo.getVip() == 0 ? 12000 : userInfo.getNextVipNeedDiamond();
            int nextLevelNeedDiamondNum = needDiamond - totalDiamond;
            int vip = userInfo.getVip();
            if (vip == 0) vip = 1;
            maxProgress = AppUtils.getVipThreshold(vip + 1) * 12;
            progress = maxProgress - nextLevelNeedDiamondNum;
            nextLevelNeedPay = "距离下一级还需消费" + nextLevelNeedDiamondNum + "钻石";
        }
        progressBarCrowdFund.setMax(maxProgress);
        progressBarCrowdFund.setProgress(progress);
        tvNextLevelRemain.setText(nextLevelNeedPay);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("VIP等级以特权");
        userInfo = MyApplication.getInstance().getUserInfo();
        // Only users with sex code 1 see the privilege block and get its icons added. For everyone
        // else the block is hidden and no items are inflated.
        if (userInfo.getSex() == 1) {
            layoutManPower.setVisibility(View.VISIBLE);
            addPrivilegeViews();
        } else {
            layoutManPower.setVisibility(View.GONE);
        }
    }

    private void addPrivilegeViews() {
        int[] unlockInts = {};
        int[] LockInts = {};
        // Levels below 6 lock all three icons, 6 to 19 unlock the first, 20 to 24 unlock the first
        // two, and 25 and above unlock all three.
        if (userInfo.getVip()<6) {
            unlockInts = new int[]{};
            LockInts = new int[]{R.mipmap.ic_vip_privilege_1, R.mipmap.ic_vip_privilege_2, R.mipmap.ic_vip_privilege_3};
        } else if (userInfo.getVip() > 5 && userInfo.getVip() < 20) {
            unlockInts = new int[]{R.mipmap.ic_vip_privilege_1};
            LockInts = new int[]{R.mipmap.ic_vip_privilege_2, R.mipmap.ic_vip_privilege_3};
        } else if (userInfo.getVip() > 19 && userInfo.getVip() < 25) {
            unlockInts = new int[]{R.mipmap.ic_vip_privilege_1,R.mipmap.ic_vip_privilege_2};
            LockInts = new int[]{ R.mipmap.ic_vip_privilege_3};
        } else if (userInfo.getVip() > 24) {
            unlockInts = new int[]{ R.mipmap.ic_vip_privilege_1,R.mipmap.ic_vip_privilege_2,R.mipmap.ic_vip_privilege_3};
            LockInts = new int[]{};
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int imageResId : LockInts) {
            // Inflating against the container with attach set to false gives the item the
            // container's layout params, and addView then attaches it once.
            View itemView = inflater.inflate(R.layout.item_vip_privilege, llLockedPrivilege, false);
            ImageView ivPrivilege = itemView.findViewById(R.id.iv_privilege);
            ivPrivilege.setImageResource(imageResId);
            llLockedPrivilege.addView(itemView);
        }
        for (int imageResId : unlockInts) {
            View itemView = inflater.inflate(R.layout.item_vip_privilege, llUnLockPrivilege, false);
            ImageView ivPrivilege = itemView.findViewById(R.id.iv_privilege);
            ivPrivilege.setImageResource(imageResId);
            View viewLock = itemView.findViewById(R.id.view_privilege_lock);
            // Unlocked items hide the lock overlay, while locked items keep it as inflated.
            viewLock.setVisibility(View.GONE);
            llUnLockPrivilege.addView(itemView);
        }

        // In free mode the locked list is hidden, while the unlocked icons stay shown.
        if (AppUtils.isFreeMode()) {
            llLockedPrivilege.setVisibility(View.GONE);
        }
    }


}
