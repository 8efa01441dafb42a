/*
 * Describes one menu item by a name, an int icon and an int type.
 */
package com.norviza.clubprogram.entiy;

public class MoreMenuBean {
    private int type;
    private int icon;
    private String name;

    /**
     * The no-argument constructor leaves name null and icon and type at 0, so the setters fill the
     * item in afterwards.
     */
    public MoreMenuBean() {
    }

    /**
     * The parameter order is name, icon, type, which differs from the field order. Because icon
     * and type are both ints, swapping them still compiles.
     */
    public MoreMenuBean(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
