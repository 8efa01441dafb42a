/*
 * Dialog for choosing a paid voice-call tier. Once the view exists, the presenter loads the tier
 * templates and calls back showVoiceTemplates. That callback fills in three price labels and
 * preselects the first tier. Taps on the three items update the shared selectedTemplateId and
 * selectedPrice. Confirming checks the user's diamond balance against selectedPrice, then reports
 * either onConfirm or onInsufficientDiamond to the listener and dismisses.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.summon.VoiceTemplateBean;

import java.util.List;
import java.util.Objects;

import contract.VoiceChooseView;
import contract.VoiceChoosePresenter;

/**
 * 选择连麦档位弹窗
 */
public class VoiceChooseFragment extends BaseMvpDialogFragment<VoiceChoosePresenter> implements VoiceChooseView {

    @BindView(R.id.tv_price_one)
    TextView tvPriceOne;
    @BindView(R.id.tv_price_two)
    TextView tvPriceTwo;
    @BindView(R.id.tv_price_three)
    TextView tvPriceThree;
    @BindView(R.id.item_price_one)
    LinearLayout itemPriceOne;
    @BindView(R.id.item_price_two)
    LinearLayout itemPriceTwo;
    @BindView(R.id.item_price_three)
    LinearLayout itemPriceThree;
    @BindView(R.id.layout_voice_price)
    LinearLayout layoutVoicePrice;

    /**
     * May be null; every callback is guarded, so the dialog still dismisses with no listener set.
     */
    private OnVoiceSelectListener listener;
    /**
     * Stays null until the presenter calls back; until then the item clicks do nothing.
     */
    private List<VoiceTemplateBean> templates;
    /**
     * A value of 0 means no tier is selected, and it blocks confirmation.
     */
    private int selectedTemplateId;
    /**
     * The upDiamond text of the chosen template; confirm parses it as a double.
     */
    private String selectedPrice;

    @Override
    protected VoiceChoosePresenter createPresenter() {
        return new VoiceChoosePresenter();
    }

    public void setOnVoiceSelectListener(OnVoiceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the dialog's host to receive the result of confirming.
     */
    public interface OnVoiceSelectListener {
        // 选择档位并确认
        void onConfirm(int voiceTemplateId, String upDiamond);

        // 余额不足
        void onInsufficientDiamond();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; the window size and position are applied in
        // onStart instead.
        return inflater.inflate(R.layout.dialog_voice_choose, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog must be non-null, so this throws NullPointerException if the fragment is added
        // without a dialog.
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        dialogWindow.setWindowAnimations(com.hyphenate.easeui.R.style.AnimFade);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window is centered, with a fixed width of dp_300.
        layoutParams.width = (int) getResources().getDimension(R.dimen.dp_300);
        dialogWindow.setAttributes(layoutParams);
    }

    @OnClick({R.id.item_price_one, R.id.item_price_two, R.id.item_price_three, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // In this code, btn_close performs confirmation rather than a plain close.
            case R.id.btn_close:
                // With no tier chosen, a toast is shown and the dialog stays open.
                if (selectedTemplateId == 0) {
                    showToast("请选择连麦档位");
                    return;
                }
                // Both values are parsed as doubles. For example, a balance of "50" against a
                // price of "80" takes the insufficient path. A null or non-numeric string throws
                // NumberFormatException. The dialog is dismissed on both paths.
                if (Double.parseDouble(MyApplication.getInstance().getUserInfo().getAssetDiamond()) < Double.parseDouble(selectedPrice)) {
                    if (listener != null) {
                        listener.onInsufficientDiamond();
                    }
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(selectedTemplateId, selectedPrice);
                }
                dismiss();
                break;
            case R.id.item_price_one:
                // Each item can be selected only when the template list has an entry at its index.
                // Selecting it clears the other two items' selected state.
                if (templates != null && templates.size() > 0) {
                    itemPriceOne.setSelected(true);
                    itemPriceTwo.setSelected(false);
                    itemPriceThree.setSelected(false);

                    selectedTemplateId = templates.get(0).getVoiceTemplateId();
                    selectedPrice = templates.get(0).getUpDiamond();
                }
                break;
            case R.id.item_price_two:
                if (templates != null && templates.size() > 1) {
                    itemPriceOne.setSelected(false);
                    itemPriceTwo.setSelected(true);
                    itemPriceThree.setSelected(false);
                    selectedTemplateId = templates.get(1).getVoiceTemplateId();
                    selectedPrice = templates.get(1).getUpDiamond();
                }
                break;
            case R.id.item_price_three:
                if (templates != null && templates.size() > 2) {
                    itemPriceOne.setSelected(false);
                    itemPriceTwo.setSelected(false);
                    itemPriceThree.setSelected(true);
                    selectedTemplateId = templates.get(2).getVoiceTemplateId();
                    selectedPrice = templates.get(2).getUpDiamond();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view is created, so the bound views exist when
        // showVoiceTemplates runs.
        presenter.loadVoiceTemplates();
    }

    // 获取到连麦档位模板回调
    @Override
    public void showVoiceTemplates(List<VoiceTemplateBean> templates) {
        this.templates = templates;
        
        // With fewer than three templates, no label, visibility change or default selection is
        // applied. Items whose index exists can still be tapped.
        if (templates.size() >= 3) {
            tvPriceOne.setText(templates.get(0).getName());
            tvPriceTwo.setText(templates.get(1).getName());
            tvPriceThree.setText(templates.get(2).getName());
            layoutVoicePrice.setVisibility(View.VISIBLE);
            
            // 默认选中第一个
            selectedTemplateId = templates.get(0).getVoiceTemplateId();
            selectedPrice = templates.get(0).getUpDiamond();
            itemPriceOne.setSelected(true);
        }
    }

}
