/*
 * Holds one int with only a getter; an object whose field was never filled reports 0.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * The content of a dice message, read from the message's JSON: the number the dice showed.
 */
public class EaseDice implements Serializable {
    private int male_number;

    public int getMale_number() {
        return male_number;
    }
}
