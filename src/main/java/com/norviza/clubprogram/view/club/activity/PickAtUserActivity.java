/*
 * Lists club members sorted by the first letter of their nickname, with a letter side bar that
 * jumps to each letter's first row. The type extra sets the mode. Mode 1, the default, is a
 * picker: tapping a member returns it as "memberData", and the finish button returns the adapter's
 * selected nicknames as "usernames". Mode 2, opened by start, is a browser: tapping a member opens
 * that user's homepage. initView must run before initData, because prepareMembers reads mode, and
 * initData must run before initListeners, because it creates contactAdapter.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.club.adapter.PickContactAdapter;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import util.PinyinHelper;

/**
 * 选择俱乐部成员
 */
public class PickAtUserActivity extends BaseActivity implements SideBar.OnLetterChangedListener {
  @BindView(R.id.tv_title_cancel) TextView tvTitleCancel;
  @BindView(R.id.recycle_view) RecyclerView recycleView;
  @BindView(R.id.sidebar) SideBar sidebar;
  @BindView(R.id.tv_title) TextView tvTitle;
  private PickContactAdapter contactAdapter;
  private List<MemberData> members;
  private int mode;

  /**
   * Opens in browse mode (type 2) with the club's full member list; does nothing when club is
   * null.
   */
  public static void start(Activity activity, ClubData club) {
    if (club == null) return;
    Intent intent = new Intent(activity, PickAtUserActivity.class);
    intent.putExtra("members", (Serializable) club.getMemberList());
    intent.putExtra("type", 2);
    activity.startActivity(intent);
  }

  /**
   * Request code 15 passes every member. Any other code leaves out the current user, working on a
   * copy so the club's own list stays whole, and passes only members with sex code 2. No type
   * extra is set, so the screen opens in mode 1.
   */
  public static void startForResult(Fragment fragment, ClubData club, int requestCode) {
    if (club == null) return;
    Intent intent = new Intent(fragment.getActivity(), PickAtUserActivity.class);
    if (requestCode == 15) {
      intent.putExtra("members", (Serializable) club.getMemberList());
    } else {
      List<MemberData> members = new ArrayList<>(club.getMemberList());
      MemberData memberData;
      Iterator<MemberData> iterator = members.iterator();
      while (iterator.hasNext()) {
        memberData = iterator.next();
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(memberData.getUserId())) {
          iterator.remove();
        }
      }
      ArrayList<MemberData> ms = new ArrayList<>();
      for (int i = 0; i < members.size(); i++) {
        if (members.get(i).getSex() == 2) {
          ms.add(members.get(i));
        }
      }
      intent.putExtra("members", ms);
    }
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pick_at_user;
  }

  @Override
  protected void initView() {
    // A missing type extra gives 1, the picker mode that startForResult relies on.
    mode = getIntent().getIntExtra("type", 1);
    if (mode == 1) {
      tvTitleCancel.setText("取消");
      // Passing 0 for all four drawables removes the back icon, so only the cancel text shows.
      tvTitleCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      tvTitle.setText("选择用户");
    } else {
      tvTitleCancel.setText("");
      tvTitleCancel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_back_white, 0, 0, 0);
      tvTitle.setText("俱乐部成员");
    }
  }

  @Override
  protected void initListeners() {
    // contactAdapter is first assigned in initData; if this ran before it, this line would throw a
    // NullPointerException.
    contactAdapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
  }

  @Override
  protected void initData() {
    members = (List<MemberData>) getIntent().getSerializableExtra("members");
    // Filters and sorts the list in place, so the adapter below shows it in that order.
    prepareMembers(members);
    // A set keeps one entry per letter, e.g. members sorted to A, A, B give {A, B}.
    HashSet<String> hs = new HashSet<>();
    for (MemberData m : members) {
      hs.add(m.getSortLetters());
    }
    // 排序
    String[] sortLetters = hs.toArray(new String[0]);
    // "#" always sorts last, and letters keep natural order: {"#", "B", "A"} becomes A, B, #.
    Arrays.sort(sortLetters, (s1, s2) -> {
      if ("#".equals(s1)) return 1;
      if ("#".equals(s2)) return -1;
      return s1.compareTo(s2);
    });

    contactAdapter = new PickContactAdapter(members, 1);
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.setAdapter(contactAdapter);
    sidebar.setLetterIndexList(sortLetters);
    sidebar.setOnTouchingLetterChangedListener(this);
  }

  @Override
  public void onLetterChanged(String s) {
    // Uses only the first character of the touched letter; -1 means no row has it, so the list
    // does not move.
    int position = contactAdapter.getPositionForLetter(s.charAt(0));
    // 该字母首次出现的位置
    if (position != -1) {
      LinearLayoutManager manager = (LinearLayoutManager) recycleView.getLayoutManager();
      if (manager != null) {
        // Offset 0 puts that letter's first row at the top of the list.
        manager.scrollToPositionWithOffset(position, 0);
      }
    }
  }

  // 准备集合
  public void prepareMembers(List<MemberData> members) {
    // A null or empty list is left untouched.
    if (members == null || members.size() < 1) return;
    // In picker mode the current user is removed here as well, so requestCode 15, which sends
    // every member, still leaves the user out.
    if (mode == 1) {
      removeCurrentUser(members);
    }
    String pinyin;
    for (int i = 0; i < members.size(); i++) {
      // Keeps the uppercased first character of the nickname's pinyin: a result starting with "z"
      // gives "Z", and one starting with "7" gives "#".
      pinyin = PinyinHelper.getInstance().toPinyin(members.get(i).getNickname()).substring(0, 1).toUpperCase();
      if (pinyin.matches("[A-Z]")) {
        members.get(i).setSortLetters(pinyin.toUpperCase());
      } else {
        members.get(i).setSortLetters("#");
      }
    }
    // 根据A-Z排序名称
    Collections.sort(members);
  }

  // 移除自己
  public void removeCurrentUser(List<MemberData> members) {
    MemberData memberData;
    Iterator<MemberData> iterator = members.iterator();
    while (iterator.hasNext()) {
      memberData = iterator.next();
      if (MyApplication.getInstance().getUserInfo().getUserId().equals(memberData.getUserId())) {
        iterator.remove();
      }
    }
  }

  /**
   * The finish view has no field in this class; the binding only attaches this click handler to
   * it.
   */
  @OnClick({ R.id.tv_title_cancel, R.id.tv_title_finish }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_title_cancel:
        finish();
        break;
      case R.id.tv_title_finish:
        String unames = contactAdapter.getSelectedNicknames();
        // An empty or null selection shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(unames)) {
          showToast("请选择成员");
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("usernames", unames);
        setResult(RESULT_OK, intent);
        finish();
        break;
    }
  }

  /**
   * In picker mode one tap ends the screen with RESULT_OK and the tapped member; in any other mode
   * it opens that member's homepage and stays here.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MemberData data = (MemberData) adapter.getItem(position);
    // Ignores a position where the adapter returns no item.
    if (data == null) return;
    if (mode == 1) {
      Intent intent = new Intent();
      intent.putExtra("memberData", data);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      UserHomepageActivity.launch(this, data.getUserId());
    }
  }
}
