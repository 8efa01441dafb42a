/*
 * Shows one income summary, chosen by an int type given at creation: 1 shows today's income and 2
 * the running total. initView reads the type and picks the header image and subtitle. loadData
 * then asks the presenter for that type's figures, and the presenter answers through showIncome or
 * showMessage.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.IncomeItemBean;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;

import mvp.MyIncomePresenter;
import mvp.MyIncomeView;

public class MyIncomeFragment extends BaseMvpFragment<MyIncomePresenter> implements MyIncomeView {

    @BindView(R.id.imgTopBackground)
    ImageView imgTopBackground;
    @BindView(R.id.tvTotalIncome)
    TextView tvTotalIncome;
    @BindView(R.id.tvTotalIncomeSubContent)
    TextView tvTotalIncomeSubContent;
    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;

    private int type = 1;

    /**
     * The type travels in the arguments Bundle under "type", so it survives the fragment being
     * recreated; initView reads it back with 1 as the default.
     */
    public static MyIncomeFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        MyIncomeFragment fragment = new MyIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showIncome(MyIncomeBean bean) {
        // A null bean leaves the screen as it was, while a null list still updates the total but
        // keeps the old rows.
        if(bean == null) {
            return;
        }
        tvTotalIncome.setText(bean.getTotalIncome());
        if(bean.getIncomeList() == null) {
            return;
        }
        // Clearing first stops repeated responses from stacking rows; for example, two calls with
        // three items each end with three rows, not six.
        containerLayout.removeAllViews();
        for(IncomeItemBean itemBean : bean.getIncomeList()) {
            // Inflating with attachToRoot false gives the row the container's layout params, and
            // addView then attaches it exactly once.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_total_income,containerLayout,false);
            TextView tvTitle = itemView.findViewById(R.id.tv_income_title);
            TextView tvIncome = itemView.findViewById(R.id.tvIncome);
            tvTitle.setText(itemBean.getTitle());
            tvIncome.setText(itemBean.getIncome());
            containerLayout.addView(itemView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income_layout;
    }

    @Override
    protected void loadData() {
        presenter.requestIncome(type);
    }

    @Override
    protected MyIncomePresenter createPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        type = getArguments().getInt("type",1);
        // Any value other than 1 or 2 keeps the image and text set in the layout file.
        if(type == 1) {
            imgTopBackground.setImageResource(R.mipmap.ic_income_today_bg);
            tvTotalIncomeSubContent.setText("今日收入(钻石)：每天0点更新");
        }else if(type == 2){
            imgTopBackground.setImageResource(R.mipmap.ic_income_total_bg);
            tvTotalIncomeSubContent.setText("累计收入(钻石)");
        }
    }
}
