/*
 * Describes one item in a lucky bag. It holds display strings (name, logo, shadowLogo, cartoonUrl,
 * labelUrl), a diamond amount and a fragment count kept as strings, an isGet int and a winning
 * percentage. The class converts nothing, so numeric strings must be parsed by the caller.
 */
package com.norviza.clubprogram.entiy;

public class LuckyBagDetailItemBean {
    private String cartoonUrl;
    /**
     * diamond and fragmentsCount are strings, so sorting them as text gives wrong numeric order:
     * "10" sorts before "9". Parse them before comparing or summing.
     */
    private String diamond;
    private String fragmentsCount;
    private int isGet;
    private String labelUrl;
    private String logo;
    private String name;
    private String shadowLogo;
    /**
     * winningPrecent is a double stored without range checks, and this class does not fix whether
     * it holds a fraction or a percent value.
     */
    private double winningPrecent;

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getFragmentsCount() {
        return fragmentsCount;
    }

    public int getIsGet() {
        return isGet;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getShadowLogo() {
        return shadowLogo;
    }

    public double getWinningPrecent() {
        return winningPrecent;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setFragmentsCount(String fragmentsCount) {
        this.fragmentsCount = fragmentsCount;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShadowLogo(String shadowLogo) {
        this.shadowLogo = shadowLogo;
    }

    public void setWinningPrecent(double winningPrecent) {
        this.winningPrecent = winningPrecent;
    }
}
