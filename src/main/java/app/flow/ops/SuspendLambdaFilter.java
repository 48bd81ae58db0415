/*
 * Three small combining steps share one class, chosen by dataSourceType. Variant 0 passes
 * TrackData through only while the TrackRecorderState has data. Variant 1 appends a LongItem2 to a
 * list unless an item with its id is already there. Variant 2 drops every Event whose id equals a
 * given id. invoke builds a fresh instance for the variant, stores its two inputs in formState and
 * saved, and runs invokeSuspend at once, which casts them back by variant.
 */
package app.flow.ops;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.trackdata.TrackData;

import app.track.TrackRecorderState;

import app.flow2.MapUtilsKt;

import app.events.Event;

import app.items.LongItem2;

import kotlin.Unit;

public final class SuspendLambdaFilter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final int dataSourceType;
    /**
     * The first input: TrackData in variant 0, a List in the others.
     */
    public Object formState;
    /**
     * The second input: a TrackRecorderState, LongItem2 or Long depending on the variant; variants
     * 1 and 2 accept null here.
     */
    public Object saved;

    public SuspendLambdaFilter(int arity, kotlin.coroutines.Continuation continuation, int arg) {
        super(arity, continuation);
        this.dataSourceType = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        switch (this.dataSourceType) {
            case 0:
                TrackData trackData = (TrackData) obj;
                TrackRecorderState trackRecorderState = (TrackRecorderState) obj2;
                SuspendLambdaFilter suspendLambdaFilter = new SuspendLambdaFilter(3, continuation, 0);
                suspendLambdaFilter.formState = trackData;
                suspendLambdaFilter.saved = trackRecorderState;
                return suspendLambdaFilter.invokeSuspend(Unit.INSTANCE);
            case 1:
                List list = (List) obj;
                LongItem2 longItem2 = (LongItem2) obj2;
                SuspendLambdaFilter suspendLambdaFilter2 = new SuspendLambdaFilter(3, continuation, 1);
                suspendLambdaFilter2.formState = list;
                suspendLambdaFilter2.saved = longItem2;
                return suspendLambdaFilter2.invokeSuspend(Unit.INSTANCE);
            // Any variant other than 0 or 1 lands here, and the copy is built with 2, so it stays
            // in this branch.
            default:
                List list2 = (List) obj;
                Long excludedId = (Long) obj2;
                SuspendLambdaFilter suspendLambdaFilter3 = new SuspendLambdaFilter(3, continuation, 2);
                suspendLambdaFilter3.formState = list2;
                suspendLambdaFilter3.saved = excludedId;
                return suspendLambdaFilter3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons enableLogging;
        switch (this.dataSourceType) {
            case 0:
                enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                TrackData trackData = (TrackData) this.formState;
                // Yields null while hasData is false, so whatever consumes this result must accept
                // a null TrackData.
                return !((TrackRecorderState) this.saved).hasData ? null : trackData;
            case 1:
                enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List list = (List) this.formState;
                LongItem2 longItem2 = (LongItem2) this.saved;
                // A null item returns the input list itself, unchanged.
                if (longItem2 == null) {
                    return list;
                }
                // Append the item only when no entry with the same id is present yet
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (((LongItem2) iterator.next()).getId() == longItem2.getId()) {
                        return list;
                    }
                }
                // Builds a new list with the item at the end; for example, ids [3, 5] with item 7
                // give [3, 5, 7], while item 5 returns the input list from the loop above.
                return kotlin.collections.CollectionsKt.plus(list, longItem2);
            default:
                enableLogging = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List events = (List) this.formState;
                Long excludedId = (Long) this.saved;
                ArrayList arrayList = new ArrayList();
                Iterator it = events.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // A null excludedId keeps every event. Otherwise ids [1, 2, 3] with excludedId
                    // 2 give [1, 3], and every event sharing that id is removed, not just the
                    // first.
                    if (excludedId == null || ((Event) next).getId() != excludedId.longValue()) {
                        arrayList.add(next);
                    }
                }
                // Always a new ArrayList, even when nothing was removed.
                return arrayList;
        }
    }
}
