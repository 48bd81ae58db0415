/*
 * Flow collector for MainViewModel whose kind picks one of two jobs: kind 0 reruns the startup
 * checks for every list emitted, and any other kind turns newly created items into an
 * IntervalBounds event.
 */
package app.main;

import kotlin.collections.CollectionsKt;
import app.common.IdentifiedItem;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.inject.ItemsCreated;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import kotlin.Unit;
import records.TimedItem;

public final class TrackCollector implements FlowCollector {
    public final int kind;
    public final MainViewModel owner;

    public TrackCollector(MainViewModel mainViewModel, int i) {
        this.kind = i;
        this.owner = mainViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                List list = (List) obj;
                Object runStartupChecks = MainViewModel.runStartupChecks(owner, continuation);
                // The suspension marker is passed up when the checks suspend; otherwise the
                // emission completes with Unit.
                if (runStartupChecks != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return runStartupChecks;
            default:
                ItemsCreated itemsCreated = (ItemsCreated) obj;
                // Only the first created item is used; CollectionsKt.first throws
                // NoSuchElementException on an empty list.
                TimedItem item = (IdentifiedItem) CollectionsKt.first(itemsCreated.getItems());
                // itemId goes in as the first constructor argument and startTime as the second.
                IntervalBounds it = new IntervalBounds(item.itemId, item.startTime);
                owner.postEvent(it);
                return Unit.INSTANCE;
        }
    }
}
