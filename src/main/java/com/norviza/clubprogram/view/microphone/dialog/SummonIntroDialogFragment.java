/*
 * Shows a small floating dialog with a title and a description taken from its arguments.
 * onViewCreated reads the texts and the x and y offsets from the arguments. onStart, which runs
 * after it, uses those offsets to place the window relative to the screen's top-left corner, with
 * a fade animation and a transparent background.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.AppUtils;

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

import butterknife.BindView;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.yalantis.ucrop.R;

import java.util.Objects;

public class SummonIntroDialogFragment extends BaseDialogFragment {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    /**
     * The offsets stay 0 if no arguments are given; Bundle.getInt also returns 0 when a key is
     * missing.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private String titleText;
    private String descText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(com.norviza.clubprogram.R.layout.dialog_summon_intro, null);
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // requireNonNull throws if the fragment has no dialog, for example when it is shown as a
        // plain fragment.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(com.imadapter.easeui.R.style.AnimFade);
        // With a transparent window background, only the layout's own background is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams attributes = window.getAttributes();

        // Anchored at the top-left, shifted to the given offsets
        attributes.gravity = Gravity.LEFT | Gravity.TOP;
        attributes.width = (int) getResources().getDimension(com.norviza.clubprogram.R.dimen.dialog_summon_intro_width);
        AppUtils.getScreenHeight(getContext());
        // Example: with an offset of 300 px and a dimension of 40 px, the window's left edge is
        // placed at x = 260.
        attributes.x = offsetX - (int) getResources().getDimension(com.norviza.clubprogram.R.dimen.fab_padding_with_margin);
        attributes.y = offsetY;

        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the texts are left as they are in the layout and the window is placed
        // at 0, 0 minus the horizontal shift.
        if (getArguments() != null) {
            offsetX = getArguments().getInt("x");
            offsetY = getArguments().getInt("y");
            titleText = getArguments().getString("title");
            descText = getArguments().getString("desc");
            content.setText(descText);
            title.setText(titleText);
        }
    }
}
