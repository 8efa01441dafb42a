/*
 * Holds three separate lists of ContactMemberData: closeFriends, normalFriends and pubFriends.
 * Each is null until set, and nothing here stops the same contact from appearing in more than one
 * list.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class FriendListData {
    private List<ContactMemberData> closeFriends;
    private List<ContactMemberData> normalFriends;
    private List<ContactMemberData> pubFriends;

    public List<ContactMemberData> getCloseFriends() {
        return closeFriends;
    }

    public List<ContactMemberData> getNormalFriends() {
        return normalFriends;
    }

    public List<ContactMemberData> getPubFriends() {
        return pubFriends;
    }

    public void setCloseFriends(List<ContactMemberData> closeFriends) {
        this.closeFriends = closeFriends;
    }

    public void setNormalFriends(List<ContactMemberData> normalFriends) {
        this.normalFriends = normalFriends;
    }

    public void setPubFriends(List<ContactMemberData> pubFriends) {
        this.pubFriends = pubFriends;
    }
}
