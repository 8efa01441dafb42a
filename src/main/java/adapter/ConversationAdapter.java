package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.LocalConversationBean;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.List;

import app.chat.MemberCache;
import app.util.ImageLoader;
import app.util.TimeUtils;

/**
 * Rows of EaseConversationList: the peer's avatar and name (from the bean's user, else the chat
 * members known so far, else the bare id), the last message, its time and the unread count. The
 * colours and sizes come from the list's attributes.
 */
public class ConversationAdapter extends ArrayAdapter<LocalConversationBean> {
    private int primaryColor;
    private int secondaryColor;
    private int tertiaryColor;
    private int avatarSize;
    private int itemSpacing;
    private float cornerRadius;

    public ConversationAdapter(Context context, int resource, List<LocalConversationBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
        LocalConversationBean bean = getItem(position);
        TextView name = view.findViewById(R.id.tv_conversation_name);
        TextView message = view.findViewById(R.id.tv_conversation_message);
        TextView time = view.findViewById(R.id.tv_conversation_time);
        TextView unread = view.findViewById(R.id.tv_conversation_unread);
        ImageView avatar = view.findViewById(R.id.iv_conversation_avatar);

        String nickname = null;
        String avatarUrl = null;
        if (bean.getUserInfo() != null) {
            nickname = bean.getUserInfo().getNickname();
            avatarUrl = bean.getUserInfo().getAvatar();
        } else {
            MemberData member = MemberCache.getInstance().getMembers().get(bean.getConversationId());
            if (member != null) {
                nickname = member.getNickname();
                avatarUrl = member.getAvatar();
            }
        }
        name.setText(TextUtils.isEmpty(nickname) ? bean.getConversationId() : nickname);
        message.setText(bean.getMsgShow() == null ? "" : bean.getMsgShow());
        time.setText(bean.getLastUpdateTime() > 0 ? TimeUtils.formatDateTime(bean.getLastUpdateTime()) : "");
        if (bean.getUnreadCount() > 0) {
            unread.setText(bean.getUnreadCount() > 99 ? "99+" : String.valueOf(bean.getUnreadCount()));
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadAvatar(avatar, avatarUrl);
        }

        if (primaryColor != 0) {
            name.setTextColor(primaryColor);
        }
        if (secondaryColor != 0) {
            message.setTextColor(secondaryColor);
        }
        if (tertiaryColor != 0) {
            time.setTextColor(tertiaryColor);
        }
        if (avatarSize > 0) {
            avatar.getLayoutParams().width = avatarSize;
            avatar.getLayoutParams().height = avatarSize;
        }
        if (itemSpacing > 0) {
            view.setPadding(view.getPaddingLeft(), itemSpacing, view.getPaddingRight(), itemSpacing);
        }
        return view;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTertiaryColor(int tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
