package app.common;

/**
 * Receives click and long-click events for list items.
 */
public interface SelectionListener {

    /**
     * Called when an item is long-pressed.
     *
     * @param position the adapter position of the item that was long-pressed
     */
    boolean onItemLongClick(int position);

    /**
     * Called when an item is clicked.
     *
     * @param position the adapter position of the clicked item
     */
    void onItemClick(int position);
}
