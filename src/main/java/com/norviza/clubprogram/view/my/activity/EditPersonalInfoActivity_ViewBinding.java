/*
 * Connects EditPersonalInfoActivity to its layout. The constructor finds each required view by id
 * in source and stores it in the activity's field. It also gives the twelve tappable rows a click
 * listener that forwards to the activity's onClick. Each row is kept in a field of its own so
 * unbind can detach its listener. unbind clears the activity's view fields and those listeners,
 * and may run only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null target means the bindings were already cleared.
     */
    private EditPersonalInfoActivity target;

    /**
     * Rows whose click listeners unbind must remove, one field per row.
     */
    private View bwhView;
    private View voiceDetailView;
    private View nicknameView;
    private View birthdayView;
    private View avatarView;
    private View heightView;
    private View weightView;
    private View userLocationView;
    private View unionCodeView;
    private View copyUnionCodeView;
    private View professionView;
    private View labelView;

    @UiThread
    public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.tvUserUnionCode = Utils.findRequiredViewAsType(source, R.id.tv_userUnionCode, "field 'tvUserUnionCode'", TextView.class);
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        target.tvHeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_height_info, "field 'tvHeightInfo'", TextView.class);
        target.tvWeightInfo = Utils.findRequiredViewAsType(source, R.id.tv_weight_info, "field 'tvWeightInfo'", TextView.class);
        // A row that is both a field and a click target is looked up once, cast for the field,
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.ll_bwh, "field 'llBwh' and method 'onClick'");
        target.llBwh = Utils.castView(view, R.id.ll_bwh, "field 'llBwh'", LinearLayout.class);
        bwhView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // passes the view to onClick so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBwhInfo = Utils.findRequiredViewAsType(source, R.id.tv_bwh_info, "field 'tvBwhInfo'", TextView.class);
        target.tvNightClubLabel = Utils.findRequiredViewAsType(source, R.id.tv_night_label, "field 'tvNightClubLabel'", TextView.class);
        target.tvMusicLabel = Utils.findRequiredViewAsType(source, R.id.tv_music_label, "field 'tvMusicLabel'", TextView.class);
        target.tvProfessionInfo = Utils.findRequiredViewAsType(source, R.id.tv_profession_info, "field 'tvProfessionInfo'", TextView.class);
        target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
        target.tvLabelStatus = Utils.findRequiredViewAsType(source, R.id.tv_label_status, "field 'tvLabelStatus'", TextView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_voice_detail, "field 'llVoiceDetail' and method 'onClick'");
        target.llVoiceDetail = Utils.castView(view, R.id.ll_voice_detail, "field 'llVoiceDetail'", LinearLayout.class);
        voiceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_nickname_title, "field 'tvNickNameTitle'", TextView.class);
        // Rows bound only for clicks are stored here, not on the activity.
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClick'");
        heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The location and union code rows are wired the same way, but onClick has no case for
        // their ids, so taps on them do nothing.
        view = Utils.findRequiredView(source, R.id.ll_user_location, "method 'onClick'");
        userLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_union_code, "method 'onClick'");
        unionCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The copy button sits inside the union code row and has its own listener, which onClick
        // handles by copying the shown code.
        view = Utils.findRequiredView(source, R.id.tv_copy_union_code, "method 'onClick'");
        copyUnionCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_profession, "method 'onClick'");
        professionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_label, "method 'onClick'");
        labelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so the field can be cleared first and a second call detected.
        EditPersonalInfoActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its view references.
        target.tvUserUnionCode = null;
        target.ivUserAvatar = null;
        target.tvNickName = null;
        target.tvUserAge = null;
        target.tvHeightInfo = null;
        target.tvWeightInfo = null;
        target.llBwh = null;
        target.tvBwhInfo = null;
        target.tvNightClubLabel = null;
        target.tvMusicLabel = null;
        target.tvProfessionInfo = null;
        target.tvUserLocation = null;
        target.tvLabelStatus = null;
        target.rvLabel = null;
        target.llVoiceDetail = null;
        target.tvNickNameTitle = null;

        // Each listener is removed and its view reference dropped, so no row can call back into
        // the activity after unbind.
        bwhView.setOnClickListener(null);
        bwhView = null;
        voiceDetailView.setOnClickListener(null);
        voiceDetailView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        heightView.setOnClickListener(null);
        heightView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        userLocationView.setOnClickListener(null);
        userLocationView = null;
        unionCodeView.setOnClickListener(null);
        unionCodeView = null;
        copyUnionCodeView.setOnClickListener(null);
        copyUnionCodeView = null;
        professionView.setOnClickListener(null);
        professionView = null;
        labelView.setOnClickListener(null);
        labelView = null;
    }
}
