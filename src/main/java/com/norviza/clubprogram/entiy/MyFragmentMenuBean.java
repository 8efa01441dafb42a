/*
 * Describes one menu item by name, int icon, int type and a redPoints count. Instances are built
 * only through the two constructors, since there is no no-argument constructor.
 */
package com.norviza.clubprogram.entiy;

public class MyFragmentMenuBean {
    private int icon;
    private String name;
    private int redPoints;
    private int type;

    public MyFragmentMenuBean(String name, int icon, int type) {
        // Delegates to the four-argument constructor with redPoints set to 0, so an item made this
        // way shows no count until setRedPoints is called.
        this(name, icon, type, 0);
    }

    /**
     * icon, type and redPoints are all ints, so passing them in the wrong order still compiles
     * without error.
     */
    public MyFragmentMenuBean(String name, int icon, int type, int redPoints) {
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.redPoints = redPoints;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getRedPoints() {
        return redPoints;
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

    public void setRedPoints(int redPoints) {
        this.redPoints = redPoints;
    }

    public void setType(int type) {
        this.type = type;
    }
}
