package app.flow.ops;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.trackdata.TrackData;

import app.track.TrackRecorderState;

import app.flow2.MapUtilsKt;

import app.events.Event;

import app.items.LongItem2;

import S8.P_2;

public final class SuspendLambdaFilter extends Y8.i_2 implements f9.f_2 {
    public final int dataSourceType;
    public Object formState;
    public Object saved;

    public SuspendLambdaFilter(int arity, W8.e_2 continuation, int arg) {
        super(arity, continuation);
        this.dataSourceType = arg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        W8.e_2 continuation = (W8.e_2) obj3;
        switch (this.dataSourceType) {
            case 0:
                TrackData trackData = (TrackData) obj;
                TrackRecorderState trackRecorderState = (TrackRecorderState) obj2;
                SuspendLambdaFilter suspendLambdaFilter = new SuspendLambdaFilter(3, continuation, 0);
                suspendLambdaFilter.formState = trackData;
                suspendLambdaFilter.saved = trackRecorderState;
                return suspendLambdaFilter.invokeSuspend(P_2.a);
            case 1:
                List list = (List) obj;
                LongItem2 longItem2 = (LongItem2) obj2;
                SuspendLambdaFilter suspendLambdaFilter2 = new SuspendLambdaFilter(3, continuation, 1);
                suspendLambdaFilter2.formState = list;
                suspendLambdaFilter2.saved = longItem2;
                return suspendLambdaFilter2.invokeSuspend(P_2.a);
            default:
                List list2 = (List) obj;
                Long excludedId = (Long) obj2;
                SuspendLambdaFilter suspendLambdaFilter3 = new SuspendLambdaFilter(3, continuation, 2);
                suspendLambdaFilter3.formState = list2;
                suspendLambdaFilter3.saved = excludedId;
                return suspendLambdaFilter3.invokeSuspend(P_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X8.a_2 enableLogging;
        switch (this.dataSourceType) {
            case 0:
                enableLogging = X8.a_2.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                TrackData trackData = (TrackData) this.formState;
                return !((TrackRecorderState) this.saved).hasData ? null : trackData;
            case 1:
                enableLogging = X8.a_2.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List list = (List) this.formState;
                LongItem2 longItem2 = (LongItem2) this.saved;
                if (longItem2 == null) {
                    return list;
                }
                // Append the item only when no entry with the same id is present yet
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (((LongItem2) iterator.next()).id == longItem2.id) {
                        return list;
                    }
                }
                return T8.G.P(list, longItem2);
            default:
                enableLogging = X8.a_2.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                List events = (List) this.formState;
                Long excludedId = (Long) this.saved;
                ArrayList arrayList = new ArrayList();
                Iterator it = events.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (excludedId == null || ((Event) next).id != excludedId.longValue()) {
                        arrayList.add(next);
                    }
                }
                return arrayList;
        }
    }
}
