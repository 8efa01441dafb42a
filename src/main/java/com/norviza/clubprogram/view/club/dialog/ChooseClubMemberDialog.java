/*
 * Shows a bottom dialog that lists party applicants so one can be picked. The constructor supplies
 * the remaining pick count and the applicants, and onViewCreated calls populateMemberList. That
 * method writes the highlighted count line and inflates one row per shown applicant into the
 * container. Tapping the button of an unselected row passes that applicant to the listener set
 * through setListener, and tapping an avatar opens that user's homepage. The listener and the list
 * are held only in fields, so setListener must be called before a row can be tapped.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hyphenate.easecallkit.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.PartyListData;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.List;
import java.util.Objects;

import app.util.ImageLoader;

/**
 * <p/>
 * 选择聚会会员弹窗
 */
public class ChooseClubMemberDialog extends BaseDialogFragment {

    @BindView(R.id.tv_member_choose_info)
    TextView tvMemberChooseInfo;
    @BindView(R.id.ll_member_container)
    LinearLayout llContainer;

    /**
     * Shown in the header as how many more members can be chosen; it is only displayed and never
     * checked against taps.
     */
    private int remainingCount;
    private OnMemberSelectListener listener;
    /**
     * Applicants to draw as rows; this is held only in a field, so populateMemberList needs the
     * two-argument constructor to have run.
     */
    private List<PartyListData.PartyApplyListBean> memberList;

    /** For the system, which makes the dialog again; it then closes itself (see onCreate). */
    public ChooseClubMemberDialog() {
    }

    public ChooseClubMemberDialog(int remainingCount, List<PartyListData.PartyApplyListBean> memberList) {
        this.remainingCount = remainingCount;
        this.memberList = memberList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again by the system has neither its listener nor its members, so it closes.
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    /**
     * A row that is already selected ignores the tap, and any other row passes its applicant to
     * the listener, which must be set by then. The dialog neither dismisses nor redraws the row
     * here.
     */
    private void onSelectClick(boolean selected, PartyListData.PartyApplyListBean bean, View view) {
        if (selected) {
            return;
        }
        listener.onMemberSelected(bean);
    }

    private void onAvatarClick(PartyListData.PartyApplyListBean bean, View view) {
        UserHomepageActivity.launch(getActivity(), String.valueOf(bean.getUserId()));
    }

    public List<PartyListData.PartyApplyListBean> getMemberList() {
        return memberList;
    }

    public void populateMemberList() {
        // Spaces pad the number so that indexOf can find it. For remainingCount 3 the text is
        // 还可以选择 3 位, and countText " 3 " starts at index 5, so the pink span covers 5 to 8.
        String countText = " " + remainingCount + " ";
        String finalText = "还可以选择" + countText + "位";
        SpannableString sp = new SpannableString(finalText);
        // 只高亮剩余数量
        int start = finalText.indexOf(countText);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF66B3")), start, start + countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMemberChooseInfo.setText(sp);
        // The first child of the container is kept and every later child is removed, so calling
        // this again rebuilds the rows instead of adding more. With 4 children, removeViews(1, 3)
        // leaves only the first.
        if (llContainer.getChildCount() > 1) {
            llContainer.removeViews(1, llContainer.getChildCount() - 1);
        }
        for (int i = 0; i < memberList.size(); i++) {
            PartyListData.PartyApplyListBean bean = memberList.get(i);
            // An applicant whose apply status or arrive check equals 3 gets no row, and an apply
            // status of 2 marks the row as already selected.
            if (bean.getApplyStatus() == 3 || bean.getVerifyArrive() == 3) {
                continue;
            }
            boolean selected = (bean.getApplyStatus() == 2);
            // The container is passed as parent only for layout params, and addView attaches the
            // row right after, so rows keep the list order.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_party_member, llContainer, false);
            llContainer.addView(view);
            ViewHolder holder = new ViewHolder(view);
            holder.selectButton.setSelected(selected);
            // Integer division drops the remainder, so a charm value of 1250 shows as M12 and any
            // value under 100 shows as M0.
            String charmText2 = String.format("M%d", bean.getCharmValue() / 100);
            holder.charmView.setText(charmText2);
            holder.nicknameView.setText(bean.getNickname());
            //是否选择
            holder.selectButton.setText(selected ? "已选择" : "选择");
            holder.timeView.setText(String.format("%s  报名聚会", bean.getGmtCreate()));
            // The lambda captures selected when the row is built, so the button's state changes
            // only when the list is rebuilt.
            holder.selectButton.setOnClickListener(v -> onSelectClick(selected, bean, v));
            //头像
            String imageUrl = bean.getAvatar();
            ImageLoader.load(holder.avatarView, imageUrl, R.drawable.ease_default_image, R.drawable.ease_default_image);
            holder.avatarView.setOnClickListener(v -> {
                onAvatarClick(bean, v);
            });
        }
    }

    /**
     * Looks up a row's child views once from an item_choose_party_member layout, and is dropped
     * once the row is filled.
     */
    static class ViewHolder {
        View rootView;
        TextView nicknameView;
        TextView charmView;
        ImageView avatarView;
        TextView timeView;
        TextView selectButton;

        ViewHolder(View view) {
            this.rootView = view;
            avatarView = rootView.findViewById(R.id.iv_applicant_avatar);
            selectButton = rootView.findViewById(R.id.tv_select_member);
            nicknameView = rootView.findViewById(R.id.tv_applicant_nickname);
            charmView = rootView.findViewById(R.id.tv_applicant_charm);
            timeView = rootView.findViewById(R.id.tv_applicant_time);
        }

    }

    public void setListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_club_member, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // The dialog spans the full screen width, sits at the bottom and takes a fixed height from
        // resources. This is set in onStart, when the dialog window exists.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.choose_member_dialog_height);
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 填充会员列表
        populateMemberList();
    }

    public interface OnMemberSelectListener {
        void onMemberSelected(PartyListData.PartyApplyListBean bean);
    }

}
