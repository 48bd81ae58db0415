/*
 * Supplies cells for a fixed array of symbol names, each cell showing a drawable looked up by that
 * name. Every cell's icon gets a tint color derived from selectedColor. Its background shows one
 * shared highlight drawable when the cell is activated or focused. setSelectedColor recolors that
 * shared drawable and asks the hosting view to rebuild every cell.
 */
package app.coordinates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.common.ColorUtils2;

import com.obrotia.maastokartat.R;

public final class SymbolAdapter extends BaseAdapter {
    public final String[] symbols;
    public final Context context;
    
    /**
     * Every cell's background uses this one instance, so a single setColor call recolors the
     * highlight in all cells.
     */
    public final ColorDrawable colorDrawable;

    /**
     * Stays 0 until setSelectedColor is first called, so cells built before then use 0 to compute
     * their tint.
     */
    public int selectedColor;

    public SymbolAdapter(String[] symbols, Context context) {
        this.symbols = symbols;
        this.context = context;
        this.colorDrawable = new ColorDrawable();
    }

    public final void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        
        colorDrawable.setColor(ColorUtils2.blendColors(selectedColor, Color.WHITE));
        
        // The icon tint is computed only in getView, so the cells must be rebuilt to pick up the
        // new color.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return symbols.length;
    }

    @Override
    public final Object getItem(int position) {
        // Items carry no data object and no stable id, so cells are known only by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        Context context = this.context;

        // A recycled view is reused as it is. Only when there is none is the layout inflated,
        // without attaching it to parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_symbol, parent, false);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.symbol_icon);
        
        if (icon != null) {
            // The drawable is found by resource name. For example, the symbol "tent" maps to the
            // drawable symbol_tent, so each entry needs a drawable with a matching name.
            Drawable drawable = context.getDrawable(context.getResources().getIdentifier(
                    "symbol_" + symbols[position], "drawable", context.getPackageName()));
            
            int textColor = ColorUtils2.contrastingTextColor(selectedColor);
            
            TintedStateDrawable tintedDrawable = new TintedStateDrawable();
            tintedDrawable.tintColor = textColor;
            
            // A state list uses the first entry whose states match, so the empty catch-all set
            // must come last. Here all three entries show the same drawable.
            tintedDrawable.addState(new int[] { android.R.attr.state_activated }, drawable);
            tintedDrawable.addState(new int[] { android.R.attr.state_focused }, drawable);
            tintedDrawable.addState(new int[0], drawable);
            
            icon.setImageDrawable(tintedDrawable);
            
            StateListDrawable backgroundTintList = new StateListDrawable();
            
            backgroundTintList.addState(new int[] { android.R.attr.state_activated }, colorDrawable);
            backgroundTintList.addState(new int[] { android.R.attr.state_focused }, colorDrawable);
            // Outside the activated and focused states, the background is a new ColorDrawable left
            // at its default color.
            backgroundTintList.addState(new int[0], new ColorDrawable());
            
            icon.setBackground(backgroundTintList);
        }
        
        return view;
    }
}
