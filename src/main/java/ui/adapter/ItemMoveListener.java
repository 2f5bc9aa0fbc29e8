/*
 * Reports a drag from one adapter position to another so that the backing list can be reordered.
 */
package ui.adapter;

public interface ItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
