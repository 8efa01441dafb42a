/*
 * Action sheet for one club member, offering @-mention, gift, block and cancel. newInstance stores
 * the member and a type in the arguments, and onViewCreated reads them back and shows the block
 * row only for type 1 or 2. Each tap on the first three options passes the member to the
 * AtClubListener, and every tap dismisses the sheet. The listener must be set before any of those
 * three options is tapped.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.MemberData;

public class AtClubDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_at)
    TextView tvAt;
    @BindView(R.id.view_line_one)
    View viewLineOne;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.view_line_two)
    View viewLineTwo;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private AtClubListener listener;
    private MemberData member;
    private int type;

    public static AtClubDialogFragment newInstance(MemberData member, int type) {
        Bundle args = new Bundle();
        AtClubDialogFragment fragment = new AtClubDialogFragment();
        args.putSerializable("memberData", member);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AtClubListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the XML root are not applied.
        return inflater.inflate(R.layout.dialog_at_club, null);
    }

    @OnClick({R.id.tv_at, R.id.tv_gift, R.id.tv_block, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Cancel goes straight to dismiss without a callback; the other three hand the stored
        // member to the listener.
        switch (view.getId()) {
            case R.id.tv_at:
                listener.onAt(member);
                break;
            case R.id.tv_gift:
                listener.onGift(member);
                break;
            case R.id.tv_block:
                listener.onBlock(member);
                break;
            case R.id.tv_cancel:
                break;
        }
        // Runs after every option, so the sheet closes after one tap.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the values newInstance stored, and assumes getArguments() is not null.
        member = (MemberData) getArguments().getSerializable("memberData");
        type = getArguments().getInt("type");
        tvAt.setText("@人");
        // The block row and its divider appear only for type 1 or 2; every other type hides both.
        if (type == 1 || type == 2) {
            tvBlock.setVisibility(View.VISIBLE);
            viewLineTwo.setVisibility(View.VISIBLE);

        } else {
            tvBlock.setVisibility(View.GONE);
            viewLineTwo.setVisibility(View.GONE);
        }
    }

    public interface AtClubListener {
        void onAt(MemberData member);

        void onGift(MemberData member);

        void onBlock(MemberData member);
    }
}
