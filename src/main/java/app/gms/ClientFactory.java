/*
 * Builds a ServiceClient for a Context with fixed settings: no second argument, the FEATURE value,
 * the shared callbacks and the default options.
 */
package app.gms;

import android.content.Context;

import app.gmscommon.ClientOptions;
import app.gmsservice.ServiceClient;

public class ClientFactory {
    private ClientFactory() {
    }

    public static ServiceClient createClient(Context context) {
        return new ServiceClient(context, null, ServiceClient.FEATURE, ClientCallbacks.INSTANCE, ClientOptions.DEFAULT);
    }
}
