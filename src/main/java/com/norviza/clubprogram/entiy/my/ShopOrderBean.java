/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.norviza.clubprogram.entiy.my;

public class ShopOrderBean {
}
