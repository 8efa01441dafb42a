/*
 * A single-method callback receiving the newly selected index.
 */
package listener;

/** Told which position of a list or wheel is now selected. */
public interface ItemPositionListener {

    void onPositionChanged(int position);
}
