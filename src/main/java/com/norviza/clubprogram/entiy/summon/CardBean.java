package com.norviza.clubprogram.entiy.summon;

public class CardBean {
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
