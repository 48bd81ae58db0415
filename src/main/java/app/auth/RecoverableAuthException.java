/*
 * Final auth exception that narrows each cause accessor to RecoverableAuthCause by casting what
 * RecoverableAuthBase.getRecoverableCause returns.
 */
package app.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

import app.holder.AuthCause;
import app.holder.RecoverableAuthCause;

/**
 * Variant whose cause is a {@link RecoverableAuthCause}.
 */
public final class RecoverableAuthException extends RecoverableAuthBase {

    public RecoverableAuthException(AuthCause authCause) {
        super(authCause);
    }

    @Override
    public final Throwable getCause() {
        // All three accessors end in the base getRecoverableCause, which reads the cause stored by
        // AuthException, so they form no call cycle; a cause of another type makes the cast throw
        // ClassCastException.
        return (RecoverableAuthCause) super.getRecoverableCause();
    }

    @Override
    public final AuthCause getCauseInfo() {
        return (RecoverableAuthCause) super.getRecoverableCause();
    }

    @Override
    public final UserRecoverableAuthException getRecoverableCause() {
        return (RecoverableAuthCause) super.getRecoverableCause();
    }
}
