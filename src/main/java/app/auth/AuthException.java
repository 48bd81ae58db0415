/*
 * An IOException for auth failures that carries either a plain message or an AuthCause installed
 * as its cause, with errorMode recording which constructor ran. getCause returns the AuthCause in
 * mode 0 and the ordinary cause otherwise, and buildMessage turns a ResponseResult into readable
 * text.
 */
package app.auth;

import java.io.IOException;

import app.detail.ResultDetail;
import app.holder.AuthCause;
import app.response.ResponseResult;

/**
 * IOException that either carries a message or wraps an {@link AuthCause}.
 *
 * @see RecoverableAuthBase
 */
public class AuthException extends IOException {
    /**
     * 0 when built from an AuthCause, 1 when built from a message; fixed at construction.
     */
    public final int errorMode;

    public AuthException(String message) {
        super(message);
        this.errorMode = 1;
    }

    @Override
    public Throwable getCause() {
        switch(this.errorMode) {
            case 0: return getCauseInfo();
            default: return super.getCause();
        }
    }

    /** Returns the auth cause associated with the exception, which may be null if not available. */
    public AuthCause getCauseInfo() {
        return (AuthCause)super.getCause();
    }

    /**
     * Joins status code, status message and detail, skipping a zero code and null parts; e.g. code
     * 401, message "Unauthorized", detail type "T" and value "v" give "401 Unauthorized", a
     * newline, then "T v".
     */
    public static StringBuilder buildMessage(ResponseResult authResult) {
        StringBuilder builder = new StringBuilder();
        int statusCode = authResult.statusCode;
        if (statusCode != 0) {
            builder.append(statusCode);
        }
        String statusMessage = (String) authResult.statusMessage;
        if (statusMessage != null) {
            if (statusCode != 0) {
                builder.append(' ');
            }
            builder.append(statusMessage);
        }

        ResultDetail detail = (ResultDetail)authResult.detail;
        if (detail != null) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            String detailType = detail.type;
            if (detailType != null) {
                builder.append(detailType).append(' ');
            }
            builder.append(detail.value);
        }
        return builder;
    }

    public AuthException(AuthCause authCause) {
        // The no-argument super call leaves the cause unset, which initCause needs; a cause
        // already set would make initCause throw IllegalStateException.
        super();
        this.errorMode = 0;
        initCause(authCause);
    }
}
