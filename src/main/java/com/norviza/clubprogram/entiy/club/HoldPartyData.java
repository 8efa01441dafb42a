/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

public class HoldPartyData implements Serializable {
}
