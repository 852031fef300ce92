/*
 * A callback for moving an item from one list position to another within the same list.
 */
package app.settings2;

public interface ItemMoveListener {
    void onMove(int fromPosition, int toPosition);
}
