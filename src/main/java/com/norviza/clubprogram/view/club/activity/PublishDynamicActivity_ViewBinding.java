/*
 * Looks up the views of the publish screen's layout in a given root view and stores them in the
 * activity's package-visible fields. Eight of these views also get a debounced click listener that
 * forwards every click to the same target.onClick. The uncast references to those eight views are
 * kept here so that unbind can detach their listeners later. Construction has to happen once the
 * layout is in place. unbind reverses the binding and works only once per instance.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.widget.SwitchButton;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
    private PublishDynamicActivity target;
    /**
     * Raw views that got a click listener, kept so that unbind can remove each listener even after
     * the matching target fields are nulled.
     */
    private View viewImageAddPic;
    private View viewImageAddVoice;
    private View viewLayoutFirstDiamond;
    private View viewLayoutSummon;
    private View viewLayoutSecondDiamond;
    private View viewLayoutThirdDiamond;
    private View viewLayoutVoice;
    private View viewIvCloseVoice;

    /**
     * Must run on the UI thread after the layout exists under source. Each required lookup throws
     * IllegalStateException quoting its description string if the id is absent, so a layout
     * missing any of these ids fails here instead of leaving a null field.
     */
    @UiThread
    public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.image_add_pic, "field 'imageAddPic' and method 'onClick'");
        target.imageAddPic = view;
        this.viewImageAddPic = view;
        // The debounced listener drops a click that arrives while an earlier debounced click is
        // still pending on the main thread. All clickable views call the same target.onClick, so
        // that method has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.image_add_voice, "field 'imageAddVoice' and method 'onClick'");
        target.imageAddVoice = view2;
        this.viewImageAddVoice = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. A view of a different
        // class makes it throw, with the quoted field description in the message.
        target.layoutDynamicPicContainer = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_pic_container, "field 'layoutDynamicPicContainer'", ViewGroup.class);
        target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
        target.tvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'tvLocationInfo'", TextView.class);
        target.checkShowCityCode = Utils.findRequiredViewAsType(source, R.id.check_city_code, "field 'checkShowCityCode'", SwitchButton.class);
        // Views that are both stored and clickable are looked up and cast in two steps. The uncast
        // view gets the listener and is kept for unbind, and the field gets the typed reference.
        // layoutFirstDiamond is typed TextView, while the second and third diamonds are
        // FrameLayout.
        View tmpView = Utils.findRequiredView(source, R.id.layout_first_diamond, "field 'layoutFirstDiamond' and method 'onClick'");
        target.layoutFirstDiamond = Utils.castView(tmpView, R.id.layout_first_diamond, "field 'layoutFirstDiamond'", TextView.class);
        this.viewLayoutFirstDiamond = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tmpView2 = Utils.findRequiredView(source, R.id.layout_second_diamond, "field 'layoutSecondDiamond' and method 'onClick'");
        target.layoutSecondDiamond = Utils.castView(tmpView2, R.id.layout_second_diamond, "field 'layoutSecondDiamond'", FrameLayout.class);
        this.viewLayoutSecondDiamond = tmpView2;
        tmpView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tmpView3 = Utils.findRequiredView(source, R.id.layout_third_diamond, "field 'layoutThirdDiamond' and method 'onClick'");
        target.layoutThirdDiamond = Utils.castView(tmpView3, R.id.layout_third_diamond, "field 'layoutThirdDiamond'", FrameLayout.class);
        this.viewLayoutThirdDiamond = tmpView3;
        tmpView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutDiamond = Utils.findRequiredViewAsType(source, R.id.layout_diamond, "field 'layoutDiamond'", LinearLayout.class);
        target.flexLayoutTopic = Utils.findRequiredViewAsType(source, R.id.flex_layout_topic, "field 'flexLayoutTopic'", FlexboxLayout.class);
        View tmpView4 = Utils.findRequiredView(source, R.id.layout_summon, "field 'layoutSummon' and method 'onClick'");
        target.layoutSummon = Utils.castView(tmpView4, R.id.layout_summon, "field 'layoutSummon'", FrameLayout.class);
        this.viewLayoutSummon = tmpView4;
        tmpView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSummon = Utils.findRequiredViewAsType(source, R.id.tv_summon, "field 'tvSummon'", TextView.class);
        target.tvSummonFree = Utils.findRequiredViewAsType(source, R.id.tv_summon_free, "field 'tvSummonFree'", TextView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", LottieAnimationView.class);
        target.ivVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'ivVoiceControl'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        View tmpView5 = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'ivCloseVoice' and method 'onClick'");
        target.ivCloseVoice = Utils.castView(tmpView5, R.id.iv_close_voice, "field 'ivCloseVoice'", ImageView.class);
        this.viewIvCloseVoice = tmpView5;
        tmpView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close button and the voice layout each get their own listener, and both go to
        // target.onClick, which must handle both ids.
        View tmpView6 = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice' and method 'onClick'");
        target.layoutVoice = Utils.castView(tmpView6, R.id.layout_voice, "field 'layoutVoice'", FrameLayout.class);
        this.viewLayoutVoice = tmpView6;
        tmpView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scroller_view, "field 'scrollerView'", ScrollView.class);
        // The field names do not match the ids here: publishCheckbox comes from id checkbox and
        // forwardCheckbox from checkbox_forward. Search by field name when tracing usages.
        target.publishCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'publishCheckbox'", CheckBox.class);
        target.forwardCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_forward, "field 'forwardCheckbox'", CheckBox.class);
        target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
        target.viewForwardStatus = Utils.findRequiredViewAsType(source, R.id.view_forward_status, "field 'viewForwardStatus'", LinearLayout.class);
    }

    /**
     * Clears target first, so a second call finds null and throws. It then nulls every view field
     * on the activity and removes the listeners. Each listener captures target, so a view left
     * holding one would keep the activity reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublishDynamicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageAddPic = null;
        target.imageAddVoice = null;
        target.layoutDynamicPicContainer = null;
        target.etDynamicContent = null;
        target.tvLocationInfo = null;
        target.checkShowCityCode = null;
        target.layoutFirstDiamond = null;
        target.layoutSecondDiamond = null;
        target.layoutThirdDiamond = null;
        target.layoutDiamond = null;
        target.flexLayoutTopic = null;
        target.layoutSummon = null;
        target.tvSummon = null;
        target.tvSummonFree = null;
        target.ivVoice = null;
        target.ivVoiceControl = null;
        target.tvDuration = null;
        target.ivCloseVoice = null;
        target.layoutVoice = null;
        target.scrollerView = null;
        target.publishCheckbox = null;
        target.forwardCheckbox = null;
        target.tvInputInfo = null;
        target.viewForwardStatus = null;
        // Neither group of statements reads the other, so nulling the target fields before
        // detaching listeners has no effect on the result.
        this.viewImageAddPic.setOnClickListener(null);
        this.viewImageAddPic = null;
        this.viewImageAddVoice.setOnClickListener(null);
        this.viewImageAddVoice = null;
        this.viewLayoutFirstDiamond.setOnClickListener(null);
        this.viewLayoutFirstDiamond = null;
        this.viewLayoutSecondDiamond.setOnClickListener(null);
        this.viewLayoutSecondDiamond = null;
        this.viewLayoutThirdDiamond.setOnClickListener(null);
        this.viewLayoutThirdDiamond = null;
        this.viewLayoutSummon.setOnClickListener(null);
        this.viewLayoutSummon = null;
        this.viewIvCloseVoice.setOnClickListener(null);
        this.viewIvCloseVoice = null;
        this.viewLayoutVoice.setOnClickListener(null);
        this.viewLayoutVoice = null;
    }
}
