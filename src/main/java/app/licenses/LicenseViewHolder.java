package app.licenses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LicenseViewHolder extends RecyclerView.ViewHolder {
    public final TextView licenseText;
    public final LicenseListener owner;
    public final TextView subtitleText;
    public final TextView titleText;

    public LicenseViewHolder(LicenseListener licenseListener, View view) {
        super(view);
        this.owner = licenseListener;
        this.titleText = (TextView) view.findViewById(2131362312);
        this.subtitleText = (TextView) view.findViewById(2131361895);
        this.licenseText = (TextView) view.findViewById(2131362212);
    }
}
