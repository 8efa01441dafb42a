/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.norviza.clubprogram.entiy.club;

public class AgoraData {
}
