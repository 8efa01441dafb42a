/*
 * Four-option action sheet. It inflates dialog_camera_to_push_photo and forwards taps on the first
 * to fourth option views to the matching ActionListener method. Every handled tap, tv_cancel
 * included, dismisses the dialog first, and a missing listener just closes it. A username argument
 * is required but only checked for presence; when it is null the dialog closes itself at once.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

public class CameraDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ActionListener listener;

    /**
     * The username is stored only so onViewCreated can check that it is non-null.
     */
    public static CameraDialogFragment newInstance(String username) {

        Bundle args = new Bundle();
        CameraDialogFragment fragment = new CameraDialogFragment();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first so the sheet closes even with no listener; tv_cancel has no case and
        // only dismisses.
        this.dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_first_option:
                listener.onFirstOption();
                break;
            case R.id.tv_second_option:
                listener.onSecondOption();
                break;
            case R.id.tv_third_option:
                listener.onThirdOption();
                break;
            case R.id.tv_fourth_option:
                listener.onFourthOption();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params from the XML are not
        // applied by the inflater.
        return inflater.inflate(R.layout.dialog_camera_to_push_photo, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by newInstance; a null username closes the dialog before any
        // click listener is attached.
        if (getArguments().getString("username") == null) {
            this.dismiss();
        } else {
            // All five views, cancel included, share this fragment's onClick.
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.tv_third_option)).setOnClickListener(this);
            view.findViewById(R.id.tv_fourth_option).setOnClickListener(this);
            view.findViewById(R.id.tv_second_option).setOnClickListener(this);
            view.findViewById(R.id.tv_first_option).setOnClickListener(this);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * One method per option view, each called after the dialog has been dismissed.
     */
    public interface ActionListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();

        void onFourthOption();
    }
}
