/*
 * Shows the details of one red packet: who sent it, what kind of packet it is, how many of its
 * shares have been grabbed and by whom. The screen opens either with a numeric id, which makes the
 * presenter fetch the packet and hand it back through onRedpacketLoaded, or with a RedpacketData
 * already in the intent, which is bound at once. Both paths end in bindRedpacket. That method
 * fills the header, marks the largest grab as lucky once every share is taken, posts a status
 * event on the EventBus and builds the list adapter. It writes to the TitleBar created in
 * initView, so initView must have run before any binding.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.RedpacketData;
import com.norviza.clubprogram.view.club.adapter.PacketDetailAdapter;
import com.norviza.clubprogram.widget.FullyLinearLayoutManager;
import com.norviza.clubprogram.widget.RoundImageView;

import event.RedPacketStatusEvent;

import java.math.BigDecimal;
import java.util.List;

import mvp.RedPacketDetailPresenter;
import mvp.RedPacketDetailView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;
import app.util.TitleBar;

/**
 * 红包详情
 */

public class RedPacketDetailActivity extends BaseMvpActivity<RedPacketDetailPresenter> implements RedPacketDetailView {


    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_top_bg)
    FrameLayout layoutTopBg;
    @BindView(R.id.layout_game_content)
    RelativeLayout layoutGameContent;
    @BindView(R.id.tv_game_content)
    TextView tvGameContent;
    @BindView(R.id.tv_grab_count)
    TextView tvGrabCount;
    private TitleBar statusBar;
    private PacketDetailAdapter adapter;

    /**
     * The id travels as an int extra, and initData treats 0 as no id, so an id of 0 falls through
     * to the data path.
     */
    public static void launchById(Activity activity, int redpacketId) {
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra("redPacketId",redpacketId);
        activity.startActivity(intent);
    }

    /**
     * initData reads this extra back with getSerializableExtra, so the packet has to travel as a
     * Serializable.
     */
    public static void launchByData(Activity activity, RedpacketData data) {
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra("redPacketData", data);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void initData() {

        // A nonzero id wins over any packet data. With neither extra present, null reaches
        // bindRedpacket.
        if(getIntent().getIntExtra("redPacketId", 0) != 0){
            presenter.getRedpacketDetail(getIntent().getIntExtra("redPacketId", 0));
        }else{
            bindRedpacket((RedpacketData) getIntent().getSerializableExtra("redPacketData"));
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showGrabResult(BaseData<GrabData> data) {

    }

    /**
     * Presenter callback for getRedpacketDetail; the fetched packet is bound the same way as one
     * passed in the intent.
     */
    @Override
    public void onRedpacketLoaded(RedpacketData data) {
        bindRedpacket(data);
    }

    /**
     * Parses each singleDiamond string as a BigDecimal, so amounts compare exactly with no float
     * rounding. Only a strictly greater amount replaces the current best, so on a tie the earliest
     * entry wins. For amounts "1.20", "3.50", "3.50" the second entry's user is returned. An empty
     * list or all-zero amounts return "0". A string that is not a number makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public String findLuckyUserId(List<RedpacketData.GrabListBean> grabList) {
        String luckyUserId = "0";
        BigDecimal max = new BigDecimal("0");
        for (int i = 0; i < grabList.size(); i++) {
            BigDecimal singleDiamond = new BigDecimal(grabList.get(i).getSingleDiamond());
            if (singleDiamond.compareTo(max) > 0) {
                max = singleDiamond;
                luckyUserId = grabList.get(i).getUserId();
            }
        }
        return luckyUserId;
    }

    @Override
    protected RedPacketDetailPresenter createPresenter() {
        return new RedPacketDetailPresenter();
    }


    public void bindRedpacket(RedpacketData data) {

        // Types 2 and 3 are game packets that show their punishment text over the game background.
        // Every other type is a plain club packet with the game layout hidden.
        if (data.getRedpacket().getType() == 2) {
            statusBar.setMessageText("真心话红包");
            name.setText(String.format("%s发起的真心话", data.getRedpacket().getNickname()));
            layoutGameContent.setVisibility(View.VISIBLE);
            tvGameContent.setText(data.getRedpacket().getPunishmentContent());
            layoutTopBg.setBackgroundResource(R.mipmap.game_red_packet_graph);
        } else if (data.getRedpacket().getType() == 3) {
            statusBar.setMessageText("大冒险红包");
            name.setText(String.format("%s发起的大冒险", data.getRedpacket().getNickname()));
            layoutGameContent.setVisibility(View.VISIBLE);
            tvGameContent.setText(data.getRedpacket().getPunishmentContent());
            layoutTopBg.setBackgroundResource(R.mipmap.game_red_packet_graph);
        } else {
            statusBar.setMessageText("红包");
            name.setText(String.format("%s的俱乐部", data.getRedpacket().getNickname()));
            layoutGameContent.setVisibility(View.GONE);
            layoutTopBg.setBackgroundResource(R.mipmap.red_packet_graph);
        }
        ImageLoader.loadAvatar(avatar,data.getRedpacket().getAvatar());
        // Grabbed count over total count, then the formatted total, e.g. 3 of 5 shares taken gives
        // "3/5个被领取…".
        tvGrabCount.setText(String.format("%s/%s个被领取，总金额￥%s",
                String.valueOf(data.getGrabList().size()),
                String.valueOf(data.getRedpacket().getCount()),
                AppUtils.formatAmount(data.getRedpacket().getTotalDiamond())));
        // "0" stays in place unless every share is taken, so no row is marked lucky while grabs
        // remain.
        String luckUserId = "0";
        // The fully grabbed check comes first, so a packet that is both full and expired posts
        // status 2, not 3. A packet that is neither posts no event.
        if (data.getGrabList().size() == data.getRedpacket().getCount()) {
            luckUserId = findLuckyUserId(data.getGrabList());
            EventBus.getDefault().post(new RedPacketStatusEvent(2));
        } else if (TimeUtils.isExpired(data.getRedpacket().getExpireTime())) {
            EventBus.getDefault().post(new RedPacketStatusEvent(3));
        }
        // A new adapter is created on each bind, replacing any earlier list.
        adapter = new PacketDetailAdapter(data.getGrabList(), luckUserId);
        recycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not run its own scroll inside its parent.
        recycleView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarMode(this, true);
        statusBar = new TitleBar(this);
        // The header is fully transparent so the top background image shows through it.
        statusBar.setHeaderBackgroundColor(Color.parseColor("#00000000"));
    }
}
