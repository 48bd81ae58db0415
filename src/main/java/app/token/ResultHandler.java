/*
 * Callbacks for a registration outcome or failure, each returning true when the handler consumed
 * it.
 */
package app.token;

import app.registration.RegistrationEntry;

public interface ResultHandler {
    boolean handleException(Exception exc);

    boolean handleResult(RegistrationEntry entry);
}
