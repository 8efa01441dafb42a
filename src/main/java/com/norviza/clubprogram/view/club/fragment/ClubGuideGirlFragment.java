/*
 * A guide page that asks ClubGuideGirlPresenter for club data in initData and fills in the avatar,
 * the name and the VIP level when the presenter calls showClubData back. The apply button opens
 * FaceCardActivity.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.widget.RoundImageView;

import app.mvp.club.ClubGuideGirlPresenter;
import app.mvp.club.ClubGuideGirlView;

import app.util.ImageLoader;

public class ClubGuideGirlFragment extends BaseMvpFragment<ClubGuideGirlPresenter> implements ClubGuideGirlView, View.OnClickListener {

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_guide_girl;
    }

    @Override
    protected void initData() {
        // The data is not read here; it arrives later through showClubData.
        mPresenter.loadClubData();
    }

    @Override
    protected ClubGuideGirlPresenter createPresenter() {
        return new ClubGuideGirlPresenter();
    }

    @Override
    public void showClubData(ClubData clubData) {
        ImageLoader.displayImage(ivAvatar,clubData.getAvatar());
        tvClubName.setText(clubData.getName());
        // A vip of 3 is shown as "VIP3".
        tvVipLevel.setText(String.format("VIP%s",String.valueOf(clubData.getVip())));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The generated binding wires only tv_immediately_applicate to this method, so the view passed
     * in is not checked.
     */
    @OnClick({R.id.tv_immediately_applicate})
    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), FaceCardActivity.class));
    }
}
