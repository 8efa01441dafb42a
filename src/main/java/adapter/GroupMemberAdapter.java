/*
 * Feeds a grid with club members from a list held by reference. Each cell shows the member's
 * avatar and nickname, and each row's id is its position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.List;

import app.util.ImageLoader;

/** The member grid of a club page: each member's avatar and nickname. */
public class GroupMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<MemberData> members;

    public GroupMemberAdapter(Context context, List<MemberData> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public MemberData getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Only when none is given is item_club_member
        // inflated, with the parent's layout params but not attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_club_member, parent, false);
        MemberData member = members.get(position);
        // Both views are filled on every call, so a reused cell never keeps the previous member's
        // avatar or name.
        ImageLoader.loadAvatar((ImageView) view.findViewById(R.id.iv_member_avatar), member.getAvatar());
        ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.getNickname());
        return view;
    }
}
