/*
 * Supplies its layout resource to the base fragment and binds one text view, while leaving both
 * the view and data setup hooks empty.
 */
package com.norviza.clubprogram.view.main.fragment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.R;

import com.norviza.clubprogram.base.fragment.BaseFragment;

public class MainInfoFragment extends BaseFragment {
    @BindView(R.id.text)
    TextView text;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

}
