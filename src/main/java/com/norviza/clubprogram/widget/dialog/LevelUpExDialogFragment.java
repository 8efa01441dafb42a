/*
 * A centred dialog for the level-up experience card, driven by a card status that it reads from
 * the application's user extension info when its view is created. Status 1 wires the use button to
 * the presenter's useLevelUpCard. Status 2, and any other value, shows a disabled button with one
 * of two labels. When the presenter reports success through onLevelUpCardUsed, the dialog shows a
 * toast and closes.
 */
package com.norviza.clubprogram.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;

import presenter.LevelUpExPresenter;
import presenter.LevelUpExView;

/**
 * The level-up experience card: what it gives, and a button to start using it. The button works
 * only while the account holds an unused card (card status 1); status 2 means the card is already
 * running.
 */
public class LevelUpExDialogFragment extends BaseMvpDialogFragment<LevelUpExPresenter> implements LevelUpExView {
    /**
     * Any status other than these two, such as 0, gets the last label in onViewCreated.
     */
    private static final int CARD_UNUSED = 1;
    private static final int CARD_IN_USE = 2;

    @Override
    protected LevelUpExPresenter createPresenter() {
        return new LevelUpExPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_level_up_ex, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tvUse = view.findViewById(R.id.tv_use);
        // The status is read only here, so the button keeps this state until the view is created
        // again.
        int status = MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus();
        if (status == CARD_UNUSED) {
            tvUse.setText("立即使用");
            tvUse.setOnClickListener(v -> presenter.useLevelUpCard());
        } else {
            tvUse.setText(status == CARD_IN_USE ? "体验中" : "暂无体验卡");
            tvUse.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, hence the null checks. Its
        // background is cleared so the layout's own background shows, and the window is centred.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onLevelUpCardUsed() {
        showToast("升级体验卡已生效");
        dismiss();
    }
}
