/*
 * Carries seven values, barName, barLogo, day, rewardDiamond, targetUserId, partyId and
 * partyApplyId, and makes them Parcelable. Unlike PartyApplyData, it has a public no-argument
 * constructor, so a caller can build it, fill it with setters and pass it on. The receiver gets a
 * copy rebuilt through CREATOR.
 */
package com.norviza.clubprogram.entiy.club;

import android.os.Parcel;
import android.os.Parcelable;

public class PartyReportReqData implements Parcelable {
    
    private String barName;
    private String barLogo;
    private int day;
    private int rewardDiamond;
    private int targetUserId;
    private int partyId;
    private int partyApplyId;

    /**
     * Leaves the Strings null and the ints 0 until setters run; a null String is still accepted by
     * writeToParcel.
     */
    public PartyReportReqData() {
    }

    /**
     * Reads the two Strings first and then five ints, matching writeToParcel; any change to one
     * order must be made in the other.
     */
    protected PartyReportReqData(Parcel in) {
        barName = in.readString();
        barLogo = in.readString();
        day = in.readInt();
        rewardDiamond = in.readInt();
        targetUserId = in.readInt();
        partyId = in.readInt();
        partyApplyId = in.readInt();
    }

    /**
     * Must remain public, static and final and be named CREATOR for Android to unparcel this type.
     */
    public static final Creator<PartyReportReqData> CREATOR = new Creator<PartyReportReqData>() {
        @Override
        public PartyReportReqData createFromParcel(Parcel in) {
            return new PartyReportReqData(in);
        }

        @Override
        public PartyReportReqData[] newArray(int size) {
            return new PartyReportReqData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBarLogo() {
        return barLogo;
    }

    public String getBarName() {
        return barName;
    }

    public int getDay() {
        return day;
    }

    public int getPartyApplyId() {
        return partyApplyId;
    }

    public int getPartyId() {
        return partyId;
    }

    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setBarLogo(String barLogo) {
        this.barLogo = barLogo;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPartyApplyId(int partyApplyId) {
        this.partyApplyId = partyApplyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setRewardDiamond(int rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The sequence written here is the wire order: two Strings, then day, rewardDiamond,
        // targetUserId, partyId and partyApplyId.
        parcel.writeString(barName);
        parcel.writeString(barLogo);
        parcel.writeInt(day);
        parcel.writeInt(rewardDiamond);
        parcel.writeInt(targetUserId);
        parcel.writeInt(partyId);
        parcel.writeInt(partyApplyId);
    }
}
