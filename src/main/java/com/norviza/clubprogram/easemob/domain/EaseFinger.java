/*
 * Holds one int with only a getter; if the field was never filled, it reads 0.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * The content of a rock-paper-scissors message, read from the message's JSON: the hand shown.
 */
public class EaseFinger implements Serializable {
    private int finger_number;

    public int getFinger_number() {
        return finger_number;
    }
}
