/*
 * Binds club members into rows of a letter-grouped contact list with optional checkboxes, and
 * reports which rows the user ticked. The constructor sizes the checked array from the list it
 * receives, and later lookups index that array and members by adapter position, so the two stay
 * parallel only while the list keeps that size. toggleChecked flips one entry and asks for a
 * rebind, which makes convert redraw that row's checkbox from the array. getSelectedUserIds and
 * getSelectedNicknames then read the same array in list order. Members in selectedMembers are
 * drawn as already chosen but are not written into checked.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.R;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;

/**
 * Package: com.norviza.clubprogram.view.club.adapter
 */
public class PickContactAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {
    /**
     * One flag per member, indexed by list position; the constructors start every entry false and
     * toggleChecked is the only method that changes them.
     */
    private boolean[] checked;
    /**
     * 0 shows the checkbox column and any other value hides it; the two constructors that take no
     * mode leave it at 0.
     */
    private int mode;
    /**
     * Members drawn with the chosen drawable, matched to rows by user id; it stays null unless the
     * constructor taking it supplies a list.
     */
    private List<MemberData> selectedMembers;
    private List<MemberData> members;

    public PickContactAdapter(List<MemberData> data, int mode) {
        super(R.layout.item_setting_contact, data);
        checked = new boolean[data.size()];
        this.members = data;
        this.mode = mode;
    }

    public PickContactAdapter(List<MemberData> data) {
        super(R.layout.item_setting_contact, data);
        checked = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            checked[i] = false;
        }
        this.members = data;
    }

    public PickContactAdapter(List<MemberData> data, List<MemberData> selectedMembers) {
        super(R.layout.item_setting_contact, data);
        checked = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            checked[i] = false;
        }
        this.members = data;
        this.selectedMembers = selectedMembers;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        helper.setText(R.id.tv_nick_name, item.getNickname());
        char catalog = item.getSortLetters().charAt(0);
        int position = helper.getAdapterPosition();
        // A row shows the letter header only when it is the first position with that sort letter;
        // with sort letters A, A, B, rows 0 and 2 show a header and row 1 hides it.
        if (position == getPositionForLetter(catalog)) {
            helper.setGone(R.id.tv_contact_letter, true);
            helper.setText(R.id.tv_contact_letter, item.getSortLetters());
        } else {
            helper.setGone(R.id.tv_contact_letter, false);
        }

        if (item.getSex() == 1) {
            helper.setGone(R.id.tv_charm, false);
            helper.setGone(R.id.iv_vip, item.getVip() != 0);
            helper.setBackgroundRes(R.id.iv_vip, AppUtils.getVipIcon(item.getVip()));
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setGone(R.id.tv_charm, item.getCharmValue() != 0);
            helper.setBackgroundRes(R.id.tv_charm, AppUtils.getCharmIcon(item.getCharmValue()));
        }

        ImageLoader.loadAvatar(helper.getView(R.id.iv_head_portrait), item.getAvatar());
        if (mode == 0) {
            helper.setGone(R.id.checkbox, true);
            if (selectedMembers != null) {
                boolean isAdd = false;
                // Linear scan by user id, so each bind of a row costs one pass over
                // selectedMembers.
                for (int i = 0; i < selectedMembers.size(); i++) {
                    if (item.getUserId().equals(selectedMembers.get(i).getUserId())) {
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd) {
                    ((CheckBox) helper.getView(R.id.checkbox)).setButtonDrawable(R.mipmap.xuanzhong);
                } else {
                    // A recycled member's row still has the selected drawable, so the layout's
                    // button is put back.
                    ((CheckBox) helper.getView(R.id.checkbox)).setButtonDrawable(R.drawable.ph_check);
                    ((CheckBox) helper.getView(R.id.checkbox)).setChecked(checked[helper.getAdapterPosition()]);
                }
            } else {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(checked[helper.getAdapterPosition()]);
            }
        } else {
            // Any mode other than 0 removes the checkbox, so the checked flags are not shown in
            // the rows.
            helper.setGone(R.id.checkbox, false);
        }

    }

    /**
     * Joins the user ids of ticked rows with commas in list order; ids 7, 8 and 9 with rows 0 and
     * 2 ticked give "7,9", and nothing ticked gives an empty string.
     */
    public String getSelectedUserIds() {
        String selectedUserIds = "";
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (TextUtils.isEmpty(selectedUserIds)) {
                    selectedUserIds = members.get(i).getUserId();
                } else {
                    selectedUserIds = selectedUserIds + "," + members.get(i).getUserId();
                }
            }
        }
        return selectedUserIds;
    }

    public String getSelectedNicknames() {
        String selectedNicknames = "";
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (TextUtils.isEmpty(selectedNicknames)) {
                    selectedNicknames = members.get(i).getNickname();
                } else {
                    selectedNicknames = selectedNicknames + "，@" + members.get(i).getNickname();
                }
            }
        }
        return selectedNicknames;
    }

    /**
     * Returns the first position whose sort string, upper-cased, starts with catalog, or -1 when
     * none does; it counts up to getItemCount() and reads members at the same index.
     */
    public int getPositionForLetter(int catalog) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortKeyStr = members.get(i).getSortLetters();
            char letter = sortKeyStr.toUpperCase().charAt(0);
            if (letter == catalog)
                return i;
        }
        return -1;
    }

    /**
     * notifyItemChanged makes convert run again for this row, so its checkbox shows the flipped
     * flag.
     */
    public void toggleChecked(final int position) {
        checked[position] = !checked[position];
        notifyItemChanged(position);
    }


}
