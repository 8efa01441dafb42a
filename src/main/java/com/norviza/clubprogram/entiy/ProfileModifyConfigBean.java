/*
 * Holds two ints about nickname changes: the free changes remaining and a diamond cost.
 */
package com.norviza.clubprogram.entiy;

public class ProfileModifyConfigBean {
    /**
     * Both values default to 0 and are stored without checks. Nothing here lowers the free count
     * after a change; whoever sets it supplies the updated number.
     */
    private int freeModifyNicknameTimesLeft;
    private int modifyNicknameDiamonds;

    public int getFreeModifyNicknameTimesLeft() {
        return freeModifyNicknameTimesLeft;
    }

    public int getModifyNicknameDiamonds() {
        return modifyNicknameDiamonds;
    }

    public void setFreeModifyNicknameTimesLeft(int freeModifyNicknameTimesLeft) {
        this.freeModifyNicknameTimesLeft = freeModifyNicknameTimesLeft;
    }

    public void setModifyNicknameDiamonds(int modifyNicknameDiamonds) {
        this.modifyNicknameDiamonds = modifyNicknameDiamonds;
    }
}
