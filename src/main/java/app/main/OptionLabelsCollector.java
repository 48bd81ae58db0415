/*
 * Suspend lambda combining three flags into a list of label resource ids. invoke builds a fresh
 * instance, stores the flags and runs the body at once, and the body never suspends.
 */
package app.main;

import kotlin.ResultKt;

import com.obrotia.maastokartat.R;

// Maps the three enabled location options to their label string resources.
public final class OptionLabelsCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public boolean highAccuracy;
    public boolean gpsBearing;
    public boolean autoBearing;

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        boolean highAccuracy = (Boolean) o;
        boolean gpsBearing = (Boolean) o1;
        boolean autoBearing = (Boolean) o2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o3;
        OptionLabelsCollector optionLabelsCollector = new OptionLabelsCollector(4, continuation);
        optionLabelsCollector.highAccuracy = highAccuracy;
        optionLabelsCollector.gpsBearing = gpsBearing;
        optionLabelsCollector.autoBearing = autoBearing;
        return optionLabelsCollector.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if a failure result was passed in.
        ResultKt.throwOnFailure(result);
        boolean highAccuracy = this.highAccuracy;
        boolean gpsBearing = this.gpsBearing;
        boolean autoBearing = this.autoBearing;
        Integer highAccuracyLabel = new Integer(R.string.pref_location_high_accuracy_yes);
        Integer highAccuracyValue = !highAccuracy ? null : highAccuracyLabel;
        Integer bearingLabel = new Integer(R.string.pref_gps_bearing_yes);
        Integer bearingValue = !gpsBearing ? null : bearingLabel;
        Integer autoBearingLabel = new Integer(R.string.pref_gps_bearing_auto_yes);
        // Order is fixed: high accuracy, GPS bearing, auto bearing, with flags that are off
        // dropped. So true, false, true gives the high-accuracy and auto-bearing ids, and all
        // false gives an empty list.
        return kotlin.collections.ArraysKt.filterNotNull(new Integer[]{highAccuracyValue, bearingValue, autoBearing ? autoBearingLabel : null});
    }

    public OptionLabelsCollector(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
