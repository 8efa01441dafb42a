/*
 * Carries a double intimacy value and an int useAccost flag, both stored as given with no checks.
 */
package com.norviza.clubprogram.entiy;

public class MessageResultBean {
    private double intimacy;
    private int useAccost;

    public double getIntimacy() {
        return intimacy;
    }

    public int getUseAccost() {
        return useAccost;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setUseAccost(int useAccost) {
        this.useAccost = useAccost;
    }
}
