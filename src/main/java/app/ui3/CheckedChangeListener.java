/*
 * Binds one list row's switch to the adapter, so each toggle reports the row's user id and the new
 * checked state.
 */
package app.ui3;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RemoteUserAdapter owner;
    public final RemoteUserListData item;

    public CheckedChangeListener(RemoteUserAdapter remoteUserAdapter, RemoteUserListData remoteUserListData) {
        this.owner = remoteUserAdapter;
        this.item = remoteUserListData;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // This also fires on programmatic changes, since CompoundButton calls its listener
        // whenever the checked state changes.
        this.owner.listener2.invoke(this.item.id, Boolean.valueOf(z));
    }
}
