/*
 * Handler that completes a task with the entry id when a registration entry reaches status 3, 4 or
 * 5; exceptions always return false.
 */
package app.token;

import app.registration.RegistrationEntry;
import app.tasks.TaskCompleter;

public final class ErrorResultHandler implements ResultHandler {
    public final TaskCompleter delegate;

    public ErrorResultHandler(TaskCompleter taskCompleter) {
        this.delegate = taskCompleter;
    }

    @Override // app.token.ResultHandler
    public final boolean handleException(Exception exc) {
        return false;
    }

    @Override // app.token.ResultHandler
    public final boolean handleResult(RegistrationEntry entry) {
        // True marks the entry as consumed, and any other status leaves the completer untouched.
        if (entry.getStatus() == 3 || entry.getStatus() == 4 || entry.getStatus() == 5) {
            this.delegate.setResult(entry.getId());
            return true;
        }
        return false;
    }
}
