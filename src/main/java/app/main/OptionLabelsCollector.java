package app.main;

import K.c2_2;

import com.obrotia.maastokartat.R;

// Maps the three enabled location options to their label string resources.
public final class OptionLabelsCollector extends Y8.i_2 implements f9.g_2 {
    public boolean highAccuracy;
    public boolean gpsBearing;
    public boolean autoBearing;

    @Override
    public final Object f(Object o, Object o1, Object o2, Object o3) {
        boolean highAccuracy = (Boolean) o;
        boolean gpsBearing = (Boolean) o1;
        boolean autoBearing = (Boolean) o2;
        W8.e_2 continuation = (W8.e_2) o3;
        OptionLabelsCollector optionLabelsCollector = new OptionLabelsCollector(4, continuation);
        optionLabelsCollector.highAccuracy = highAccuracy;
        optionLabelsCollector.gpsBearing = gpsBearing;
        optionLabelsCollector.autoBearing = autoBearing;
        return optionLabelsCollector.invokeSuspend(S8.P_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c2_2.U(result);
        boolean highAccuracy = this.highAccuracy;
        boolean gpsBearing = this.gpsBearing;
        boolean autoBearing = this.autoBearing;
        Integer highAccuracyLabel = new Integer(R.string.pref_location_high_accuracy_yes);
        Integer highAccuracyValue = !highAccuracy ? null : highAccuracyLabel;
        Integer bearingLabel = new Integer(R.string.pref_gps_bearing_yes);
        Integer bearingValue = !gpsBearing ? null : bearingLabel;
        Integer autoBearingLabel = new Integer(R.string.pref_gps_bearing_auto_yes);
        return T8.v_2.q(new Integer[]{highAccuracyValue, bearingValue, autoBearing ? autoBearingLabel : null});
    }

    public OptionLabelsCollector(int arity, W8.e_2 continuation) {
        super(arity, continuation);
    }
}
