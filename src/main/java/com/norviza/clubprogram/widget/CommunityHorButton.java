/*
 * Row of five tabs, each a layout holding a title and a name text view, that keeps exactly one tab
 * selected. The constructor runs in a fixed order: inflate widget_community_hor_button, load skill
 * templates from AppUtils, bind the fifteen views, attach click listeners, then fill the texts.
 * fillTitles must come last because it needs both the list and the views. Taps and setClick both
 * go through selectTab.
 */
package com.norviza.clubprogram.widget;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

import java.util.List;

public class CommunityHorButton extends LinearLayout {

    private LinearLayout tabOne;
    private TextView tabOneTitle;
    private TextView tabOneName;

    private LinearLayout tabTwo;
    private TextView tabTwoTitle;
    private TextView tabTwoName;

    private LinearLayout tabThree;
    private TextView tabThreeTitle;
    private TextView tabThreeName;

    private LinearLayout tabFour;
    private TextView tabFourTitle;
    private TextView tabFourName;

    private LinearLayout tabFive;
    private TextView tabFiveTitle;
    private TextView tabFiveName;

    /**
     * Public and replaced by setSkillTemplateData. fillTitles reads entries 2 to 4, so the list
     * must hold at least five items.
     */
    public List<SkillTemplateData> skills;

    public CommunityHorButton(Context context) {
        this(context, null);
    }

    public CommunityHorButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityHorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_community_hor_button, this, true);
        loadSkills();
        bindViews();
        bindClicks();
        fillTitles();
    }

    private void bindViews() {
        tabOne = findViewById(R.id.lay_tab_1);
        tabOneTitle = findViewById(R.id.tv_tab_1);
        tabOneName = findViewById(R.id.tv_tab_name_1);

        tabTwo = findViewById(R.id.lay_tab_2);
        tabTwoTitle = findViewById(R.id.tv_tab_2);
        tabTwoName = findViewById(R.id.tv_tab_name_2);

        tabThree = findViewById(R.id.lay_tab_3);
        tabThreeTitle = findViewById(R.id.tv_tab_3);
        tabThreeName = findViewById(R.id.tv_tab_name_3);

        tabFour = findViewById(R.id.lay_tab_4);
        tabFourTitle = findViewById(R.id.tv_tab_4);
        tabFourName = findViewById(R.id.tv_tab_name_4);

        tabFive = findViewById(R.id.lay_tab_5);
        tabFiveTitle = findViewById(R.id.tv_tab_5);
        tabFiveName = findViewById(R.id.tv_tab_name_5);
    }

    /**
     * Each method reference ties a listener to its own tab's title and name pair.
     */
    private void bindClicks() {
        tabOne.setOnClickListener(this::onTabOneClick);
        tabTwo.setOnClickListener(this::onTabTwoClick);
        tabThree.setOnClickListener(this::onTabThreeClick);
        tabFour.setOnClickListener(this::onTabFourClick);
        tabFive.setOnClickListener(this::onTabFiveClick);
    }

    private void onTabOneClick(View v) {
        selectTab(tabOneTitle, tabOneName);
    }

    private void onTabTwoClick(View v) {
        selectTab(tabTwoTitle, tabTwoName);
    }

    private void onTabThreeClick(View v) {
        selectTab(tabThreeTitle, tabThreeName);
    }

    private void onTabFourClick(View v) {
        selectTab(tabFourTitle, tabFourName);
    }

    private void onTabFiveClick(View v) {
        selectTab(tabFiveTitle, tabFiveName);
    }

    /**
     * Clears all ten text views first, so an earlier selection never remains. The tab layouts
     * themselves are not marked selected.
     */
    private void selectTab(TextView titleView, TextView nameView) {
        tabOneTitle.setSelected(false);
        tabOneName.setSelected(false);
        tabTwoTitle.setSelected(false);
        tabTwoName.setSelected(false);
        tabThreeTitle.setSelected(false);
        tabThreeName.setSelected(false);
        tabFourTitle.setSelected(false);
        tabFourName.setSelected(false);
        tabFiveTitle.setSelected(false);
        tabFiveName.setSelected(false);

        titleView.setSelected(true);
        nameView.setSelected(true);
    }

    public void loadSkills() {
        skills = AppUtils.getSkillTemplates();
    }

    /**
     * Only tabs three to five get text from the list, from indices 2, 3 and 4; tabs one and two
     * keep whatever the layout gives them. A list with fewer than five entries throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public void fillTitles() {
        tabThreeTitle.setText(skills.get(2).getTitle());
        tabThreeName.setText(skills.get(2).getName());
        tabFourTitle.setText(skills.get(3).getTitle());
        tabFourName.setText(skills.get(3).getName());
        tabFiveTitle.setText(skills.get(4).getTitle());
        tabFiveName.setText(skills.get(4).getName());
    }


    public void setOnButtonClickListen(final OnButtonClickListener onButtonClickListen) {

    }

    public void setClick(int position) {

        // Position 0 and any unmatched value, such as -1 or 5, select tab one. Positions 1 to 4
        // select tabs two to five.
        switch (position) {
            case 0:
            default:
                selectTab(tabOneTitle, tabOneName);
                break;
            case 1:
                selectTab(tabTwoTitle, tabTwoName);
                break;
            case 2:
                selectTab(tabThreeTitle, tabThreeName);
                break;
            case 3:
                selectTab(tabFourTitle, tabFourName);
                break;
            case 4:
                selectTab(tabFiveTitle, tabFiveName);
                break;
        }

    }

    /**
     * Stores the caller's list by reference and refreshes tabs three to five only. The current
     * selection is left unchanged, and the five-entry minimum still applies.
     */
    public void setSkillTemplateData(List<SkillTemplateData> templateDatas) {
        skills = templateDatas;
        fillTitles();
    }

    public interface OnButtonClickListener {

    }
}
