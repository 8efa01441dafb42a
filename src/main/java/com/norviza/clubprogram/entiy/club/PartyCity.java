/*
 * Holds a city name and one boolean flag, which isSelected reads and setChecked writes despite the
 * differing names; the flag is false until set.
 */
package com.norviza.clubprogram.entiy.club;

/** A city of the party location picker; the checked one is the one parties are looked for in. */
public class PartyCity {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
