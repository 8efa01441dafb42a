/*
 * Serializable holder of a party's bar logo, bar name, id, time and award strings. Because it is
 * Serializable, it can be put whole into an Intent or Bundle. The constructor sets five of the six
 * fields.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

public class EaseParty implements Serializable {

    private String bar_logo;
    private String bar_name;
    private String party_id;
    private String party_time;
    private String party_award;
    /**
     * Not set by the constructor; it stays null until setPartyApplyId is called.
     */
    private String partyApplyId;

    /**
     * The id comes first here, ahead of the logo and name, which differs from the field order.
     */
    public EaseParty(String party_id, String bar_logo, String bar_name, String party_time, String party_award) {
        this.party_id = party_id;
        this.bar_logo = bar_logo;
        this.bar_name = bar_name;
        this.party_time = party_time;
        this.party_award = party_award;
    }

    public String getBar_logo() {
        return bar_logo;
    }

    public String getBar_name() {
        return bar_name;
    }

    public String getPartyApplyId() {
        return partyApplyId;
    }

    public String getParty_award() {
        return party_award;
    }

    public String getParty_id() {
        return party_id;
    }

    public String getParty_time() {
        return party_time;
    }

    public void setBar_logo(String bar_logo) {
        this.bar_logo = bar_logo;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public void setPartyApplyId(String partyApplyId) {
        this.partyApplyId = partyApplyId;
    }

    public void setParty_award(String party_award) {
        this.party_award = party_award;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public void setParty_time(String party_time) {
        this.party_time = party_time;
    }
}
