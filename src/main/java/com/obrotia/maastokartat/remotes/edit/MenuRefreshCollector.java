package com.obrotia.maastokartat.remotes.edit;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A FlowCollector that triggers a re-creation of the options menu whenever a new
 * {@link RemoteUserEditViewModel.UiState} is emitted.
 */
public final class MenuRefreshCollector implements FlowCollector<RemoteUserEditViewModel.UiState> {

    public final RemoteUserEditFragment host;

    public MenuRefreshCollector(
        RemoteUserEditFragment host
    ) {
        this.host = host;
    }

    @Override
    public final Object emit(
        RemoteUserEditViewModel.UiState value,
        Continuation<? super Unit> continuation
    ) {
        // A detached host has no activity; then the emission is dropped. The emitted value itself
        // is never read, it only triggers a menu rebuild.
        Activity activity = host.getHostActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        // Returns at once and never suspends.
        return Unit.INSTANCE;
    }
}
