/*
 * Shows a user's gift wall: counts of gifts sent and received, a gift catalogue, and a five-column
 * grid whose contents follow the selected radio tab. initView reads a serialized UserData from the
 * arguments and prepares an empty grid. loadData requests the gift list only when the shown user
 * is the signed-in user and has sex 2; otherwise it hides the wall. The presenter answers through
 * showGiftList, which stores the result, writes the tab counts and fills the grid. Tapping a gift
 * opens a full-width dialog with its image, name and diamond value.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.util.ImageLoader;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.club.GiftListPresenter;
import app.mvp.club.GiftListView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import com.norviza.clubprogram.view.my.adapter.GiftUserAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.ArrayList;

// 资料
public class UserDataFragment extends BaseMvpFragment<GiftListPresenter> implements GiftListView {


    @BindView(R.id.rb_send)
    RadioButton rbSend;
    @BindView(R.id.rb_receive)
    RadioButton rbReceive;
    @BindView(R.id.rb_gift_list)
    RadioButton rbGiftList;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    private GiftUserAdapter giftAdapter;

    /**
     * Set by showGiftList before refreshData installs the tab listener that reads it.
     */
    private GiftListBean giftListBean;
    @BindView(R.id.layout_gift_wall)
    LinearLayout layout_gift_wall;
    private UserData userData;
    private UserInfo userInfo;

    @Override
    public void showGiftList(GiftListBean giftListBean) {
        this.giftListBean = giftListBean;
        refreshRadioText();
        // 初始化数据
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected void loadData() {
        // Both conditions must hold; viewing someone else's profile, or one's own with any other
        // sex value, hides the wall and sends no request.
        if (userInfo.getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())&&userInfo.getSex()==2){
            presenter.loadGiftList(userInfo.getUserId());
            layout_gift_wall.setVisibility(View.VISIBLE);
        }else{
            layout_gift_wall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected GiftListPresenter createPresenter() {
        return new GiftListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // With no UserData the method stops before userInfo and the grid adapter are set.
        userData = (UserData) getArguments().getSerializable("userData");
        if (userData == null) {
            return;
        }
        userInfo = userData.getUserInfo();
        initGiftList();
    }

    /**
     * 刷新选项文字
     */
    private void refreshRadioText() {

        // A total send count of 12, for example, shows "已送出(12)"; the catalogue label pairs
        // getLockCount with the catalogue size, such as "礼物图鉴(3/20)".
        rbSend.setText(String.format("已送出(%s)", giftListBean.getTotalSendCount()));
        rbReceive.setText(String.format("已收到(%s)", giftListBean.getTotalReceiveCount()));
        rbGiftList.setText(String.format("礼物图鉴(%s/%s)", giftListBean.getLockCount(), giftListBean.getGiftTempList().size()));
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Sent gifts are shown first whichever tab is checked, because installing the listener
        // below does not fire it.
        giftAdapter.setNewData(giftListBean.getSendGifttempList());

        // Each result replaces the previous listener, so repeated results do not stack handlers.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_send:
                    giftAdapter.setNewData(giftListBean.getSendGifttempList());
                    break;
                case R.id.rb_receive:
                    giftAdapter.setNewData(giftListBean.getReceiveGifttempList());
                    break;
                case R.id.rb_gift_list:
                    giftAdapter.setNewData(giftListBean.getGiftTempList());
                    break;
            }
        });

        // The listener is already in place, so this check fires it and switches the grid to
        // received gifts.
        if (userInfo.getSex() == 2) {
            radioGroup.check(R.id.rb_receive);
        }
    }

    /**
     * 初始化礼物列表
     */
    private void initGiftList() {

        // Starts with an empty list; showGiftList supplies the data later.
        giftAdapter = new GiftUserAdapter(new ArrayList<>());
        rvGift.setLayoutManager(new GridLayoutManager(context,5));
        // The spacing decoration is built for the same 5 columns as the layout manager.
        rvGift.addItemDecoration(
                new GridSpaceItemDecoration(5,0, (int) context.getResources().getDimension(R.dimen.common_dp5)));
        rvGift.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes every list the tabs load holds GiftTempListBean items.
            GiftListBean.GiftTempListBean item = (GiftListBean.GiftTempListBean) adapter.getItem(position);
            showGiftDialog(item);
        });
    }

    /**
     * 显示礼物弹窗
     */
    private void showGiftDialog(GiftListBean.GiftTempListBean item) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A ColorDrawable with no color set is transparent, so only the custom layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // show() comes before setContentView because showing an AlertDialog installs its default
        // content, which would otherwise replace the custom layout.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        View decorView = window.getDecorView();
        int paddingPixel = 0;
        // Zero padding on all four sides, together with setLayout below, lets the dialog span the
        // full screen width.
        decorView.setPadding(0, paddingPixel, 0, paddingPixel);

        window.setContentView(R.layout.layout_group_gift_user_dialog_fragment);


        //重新设置dialog大小和位置
        //取屏幕宽度
        int screenWidth = window.getContext().getResources().getDisplayMetrics().widthPixels;
        //整个dialog宽度
        int width = screenWidth;

        // The width equals the screen width in pixels, e.g. 1080 on a 1080-pixel-wide display,
        // while the height follows the content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);

        ImageView ivGiftUser = window.findViewById(R.id.iv_gift_user);
        TextView tvNameUser = window.findViewById(R.id.tv_name_user);
        TextView tvDiamondUser = window.findViewById(R.id.tv_diamond_user);
        ImageView iv_send_gift = window.findViewById(R.id.iv_send_gift_close);

        iv_send_gift.setOnClickListener(v -> dialog.dismiss());
        // An isLock of 1 shows the normal logo; any other value shows the shadow logo.
        if (item.getIsLock() == 1) ImageLoader.load(ivGiftUser, item.getLogo());
        else {
            ImageLoader.load(ivGiftUser, item.getShadowLogo());
        }
        tvNameUser.setText(item.getName());
        tvDiamondUser.setText(String.valueOf(item.getDiamond()));
    }
}
