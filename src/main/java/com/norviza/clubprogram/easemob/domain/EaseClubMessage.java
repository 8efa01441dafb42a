/*
 * Pairs a club's data with a chat conversation; only the club data comes from the constructor.
 */
package com.norviza.clubprogram.easemob.domain;

import com.imadapter.chat.AdapterConversation;
import com.norviza.clubprogram.entiy.club.ClubData;

public class EaseClubMessage {
    /**
     * Null until setConversation is called.
     */
    private AdapterConversation conversation;
    private ClubData clubData;

    public EaseClubMessage(ClubData clubData) {
        this.clubData = clubData;
    }

    public ClubData getClubData() {
        return clubData;
    }

    public AdapterConversation getConversation() {
        return conversation;
    }

    public void setClubData(ClubData clubData) {
        this.clubData = clubData;
    }

    public void setConversation(AdapterConversation conversation) {
        this.conversation = conversation;
    }
}
