// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), not served by Maven Central.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column options picker (e.g. province and city) without a view: it holds the options, the
 * ones shown first and its listeners; show() only marks it shown.
 */
public class OptionsPickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String title;
    private List<?> options1 = new ArrayList<>();
    private List<? extends List<?>> options2 = new ArrayList<>();
    private int option1;
    private int option2;
    private boolean showing;

    public OptionsPickerView(OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener,
                             String title, int option1, int option2) {
        // Neither listener is ever called here, since there are no wheels and no submit button;
        // the library calls them on scroll and on submit.
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
    }

    /** setPicker(options1, options2): options2.get(i) belongs to options1.get(i). */
    public <T> void z(List<T> options1, List<? extends List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    /** show() */
    public void u() {
        showing = true;
    }
}
