/*
 * Shows one punishment template as a page of a game carousel and lets the user switch that page
 * into free-text entry. newInstance packs the game type, the template and the club data into the
 * arguments. initView reads them, shows the template name in a locked text field, and picks the
 * background, the badge and the change label from the game type and the user's club type. A tap on
 * the change label unlocks and clears the field and moves mode from 0 to 1. The parent pager
 * fragment then reads the getters to build its submission: in mode 1 the typed text serves as both
 * content and name, and in mode 0 both come from the template.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.ClubGame;

import app.util.AppUtils;

public class ClubGameDetailFragment extends BaseFragment {
    @BindView(R.id.et_game_desc)
    EditText etGameDesc;
    @BindView(R.id.ll_pager)
    FrameLayout frameLayout;
    @BindView(R.id.tv_game_change)
    TextView tvGameChange;
    @BindView(R.id.iv_club_power)
    ImageView ivClubPower;

    /**
     * Set from the arguments in initView. getDiamond and getPlayType fall back to defaults while
     * it is null; getGameContent and getGameName do not.
     */
    private ClubGame.TemplateListBean templateBean;
    private ClubData clubData;

    /**
     * The keys "type", "templateListBean" and "clubData" must match the ones initView reads back.
     * The template and the club data are stored as Serializable values.
     */
    public static ClubGameDetailFragment newInstance(int type, ClubGame.TemplateListBean map, ClubData clubData) {
        Bundle bundle = new Bundle();
        ClubGameDetailFragment clubGameDetailFragment = new ClubGameDetailFragment();
        bundle.putInt("type", type);
        bundle.putSerializable("templateListBean", map);
        bundle.putSerializable("clubData", clubData);
        clubGameDetailFragment.setArguments(bundle);
        return clubGameDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_game_detail;
    }

    @Override
    protected void initData() {

    }
    /**
     * Gives the template's diamond price, or "55" when no template has been read yet, for example
     * when the parent asks before this page's initView has run.
     */
    public String getDiamond(){
        if(templateBean!=null){
            return templateBean.getDiamond();
        }else {
            return "55";
        }
    }
    /**
     * In custom mode this returns the typed text. In template mode it returns the template's
     * punishment template id as a string, which the parent passes as the last argument of
     * sendPunishment.
     */
    public String getGameContent(){
        if(mode==1){
            return etGameDesc.getText().toString();
        }
        return String.valueOf(templateBean.getPunishmentTemplateId());
    }
    /**
     * The parent passes this to finishWithResult. In custom mode it is the same typed text that
     * getGameContent returns.
     */
    public String getGameName(){
        if(mode==1){
            return etGameDesc.getText().toString();
        }
        return templateBean.getName();
    }
    /**
     * Falls back to play type 1 when no template is set. The parent compares this value with 1 to
     * decide between the join flow and the confirm label.
     */
    public int getPlayType(){
        if(templateBean!=null){
            return templateBean.getPlayType();
        }else {
            return 1;
        }
    }
    public int getMode(){
        return mode;
    }
    /**
     * The code here only moves mode from 0 to 1, in onViewClicked; nothing sets it back.
     */
    private int mode=0;//0模板-1自定义

    @Override
    protected void initView() {
        clubData = (ClubData) getArguments().getSerializable("clubData");
        if (getArguments() != null) {
            templateBean = (ClubGame.TemplateListBean)getArguments().getSerializable("templateListBean");
            // The field starts as a read-only display of the template name. Disabling it and
            // turning off both kinds of focus keeps the keyboard away until the user switches to
            // custom mode.
            etGameDesc.setText(templateBean.getName());
            etGameDesc.setEnabled(false);
            etGameDesc.setFocusable(false);
            etGameDesc.setFocusableInTouchMode(false);
            int type = getArguments().getInt("type", 0);
            // Type 2 uses its own background and hides both the badge and the change label, so
            // custom mode cannot be reached on these pages. Every other type shows the label. It
            // shows the badge only for club type 4, and the badge image depends on whether the
            // play type is 1.
            if (type == 2) {
                frameLayout.setBackgroundResource(R.mipmap.ic_club_game_truth_bg);
                ivClubPower.setVisibility(View.GONE);
                tvGameChange.setVisibility(View.GONE);
            } else {
                if (clubData.getClubUser().getType() == 4) {
                    ivClubPower.setVisibility(View.VISIBLE);
                } else {
                    ivClubPower.setVisibility(View.GONE);
                }
                if (templateBean.getPlayType() == 1) {
                    ivClubPower.setImageResource(R.mipmap.ic_club_game_power_1);
                } else {
                    ivClubPower.setImageResource(R.mipmap.ic_club_game_power_2);
                }
                tvGameChange.setVisibility(View.VISIBLE);
                frameLayout.setBackgroundResource(R.mipmap.ic_club_game_dare_bg);
            }
        }
        // The label text depends only on the club type, whatever the game type is.
        if (clubData.getClubUser().getType() != 4) {
            tvGameChange.setText("自定义惩罚主题");
        } else {
            tvGameChange.setText("俱乐部成员可自定义游戏惩罚");
        }
    }

    /**
     * Club type 4 users cannot switch. A second tap after switching does nothing, because mode is
     * already 1.
     */
    @OnClick(R.id.tv_game_change)
    public void onViewClicked() {
        if(clubData.getClubUser().getType()==4){
            return;
        }
        if(mode==0){
            etGameDesc.setEnabled(true);
            etGameDesc.setText("");
            AppUtils.showSoftInput(etGameDesc,mActivity);
            mode=1;
        }
    }
}
