/*
 * Base class that reuses two untyped fields for different roles, depending on the constructor. In
 * the broadcast use, host is a ComponentHost and receiver is a registered AdapterStateReceiver;
 * register and unregister keep at most one registration on the host context. In the menu use,
 * receiver is a Context and host is a SimpleMap cache of MenuItemWrapper objects keyed by
 * SupportMenuItem.
 */
package app.licenses;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import app.collection.SimpleMap;
import app.delegate.ComponentHost;
import app.menu.MenuItemWrapper;
import app.menuitem.SupportMenuItem;
import app.receiver.AdapterStateReceiver;

public abstract class BroadcastHelper {
    /**
     * Holds a ComponentHost, a String or a SimpleMap, depending on how the object is used. Each
     * method casts it to the type it expects.
     */
    public Object host;
    /**
     * Holds a Context, a String or an AdapterStateReceiver. register, unregister and wrapMenuItem
     * each cast it differently.
     */
    public Object receiver;

    public BroadcastHelper(Context context) {
        this.receiver = context;
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void handleEvent();

    public BroadcastHelper(ComponentHost componentHost) {
        this.host = componentHost;
    }

    public BroadcastHelper(String str, String str2) {
        this.receiver = str;
        this.host = str2;
    }

    public void register() {
        // Drops any earlier registration first, so calling register twice never leaves two
        // receivers registered.
        unregister();
        IntentFilter intentFilter = getIntentFilter();
        // A filter with no actions leaves nothing registered. Because unregister already ran, an
        // earlier receiver is removed even in that case.
        if (intentFilter.countActions() == 0) {
            return;
        }
        if (((AdapterStateReceiver) this.receiver) == null) {
            // Creates the receiver only once and reuses it afterwards, passing 2 and this helper.
            this.receiver = new AdapterStateReceiver(2, this);
        }
        ((ComponentHost) this.host).context.registerReceiver((AdapterStateReceiver) this.receiver, intentFilter);
    }

    public void unregister() {
        AdapterStateReceiver adapterStateReceiver = (AdapterStateReceiver) this.receiver;
        if (adapterStateReceiver != null) {
            // The platform throws IllegalArgumentException for a receiver that is not registered.
            // That exception is ignored so that unregister can be called repeatedly.
            try {
                ((ComponentHost) this.host).context.unregisterReceiver(adapterStateReceiver);
            } catch (IllegalArgumentException unused) {
            }
            // Clearing the field makes the next register create a new receiver.
            this.receiver = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItemA = (SupportMenuItem) menuItem;
            // Creates the cache the first time a SupportMenuItem is wrapped.
            if (((SimpleMap) this.host) == null) {
                this.host = new SimpleMap();
            }
            MenuItem menuItemWrapperMenuItemWrapper = (MenuItem) ((SimpleMap) this.host).get(supportMenuItemA);
            if (menuItemWrapperMenuItemWrapper == null) {
                // Each SupportMenuItem is wrapped once, with the Context held in receiver, and the
                // same wrapper is returned on later calls.
                menuItemWrapperMenuItemWrapper = new MenuItemWrapper((Context) this.receiver, supportMenuItemA);
                ((SimpleMap) this.host).put(supportMenuItemA, menuItemWrapperMenuItemWrapper);
            }
            return menuItemWrapperMenuItemWrapper;
        }
        // Items that are not a SupportMenuItem are returned unchanged and are not cached.
        return menuItem;
    }
}
