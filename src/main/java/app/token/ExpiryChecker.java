/*
 * Decides whether a stored registration token must be refreshed, either because it is missing or
 * because it expires within the next hour.
 */
package app.token;

import android.text.TextUtils;

import app.registration.RegistrationEntry;
import app.singleton.Singleton2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker {
    public static final long ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1L);
    public static final Pattern ID_PATTERN =
            Pattern.compile("\\AA[\\w-]{38}\\z");

    public static ExpiryChecker instance;

    public final Singleton2 tokenStore;

    public ExpiryChecker(Singleton2 tokenStore) {
        this.tokenStore = tokenStore;
    }

    public final boolean needsRefresh(RegistrationEntry entry) {
        if (TextUtils.isEmpty(entry.getToken())) {
            return true;
        }
        long expiresAt = entry.getCreatedAtSeconds() + entry.getExpiresInSeconds();
        // Refresh is needed when expiry falls before now plus one hour. For example, created at
        // 1000 s with a lifetime of 3600 s gives 4600, and now at 2000 s makes the bound 5600, so
        // the result is true.
        return expiresAt < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ONE_HOUR_IN_SECONDS;
    }
}
