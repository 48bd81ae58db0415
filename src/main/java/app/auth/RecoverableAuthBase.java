/*
 * Auth exception whose cause is read as a UserRecoverableAuthException: getCause delegates to
 * getRecoverableCause, which casts the stored AuthCause.
 */
package app.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

import app.holder.AuthCause;

/**
 * Variant whose cause is a {@link UserRecoverableAuthException}.
 */
public class RecoverableAuthBase extends AuthException {

    public RecoverableAuthBase(AuthCause authResult) {
        super(authResult);
    }

    @Override
    public Throwable getCause() {
        return getRecoverableCause();
    }

    @Override
    public AuthCause getCauseInfo() {
        return super.getCauseInfo();
    }

    public UserRecoverableAuthException getRecoverableCause() {
        // Calls AuthException.getCauseInfo directly, so a subclass override of getCauseInfo that
        // calls getRecoverableCause does not loop back into itself.
        return (UserRecoverableAuthException) (Throwable) super.getCauseInfo();
    }
}
