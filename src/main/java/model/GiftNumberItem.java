/*
 * An immutable pair, set once in the constructor, of a gift count and the phrase the count list
 * shows beside it.
 */
package model;

/** One entry of the gift count list: how many gifts, and its saying ("一心一意"). */
public class GiftNumberItem {

    private final int number;
    private final String description;

    public GiftNumberItem(int number, String description) {
        this.number = number;
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }
}
