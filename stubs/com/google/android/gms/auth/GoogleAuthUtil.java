// Stand-in for Play services' GoogleAuthUtil (needs Play services): the access token of an account is "<account>:<scope>".
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) {
        return accountName + ":" + scope;
    }

    public static void clearToken(Context context, String token) {
    }
}
