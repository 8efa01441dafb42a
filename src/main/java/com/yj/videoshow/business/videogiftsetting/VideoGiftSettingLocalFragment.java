/*
 * Builds one row per gift in onCreateView, each a name label and an EditText prefilled with the
 * gift's programme, and keeps the EditTexts in programEdits in the same order as giftList. save
 * refuses if any field is blank, and otherwise writes the trimmed texts into the gift objects
 * themselves, passes that same list to the listener and dismisses. setGiftList must come before
 * the view is built, since the rows are made from giftList at that point.
 */
package com.yj.videoshow.business.videogiftsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yj.videoshow.R;
import com.yj.videoshow.bean.InteractGiftListByStreamerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits, on this device only, the programme the streamer performs for each interactive gift of
 * the coming stream; saving hands the edited list back (every gift needs a programme).
 */
public class VideoGiftSettingLocalFragment extends DialogFragment {

    public interface OnGiftListRefreshListener {
        void onGiftListRefresh(List<InteractGiftListByStreamerBean> giftList);
    }

    private OnGiftListRefreshListener listener;
    private List<InteractGiftListByStreamerBean> giftList = new ArrayList<>();
    /**
     * Index i holds the edit for giftList.get(i), and save relies on this pairing.
     */
    private final List<EditText> programEdits = new ArrayList<>();

    public void setOnGiftListRefreshListener(OnGiftListRefreshListener listener) {
        this.listener = listener;
    }

    /** The gifts to edit; null is none. */
    public void setGiftList(List<InteractGiftListByStreamerBean> giftList) {
        // The given list is kept, not copied, so save changes the caller's gift objects.
        this.giftList = giftList == null ? new ArrayList<>() : giftList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_fragment_gift_setting, container, false);
        LinearLayout list = root.findViewById(R.id.video_ll_gift_list);
        root.findViewById(R.id.video_tv_gift_empty).setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
        // Cleared so that a rebuilt view does not keep the edits of the old one, which would break
        // the index pairing.
        programEdits.clear();
        for (InteractGiftListByStreamerBean gift : giftList) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(getContext());
            name.setText(gift.getName());
            name.setMinWidth(dp(96));
            EditText program = new EditText(getContext());
            program.setHint("节目名称");
            program.setText(gift.getProgramName());
            row.addView(name);
            // Width 0 with weight 1 gives the edit all the width left after the name.
            row.addView(program, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            list.addView(row);
            programEdits.add(program);
        }
        root.findViewById(R.id.video_tv_gift_save).setOnClickListener(v -> save());
        return root;
    }

    private void save() {
        for (EditText edit : programEdits) {
            // The text is trimmed first, so a field of only spaces counts as blank, and one blank
            // field stops the whole save.
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                Toast.makeText(getContext(), "请填写节目名称", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        for (int i = 0; i < giftList.size(); i++) {
            giftList.get(i).setProgramName(programEdits.get(i).getText().toString().trim());
        }
        if (listener != null) {
            // With an empty list the checks pass and an empty list is handed back.
            listener.onGiftListRefresh(giftList);
        }
        dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels and drops the fraction: at density 1.75, 96 becomes 168.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
