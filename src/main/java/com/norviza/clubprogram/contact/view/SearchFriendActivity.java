/*
 * A friend-search screen. Pressing the keyboard's search action sends the typed id to the
 * presenter's searchUser, and the presenter answers through onSearchResult. A result with code 1
 * is stored and fills the user card; any other code hides the card and shows a toast. Tapping the
 * card opens the homepage of the stored user, so the click path depends on a successful search
 * having filled searchResult first.
 */
package com.norviza.clubprogram.contact.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.widget.RoundImageView;

import model.SearchUserResult;

import mvp.SearchFriendView;
import mvp.SearchFriendPresenter;

import app.util.TitleBar;
import app.util.ImageLoader;

import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

/**
 * 添加好友
 */
public class SearchFriendActivity extends BaseMvpActivity<SearchFriendPresenter> implements SearchFriendView {

    @BindView(R.id.edit_friend_id)
    EditText editFriendId;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_contact_image)
    RoundImageView ivContactImage;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_charm_level)
    TextView tvCharmLevel;
    @BindView(R.id.tv_face)
    TextView tvFace;
    @BindView(R.id.tv_apply_friend)
    TextView tvApplyFriend;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.layout_user_vip)
    FrameLayout layoutUserVip;
    /**
     * Assigned only when a search returns code 1. A later failed search hides the card but leaves
     * the earlier result here.
     */
    private SearchUserResult searchResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initViews() {
        new TitleBar(this).setTitle("添加好友");
        // Returning true only for the search action consumes that key. Other editor actions return
        // false and keep their default handling. Focus is cleared before the request starts.
        editFriendId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                editFriendId.clearFocus();
                presenter.searchUser(editFriendId.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initListeners() {
        tvCancel.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected SearchFriendPresenter createPresenter() {
        return new SearchFriendPresenter();
    }


    @Override
    public void onSearchResult(SearchUserResult result) {
        // Only code 1 counts as a match. For example, code 0 or -1 sets the card to GONE and shows
        // the "no user found" toast.
        final boolean success = result.getCode() == 1;
        llUserInfo.setVisibility(success ? View.VISIBLE : View.GONE);
        if (success) {
            searchResult = result;
            showUser(searchResult.getUserInfo());
        } else {
            showToast("未查到对应用户");
        }
    }

    @OnClick(R.id.ll_user_info)
    public void onViewClicked() {
        // Reads the id from the stored result rather than from the visible text views.
        UserHomepageActivity.launch(this, searchResult.getUserInfo().getUserId());
    }

    private void showUser(UserInfo userInfo) {
        ImageLoader.displayImage(ivContactImage, userInfo.getAvatar(), R.mipmap.ic_avatar_default);
        tvContactName.setText(userInfo.getNickname());
        // The view named tvCharmLevel shows the user id, and tvUserRank shows the charm level,
        // e.g. "魅力Lv3" for level 3.
        tvCharmLevel.setText("ID:" + userInfo.getUserId());
        tvUserRank.setText("魅力Lv" + userInfo.getCharmLevel());
        // Any vip value above 0 shows the badge; 0 or a negative value hides it.
        layoutUserVip.setVisibility(userInfo.getVip() > 0 ? View.VISIBLE : View.GONE);
    }
}
