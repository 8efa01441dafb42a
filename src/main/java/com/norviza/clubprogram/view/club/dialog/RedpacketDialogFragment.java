/*
 * Shows a single red packet and lets the user open it. onViewCreated reads the packet id and asks
 * the presenter to load it. showRedpacket then chooses one of four outcomes from the loaded data.
 * A tap on the packet asks the presenter to open or grab it, and onGrabResult handles the reply.
 * updatePacketView sets the open or closed look, and RedpacketEvent values 1, 2 and 3 are posted
 * on EventBus for the grabbed, all-taken and expired outcomes.
 */
package com.norviza.clubprogram.view.club.dialog;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.RedpacketData;
import com.norviza.clubprogram.view.club.activity.RedPacketDetailActivity;
import com.norviza.clubprogram.widget.RoundImageView;

import event.RedpacketEvent;

import java.util.Objects;

import presenter.RedpacketPresenter;
import presenter.RedpacketView;

import app.util.ImageLoader;
import app.util.TimeUtils;

public class RedpacketDialogFragment extends BaseMvpDialogFragment<RedpacketPresenter> implements RedpacketView{

    @BindView(R.id.iv_close_red_packet)
    ImageView ivClose;
    @BindView(R.id.tv_packet_name)
    TextView tvPacketName;
    @BindView(R.id.tv_packet_detail)
    TextView tvPacketDetail;
    @BindView(R.id.im_packet_avatar)
    RoundImageView imPacketAvatar;
    @BindView(R.id.layout_packet)
    FrameLayout layoutPacket;
    @BindView(R.id.tv_packet_content)
    TextView tvPacketContent;

    /**
     * The last loaded data; taps on the packet do nothing while it is still null.
     */
    private RedpacketData redpacketData;
    private Bundle arguments;
    /**
     * Packet id from the arguments. It is used for the load, open and grab calls, and to open the
     * detail screen after a successful grab.
     */
    private int redPacketId;
    private boolean canGrab;

    public static RedpacketDialogFragment newInstance(int packetId, boolean canGrab) {
        Bundle args = new Bundle();
        RedpacketDialogFragment fragment = new RedpacketDialogFragment();
        args.putInt("redPacketId", packetId);
        args.putBoolean("canGrab", canGrab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With canGrab true, the open background is used and the detail link is hidden; types 2 and 3
     * get their own texts, and other types get the default greeting. With canGrab false, a closed
     * background is used, the detail link is shown and the text becomes the all-taken message,
     * which callers then overwrite in the expired case.
     */
    private void updatePacketView (int type, boolean canGrab) {
        if (canGrab) {
            if (type == 2) {
                layoutPacket.setBackgroundResource(R.mipmap.ic_redpacket_game_open);
                tvPacketContent.setText("手气最佳真心话");
            } else if (type == 3) {
                layoutPacket.setBackgroundResource(R.mipmap.ic_redpacket_game_open);
                tvPacketContent.setText("手气最佳大冒险");
            } else {
                layoutPacket.setBackgroundResource(R.mipmap.ic_redpacket_open);
                tvPacketContent.setText("恭喜发财，大吉大利");
            }
            tvPacketDetail.setVisibility(View.GONE);
        } else {
            if (type == 2) {
                layoutPacket.setBackgroundResource(R.mipmap.ic_accost_record_recording);
            } else if (type == 3) {
                layoutPacket.setBackgroundResource(R.mipmap.ic_accost_record_recording);
            } else {
                layoutPacket.setBackgroundResource(R.mipmap.ic_redpacket_opened);
            }
            tvPacketDetail.setVisibility(View.VISIBLE);
            tvPacketContent.setText("红包已领完");
        }
    }

    @Override
    protected RedpacketPresenter createPresenter() {
        return new RedpacketPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size is not applied; the window width is
        // set in onStart instead.
        return inflater.inflate(R.layout.dialog_redpacket, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window=Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.CENTER;
        params.width=(int)getResources().getDimension(R.dimen.redpacket_dialog_width);
        window.setAttributes(params);
    }

    @Override
    public void showRedpacket(RedpacketData data) {
        this.redpacketData = data;
        ImageLoader.load(imPacketAvatar, data.getRedpacket().getAvatar());
        tvPacketName.setText(data.getRedpacket().getNickname());
        // Checks run in this order: an isGrab of 1 goes straight to the detail screen. Otherwise,
        // a grab list as long as the packet count means all are taken. Otherwise, a past expiry
        // time shows the expired state. Only then is the packet shown as openable. A packet of
        // count 5 with 5 grab entries takes the all-taken branch even if it has also expired.
        if (data.getIsGrab() == 1) {
            EventBus.getDefault().post(new RedpacketEvent(1));
            dismiss();
            RedPacketDetailActivity.launchByData(activity, data);
        } else {
            if (data.getGrabList().size() == data.getRedpacket().getCount()) {
                updatePacketView(data.getRedpacket().getType(),false);
                EventBus.getDefault().post(new RedpacketEvent(2));
            } else {
                if (TimeUtils.isExpired(data.getRedpacket().getExpireTime())) {
                    updatePacketView(data.getRedpacket().getType(),false);
                    // Set after updatePacketView, because that call writes the all-taken text.
                    tvPacketContent.setText("红包已过期");
                    EventBus.getDefault().post(new RedpacketEvent(3));
                } else {
                    updatePacketView(data.getRedpacket().getType(),true);
                }
            }
        }

    }

    @Override
    public void onGrabResult(BaseData<GrabData> data) {
        // Code 1 opens the detail screen by id rather than with the loaded data, which was fetched
        // before the grab. Any other code shows the closed state, and only a message containing
        // the expired word switches the text to expired and posts event 3.
        if (data.getCode() == 1) {
            EventBus.getDefault().post(new RedpacketEvent(1));
            dismiss();
            RedPacketDetailActivity.launchById(activity, redPacketId);
        } else {
            updatePacketView(redpacketData.getRedpacket().getType(),false);
            if (data.getMsg().contains("过期")) {
                tvPacketContent.setText("红包已过期");
                EventBus.getDefault().post(new RedpacketEvent(3));
            }
        }
    }

    @OnClick({R.id.tv_packet_detail, R.id.layout_packet, R.id.iv_close_red_packet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_packet_detail:
                dismiss();
                RedPacketDetailActivity.launchByData(activity, redpacketData);
                break;
            case R.id.iv_close_red_packet:
                dismiss();
                break;
            case R.id.layout_packet:
                if (redpacketData != null) {
                    // Types 2 and 3 call openRedpacket with the int id; other types call
                    // grabRedpacket with the id as a string.
                    if (redpacketData.getRedpacket().getType() == 2 || redpacketData.getRedpacket().getType() == 3) {
                        presenter.openRedpacket(redPacketId);
                    } else {
                        presenter.grabRedpacket(String.valueOf(redPacketId));
                    }

                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        // Without arguments nothing is loaded, so the packet never becomes tappable.
        if (arguments != null) {

            redPacketId = arguments.getInt("redPacketId");
            canGrab = arguments.getBoolean("canGrab");
            presenter.loadRedpacket(redPacketId);
        }
    }
}
