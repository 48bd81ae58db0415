// Stand-in for Play services' GoogleSignInClient (needs Play services): signs in silently as one account, ACCOUNT_NAME.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACCOUNT_NAME = "backup.user@example.org";
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String ACCOUNT_TYPE = "com.google";

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    static GoogleSignInAccount account(String email) {
        return GoogleSignInAccount.fromAccount(new Account(email, ACCOUNT_TYPE));
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forResult(account(ACCOUNT_NAME));
    }

    /** The sign-in screen's intent; its result carries the account. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_ACCOUNT, ACCOUNT_NAME);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
