/*
 * Sets up a club game before submitting it: a people count, a packet count of 1 to 3 from the
 * radio group, and a diamond amount. initView adds four fixed amount items and one custom item to
 * the flexbox. initData then reads the extras and selects the first item, so it relies on initView
 * having run first. Item taps, the people picker, the radio group and the custom-amount dialog
 * update peopleCount, packetCount and diamondCount, and the cost shown is always twelve times the
 * amount. Submitting sends either custom text or a template id, and onGameCreated reports the
 * balance change and returns the game type and red packet id.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyCustomRedPackageDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import event.BalanceChangeEvent;

import mvp.CreateGamePresenter;
import mvp.CreateGameView;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.util.TitleBar;

public class CreateGameActivity extends BaseMvpActivity<CreateGamePresenter> implements CreateGameView, View.OnClickListener, HoldPartyCustomRedPackageDialogFragment.OnDiamondChangeListener, SelectListDialogFragment.ItemSelectListener {
    @BindView(R.id.fl_red_package)
    FlexboxLayout flRedPackage;
    @BindView(R.id.tv_people_count)
    TextView tvPeopleCount;
    @BindView(R.id.tv_total_people)
    TextView tvTotalPeople;
    @BindView(R.id.layout_people)
    FrameLayout layoutPeople;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_consume_diamond_count)
    TextView tvConsumeDiamondCount;
    @BindView(R.id.tv_hold_party)
    TextView tvHoldParty;
    /**
     * Number of people; it starts as memberNum capped at 6 and is changed afterwards only through
     * the picker.
     */
    private int peopleCount;
    /**
     * Amount of the selected item; the displayed cost is this value times 12.
     */
    private int diamondCount;
    /**
     * Packet count from the radio group, between 1 and 3 and kept no higher than peopleCount.
     */
    private int packetCount = 1;
    /**
     * The custom amount item, added last to flRedPackage; its label is rewritten when a custom
     * amount is accepted.
     */
    private ViewGroup customPacketView;
    private HoldPartyCustomRedPackageDialogFragment customDialog;
    private int punishmentTemplateId;
    private int memberNum;
    /**
     * Amounts of the fixed items, in the same order as the first four children of flRedPackage.
     */
    private int[] amounts;
    private int gameType;
    /**
     * Decides which punishment extra initData reads and which create request onClick sends; 1
     * means custom text.
     */
    private int isCustom;
    private String punishmentContent;
    private int clubId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_game;
    }

    @Override
    protected void initData() {
        clubId = getIntent().getIntExtra("clubId", 0);
        gameType = getIntent().getIntExtra("type", 0);
        isCustom = getIntent().getIntExtra("isCustom", 0);
        if(isCustom==0){
            punishmentTemplateId = getIntent().getIntExtra("punishmentTemplateId", 0);
        }else {
            punishmentContent = getIntent().getStringExtra("punishmentContent");
        }
        memberNum = getIntent().getIntExtra("memberNum", 0);
        // 默认人数最多为 6
        peopleCount = memberNum < 6 ? memberNum : 6;
        // peopleCount is memberNum capped at 6, e.g. memberNum 4 gives 4 and memberNum 10 gives 6.
        tvPeopleCount.setText(String.valueOf(peopleCount));
        tvTotalPeople.setText(String.format("俱乐部共%s人", String.valueOf(memberNum)));
        radioGroup.check(R.id.rbt1);
        // Selects the first amount item, which sets diamondCount to 50 and the shown cost to 600;
        // this needs the children added in initView.
        selectRedPacket(flRedPackage.getChildAt(0), 0);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onPeopleCountChecked(group, checkedId));
    }

    @Override
    protected CreateGamePresenter createPresenter() {
        return new CreateGamePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("设置游戏金额");

        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) flRedPackage.getLayoutParams();
        // Three fixed items fill the usable width, e.g. 1080 px minus 30 px margins on each side
        // gives 340 px per item; the custom item takes twice that.
        int itemWidth = (screenWidth - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin) / 3;
        amounts = new int[]{50, 100, 200, 500};
        for (int amount : amounts) {
            ViewGroup group = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_red_packet, flRedPackage, false);
            TextView textView = group.findViewById(R.id.tv_x_n);
            textView.setText(String.format("X%d", amount));
            group.getLayoutParams().width = itemWidth;
            // The activity listens to each item, so these clicks reach onClick through the
            // ll_red_packet and ll_custom_red_packet cases.
            group.setOnClickListener(this);
            flRedPackage.addView(group);
        }
        customPacketView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_custom_red_packet, flRedPackage, false);
        customPacketView.getLayoutParams().width = itemWidth * 2;
        customPacketView.setOnClickListener(this);
        flRedPackage.addView(customPacketView);
    }

    private void onPeopleCountChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbt1:
                packetCount = 1;
                break;
            case R.id.rbt2:
                // Two or three packets need at least that many people; otherwise the group falls
                // back to rbt1, whose own callback sets packetCount to 1.
                if (peopleCount < 2) {
                    showToast("惩罚人数超过了抢红包人数");
                    radioGroup.check(R.id.rbt1);
                    return;
                }
                packetCount = 2;
                break;
            case R.id.rbt3:
                if (peopleCount < 3) {
                    showToast("惩罚人数超过了抢红包人数");
                    radioGroup.check(R.id.rbt1);
                    return;
                }
                packetCount = 3;
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_hold_party, R.id.layout_people})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hold_party:
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if(isCustom==1){
                    // Sends the displayed cost text rather than diamondCount, together with the
                    // people and packet counts.
                    presenter.createCustomGame(userInfo.getUserId(),userInfo.getToken(),clubId,peopleCount,packetCount,tvConsumeDiamondCount.getText().toString(),gameType,isCustom,punishmentContent);
                } else {
                    presenter.createTemplateGame(userInfo.getUserId(),userInfo.getToken(),clubId,peopleCount,packetCount,tvConsumeDiamondCount.getText().toString(),gameType,isCustom,punishmentTemplateId);
                }
                break;
            case R.id.layout_people:
                // Options run from "1" to memberNum; with memberNum 0 the list is empty.
                String[] people = new String[memberNum];
                for (int i = 0; i < memberNum; i++) {
                    people[i] = String.valueOf(i + 1);
                }
                showSelectDialog(tvPeopleCount, people, "请选择人数");
                break;
            case R.id.ll_red_packet:
                selectRedPacket(v, 0);
                break;
            case R.id.ll_custom_red_packet:
                selectRedPacket(v, 1);
                // The custom item is marked selected at once, but diamondCount and the cost keep
                // their previous values until onDiamondChanged accepts a value.
                customDialog = new HoldPartyCustomRedPackageDialogFragment();
                customDialog.setDiamondChangeListener(this);
                customDialog.show(getSupportFragmentManager(), "HoldPartyCustomRedPackageDialogFragment");
                break;

        }
    }

    private void selectRedPacket(View v, int type) {
        // Marks only v as selected; for a fixed item its child index picks the amount, e.g. the
        // third child gives 200 and a cost of 2400, while type 1 changes only the selection.
        for (int i = 0; i < flRedPackage.getChildCount(); i++) {
            View child = flRedPackage.getChildAt(i);
            child.setSelected(child == v);
            if (type == 0 && child == v) {
                diamondCount = amounts[i];
                tvConsumeDiamondCount.setText(String.valueOf(diamondCount * 12));
            }
        }
    }

    private void showSelectDialog(final TextView textView, String[] list, String tag) {
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(list, tag);
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onItemSelected(String str) {
        tvPeopleCount.setText(str);
        // Parses the picked label, then resets to one packet so the packet count cannot exceed the
        // new people count.
        peopleCount = Integer.valueOf(str);
        radioGroup.check(R.id.rbt1);
        packetCount = 1;
    }

    @Override
    public void onGameCreated(String redPacketId) {
        String diamondCount = tvConsumeDiamondCount.getText().toString();
        // The same event is both posted on the bus and applied directly through AppUtils.
        BalanceChangeEvent event = new BalanceChangeEvent(2, diamondCount);
        EventBus.getDefault().post(event);
        AppUtils.applyBalanceChange(event);
        Intent intent = new Intent();
        intent.putExtra("gameType", gameType);
        intent.putExtra("redpacketId",redPacketId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDiamondChanged(int count) {
        // Values under 50 keep the dialog open; e.g. 80 closes it, sets the cost to 960 and labels
        // the custom item "X 80".
        if (count < 50) {
            showToast("钻戒数不能少于50");
            return;
        }
        customDialog.dismiss();
        diamondCount = count;
        tvConsumeDiamondCount.setText(String.valueOf(diamondCount * 12));
        TextView textView = customPacketView.findViewById(R.id.tv_custom);
        textView.setText(String.format("X %s", String.valueOf(count)));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamond_ring, 0, 0, 0);
    }

    @Override
    public void onApplyLoaded(ApplyData data) {

    }
}
