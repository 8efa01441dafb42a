/*
 * Collects a phone number in a text field and checks it on confirm. A valid number goes, trimmed,
 * to the OnReturnChoiceListener; cancel closes with no callback, and a rejected number keeps the
 * dialog open with a toast.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * The host asks for an applicant's red package back (the applicant did not come): the host leaves
 * a phone number for the follow-up.
 */
public class RequestReturnRedPackageDialog extends BaseDialogFragment {

    private OnReturnChoiceListener listener;

    public void setOnReturnChoiceListener(OnReturnChoiceListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_request_return_red_package, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText phone = view.findViewById(R.id.et_phone);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            // The whole trimmed text must be a 1 followed by exactly ten digits, eleven characters
            // in all. Ten digits, a leading 2 or an inner space each fail, and the user stays in
            // the dialog to correct the number.
            if (!number.matches("1\\d{10}")) {
                showToast("请输入正确的手机号");
                return;
            }
            // Reached only with a valid number; if no listener is set, the number is dropped.
            dismiss();
            if (listener != null) {
                listener.onReturn(number);
            }
        });
    }

    public interface OnReturnChoiceListener {
        void onReturn(String phone);
    }
}
