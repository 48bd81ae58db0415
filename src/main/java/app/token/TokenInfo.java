/*
 * Abstract value type exposing a token string with its creation time and lifetime.
 */
package app.token;

public abstract class TokenInfo {

    public static abstract class Builder {
    }

    public abstract long getCreatedAt();

    public abstract long getExpiresIn();

    public abstract String getToken();
}
