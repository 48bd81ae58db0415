// Stand-in for Play services' Google Sign-In (needs Play services): every sign-in succeeds as the one account of GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The answer of the sign-in screen: the account the stand-in signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT);
        if (email == null) {
            return Tasks.forException(new IllegalStateException("Sign-in cancelled"));
        }
        return Tasks.forResult(GoogleSignInClient.account(email));
    }
}
