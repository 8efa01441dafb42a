/*
 * Takes the type and starting text from the arguments newInstance stores and uses them for the
 * title and edit box. Confirm passes the type and the trimmed text to the host activity when it
 * implements NameSubmitListener and leaves the dialog open; cancel closes it.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * Edits a club's name (type 0) or introduction (type 1). Confirm hands the text to the host
 * activity, which checks and saves it and closes the dialog once saved.
 */
public class EditClubNameDialogFragment extends BaseDialogFragment {

    public static EditClubNameDialogFragment newInstance(int type, String text) {
        Bundle args = new Bundle();
        // The arguments bundle survives re-creation, so onViewCreated reads type and text back
        // from it instead of keeping them in fields.
        args.putInt("type", type);
        args.putString("text", text);
        EditClubNameDialogFragment fragment = new EditClubNameDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_club_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any type other than 0 gets the introduction title.
        final int type = getArguments().getInt("type", 0);
        String text = getArguments().getString("text");
        ((TextView) view.findViewById(R.id.tv_edit_title)).setText(type == 0 ? "俱乐部名称" : "俱乐部介绍");
        // The check is contains rather than equals, so any text with "null" inside it, such as
        // "nullify", also starts empty.
        EditText edit = view.findViewById(R.id.et_club_name);
        // an introduction never filled in reads "null"; start empty then
        edit.setText(text == null || text.contains("null") ? "" : text);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // A host activity that does not implement the interface gets nothing, and the dialog
            // stays open; text is trimmed, so "  abc " arrives as "abc" and blank input as "".
            if (getActivity() instanceof NameSubmitListener) {
                ((NameSubmitListener) getActivity()).onNameSubmitted(type, edit.getText().toString().trim());
            }
        });
    }

    public interface NameSubmitListener {
        void onNameSubmitted(int type, String editText);
    }
}
