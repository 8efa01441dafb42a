/*
 * Shows a centred, fixed-size dialog with a close icon and one action button whose label, text
 * colour and background depend on the current user's sex value. Closing only dismisses. The action
 * button dismisses and then notifies the optional OnConfirmListener. The window is sized in
 * onStart and the button is styled in onViewCreated from the user info held by MyApplication.
 */
package com.norviza.clubprogram.view.home.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.Objects;

/**
 * 俱乐部介绍弹窗
 */
public class GuideDetailDialogFragment extends BaseDialogFragment {
    /**
     * Set by the caller; not restored after recreation, so onViewClicked skips it when null.
     */
    private OnConfirmListener listener;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.layout_dialog)
    RelativeLayout layoutDialog;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied from a container;
        // the window size set in onStart decides the dialog's size.
        return inflater.inflate(R.layout.dialog_guide_detail, null);

    }

    @Override
    public void onStart() {
        super.onStart();

        // requireNonNull throws NullPointerException when this fragment has no dialog, for example
        // when showsDialog is false.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // A transparent window background leaves only the layout's own background image visible
        // around the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width and height both come from dimension resources, truncated to whole pixels by the
        // int cast.
        params.width = (int) getResources().getDimension(R.dimen.dimen_guide_detail_dialog_fragment_f6);
        params.height = (int) getResources().getDimension(R.dimen.dimen_guide_detail_dialog_fragment_109);
        window.setAttributes(params);
    }

    @OnClick({R.id.im_close, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                dismiss();
                break;
            case R.id.tv_button:
                // Dismisses before notifying, so the listener's action (ClubAddFragment opens an
                // activity) runs while the dialog is already going away.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Sex value 1 gets the VIP-join label in black on background _13. Every other value,
        // including 0 and 2, gets the verification label in white on background _12.
        if (userInfo.getSex() == 1) {
            tvButton.setText("加入VIP，开启俱乐部");
            tvButton.setTextColor(Color.parseColor("#000000"));
            layoutDialog.setBackgroundResource(R.mipmap.ic_guide_detail_dialog_fragment_13);
        } else {
            tvButton.setText("开始认证");
            tvButton.setTextColor(Color.parseColor("#FFFFFF"));
            layoutDialog.setBackgroundResource(R.mipmap.ic_guide_detail_dialog_fragment_12);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
