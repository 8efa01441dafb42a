/*
 * Offers a heart blind-box draw: the button asks the presenter for a draw. showBlindBoxResult
 * stores the remaining free draws in the application's user data, updates the button label and
 * opens a dialog with the drawn girl. From that dialog the user can start a chat with her or draw
 * again, which sends the same presenter request.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;
import app.util.AppUtils;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.login.UserData;

import app.dialog.BlinkBoxDialog;

import app.mvp.club.HeartBlinkBoxView;
import app.mvp.club.HeartBlinkBoxPresenter;

public class HeartBlinkBoxActivity extends BaseMvpActivity<HeartBlinkBoxPresenter> implements HeartBlinkBoxView {

    @BindView(R.id.img_bg_blink_box)
    ImageView imgBgBlinkBox;

    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;

    //回退按钮
    @BindView(R.id.tv_back)
    TextView backTv;

    /**
     * Opens this screen from a fragment, using the fragment's host activity as the context.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), HeartBlinkBoxActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * At zero or below, the label shows the per-draw price. Otherwise the count in the label is
     * read from stored user data rather than from leftTime, so the stored value must be updated
     * first.
     */
    private void refreshGoButtonText(int leftTime) {
        if (leftTime <= 0) {
            tvGoAndGet.setText("2钻石/次");
        } else {
            tvGoAndGet.setText("抽个对象(今日免费" + MyApplication.getInstance().getUserData().getLeftFreeHeartBlindBoxTime() + "次）");
        }
    }

    private void saveFreeBlindBoxTime(int leftTime) {
        // The count is written into UserData and stored back before refreshGoButtonText runs, so
        // the label shows the new count.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.setLeftFreeHeartBlindBoxTime(leftTime);
        MyApplication.getInstance().setUserData(userData);
        refreshGoButtonText(leftTime);
    }

    @Override
    protected HeartBlinkBoxPresenter createPresenter() {
        return new HeartBlinkBoxPresenter();
    }

    @Override
    public void showBlindBoxResult(BlinkBoxResultBean result) {
        saveFreeBlindBoxTime(result.getLeftFreeHeartBlindBoxTime());
        new BlinkBoxDialog(this, result, new BlinkBoxDialog.BlinkBoxListener() {

            // The chat target is the drawn girl's userId with the "co.user." prefix.
            @Override
            public void onStartChat() {
                //聊天
                ChatActivity.startChatFrom(HeartBlinkBoxActivity.this, "co.user."+result.getGirl().getUserId(), 7);
            }

            // Drawing again reuses the same request, so the next result comes back through this
            // method.
            @Override
            public void cancel() {
                //继续抽
                presenter.requestBlindBox();
            }
        }).show();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_blink_box;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        AppUtils.setImmersiveStatusBar(this, true);
        FrameLayout title = findViewById(R.id.layout_top);
        int statusBatHeight = AppUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset(R.dimen.top_status_bar_height));
        lp.setMargins(0, statusBatHeight, 0, 0);
        title.setLayoutParams(lp);
        ImageLoader.load(imgBgBlinkBox, R.mipmap.bg_heart_blink_box);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The initial label comes from the stored count before any draw.
        refreshGoButtonText(MyApplication.getInstance().getUserData().getLeftFreeHeartBlindBoxTime());

        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestBlindBox();
            }
        });
    }


}
