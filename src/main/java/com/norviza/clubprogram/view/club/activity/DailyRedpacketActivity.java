/*
 * Lets a club member choose a per-member daily red packet multiplier and a daily send hour, then
 * submit or return them. start packs the member count and club values into an intent, and initView
 * reads them back. setupViews builds six multiplier tiles in the flexbox, restores the saved
 * choice and fills the 24 hour labels. Tile taps and the add button both go through onClick, which
 * either updates the selection and the cost text or sends the club id, packet count and parsed
 * hour to the presenter. The hour dialog reports back through onItemSelected, and confirm returns
 * the shown time and multiplier as the activity result.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import mvp.RedpacketView;
import mvp.RedpacketPresenter;

import app.util.TitleBar;
import app.util.ScreenUtils;

public class DailyRedpacketActivity extends BaseMvpActivity<RedpacketPresenter> implements View.OnClickListener, RedpacketView, SelectListDialogFragment.ItemSelectListener {

    @BindView(R.id.tv_redpacket_time)
    TextView tvRedpacketTime;
    @BindView(R.id.layout_redpacket_time)
    LinearLayout layoutRedpacketTime;
    @BindView(R.id.fl_red_package)
    FlexboxLayout flRedPackage;
    @BindView(R.id.tv_consume_diamond_count)
    TextView tvConsumeDiamondCount;
    @BindView(R.id.tv_top_desc)
    TextView tvTopDesc;

    /**
     * Filled from the launching intent in initView; memberCount scales the diamond cost shown to
     * the user.
     */
    private int memberCount;
    private int clubId;
    private int diamondSendHour;

    /**
     * Filled in setupViews with labels from "00:00" to "23:00", which the time dialog lists.
     */
    private String[] hourOptions = new String[24];
    /**
     * amountOptions and packetCountOptions run in parallel: the tile at index i shows
     * amountOptions[i], and choosing it sets packetCount to packetCountOptions[i]. Both arrays
     * must keep the same length and order as the inflated tiles.
     */
    private int[] amountOptions = {5, 10, 15, 20, 25, 30};
    private int[] packetCountOptions = {1, 2, 3, 4, 5, 6};

    /**
     * Both stay 0 until a tile is clicked or restored. packetCount goes to the presenter, and
     * selectedDayDiamond goes back in confirm.
     */
    private int packetCount;
    private int dayDiamond;
    private int selectedDayDiamond;


    /**
     * Starts with request code 2; these extra keys must match the ones read in initView.
     */
    public static void start(Activity activity, ClubData clubData, int memberCount) {
        Intent intent = new Intent(activity, DailyRedpacketActivity.class);
        intent.putExtra("memberNum", memberCount);
        intent.putExtra("clubId", clubData.getClubId());
        intent.putExtra("diamondSendHour", clubData.getDiamondSendHour());
        intent.putExtra("dayDiamond", clubData.getDayDiamond());
        activity.startActivityForResult(intent, 2);
    }



        /**
         * Needs the tiles from setupViews to exist already. A stored value of 120 gives 120 / 12 =
         * 10, which is index 1, so packetCount becomes 2 and the cost is memberCount * 120. A
         * value with no match, such as 0 or 100, selects nothing.
         */
        private void restoreSelection(int dayDiamond) {
    // 根据 dayDiamond 确定应选中的金额索引
    int matchedAmount = dayDiamond / 12;
    for (int i = 0; i < amountOptions.length; i++) {
        if (amountOptions[i] == matchedAmount) {
            // 对应金额索引
            flRedPackage.getChildAt(i).setSelected(true);
            selectedDayDiamond = matchedAmount;
            // 红包数量按索引映射
            packetCount = packetCountOptions[i];
            // 更新消耗钻石数显示
            tvConsumeDiamondCount.setText(String.valueOf(memberCount * dayDiamond));
            break; // 已匹配，可以退出循环
        }
    }
}


    // 点击时间选择指定时间
    private void showTimePicker(View view) {
        String title = "请选择发布时间";
        showSelectDialog(tvRedpacketTime, hourOptions, title);
    }


    // 选中被点击的红包倍数，并更新消耗钻石数
    private void selectMultiplier(View view) {
        // Only the clicked tile ends up selected, and packetCount comes from its index. The tag
        // holds the tile's multiplier, so 20 members and tile X10 give 20 * 12 * 10 = 2400. This
        // branch runs on every pass and gives the same result each time.
        for (int i = 0; i < flRedPackage.getChildCount(); i++) {
            View v = flRedPackage.getChildAt(i);
            v.setSelected(v == view);
            // 当前子视图即为被点击的视图
            if (v == view) {
                // 根据索引从packetCountOptions数组中获取对应的红包数量，并赋值给packetCount
                packetCount = packetCountOptions[i];
            }
            if (view.getTag() != null) {
                selectedDayDiamond = (Integer) view.getTag(); // 使用点击事件传递的View的tag
                tvConsumeDiamondCount.setText(String.valueOf(memberCount * 12 * selectedDayDiamond));
            } else {
                // tag为空时重置selectedDayDiamond
                selectedDayDiamond = 0;
            }
        }
    }

    /**
     * The title is also the fragment tag; the chosen label comes back through onItemSelected.
     */
    private void showSelectDialog(TextView view, String[] hourOptions, String title) {
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(hourOptions, title);
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), title);
    }





    /**
     * 将 "09:00" 格式的时间转换为小时 "9"
     */
    public String parseHour(String timeStr) {
        // The text before the first colon must be a decimal number, or Integer.valueOf throws
        // NumberFormatException. A string with no colon is parsed whole.
        String[] split = timeStr.split(":");
        return String.valueOf(Integer.valueOf(split[0]));
    }

    @Override
    public void onItemSelected(String time) {
        tvRedpacketTime.setText(time);
    }

    @Override
    public void confirm() {
        // 返回所选时间与红包倍数并关闭页面
        String selectTimeText = tvRedpacketTime.getText().toString();

        // Both extras are strings: the hour as shown, such as "09:00", and the multiplier, such as
        // "10", or "0" when nothing was picked.
        Intent intent = new Intent();
        intent.putExtra("diamondSendHour", selectTimeText);
        intent.putExtra("dayDiamond",String.valueOf(selectedDayDiamond));
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected RedpacketPresenter createPresenter() {
        return new RedpacketPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_redpacket;
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("每日红包");
        // Missing extras default to 0, so no tile is restored and the time shows 00:00.
        memberCount = getIntent().getIntExtra("memberNum", 0);
        clubId = getIntent().getIntExtra("clubId", 0);
        diamondSendHour = getIntent().getIntExtra("diamondSendHour", 0);
        dayDiamond = getIntent().getIntExtra("dayDiamond", 0);
    }

    @Override
    protected void setupViews() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Each tile gets a third of the flexbox width left after its side margins, so the six
        // tiles wrap into two rows of three. For example, a 1080 px screen with 60 px of margins
        // gives 1020 / 3 = 340 px per tile.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) flRedPackage.getLayoutParams();
        int flRedPackageLeftRightMargin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        int flRedPackageWidth = screenWidth - flRedPackageLeftRightMargin;
        for (int amount : amountOptions) {
            ViewGroup child = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.club_red_package, flRedPackage, false);
            TextView tvRedPackageAmount = child.findViewById(R.id.tv_red_package_amount);
            tvRedPackageAmount.setText(String.format("X%d", amount));
            // selectMultiplier reads this multiplier back from the tag.
            child.setTag(amount);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            int itemWeight = 3;
            layoutParams.width = flRedPackageWidth / itemWeight;
            child.setOnClickListener(this);
            flRedPackage.addView(child);
        }

        // 根据dayDiamond恢复选中的选项
        restoreSelection(dayDiamond);

        for (int i = 0; i < 24; i++) {
            String hourString = i + ":00";
            if (i < 10) {
                hourString = "0" + hourString;
            }
            hourOptions[i] = hourString;
        }

        tvTopDesc.setText(String.format("当前有%s位成员，请设置人均红包金额", memberCount));
        // Single-digit hours are zero-padded to match the hourOptions form, so 7 becomes "07:00".
        tvRedpacketTime.setText(String.format("%s:00", diamondSendHour < 10 ? "0" + diamondSendHour : diamondSendHour));
    }

    @OnClick(R.id.tv_add_redpackage)
    @Override
    public void onClick(View v) {
        // The add button reaches this method through the binding's listener; tiles reach it
        // through the listener set in setupViews.
        switch (v.getId()) {
            case R.id.tv_add_redpackage: // 发布红包，提交红包数量与时间
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // Sends the hour as a bare number, so "09:00" is sent as "9".
                mPresenter.setDailyRedpacket(userInfo.getUserId(),
                        userInfo.getToken(),
                        clubId,
                        packetCount,
                        parseHour(tvRedpacketTime.getText().toString()));
                break;
            case R.id.fl_red_package_item:
                selectMultiplier(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindListeners() {
        // The picker depends on hourOptions already being filled in setupViews.
        layoutRedpacketTime.setOnClickListener(v -> showTimePicker(v));
    }

}
