/*
 * A guide page built from the user info held by the application: it shows the user's avatar and a
 * club title made from the nickname. The recharge button opens a FirstRechargeDialogFragment.
 * There is no presenter, so all data comes from local state in initData.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.FirstRechargeDialogFragment;
import com.norviza.clubprogram.widget.RoundImageView;

import app.util.ImageLoader;

public class ClubGuideManFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_guide_man;
    }

    @Override
    protected void initData() {
        // Reads the stored user info from the application instance without any request. The avatar
        // call supplies a placeholder image and an error image.
        UserInfo userInfo= MyApplication.getInstance().getUserInfo();
        ImageLoader.displayImage(ivAvatar,userInfo.getAvatar(),R.mipmap.ic_club_guide_avatar_placeholder,R.mipmap.ic_club_guide_avatar_error);
        // A nickname X gives the title "X的俱乐部".
        tvClubName.setText(String.format("%s的俱乐部",userInfo.getNickname()));
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.tv_recharge})
    @Override
    public void onClick(View v) {
        // Each tap creates a new dialog and shows it in the child fragment manager under the tag
        // "firstRecharge".
        FirstRechargeDialogFragment dialogFragment=new FirstRechargeDialogFragment();
        dialogFragment.show(getChildFragmentManager(),"firstRecharge");
    }
}
