/*
 * Holds a card id as text and an int type whose values this class does not define.
 */
package com.norviza.clubprogram.entiy.summon;

public class CardBean {
    private String cardId;
    private int type;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
