/*
 * Shows the signed-in user's editable profile and sends each edit to the presenter, then updates
 * the screen when the presenter reports back. initData asks the presenter for the user info and
 * the modify config, which come back through showUserInfo and showModifyConfig and are kept in
 * mUserInfo and config. A tap in onClick opens a text dialog, a list dialog, the date dialog or
 * another activity. Dialog results go through saveTextInfo, saveSelectedInfo or onDateChosen to a
 * presenter update call, and the matching onXSaved callback sets the text and posts an
 * AvatarChangeEvent on EventBus. Avatar and nickname changes are also written into the UserData
 * held by MyApplication.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.EditInfoPresenter;
import app.mvp.club.EditInfoPresenterImpl;
import app.mvp.club.EditInfoView;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ProfileModifyConfigBean;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CityBean;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.view.my.adapter.LabelUserAdapter;
import com.norviza.clubprogram.view.my.dialog.EditChooseDateDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import event.AvatarChangeEvent;

/**
 * Serves as the presenter's view, the click target for every bound row and the listener for the
 * birthday dialog.
 */
public class EditPersonalInfoActivity extends BaseMvpActivity<EditInfoPresenter> implements EditInfoView, View.OnClickListener, EditChooseDateDialogFragment.OnDateChosenListener {
    @BindView(R.id.tv_userUnionCode)
    TextView tvUserUnionCode;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;
    @BindView(R.id.tv_height_info)
    TextView tvHeightInfo;
    @BindView(R.id.tv_weight_info)
    TextView tvWeightInfo;
    @BindView(R.id.ll_bwh)
    LinearLayout llBwh;
    @BindView(R.id.tv_bwh_info)
    TextView tvBwhInfo;
    @BindView(R.id.tv_night_label)
    TextView tvNightClubLabel;
    @BindView(R.id.tv_music_label)
    TextView tvMusicLabel;
    @BindView(R.id.tv_profession_info)
    TextView tvProfessionInfo;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_label_status)
    TextView tvLabelStatus;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.ll_voice_detail)
    LinearLayout llVoiceDetail;
    @BindView(R.id.tv_nickname_title)
    TextView tvNickNameTitle;
    /**
     * Avatar URL from the loaded user info or the latest avatar result; it is passed to
     * EditAvatarActivity under the "avatarUrl" extra.
     */
    private String avatarUrl;
    private UserInfo mUserInfo;
    /**
     * Nickname pricing from the presenter. It stays null until showModifyConfig runs, and while it
     * is null the nickname dialog shows no subtitle.
     */
    private ProfileModifyConfigBean config = null;
    private ArrayList<CityBean> cityList = new ArrayList();
    private ArrayList<ArrayList<CityBean.CityListBean>> secondList = new ArrayList();

    /**
     * Created in setupLabelList and used by refreshLabels, so labels can only be refreshed after
     * showUserInfo has run.
     */
    LabelUserAdapter mLabelAdapter;

    @OnClick({R.id.ll_nickname, R.id.ll_birthday, R.id.ll_avatar, R.id.ll_height, R.id.ll_weight, R.id.ll_user_location, R.id.ll_union_code, R.id.tv_copy_union_code, R.id.ll_profession,R.id.ll_label,R.id.ll_bwh,R.id.ll_voice_detail})
    @Override
    public void onClick(View view) {
        // Each case matches the id of a row bound to this method. Ids with no case, such as the
        // location and union code rows, do nothing.
        switch (view.getId()) {
            case R.id.ll_bwh:
                // Body measurements take at most 10 characters, and the dialog has no subtitle.
                showEditTextDialog(tvBwhInfo, "填写三围", 10, "例如：90-60-80（胸围-腰围-臀围）", null, false);
                break;
            case R.id.ll_voice_detail:
                // This row is visible only when the skill check status is 3.
                VoiceRecordActivity.launchFromActivity(this,0);
                break;
            case R.id.ll_label:
                Intent labelIntent = new Intent(this, LabelActivity.class);
                // onActivityResult matches request code 110 and reloads the labels on RESULT_OK.
                startActivityForResult(labelIntent,110);
                break;
            case R.id.ll_nickname:
                String nicknameTips = null;
                boolean showNicknameTips = true;

                // 是否显示"本次免费修改"字样？
                if (config != null) {
                    // With free changes left, the subtitle says the change is free. Otherwise it
                    // shows the price: 10 diamonds gives "10钻石/次".
                    if (config.getFreeModifyNicknameTimesLeft() > 0) {
                        nicknameTips = "本次免费修改";
                    } else {
                        nicknameTips = config.getModifyNicknameDiamonds() + "钻石/次";
                    }
                }
                // Nicknames are capped at 8 characters.
                showEditTextDialog(tvNickName, "修改昵称", 8, "请勿涉及广告营销等信息", nicknameTips, showNicknameTips);
                break;
            case R.id.ll_profession:
                showEditTextDialog(tvProfessionInfo, "填写职业", 6, "请勿涉及广告营销等信息", null, false);
                break;
            case R.id.ll_birthday:
                EditChooseDateDialogFragment editChooseDateDialogFragment = new EditChooseDateDialogFragment();
                editChooseDateDialogFragment.showDialog(getSupportFragmentManager());
                // The listener is attached right after showDialog; the chosen date comes back
                // through onDateChosen.
                editChooseDateDialogFragment.setOnDateChosenListener(this);
                break;
            case R.id.ll_avatar:
                Intent intent = new Intent();
                intent.putExtra("avatarUrl", avatarUrl);
                intent.setClass(EditPersonalInfoActivity.this, EditAvatarActivity.class);
                // onActivityResult matches request code 103 and reads the new avatar from the
                // "avatar" extra.
                startActivityForResult(intent, 103);
                break;
            case R.id.ll_height:
                List<String> heightList = new ArrayList<>(); // 140~220cm
                // Builds 81 choices, from "140cm" to "220cm". saveSelectedInfo strips the unit
                // again before sending.
                for (int i = 140; i <= 220; ++i) {
                    heightList.add(i + "cm");
                }
                String[] heightArr = heightList.toArray(new String[0]);
                showSelectDialog(tvHeightInfo, heightArr, "请选择身高");
                break;
            case R.id.ll_weight:
                List<String> weightList = new ArrayList<>(); // 40~100kg
                // Builds 61 choices, from "40kg" to "100kg".
                for (int i = 40; i <= 100; ++i) {
                    weightList.add(i + "kg");
                }
                String[] weightArr = weightList.toArray(new String[0]);
                showSelectDialog(tvWeightInfo, weightArr, "请选择体重");
                break;
            case R.id.tv_copy_union_code:
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the union code view shows. If setTextIfValid skipped the value,
                // the view still holds its previous text.
                ClipData mClipData = ClipData.newPlainText("Label", tvUserUnionCode.getText().toString());
                mClipboardManager.setPrimaryClip(mClipData);
                showToast("复制成功");
                break;
        }
    }

    //连接list_item，返回字符串
    private String joinItems(List<String> items){
        // Joins items with "、" and drops the trailing separator, so ["A","B"] gives "A、B" and an
        // empty list gives an empty string.
        StringBuilder builder=new StringBuilder();
        for(String item:items){
            builder.append(item);
            builder.append("、");
        }
        if(builder.length()>0) builder.deleteCharAt(builder.length()-1);
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String avatar;
        // Dispatches on request code. Codes 101 and 102 ignore resultCode and need only a non-null
        // "selectItems" list in the returned intent.
        switch (requestCode) {
            case 101:
                if (data == null) return;
                List<String> nightClubLabelList = data.getStringArrayListExtra("selectItems");
                if (nightClubLabelList == null) return;
                tvNightClubLabel.setText(joinItems(nightClubLabelList));
                EventBus.getDefault().post(new AvatarChangeEvent());
                break;
            case 102:
                if (data == null) return;
                List<String> musicLabelList = data.getStringArrayListExtra("selectItems");
                if (musicLabelList == null) return;
                tvMusicLabel.setText(joinItems(musicLabelList));
                EventBus.getDefault().post(new AvatarChangeEvent());
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    if (data == null) return;
                    avatar = data.getStringExtra("avatar");
                    // Keeps avatarUrl in step so the next EditAvatarActivity launch gets the new
                    // URL.
                    avatarUrl = avatar;
                    ImageLoader.load(ivUserAvatar, avatar);

                    // 本地更新
                    UserData oldUserData = MyApplication.getInstance().getUserData();
                    // Writes the avatar into the cached user data and stores it back, so later
                    // reads from MyApplication return it.
                    oldUserData.getUserInfo().setAvatar(avatar);
                    MyApplication.getInstance().setUserData(oldUserData);

                    // Code 1 carries the avatar URL; the label results above post the event with
                    // no arguments.
                    EventBus.getDefault().post(new AvatarChangeEvent(avatar, 1));
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // Only the first selected item is sent to the presenter.
                    List<String> selectedLabels = data.getStringArrayListExtra("selectItems");
                    if (selectedLabels != null && !selectedLabels.isEmpty()) {
                        String savedLabel = selectedLabels.get(0);
                        mPresenter.submitSelectedItem(savedLabel);
                    }
                }
                break;
            case 110:
                if (resultCode == RESULT_OK) {
                    refreshLabels();
                }
                break;
        }
    }

    @Override
    protected EditInfoPresenter createPresenter() {
        return new EditInfoPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("编辑资料");
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Both loads are requested on each initData; their results arrive through showUserInfo and
        // showModifyConfig.
        mPresenter.loadUserInfo();
        mPresenter.loadModifyConfig();
    }

    @Override
    protected void onDestroy() {
        this.avatarUrl = null;
        this.mUserInfo = null;
        super.onDestroy();
    }

    /**
     * 显示基本信息
     *
     * @param user
     */
    @Override
    public void showUserInfo(UserInfo user) {
        // Stores the user so setupLabelList can read its tag lists.
        mUserInfo = user;
        avatarUrl = mUserInfo.getAvatar();
        ImageLoader.load(ivUserAvatar, avatarUrl);
        // setTextIfValid ignores "0", so a unique code of 0 leaves the view unchanged.
        setTextIfValid(tvUserUnionCode, String.valueOf(mUserInfo.getUniqueCode()));
        setTextIfValid(tvNickName, mUserInfo.getNickname());
        // The location may arrive as null or as the text "null"; both show "--".
        if (mUserInfo.getIpLocationName() == null || mUserInfo.getIpLocationName().equals("null")) {
            setTextIfValid(tvUserLocation, "--");
        } else {
            setTextIfValid(tvUserLocation, mUserInfo.getIpLocationName());
        }
        setupLabelList();
        // Skill status comes from MyApplication's user data, not from the user passed in. If it is
        // null, the voice row keeps its current visibility.
        SkillStatus skillCheck=MyApplication.getInstance().getUserData().getSkillCheck();
        if (skillCheck != null){
            // 仅审核状态为3时显示语音入口
            switch (skillCheck.getSkillCheckStatus()){
                case 1:
                case 2:
                    llVoiceDetail.setVisibility(View.GONE);
                    break;
                case 3:
                    llVoiceDetail.setVisibility(View.VISIBLE);
                    break;
                default:
                    llVoiceDetail.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void setupLabelList(){
        // Self tags come first, then interest tags, in one list. The status reads "编辑" when there
        // is any tag and "请选择" when there is none.
        List<LabelData> UserLabel=new ArrayList<>();
        UserLabel.addAll(mUserInfo.getSelfTagList());
        UserLabel.addAll(mUserInfo.getInterestTagList());
        if (UserLabel.size()!=0){
            tvLabelStatus.setText("编辑");
        }else{
            tvLabelStatus.setText("请选择");
        }
        // Lays tags out in rows that wrap. canScrollVertically returns true so the list can scroll
        // vertically.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvLabel.setLayoutManager(flexboxLayoutManager);
        // A new adapter replaces any earlier one each time user info is shown.
        mLabelAdapter=new LabelUserAdapter(UserLabel,0);
        rvLabel.setAdapter(mLabelAdapter);
    }

    /**
     * 安全设置字符串
     * @param view
     * @param content 内容
     */
    private void setTextIfValid(TextView view,String content){
        // Skips empty text, the literal "null" and "0", leaving the view's previous text in place.
        if (TextUtils.isEmpty(content)) return;
        if (content.equals("null")) return;
        if (content.equals("0")) return;
        view.setText(content);
    }

    @Override
    public void showToastMessage(String message) {
        showToast(message);
    }

    /**
     * 前台更新最新昵称内容。
     * @param message
     */
    @Override
    public void onNicknameSaved(String message) {
        // Removes all whitespace, so " a b " becomes "ab"; the cleaned name is both shown and
        // cached.
        String newNick = message.replaceAll("\\s", "");
        setTextIfValid(tvNickName,newNick);

        // 本地更新
        UserData oldUserData = MyApplication.getInstance().getUserData();
        oldUserData.getUserInfo().setNickname(newNick);
        MyApplication.getInstance().setUserData(oldUserData);
        // Code 2 carries the new nickname.
        EventBus.getDefault().post(new AvatarChangeEvent(newNick, 2));
        // Reloading the config refreshes the free-change count and price shown in the nickname
        // title.
        mPresenter.loadModifyConfig(); // 保存后继续拉取修改配置
    }

    @Override
    public void onDateChosen(Date date) {
        // A birth date after now gives -1 and is dropped. Otherwise only the computed age is sent,
        // not the date.
        int age = calculateAge(date);
        if (age < 0) return;
        // 刷新年龄
        mPresenter.updateAge(String.valueOf(age));
    }

    /**
     * 计算用户的真实年龄
     *
     * @param birth 出生日期
     * @return 返回用户的真实年龄
     */
    public static int calculateAge(Date birth) {
        // Reads today's year, month and day first, then reuses the same Calendar for the birth
        // date.
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birth)) {
            // onDateChosen treats this -1 as no result.
            return -1; // 日期晚于今天即没发生，返回的是不存在的年龄
        }
        // 年
        int yearNow = now.get(Calendar.YEAR);
        // 月，月是从0开始的
        int monthNow = now.get(Calendar.MONTH);
        // 日，天
        int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
        now.setTime(birth);
        int yearBirth = now.get(Calendar.YEAR);
        int monthBirth = now.get(Calendar.MONTH);
        int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);
        // Starts from the year difference and subtracts one if this year's birthday hasn't come
        // yet. With a year difference of 30, birth month index 5 day 20 and today month index 5
        // day 10, the age is 29. On or after the birthday it stays 30.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * 前台更新最新年龄内容。
     * @param message
     */
    @Override
    public void onAgeSaved(String message) {
        // The presenter passes the bare number and the unit is added here; code 4 carries the age.
        setTextIfValid(tvUserAge,message + "岁");
        EventBus.getDefault().post(new AvatarChangeEvent(message, 4));
    }

    /**
     * 前台更新最新身高内容。
     * @param message
     */
    @Override
    public void onHeightSaved(String message) {
        // Height and weight come back without units, which are added again for display.
        setTextIfValid(tvHeightInfo,message + "cm");
        EventBus.getDefault().post(new AvatarChangeEvent());
    }

    /**
     * 前台更新最新体重内容。
     * @param message
     */
    @Override
    public void onWeightSaved(String message) {
        setTextIfValid(tvWeightInfo,message + "kg");
        EventBus.getDefault().post(new AvatarChangeEvent());
    }

    /**
     * 前台更新最新职业内容。
     * @param message
     */
    @Override
    public void onProfessionSaved(String message) {
        setTextIfValid(tvProfessionInfo,message);
        EventBus.getDefault().post(new AvatarChangeEvent());
    }

    /**
     * 前台更新最新三围内容。
     * @param message
     */
    @Override
    public void onBwhSaved(String message) {
        setTextIfValid(tvBwhInfo,message);
        EventBus.getDefault().post(new AvatarChangeEvent());
    }

    public void refreshLabels() {
        // Reads tags from MyApplication's user info rather than mUserInfo, then swaps the adapter
        // data in place.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        List<LabelData> UserLabel=new ArrayList<>();
        UserLabel.addAll(userInfo.getSelfTagList());
        UserLabel.addAll(userInfo.getInterestTagList());
        mLabelAdapter.setNewData(UserLabel);
        // Code 6 is posted with a fixed text.
        EventBus.getDefault().post(new AvatarChangeEvent("修改标签",6));
    }

    @Override
    public void showModifyConfig(ProfileModifyConfigBean config) {
        this.config = config;
        // Two free changes left gives "昵称（本周免费修改2次）". With none left, the title shows the diamond
        // price instead.
        if (config.getFreeModifyNicknameTimesLeft() > 0) {
            tvNickNameTitle.setText("昵称（本周免费修改" + config.getFreeModifyNicknameTimesLeft() + "次）");
        } else {
            tvNickNameTitle.setText("昵称（" + config.getModifyNicknameDiamonds() + "钻石/次）");
        }
    }

    @Override
    public void onModifySucceeded() {
        // Posts to the UI thread, so the toast and the progress dismissal run there whichever
        // thread reports the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("修改成功");
                dismissProgress();
            }
        });
    }

    @Override
    public void onModifyFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
                dismissProgress();
            }
        });
    }

    /**
     * 保存文字信息，如昵称、职业、三围
     * @param textView
     * @param content
     */
    private void saveTextInfo(TextView textView,String content){
        // An empty entry is rejected with a toast. Nothing on screen changes until the presenter
        // calls the matching onXSaved.
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
            return;
        }
        // The TextView id picks the presenter call, so a new text field needs a case here as well
        // as in onClick.
        switch (textView.getId()){
            case R.id.tv_bwh_info:
                mPresenter.updateBwh(content);
                break;
            case R.id.tv_nickname:
                mPresenter.updateNickname(content);
                break;
            case R.id.tv_profession_info:
                mPresenter.updateProfession(content);
                break;
        }
    }

    /**
     * 保存选择信息，如身高、体重
     * @param textView
     * @param content
     */
    private void saveSelectedInfo(TextView textView,String content){
        switch (textView.getId()){
            case R.id.tv_height_info:
                // Removes the unit added in onClick, so "175cm" is sent as "175".
                mPresenter.updateHeight(content.replace("cm", ""));
                break;
            case R.id.tv_weight_info:
                mPresenter.updateWeight(content.replace("kg", ""));
                break;
        }
    }

    /**
     * 显示修改文字信息弹窗
     * @param textView 承载展示信息的TextView
     * @param title 弹窗标题
     * @param length 输入内容长度
     * @param hint 提示词
     * @param subTitle 副标题
     * @param isNameTips 是否修改昵称
     */
    private void showEditTextDialog(TextView textView, String title, int length, String hint, String subTitle, boolean isNameTips){
        // The dialog opens pre-filled with the text currently shown.
        EditTextInfoDialogFragment editTextInfoDialogFragment=new EditTextInfoDialogFragment(textView.getText().toString(),title, subTitle, isNameTips);
        editTextInfoDialogFragment.setMaxLength(length);
        editTextInfoDialogFragment.setHint(hint);
        editTextInfoDialogFragment.showDialog(getSupportFragmentManager());
        // The lambda captures textView so saveTextInfo knows which field was edited.
        editTextInfoDialogFragment.setListener((s) ->
                saveTextInfo(textView,s));
    }

    /**
     * 显示选择信息弹窗
     * @param textView 承载展示信息的TextView
     * @param numberList 待选择列表
     * @param title 弹窗标题
     */
    private void showSelectDialog(TextView textView,String[] numberList,String title){
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(numberList, title);
        dialogFragment.setListener((s) -> saveSelectedInfo(textView,s));
        // The title also serves as the fragment tag.
        dialogFragment.show(getSupportFragmentManager(), title);
    }

}
