/*
 * Fills the cash-out activity's view fields from a root view and wires three clickable views (the
 * edit-account text, the max-withdraw button and the withdraw button) to its shared onClick. The
 * constructor does every lookup at once. unbind nulls the fields and detaches the listeners, and
 * may succeed only once, because it clears target, which doubles as its cleared flag.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CashOutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value makes any further unbind throw.
     */
    private CashOutActivity target;
    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    private View editAliPayView;
    private View maxWithdrawView;
    private View withdrawView;

    /**
     * Must run on the main thread. A missing id or a wrong view type raises an error naming the
     * quoted field.
     */
    @UiThread
    public CashOutActivity_ViewBinding(CashOutActivity cashOutActivity, View view) {
        this.target = cashOutActivity;
        // Each field receives the view cast to the type the activity declares; a layout that
        // changes a view's type would fail here.
        cashOutActivity.llCashOutPrivilege = Utils.findRequiredViewAsType(view, R.id.ll_cash_out_privilege, "field 'llCashOutPrivilege'", ViewGroup.class);
        cashOutActivity.editCashCount = Utils.findRequiredViewAsType(view, R.id.edit_cash_count, "field 'editCashCount'", EditText.class);
        cashOutActivity.etAliPayAccount = Utils.findRequiredViewAsType(view, R.id.et_ali_pay_account, "field 'etAliPayAccount'", EditText.class);
        cashOutActivity.etAliPayAccountAgain = Utils.findRequiredViewAsType(view, R.id.et_ali_pay_account_again, "field 'etAliPayAccountAgain'", EditText.class);
        cashOutActivity.tvAliPayAccount = Utils.findRequiredViewAsType(view, R.id.tv_ali_pay_account, "field 'tvAliPayAccount'", TextView.class);
        cashOutActivity.llAliPayEdit = Utils.findRequiredViewAsType(view, R.id.ll_ali_pay_edit, "field 'llAliPayEdit'", LinearLayout.class);
        cashOutActivity.llAliPayInfo = Utils.findRequiredViewAsType(view, R.id.ll_ali_pay_info, "field 'llAliPayInfo'", LinearLayout.class);
        cashOutActivity.tvDiamondNumber = Utils.findRequiredViewAsType(view, R.id.tv_diamond_number, "field 'tvDiamondNumber'", TextView.class);
        cashOutActivity.tvMoneyNumber = Utils.findRequiredViewAsType(view, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
        cashOutActivity.tvFirstLabel = Utils.findRequiredViewAsType(view, R.id.tv_first_label, "field 'tvFirstLabel'", TextView.class);
        cashOutActivity.tvFirstDesc = Utils.findRequiredViewAsType(view, R.id.tv_first_desc, "field 'tvFirstDesc'", TextView.class);
        cashOutActivity.tvFirstCheck = Utils.findRequiredViewAsType(view, R.id.tv_first_check, "field 'tvFirstCheck'", TextView.class);
        cashOutActivity.tvSecondLabel = Utils.findRequiredViewAsType(view, R.id.tv_second_label, "field 'tvSecondLabel'", TextView.class);
        cashOutActivity.tvSecondDesc = Utils.findRequiredViewAsType(view, R.id.tv_second_desc, "field 'tvSecondDesc'", TextView.class);
        cashOutActivity.tvSecondCheck = Utils.findRequiredViewAsType(view, R.id.tv_second_check, "field 'tvSecondCheck'", TextView.class);
        cashOutActivity.tvThirdLabel = Utils.findRequiredViewAsType(view, R.id.tv_third_label, "field 'tvThirdLabel'", TextView.class);
        cashOutActivity.tvThirdDesc = Utils.findRequiredViewAsType(view, R.id.tv_third_desc, "field 'tvThirdDesc'", TextView.class);
        cashOutActivity.tvThirdCheck = Utils.findRequiredViewAsType(view, R.id.tv_third_check, "field 'tvThirdCheck'", TextView.class);
        cashOutActivity.layoutFirst = Utils.findRequiredViewAsType(view, R.id.layout_first, "field 'layoutFirst'", RelativeLayout.class);
        cashOutActivity.layoutSecond = Utils.findRequiredViewAsType(view, R.id.layout_second, "field 'layoutSecond'", RelativeLayout.class);
        cashOutActivity.layoutThird = Utils.findRequiredViewAsType(view, R.id.layout_third, "field 'layoutThird'", RelativeLayout.class);
        cashOutActivity.tv_diamond_rate = Utils.findRequiredViewAsType(view, R.id.tv_diamond_rate, "field 'tv_diamond_rate'", TextView.class);
        cashOutActivity.tv_first_withdraw = Utils.findRequiredViewAsType(view, R.id.tv_first_withdraw, "field 'tv_first_withdraw'", TextView.class);
        cashOutActivity.tv_realname = Utils.findRequiredViewAsType(view, R.id.tv_realname, "field 'tv_realname'", TextView.class);
        // The edit-account text is both a field and a click source, so it is found once, cast for
        // the field and kept uncast for unbind.
        View view2 = Utils.findRequiredView(view, R.id.tv_edit_ali_pay, "field 'tvEditAliPay' and method 'onClick'");
        cashOutActivity.tvEditAliPay = Utils.castView(view2, R.id.tv_edit_ali_pay, "field 'tvEditAliPay'", TextView.class);
        this.editAliPayView = view2;
        // A debouncing listener filters rapid repeat clicks before they reach onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cashOutActivity.onClick(view);

            }
        });
        // The max-withdraw and withdraw buttons have no activity field, so they are looked up only
        // to attach listeners and to keep them for unbind.
        View view3 = Utils.findRequiredView(view, R.id.tv_max_withdraw, "method 'onClick'");
        this.maxWithdrawView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cashOutActivity.onClick(view);

            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tv_withdraw, "method 'onClick'");
        this.withdrawView = view4;
        // The withdraw button's clicks pass through this debounce and then through the activity's
        // own fast-click check.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cashOutActivity.onClick(view);

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashOutActivity cashOutActivity = this.target;
        if (cashOutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a repeated call fail, even if a later step throws.
            this.target = null;
            // Every activity field bound above is nulled, so the views cannot be reached through
            // them after unbind.
            cashOutActivity.llCashOutPrivilege = null;
            cashOutActivity.editCashCount = null;
            cashOutActivity.etAliPayAccount = null;
            cashOutActivity.etAliPayAccountAgain = null;
            cashOutActivity.tvAliPayAccount = null;
            cashOutActivity.llAliPayEdit = null;
            cashOutActivity.llAliPayInfo = null;
            cashOutActivity.tvDiamondNumber = null;
            cashOutActivity.tvMoneyNumber = null;
            cashOutActivity.tvFirstLabel = null;
            cashOutActivity.tvFirstDesc = null;
            cashOutActivity.tvFirstCheck = null;
            cashOutActivity.tvSecondLabel = null;
            cashOutActivity.tvSecondDesc = null;
            cashOutActivity.tvSecondCheck = null;
            cashOutActivity.tvThirdLabel = null;
            cashOutActivity.tvThirdDesc = null;
            cashOutActivity.tvThirdCheck = null;
            cashOutActivity.layoutFirst = null;
            cashOutActivity.layoutSecond = null;
            cashOutActivity.layoutThird = null;
            cashOutActivity.tv_diamond_rate = null;
            cashOutActivity.tv_first_withdraw = null;
            cashOutActivity.tv_realname = null;
            cashOutActivity.tvEditAliPay = null;
            // Detaching each listener breaks the path from the view back to the activity; the kept
            // references are then dropped.
            this.editAliPayView.setOnClickListener(null);
            this.editAliPayView = null;
            this.maxWithdrawView.setOnClickListener(null);
            this.maxWithdrawView = null;
            this.withdrawView.setOnClickListener(null);
            this.withdrawView = null;
        }
    }
}
