/*
 * Row holder for one license entry in a RecyclerView. It caches the title, subtitle and license
 * TextViews together with the adapter's click listener.
 */
package app.licenses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.obrotia.maastokartat.R;

public final class LicenseViewHolder extends RecyclerView.ViewHolder {
    public final TextView licenseText;
    public final licenses.LibraryAdapter.OnClickListener owner;
    public final TextView subtitleText;
    public final TextView titleText;

    public LicenseViewHolder(licenses.LibraryAdapter.OnClickListener licenseListener, View view) {
        super(view);
        this.owner = licenseListener;
        // Each view is looked up once, when the holder is built, so binding a row does not need to
        // search the view tree again.
        this.titleText = (TextView) view.findViewById(R.id.license_title);
        this.subtitleText = (TextView) view.findViewById(R.id.license_subtitle);
        this.licenseText = (TextView) view.findViewById(R.id.license_text);
    }
}
