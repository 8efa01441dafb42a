/*
 * Lets the user set up a party by picking a date, a bar, a per-person diamond reward and, for an
 * open party, a head count, then sends it through HoldPartyPresenter. The chatType extra from the
 * launching intent chooses between inviting one targetUser and publishing an open party. Reward
 * tiles are built in initView, and selecting one or confirming a custom amount runs updateAward,
 * which keeps partyAward and the shown total in step with the member count text. The presenter
 * answers through onHoldPartySuccess, which posts a balance change and returns the party details
 * to the caller, or through onHoldPartyError, which may lead on to a recharge dialog.
 */
package com.norviza.clubprogram.view.fun.activity;

import bus.EventDispatcher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.HoldPartyData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyCustomRedPackageDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditChooseDateDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import event.BalanceChangeEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import contract.HoldPartyPresenter;
import contract.HoldPartyView;

import app.util.TitleBar;
import app.util.AppUtils;
import app.util.ScreenUtils;

/**
 * 发布娱乐聚会，也可对指定人发布
 */
public class HoldFunPartyActivity extends BaseMvpActivity<HoldPartyPresenter> implements HoldPartyView,
        View.OnClickListener, EditChooseDateDialogFragment.OnDateChosenListener,
        HoldPartyCustomRedPackageDialogFragment.OnDiamondChangeListener,
        HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener,
        SelectListDialogFragment.ItemSelectListener {
    /**
     * Request code for the bar picker started from the address row; onActivityResult reads the bar
     * extras only for this code.
     */
    public static final int REQUEST_CODE_PARTY_ADDRESS = 100;
    @BindView(R.id.tv_party_time)
    TextView tvPartyTime;
    @BindView(R.id.tv_party_address)
    TextView tvPartyAddress;
    @BindView(R.id.tv_party_members)
    TextView tvPartyMembers;
    @BindView(R.id.fl_red_package)
    FlexboxLayout flRedPackage;
    @BindView(R.id.tv_consume_diamond_count)
    TextView tvConsumeDiamondCount;
    @BindView(R.id.tv_hold_party)
    TextView tvHoldParty;
    @BindView(R.id.ll_party_members)
    RelativeLayout llPartyMembers;
    /**
     * 月/日 格式
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    /**
     * yyyyMMdd
     */
    private SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * 选择的聚会时间
     */
    private Date partyDate = new Date();
    /**
     * 选择的酒吧ID
     */
    private String barId;
    private String barName;
    private String barIcon;
    private HoldPartyCustomRedPackageDialogFragment customRedPackageDialog;
    private ViewGroup customRedPackageView;
    private TextView customAmountView;
    /**
     * 红包奖励值
     */
    private int partyAward;
    /**
     * 聊天类型：==1 时邀请指定用户参加聚会，否则发布聚会
     */
    private int chatType;
    private MemberData targetUser;

    /**
     * Only month and day are shown, while the full date in partyDate is kept for the yyyyMMdd key
     * sent on submit.
     */
    private void updatePartyDateText() {
        String monthDay = monthDayFormat.format(partyDate);
        tvPartyTime.setText(monthDay);
    }

    /**
     * Marks view as the one selected tile among the reward layout's children and, if it carries an
     * Integer tag (its diamond amount), recomputes the award from it. The custom tile has no tag
     * until a custom amount is confirmed, so selecting it before then keeps the previous award.
     */
    private void selectRedPackageView(View view) {
        ViewGroup parentView = flRedPackage;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            child.setSelected(child == view);
            if (view.getTag()!=null) {
                updateAward((int) view.getTag());
            }
        }

    }

    /**
     * The view argument is not used; the choice comes back through onItemSelected, which writes
     * tvPartyMembers directly.
     */
    private void showSelectListDialog(TextView view, String[] itemsStr, String title) {
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(itemsStr, title);
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), title);
    }

    @Override
    public void onItemSelected(String item) {
        tvPartyMembers.setText(item);
        // The list offers "1" to "20", so parseInt succeeds, and the total is partyAward times the
        // count, e.g. 24000 × 3 = 72000.
        tvConsumeDiamondCount.setText(String.format("X %d", partyAward * Integer.parseInt(item)));
    }

    @Override
    public void onConfirm() {
        new RechargeDialogFragment().show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void onDateChosen(Date partyDate) {
        this.partyDate = partyDate;
        updatePartyDateText();
    }

    /**
     * 自定义红包的数值变化之后
     *
     * @param diamond 钻石数量
     */
    @Override
    public void onDiamondChanged(int diamond) {
        // Values below 1000 are rejected with a toast and the custom dialog stays open, so a
        // custom amount is never below the smallest preset.
        if (diamond < 1000) {
            showToast("钻戒不能少于1000");
            return;
        }
        customRedPackageDialog.dismiss();
        // Storing the amount as the tag lets a later tap on the custom tile reapply it through
        // selectRedPackageView.
        customRedPackageView.setTag(diamond);
        Drawable diamondDrawable = getResources().getDrawable(R.mipmap.diamond_s);
        // setCompoundDrawables needs explicit bounds, and the intrinsic size draws the icon at its
        // natural size.
        diamondDrawable.setBounds(0, 0, diamondDrawable.getIntrinsicWidth(), diamondDrawable.getIntrinsicHeight());
        customAmountView.setCompoundDrawables(diamondDrawable, null, null, null);
        customAmountView.setText(String.format("X%d", diamond));
        updateAward(diamond);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_party_hold;
    }

    @Override
    protected void initData() {
        TitleBar titleBar = new TitleBar(this);
        // Defaults to 0 when the extra is absent, which takes the open-party branch.
        chatType=getIntent().getIntExtra("chatType",0);
        if (chatType==1){
            // Invite mode reads a MemberData extra whose nickname and user ID are used later. The
            // member row is hidden because an invitation goes to that one user.
            targetUser= (MemberData) getIntent().getSerializableExtra("targetUser");
            titleBar.setMessageText("邀请"+targetUser.getNickname()+"参加聚会");
            llPartyMembers.setVisibility(View.GONE);
        }else {
            titleBar.setMessageText("发布娱乐聚会");
            llPartyMembers.setVisibility(View.VISIBLE);
        }
        updatePartyDateText();
        // updateAward, onClick and both presenter callbacks parse this text as an int, so it must
        // hold a number.
        tvPartyMembers.setText("1");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected HoldPartyPresenter createPresenter() {
        return new HoldPartyPresenter();
    }

    @SuppressLint("DefaultLocale")
    public void updateAward(int itemAward) {
        // Each chosen amount is scaled by 12; e.g. the 2000 tile gives partyAward 24000, and with
        // 3 members the shown total is 72000.
        partyAward = itemAward * 12;
        int itemsCount = Integer.parseInt(tvPartyMembers.getText().toString());
        tvConsumeDiamondCount.setText(String.format("X %d", partyAward * itemsCount));
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        super.initView();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        FlexboxLayout parentView = flRedPackage;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                parentView.getLayoutParams();
        // Each preset tile takes a third of the layout's inner width, e.g. a 1080 px screen with
        // 30 px side margins gives 340 px.
        int widthPerItem = (screenWidth -
                marginLayoutParams.leftMargin -
                marginLayoutParams.rightMargin) / 3;
        int[] awards = {1000, 2000, 3000, 5000};
        for (int award : awards) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.layout_red_package, parentView, false);
            TextView amountView = itemView.findViewById(R.id.tv_amount);
            amountView.setText(String.format("X%d", award));
            itemView.setTag(award);
            itemView.getLayoutParams().width = widthPerItem;
            // Every tile uses this activity as listener, so onClick tells them apart by view ID.
            itemView.setOnClickListener(this);
            parentView.addView(itemView);
        }
        ViewGroup customItemView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.layout_red_package_custom, parentView, false);
        customAmountView = customItemView.findViewById(R.id.tv_custom);
        customRedPackageView = customItemView;
        // The custom tile is two item widths wide, so with the four presets the tiles add up to
        // six item widths.
        customItemView.getLayoutParams().width = widthPerItem * 2;
        customItemView.setOnClickListener(this);
        parentView.addView(customItemView);
        // Selects the 1000 tile by default; through updateAward its tag gives partyAward 12000,
        // the same value set on the next line.
        selectRedPackageView(parentView.getChildAt(0));
        partyAward = 12000;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PARTY_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                barId = data.getStringExtra("barId");
                barName=data.getStringExtra("barName");
                tvPartyAddress.setText(barName);
                barIcon=data.getStringExtra("barIcon");
            }
        }
    }

    @OnClick({R.id.tv_hold_party, R.id.ll_party_members, R.id.ll_party_time,R.id.ll_party_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_party_address:
                startActivityForResult(new Intent(this, FunPartyChooseAddressActivity.class), REQUEST_CODE_PARTY_ADDRESS);
                break;
            case R.id.tv_hold_party:
                String yyyyMMdd = dateKeyFormat.format(partyDate);
                // An invitation sends partyAward for the target user only, while an open party
                // also sends the member count taken from tvPartyMembers.
                if (chatType==1){
                    presenter.inviteToParty(barId, yyyyMMdd,partyAward,targetUser.getUserId());
                }else {
                    int itemsCount = Integer.parseInt(tvPartyMembers.getText().toString());
                    presenter.holdParty(barId, yyyyMMdd, itemsCount, partyAward);
                }

                break;
            case R.id.ll_party_time:
                // The picker starts at the current date, and the chosen date comes back through
                // onDateChosen.
                EditChooseDateDialogFragment dialogFragment = new EditChooseDateDialogFragment(false);
                dialogFragment.setCalendar(Calendar.getInstance());
                dialogFragment.show(getSupportFragmentManager(), "EditChooseDateDialogFragment");
                dialogFragment.setOnDateChosenListener(this);
                break;
            case R.id.ll_party_members:
                String[] items = new String[20];
                for (int i = 0; i < items.length; i++) {
                    items[i] = String.valueOf(i + 1);
                }
                showSelectListDialog(tvPartyMembers, items, "请选择人数");
                break;
            case R.id.item_red_package_custom:
                selectRedPackageView(view);
                // A new dialog is made on each tap and kept in customRedPackageDialog so
                // onDiamondChanged can dismiss it once a valid amount arrives.
                customRedPackageDialog = new HoldPartyCustomRedPackageDialogFragment();
                customRedPackageDialog.setDiamondChangeListener(this);
                customRedPackageDialog.show(getSupportFragmentManager(),
                        "HoldPartyCustomRedPackageDialogFragment");
                break;
            case R.id.item_red_package:
                selectRedPackageView(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHoldPartySuccess(HoldPartyData partyData) {
        // 通知余额变化
        String reduceBalance=String.valueOf(Integer.parseInt(tvPartyMembers.getText().toString())*partyAward);
        BalanceChangeEvent balanceChangeEvent=new BalanceChangeEvent(2,reduceBalance);
        EventDispatcher.getDefault().post(balanceChangeEvent);
        AppUtils.applyBalanceChange(balanceChangeEvent);
        // The caller receives the party data, bar name and icon, the MM/dd date and partyAward as
        // a string.
        Intent intent = new Intent();
        intent.putExtra("partyData", partyData);
        intent.putExtra("barName",barName);
        intent.putExtra("barIcon",barIcon);
        intent.putExtra("partyDate",monthDayFormat.format(partyDate));
        intent.putExtra("partyAward",String.valueOf(partyAward));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onHoldPartyError(String msg) {
        // A message containing the insufficient-balance text opens a dialog showing the required
        // total (partyAward × member count) whose confirm leads to onConfirm and the recharge
        // dialog; any other message is only toasted.
        if (msg.contains("余额不足")) {
            int itemsCount = Integer.parseInt(tvPartyMembers.getText().toString());
            HoldPartyBalanceNotEnoughDialogFragment dialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance(
                    String.valueOf(partyAward * itemsCount), null
            );
            dialogFragment.setConfirmListener(this);
            dialogFragment.show(getSupportFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
        } else {
            showToast(msg);
        }
    }
}
