/*
 * A centered confirmation dialog for one skill, with two modes chosen by the type argument:
 * putting the skill on or off the shelf (type 1), or telling the user the skill is not opened (any
 * other type). onViewCreated copies the newInstance arguments into fields. applySkillIcon then
 * picks the skill name and icon, and showSkillConfirmText lays out the wording for the mode. In
 * mode 1, confirming calls SkillUpdatePresenter, whose answers arrive through onConfirm or
 * onCancel. Both of those report the stored position to the SkillUpdateListener and close the
 * dialog.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.os.Bundle;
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
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.community.SkillStatus;

import java.util.Objects;

import app.mvp.club.SkillUpdatePresenter;
import app.mvp.club.SkillUpdateView;

import app.util.AppUtils;

public class SkillUpdateDialogFragment extends BaseMvpDialogFragment<SkillUpdatePresenter> implements
        SkillUpdateView {
    @BindView(R.id.iv_skill_icon)
    ImageView ivSkillIcon;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String skillType;
    private Bundle arguments;
    /**
     * type为1——上下架
     * 其他——未开通
     */
    private int type;
    /**
     * 0 selects the put-on-shelf wording and request, and any other value selects the take-off
     * ones.
     */
    private int skillStatus;
    private String skillTemplateId;
    /**
     * The row index is handed back unchanged through SkillUpdateListener.onResult.
     */
    private int position;

    public static SkillUpdateDialogFragment newInstance(int type, String skillType, int skillStatus, String skillTemplateId, int position) {
        Bundle args = new Bundle();
        SkillUpdateDialogFragment fragment = new SkillUpdateDialogFragment();
        args.putInt("type", type);
        args.putString("skill_type", skillType);
        args.putInt("skill_status", skillStatus);
        args.putString("skillTemplateId", skillTemplateId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void applySkillIcon() {
        // Only the types "6" to "10" are handled, and any other value leaves the icon and text
        // from the layout. A null skill_type makes this switch on a String throw
        // NullPointerException.
        switch (skillType) {
            case "6"://虚拟女友
                showSkillConfirmText("「虚拟女友」");
                ivSkillIcon.setImageResource(R.mipmap.skill_virtual_girl);
                break;
            case "7"://陪玩游戏
                showSkillConfirmText("「陪玩游戏」");
                ivSkillIcon.setImageResource(R.mipmap.skill_play_game);
                break;
            case "8"://哄睡安眠
                showSkillConfirmText("「哄睡安眠」");
                ivSkillIcon.setImageResource(R.mipmap.skill_coaxing_sleep);
                break;
            case "9"://起床叫醒
                showSkillConfirmText("「起床叫醒」");
                ivSkillIcon.setImageResource(R.mipmap.skill_wake_up);
                break;
            case "10"://小黑屋
                showSkillConfirmText("「小黑屋」");
                ivSkillIcon.setImageResource(R.mipmap.skill_dark_room);
                break;
        }
    }

    private SkillUpdateListener listener;

    public void setListener(SkillUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The second argument is 1 after onConfirm, and 0 after onCancel or after the confirm button
     * in the not-opened mode.
     */
    public interface SkillUpdateListener {
        /**
         * @param position 处在哪一个位置
         */
        void onResult(int position, int type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_skill_update, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog. The window is centered, and its
        // width comes from the x300 dimension.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimCenter);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(R.dimen.x300);
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        // Without arguments, every field keeps its default (type 0, status 0, null strings) and
        // applySkillIcon is skipped, so the layout's own content is shown.
        if (arguments != null) {
            type = arguments.getInt("type");
            skillType = arguments.getString("skill_type");
            skillStatus = arguments.getInt("skill_status");
            skillTemplateId = arguments.getString("skillTemplateId");
            position = arguments.getInt("position");
            // This has to run after the fields above are set, because showSkillConfirmText reads
            // type and skillStatus.
            applySkillIcon();
        }

    }

    @Override
    public void onConfirm() {
        listener.onResult(position, 1);
        dismiss();
    }

    @Override
    public void onCancel() {
        listener.onResult(position, 0);
        dismiss();
    }

    @Override
    public void onStatusLoaded(SkillStatus skillStatus) {

    }

    @Override
    protected SkillUpdatePresenter createPresenter() {
        return new SkillUpdatePresenter();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View v) {
        // Cancel closes without calling the listener. In shelf mode, confirm only starts the
        // request and leaves the dialog open until onConfirm or onCancel. In the other mode, it
        // reports position 0 and result 0 at once.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (type == 1) {
                if (skillStatus == 0) {
                    presenter.putOnShelf(skillTemplateId);
                } else {
                    presenter.takeOffShelf(skillTemplateId);
                }
            } else {
                listener.onResult(0, 0);
                dismiss();
            }
        }
    }

    private void showSkillConfirmText(String skillName) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: type 1, status 1 and skillType "7" give the button text 下架. The icon is hidden,
        // the text is centered with the x36 top margin, and it reads 是否下架「陪玩游戏」技能？ followed by the
        // hint that the skill can be put back.
        if (type == 1) {
            //上下架
            if (skillStatus == 0) {
                tvConfirm.setText("确定上架");
                ivSkillIcon.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, requireContext().getResources().getDimensionPixelOffset(R.dimen.x82), 0, 0);
                layoutParams.gravity = Gravity.START;
                tvDialogContent.setLayoutParams(layoutParams);
                // The skill name sits inside a font tag so that AppUtils.fromHtml can colour it
                // within the message.
                final CharSequence coloredCharSequence = AppUtils.fromHtml(String.format("上架<font color=\"#FF3355\">%s</font>技能后，对方\n即可购买该技能。请在上架前，\n确保您可以提供此技能。", skillName));
                tvDialogContent.setText(coloredCharSequence);
            } else {
                tvConfirm.setText("下架");
                ivSkillIcon.setVisibility(View.GONE);
                layoutParams.setMargins(0, requireContext().getResources().getDimensionPixelOffset(R.dimen.x36), 0, 0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                tvDialogContent.setLayoutParams(layoutParams);
                String text = String.format("是否下架%s技能？\n下架后可重新上架", skillName);
                tvDialogContent.setText(text);
            }
        } else {
            //未开通
            tvConfirm.setText("技能认证");
            ivSkillIcon.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, requireContext().getResources().getDimensionPixelOffset(R.dimen.x82), 0, 0);
            layoutParams.gravity = Gravity.START;
            tvDialogContent.setLayoutParams(layoutParams);
            final CharSequence coloredCharSequence = AppUtils.fromHtml(String.format("抱歉，您未开通<font color=\"#FF3355\">%s</font>技\n能，无法在此话题下发布动态。\n开通后即可发布。", skillName));
            tvDialogContent.setText(coloredCharSequence);
        }
    }
}
