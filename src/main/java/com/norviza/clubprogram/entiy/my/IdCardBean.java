/*
 * Mutable holder for a check outcome: a boolean result and a String reason.
 */
package com.norviza.clubprogram.entiy.my;

public class IdCardBean {
    private String reason;
    private boolean isok;

    public String getReason() {
        return reason;
    }

    /**
     * Named isIsok because the boolean field is itself called isok.
     */
    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
