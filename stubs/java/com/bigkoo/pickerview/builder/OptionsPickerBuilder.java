// Stands in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview), not served by Maven Central.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Collects an options picker's settings under the shortened names its callers use and builds the
 * picker. The look (colours, sizes, labels) is kept but not drawn: the stand-in picker has no view.
 */
public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener selectListener;
    OnOptionsSelectChangeListener changeListener;
    String title;
    int option1;
    int option2;
    String[] labels = new String[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** setTitleText */
    public OptionsPickerBuilder p(String title) {
        this.title = title;
        return this;
    }

    /** setContentTextSize */
    public OptionsPickerBuilder f(int size) {
        // The size is dropped, whereas the library's builder keeps it for the picker it builds;
        // the colour and flag setters below drop their argument too.
        return this;
    }

    /** setDividerColor */
    public OptionsPickerBuilder g(int color) {
        return this;
    }

    /** setSelectOptions(option1, option2): the options shown first. */
    public OptionsPickerBuilder k(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    /** setTitleBgColor */
    public OptionsPickerBuilder d(int color) {
        return this;
    }

    /** setBgColor */
    public OptionsPickerBuilder n(int color) {
        return this;
    }

    /** setTitleColor */
    public OptionsPickerBuilder o(int color) {
        return this;
    }

    /** setCancelColor */
    public OptionsPickerBuilder e(int color) {
        return this;
    }

    /** setSubmitColor */
    public OptionsPickerBuilder l(int color) {
        return this;
    }

    /** setTextColorCenter */
    public OptionsPickerBuilder m(int color) {
        return this;
    }

    /** isDialog */
    public OptionsPickerBuilder c(boolean dialog) {
        return this;
    }

    /** isCenterLabel */
    public OptionsPickerBuilder b(boolean centerLabel) {
        return this;
    }

    /** setLabels(label1, label2, label3) */
    public OptionsPickerBuilder h(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** setOutSideColor */
    public OptionsPickerBuilder j(int color) {
        return this;
    }

    /** setOptionsSelectChangeListener */
    public OptionsPickerBuilder i(OnOptionsSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** build() */
    public OptionsPickerView a() {
        // Only the listeners, title and first options reach the picker; the library's build()
        // hands over every setting, labels included.
        return new OptionsPickerView(selectListener, changeListener, title, option1, option2);
    }
}
