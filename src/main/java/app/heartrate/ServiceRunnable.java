/*
 * Action with two modes chosen by kind: 0 resets a HeartRateService's sample state to the empty
 * sample and drops its connection, and any other value ends access on a SQLite storage object.
 */
package app.heartrate;

import com.obrotia.maastokartat.heartrate.HeartRateService;

import app.quavatec.SqliteQuavaTec;

import x8.Action;

public final class ServiceRunnable implements Action {
    public final int kind;
    public final Object target;

    public ServiceRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the kind; a mismatched object fails the cast when the action runs.
        switch (kind) {
            case 0:
                HeartRateService s = (HeartRateService) target;
                s.sampleState.k(HeartRateService.EMPTY_SAMPLE);
                s.heartRateConnection = null;
                break;
            default:
                SqliteQuavaTec storage = (SqliteQuavaTec) target;
                storage.endAccess();
                break;
        }
    }
}
