/*
 * Shows a bottom dialog of nine challenge cells, gets the challenge list and a drawn challenge
 * from the presenter, and circles a highlight over the cells until it stops on the drawn one.
 * onViewCreated loads the list, the play button requests a draw, and onChallengeSelected finds the
 * drawn cell, starts the spin and sends the challenge as a chat message addressed by userId. The
 * spin runs on animHandler, then flashItem blinks the chosen cell on uiHandler and finally clears
 * running and shows a dialog naming the challenge. running blocks new draws for that whole span.
 */
package com.norviza.clubprogram.view.microphone;

import app.util.ConstantPrefs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.HeartBeatChallengeBean;
import com.norviza.clubprogram.widget.HeartbeatChallengeItemView;

import java.util.List;
import java.util.Objects;

import im.ChatMessageFactory;

import presenter.HeartbeatChallengeView;
import presenter.HeartbeatChallengePresenter;

import app.dialog.MessageDialog;

import app.dialog2.NoticeDialog;

public class HeartbeatChallengeFragment extends BaseMvpDialogFragment<HeartbeatChallengePresenter> implements HeartbeatChallengeView {

  @BindView(R.id.heartbeat_item_1)
  HeartbeatChallengeItemView item1;
  @BindView(R.id.heartbeat_item_2)
  HeartbeatChallengeItemView item2;
  @BindView(R.id.heartbeat_item_3)
  HeartbeatChallengeItemView item3;
  @BindView(R.id.heartbeat_item_4)
  HeartbeatChallengeItemView item4;
  @BindView(R.id.heartbeat_item_5)
  HeartbeatChallengeItemView item5;
  @BindView(R.id.heartbeat_item_6)
  HeartbeatChallengeItemView item6;
  @BindView(R.id.heartbeat_item_7)
  HeartbeatChallengeItemView item7;
  @BindView(R.id.heartbeat_item_8)
  HeartbeatChallengeItemView item8;
  @BindView(R.id.heartbeat_item_9)
  HeartbeatChallengeItemView item9;

  @BindView(R.id.tv_btn_play)
  TextView tvBtnPlay;

  /**
   * The nine bound cells in display order; cell i shows challengeBeans entry i, and the spin walks
   * this array by index.
   */
  HeartbeatChallengeItemView[] itemViews;

  List<HeartBeatChallengeBean> challengeBeans;

  HeartBeatChallengeBean currentBean;

  /**
   * highlightIndex is the lit cell and frameDelay is the pause in milliseconds before the next
   * step. accelerating tells whether that pause is still shrinking. running is true from startSpin
   * until the flash ends.
   */
  private Handler animHandler = new Handler();
  private int highlightIndex = 0;
  private long frameDelay = 300;
  private boolean accelerating = true;
  private boolean running = false;
  /**
   * Passed to loadChallenges; null when newInstance got 0.
   */
  private Long challengeId = null;

  private long userId;

  /**
   * Kept apart from animHandler so onDismiss can cancel the flash phase and its closing dialog.
   */
  private Handler uiHandler = new Handler();

  private void showChallengeDialog() {

    if (getContext() == null) {
      return;
    }

    new MessageDialog(getContext(),
      new MessageDialog.MessageListener() {
        @Override
        public void onConfirm() {
          dismiss();
        }
      }, "抽到" + currentBean.getName() + "挑战，请双方先完成该挑战，20秒后可再次开启挑战",
      1).show();
  }

  /**
   * Blinks the badge, toggling every 300 ms and starting visible; for times 3 that is six toggles,
   * after which the badge is left visible, running is cleared and the result dialog opens.
   * Single-element arrays let the captured runnable update its counters.
   */
  private void flashItem(HeartbeatChallengeItemView btn, int times) {
    final int[] count = {0};
    final boolean[] visible = {true};
    Runnable flashRunnable = new Runnable() {
      @Override
      public void run() {
        if (count[0] >= times * 2) {
          btn.setBadgeVisible(true);
          running = false;
          showChallengeDialog();
          return;
        }
        btn.setBadgeVisible(visible[0]);
        visible[0] = !visible[0];
        count[0]++;
        uiHandler.postDelayed(this, 300);
      }
    };
    uiHandler.post(flashRunnable);
  }

  /**
   * Fields are set directly on the new fragment. hiUserId must parse as a long, or Long.parseLong
   * throws NumberFormatException. A uid of 0 becomes null, so loadChallenges gets no id.
   */
  public static HeartbeatChallengeFragment newInstance(String hiUserId, Long uid) {
    Bundle args = new Bundle();
    HeartbeatChallengeFragment fragment = new HeartbeatChallengeFragment();
    fragment.userId = Long.parseLong(hiUserId);
    fragment.challengeId = uid;
    if (uid == 0) {
      fragment.challengeId = null;
    }
    return fragment;
  }

  @Override
  public void onChallengeFailed(String message) {
    showToast(message == null ? "心动挑战失败，请稍后再试" : message);
  }

