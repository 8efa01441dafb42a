/*
 * Carries one record of 33 values (20 ints, 8 longs, 5 Strings) and makes it Parcelable so it can
 * be passed between Android components. writeToParcel flattens the fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, so the two lists must stay aligned field by field. The only declared constructor takes a
 * Parcel, so there is no no-argument constructor. The remaining methods are plain getters and
 * setters with no validation.
 */
package com.norviza.clubprogram.entiy.club;

import android.os.Parcel;
import android.os.Parcelable;

public class PartyApplyData implements Parcelable {

    /**
     * Field declaration order matches the parcel order used below, which keeps the read and write
     * lists easy to compare; the parcel format itself depends only on the two method bodies, not
     * on this order.
     */
    private int partyApplyId;
    private int type;
    private int userId;
    private int barId;
    private int partyId;
    private int day;
    private int applyStatus;
    /**
     * Time values are longs and must go through writeLong and readLong; changing one to int would
     * change its width in the parcel and shift every later field.
     */
    private long checkTime;
    /**
     * Flag-like values such as isArrive, isCancel, girlIsReport and isFinish are ints, not
     * booleans; this class gives no meaning to particular values and passes them through
     * unchanged.
     */
    private int isArrive;
    private long arriveTime;
    private int verifyArrive;
    private long verifyTime;
    private int sendbackReason;
    private int isCancel;
    private long applyCancelTime;
    private int girlIsReport;
    private int boyIsReport;
    private int isFinish;
    /**
     * Held as a String, unlike the long time fields, so it is parceled with writeString.
     */
    private String gmtCreate;
    private String nickname;
    private String avatar;
    private int vip;
    private String barName;
    private String barLogo;
    private int userCount;
    private int diamond;
    private int status;
    private long cancelTime;
    private int isSettlement;
    private long settlementTime;
    private int isFull;
    private long fullTime;
    private long finishTime;

    /**
     * Reads values in the exact sequence writeToParcel writes them, because a Parcel carries no
     * field names. For example, reading verifyTime before verifyArrive would pull the long from
     * the int's position and misread everything after it.
     */
    protected PartyApplyData(Parcel in) {
        partyApplyId = in.readInt();
        type = in.readInt();
        userId = in.readInt();
        barId = in.readInt();
        partyId = in.readInt();
        day = in.readInt();
        applyStatus = in.readInt();
        checkTime = in.readLong();
        isArrive = in.readInt();
        arriveTime = in.readLong();
        verifyArrive = in.readInt();
        verifyTime = in.readLong();
        sendbackReason = in.readInt();
        isCancel = in.readInt();
        applyCancelTime = in.readLong();
        girlIsReport = in.readInt();
        boyIsReport = in.readInt();
        isFinish = in.readInt();
        // readString returns null where null was written, so these five String fields can come
        // back null.
        gmtCreate = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        vip = in.readInt();
        barName = in.readString();
        barLogo = in.readString();
        userCount = in.readInt();
        diamond = in.readInt();
        status = in.readInt();
        cancelTime = in.readLong();
        isSettlement = in.readInt();
        settlementTime = in.readLong();
        isFull = in.readInt();
        fullTime = in.readLong();
        finishTime = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * this name and stay static and final.
     */
    public static final Creator<PartyApplyData> CREATOR = new Creator<PartyApplyData>() {
        @Override
        public PartyApplyData createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is how instances are rebuilt from a
            // Parcel.
            return new PartyApplyData(in);
        }

        @Override
        public PartyApplyData[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel uses it when reading arrays
            // of this type.
            return new PartyApplyData[size];
        }
    };

    /**
     * The getters and setters below return and store fields directly, without range checks or
     * conversion, so any value set here is written to the parcel as it is.
     */
    public long getApplyCancelTime() {
        return applyCancelTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBarId() {
        return barId;
    }

    public String getBarLogo() {
        return barLogo;
    }

    public String getBarName() {
        return barName;
    }

    public int getBoyIsReport() {
        return boyIsReport;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public int getDay() {
        return day;
    }

    public int getDiamond() {
        return diamond;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getFullTime() {
        return fullTime;
    }

    public int getGirlIsReport() {
        return girlIsReport;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getIsArrive() {
        return isArrive;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsFull() {
        return isFull;
    }

    public int getIsSettlement() {
        return isSettlement;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPartyApplyId() {
        return partyApplyId;
    }

    public int getPartyId() {
        return partyId;
    }

    public int getSendbackReason() {
        return sendbackReason;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getVerifyArrive() {
        return verifyArrive;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public int getVip() {
        return vip;
    }

    public void setApplyCancelTime(long applyCancelTime) {
        this.applyCancelTime = applyCancelTime;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public void setBarLogo(String barLogo) {
        this.barLogo = barLogo;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public void setBoyIsReport(int boyIsReport) {
        this.boyIsReport = boyIsReport;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFullTime(long fullTime) {
        this.fullTime = fullTime;
    }

    public void setGirlIsReport(int girlIsReport) {
        this.girlIsReport = girlIsReport;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setIsArrive(int isArrive) {
        this.isArrive = isArrive;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setIsSettlement(int isSettlement) {
        this.isSettlement = isSettlement;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartyApplyId(int partyApplyId) {
        this.partyApplyId = partyApplyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setSendbackReason(int sendbackReason) {
        this.sendbackReason = sendbackReason;
    }

    public void setSettlementTime(long settlementTime) {
        this.settlementTime = settlementTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVerifyArrive(int verifyArrive) {
        this.verifyArrive = verifyArrive;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(partyApplyId);
        parcel.writeInt(type);
        parcel.writeInt(userId);
        parcel.writeInt(barId);
        parcel.writeInt(partyId);
        parcel.writeInt(day);
        parcel.writeInt(applyStatus);
        parcel.writeLong(checkTime);
        parcel.writeInt(isArrive);
        parcel.writeLong(arriveTime);
        parcel.writeInt(verifyArrive);
        parcel.writeLong(verifyTime);
        parcel.writeInt(sendbackReason);
        parcel.writeInt(isCancel);
        parcel.writeLong(applyCancelTime);
        parcel.writeInt(girlIsReport);
        parcel.writeInt(boyIsReport);
        parcel.writeInt(isFinish);
        // writeString accepts null, so unset String fields survive the round trip as null rather
        // than failing.
        parcel.writeString(gmtCreate);
        parcel.writeString(nickname);
        parcel.writeString(avatar);
        parcel.writeInt(vip);
        parcel.writeString(barName);
        parcel.writeString(barLogo);
        parcel.writeInt(userCount);
        parcel.writeInt(diamond);
        parcel.writeInt(status);
        // cancelTime is separate from applyCancelTime written earlier; both are longs and keep
        // their own slots in the sequence.
        parcel.writeLong(cancelTime);
        parcel.writeInt(isSettlement);
        parcel.writeLong(settlementTime);
        parcel.writeInt(isFull);
        parcel.writeLong(fullTime);
        parcel.writeLong(finishTime);
    }
}
