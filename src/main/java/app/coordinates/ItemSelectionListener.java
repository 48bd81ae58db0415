/*
 * Forwards the color at the clicked position of the picker's adapter to its symbol adapter as the
 * selected color.
 */
package app.coordinates;

import android.view.View;
import android.widget.AdapterView;

/** Passes the clicked color item on to the picker's symbol adapter. */
public final class ItemSelectionListener implements android.widget.AdapterView.OnItemClickListener {
    public final ColorPicker colorPicker;

    public ItemSelectionListener(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        ColorPicker picker = this.colorPicker;
        SymbolAdapter symbolAdapter = picker.symbolAdapter;
        // Clicks are ignored while the picker has no symbol adapter.
        if (symbolAdapter != null) {
            Object item = picker.adapter.getItem(index);
            Integer color = null;
            if (item instanceof Integer) {
                color = (Integer) item;
            }
            // Items that are not Integers select color 0; e.g. an Integer item passes its own
            // value, while a String item passes 0.
            symbolAdapter.setSelectedColor((int) (color != null ? color : 0));
        }
    }
}
