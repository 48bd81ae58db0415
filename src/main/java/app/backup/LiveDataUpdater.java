/*
 * Callback that recomputes the source view model's isReady and writes it into the given
 * MutableLiveData. Kind 0 handles BackupAction changes and any other kind handles InitState
 * changes. The incoming value is only cast, never read, so either kind of change triggers the same
 * recomputation.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataUpdater implements Function1 {
    public final int kind;

    public final androidx.lifecycle.MutableLiveData liveData;

    public final BackupViewModel source;

    public LiveDataUpdater(androidx.lifecycle.MutableLiveData liveData, BackupViewModel source, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        // If the value has the wrong type for the kind, the cast throws ClassCastException before
        // the live data is touched.
        switch (kind) {
            case 0 -> {
                BackupAction action = (BackupAction) value;
                this.liveData.setValue(this.source.isReady());
                return Unit.INSTANCE;
            }
            default -> {
                InitState state = (InitState) value;
                this.liveData.setValue(this.source.isReady());
                return Unit.INSTANCE;
            }
        }
    }
}