  @OnClick({R.id.iv_heartbeat_close, R.id.dialogBackgroundView, R.id.iv_heartbeat_help, R.id.btn_heartbeat_play})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_heartbeat_close:
      case R.id.dialogBackgroundView:
        dismiss();
        break;
      case R.id.btn_heartbeat_play:
        // The first press ever, tracked by a stored flag, only shows the rules and does not draw;
        // later presses draw unless a spin is still running.
        if (ConstantPrefs.getInt2("HeartbeatChallengeTip") == 0) {
          ConstantPrefs.putInt("HeartbeatChallengeTip", 1);
          showRulesDialog();
        } else {
          if (running) {
            showToast("正在进行抽取！");
          } else {
            presenter.drawChallenge(this.userId);
          }
        }
        break;
      case R.id.iv_heartbeat_help:
        new NoticeDialog(getContext()).show();
        break;
    }
  }

  public void showRulesDialog() {
    if (getContext() == null) {
      return;
    }
    new MessageDialog(getContext(),
      new MessageDialog.MessageListener() {
        @Override
        public void onConfirm() {
        }
      }, "1. 开启心动挑战玩法，请先询问对方是否方便完成转盘任务；\n\n" +
      "2.如对方无法完成某项任务，双方自行协商更换任务。",
      1).show();

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A sex value of 2 gets the free label, and any other value gets the three-diamond price.
    if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
      tvBtnPlay.setText("免费");
    } else {
      tvBtnPlay.setText("3钻石/次");
    }

    itemViews = new HeartbeatChallengeItemView[]{
      item1, item2, item3, item4,
      item5, item6, item7, item8, item9
    };
    for (HeartbeatChallengeItemView itemView : itemViews) {
      itemView.setBadgeVisible(false);
    }

    presenter.loadChallenges(challengeId);
  }

  @Override
  public void onChallengeListLoaded(List<HeartBeatChallengeBean> beans) {
    challengeBeans = beans;
    if (beans == null || beans.isEmpty()) {
      showToast("暂无心动挑战");
      return;
    }
    // Fills only as many cells as both the array and the list allow; challenges past the ninth are
    // not shown.
    for (int i = 0; i < itemViews.length && i < beans.size(); i++) {
      HeartBeatChallengeBean bean = beans.get(i);
      itemViews[i].bindData(bean.getName(), bean.getIcon());
    }

  }

  @Override
  protected HeartbeatChallengePresenter createPresenter() {
    return new HeartbeatChallengePresenter();
  }

  /**
   * Timing example: the first step runs at once with frameDelay 300, and each step cuts it by 20
   * until it reaches 100 after ten steps. After that each step adds 20, so the stop test can first
   * pass on step 21, when highlightIndex is 2 and frameDelay is back at 300. A target of 0 stops
   * on step 28, at 440 ms. Stopping hands off to flashItem.
   */
  public void startSpin(final int targetIndex) {
    if (running) {
      return;
    }
    running = true;
    frameDelay = 300;
    accelerating = true;

    // 清除所有角标
    for (HeartbeatChallengeItemView itemView : itemViews) {
      itemView.setBadgeVisible(false);
    }
    highlightIndex = 0;
    Runnable spinRunnable = new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < itemViews.length; i++) {
          itemViews[i].setBadgeVisible(i == highlightIndex);
        }

        if (highlightIndex == targetIndex && !accelerating && frameDelay >= 300) {
          itemViews[targetIndex].setBadgeVisible(true);
          flashItem(itemViews[targetIndex], 3);
          return;
        }

        highlightIndex = (highlightIndex + 1) % itemViews.length;

        if (accelerating) {
          frameDelay -= 20;
          if (frameDelay <= 100) {
            accelerating = false;
          }
        } else {
          frameDelay += 20;
        }

        animHandler.postDelayed(this, frameDelay);
      }
    };
    animHandler.post(spinRunnable);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_heartbeat_challenge, null);
  }

  /**
   * Makes the dialog window transparent and full-screen sized from the display metrics, pins it to
   * the bottom and gives it its own animation. Zeroing the decor padding lets the layout reach the
   * edges. requireNonNull throws if there is no dialog.
   */
  @Override
  public void onStart() {
    super.onStart();
    Window window = Objects.requireNonNull(getDialog()).getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setWindowAnimations(R.style.AnimHeartbeatDialog);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
      window.getContext().getResources().getDisplayMetrics().heightPixels);

    window.setGravity(Gravity.BOTTOM);
  }

  /**
   * Matches the drawn challenge by type id among at most nine loaded entries; if none matches,
   * index stays 0 and the spin stops on the first cell. The chat message goes out at once, without
   * waiting for the animation.
   */
  @Override
  public void onChallengeSelected(HeartBeatChallengeBean challengeBean) {
    currentBean = challengeBean;
    int index = 0;
    for (int i = 0; i < challengeBeans.size() && i < itemViews.length; i++) {
      if (challengeBeans.get(i).getChallengeTypeId() == challengeBean.getChallengeTypeId()) {
        index = i;
        break;
      }
    }
    startSpin(index);

    ChatMessageFactory.send("co.user." + userId, currentBean);

  }

  /**
   * Cancelling uiHandler stops a pending blink, so the result dialog does not open after
   * dismissal.
   */
  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    if (uiHandler != null) {
      uiHandler.removeCallbacksAndMessages(null);
    }
    super.onDismiss(dialog);
  }
}
