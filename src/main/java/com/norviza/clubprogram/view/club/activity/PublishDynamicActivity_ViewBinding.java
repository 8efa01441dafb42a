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

/**
 * Binds PublishDynamicActivity's views and click handlers from a root view, and undoes this in
 * unbind. Each view* field keeps one click-bound view so its listener can still be removed after
 * the target's fields are cleared.
 */
public class PublishDynamicActivity_ViewBinding implements Unbinder {
    private PublishDynamicActivity target;
    private View viewImageAddPic;
    private View viewImageAddVoice;
    private View viewLayoutFirstDiamond;
    private View viewLayoutSummon;
    private View viewLayoutSecondDiamond;
    private View viewLayoutThirdDiamond;
    private View viewLayoutVoice;
    private View viewIvCloseVoice;

    @UiThread
    public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, 2131296636, "field 'imageAddPic' and method 'onClick'");
        target.imageAddPic = view;
        this.viewImageAddPic = view;
        // All click-bound views route to the one target.onClick, which has to tell them apart by
        // view id. The debouncing listener drops a rapid second tap that comes before the first
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, 2131296637, "field 'imageAddVoice' and method 'onClick'");
        target.imageAddVoice = view2;
        this.viewImageAddVoice = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutDynamicPicContainer = Utils.findRequiredViewAsType(source, 2131297028, "field 'layoutDynamicPicContainer'", ViewGroup.class);
        target.etDynamicContent = Utils.findRequiredViewAsType(source, 2131296540, "field 'etDynamicContent'", EditText.class);
        target.tvLocationInfo = Utils.findRequiredViewAsType(source, 2131297873, "field 'tvLocationInfo'", TextView.class);
        target.checkShowCityCode = Utils.findRequiredViewAsType(source, 2131296442, "field 'checkShowCityCode'", SwitchButton.class);
        // Views that are both a field and a click target are looked up once as a plain View and
        // then cast to the field's type. A type mismatch throws before any listener is attached.
        View tmpView = Utils.findRequiredView(source, 2131297033, "field 'layoutFirstDiamond' and method 'onClick'");
        target.layoutFirstDiamond = Utils.castView(tmpView, 2131297033, "field 'layoutFirstDiamond'", TextView.class);
        this.viewLayoutFirstDiamond = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tmpView2 = Utils.findRequiredView(source, 2131297097, "field 'layoutSecondDiamond' and method 'onClick'");
        target.layoutSecondDiamond = Utils.castView(tmpView2, 2131297097, "field 'layoutSecondDiamond'", FrameLayout.class);
        this.viewLayoutSecondDiamond = tmpView2;
        tmpView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tmpView3 = Utils.findRequiredView(source, 2131297116, "field 'layoutThirdDiamond' and method 'onClick'");
        target.layoutThirdDiamond = Utils.castView(tmpView3, 2131297116, "field 'layoutThirdDiamond'", FrameLayout.class);
        this.viewLayoutThirdDiamond = tmpView3;
        tmpView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutDiamond = Utils.findRequiredViewAsType(source, 2131297024, "field 'layoutDiamond'", LinearLayout.class);
        target.flexLayoutTopic = Utils.findRequiredViewAsType(source, 2131296576, "field 'flexLayoutTopic'", FlexboxLayout.class);
        View tmpView4 = Utils.findRequiredView(source, 2131297112, "field 'layoutSummon' and method 'onClick'");
        target.layoutSummon = Utils.castView(tmpView4, 2131297112, "field 'layoutSummon'", FrameLayout.class);
        this.viewLayoutSummon = tmpView4;
        tmpView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSummon = Utils.findRequiredViewAsType(source, 2131298050, "field 'tvSummon'", TextView.class);
        target.tvSummonFree = Utils.findRequiredViewAsType(source, 2131298053, "field 'tvSummonFree'", TextView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, 2131296967, "field 'ivVoice'", LottieAnimationView.class);
        target.ivVoiceControl = Utils.findRequiredViewAsType(source, 2131296969, "field 'ivVoiceControl'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, 2131297729, "field 'tvDuration'", TextView.class);
        View tmpView5 = Utils.findRequiredView(source, 2131296890, "field 'ivCloseVoice' and method 'onClick'");
        target.ivCloseVoice = Utils.castView(tmpView5, 2131296890, "field 'ivCloseVoice'", ImageView.class);
        this.viewIvCloseVoice = tmpView5;
        tmpView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tmpView6 = Utils.findRequiredView(source, 2131297139, "field 'layoutVoice' and method 'onClick'");
        target.layoutVoice = Utils.castView(tmpView6, 2131297139, "field 'layoutVoice'", FrameLayout.class);
        this.viewLayoutVoice = tmpView6;
        tmpView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scrollerView = Utils.findRequiredViewAsType(source, 2131297432, "field 'scrollerView'", ScrollView.class);
        // This id comes from the appcompat library's R class, not from the app's own resources, so
        // the layout must give this checkbox that library id.
        target.publishCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'publishCheckbox'", CheckBox.class);
        target.forwardCheckbox = Utils.findRequiredViewAsType(source, 2131296582, "field 'forwardCheckbox'", CheckBox.class);
        target.tvInputInfo = Utils.findRequiredViewAsType(source, 2131297835, "field 'tvInputInfo'", TextView.class);
        target.viewForwardStatus = Utils.findRequiredViewAsType(source, 2131298314, "field 'viewForwardStatus'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws rather than doing nothing. Target is cleared before the fields,
        // so any later call fails at once.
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
        // Detaching the listeners drops the anonymous handlers, and each of those holds the
        // activity. The target fields are already null at this point, which is why the views are
        // also kept in fields of their own.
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
