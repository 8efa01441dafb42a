/*
 * Holds one text box. Submit passes its trimmed text to the listener and leaves the dialog open,
 * while cancel closes it, so this dialog never closes itself after a submit.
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
 * Asks for the message an application to join a club carries. Submit hands the typed text to the
 * listener, which checks it and sends the application.
 */
public class JoinClubMessageDialogFragment extends BaseDialogFragment {

    /**
     * Set through setListener after newInstance; it is a plain field, so a re-created dialog has
     * none and its submit does nothing.
     */
    private MessageSubmitListener listener;

    public static JoinClubMessageDialogFragment newInstance() {
        return new JoinClubMessageDialogFragment();
    }

    public void setListener(MessageSubmitListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_join_club_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText message = view.findViewById(R.id.et_apply_message);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (listener != null) {
                // The text is trimmed, so "  hi " arrives as "hi" and spaces only as ""; an empty
                // message is still passed on.
                listener.onMessageSubmitted(message.getText().toString().trim());
            }
        });
    }

    public interface MessageSubmitListener {
        void onMessageSubmitted(String message);
    }
}
