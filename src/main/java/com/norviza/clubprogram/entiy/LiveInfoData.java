/*
 * Declares an empty class that holds no fields and defines no behaviour.
 */
package com.norviza.clubprogram.entiy;

public class LiveInfoData {
}
