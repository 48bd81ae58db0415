/*
 * A Function0 whose invoke body is picked by the index fixed at construction, so one class serves
 * many no-argument callbacks. Most indices only read a static member and return Unit.INSTANCE.
 * Indices 0, 2, 6 and 28 build a new object on every call, and indices 7 to 11 return static
 * values. Any index outside 0 to 28 falls through to the shared default.
 */
package app.track;

import app.flow.FlowContent;

import app.flow.ops.SpeedCallbacksContent;
import app.flow.ops.TrackRecorderViewState;

import app.productlist.ui.ProductListContent;

import app.main.MainScreenHost;

import app.map7.SheetContentLambda;

import app.purchase.ui.PurchaseFailedDismissContent;
import app.purchase.ui.PurchaseFailedIcon;

import app.settings.PreviewScreenContent;

import app.ui5.DialogLambda;

import com.obrotia.maastokartat.utils.DeepLink;

import geo.SpeedPace;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {

    public final int index;

    public ServiceFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The index selects which lambda body runs.
        switch (index) {
            // Returns a new la.o_2 instance on each call, so callers cannot rely on identity
            // between calls.
            case 0: {
                la.o_2 l2 = new la.o_2();
                return l2;
            }
            case 1: {
                FlowContent instance = FlowContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 2: {
                int key = SpeedCallbacksContent.key;
                // Mask 2 sets none of the default bits, so the state has recording true, duration
                // 4481000 and length 9234.0. hasData is false, as that constructor always passes.
                TrackRecorderState state = new TrackRecorderState(9234.0f, 2, 4481000L, true);
                // The view state is built from fixed values together with SpeedPace.SPEED. It is
                // the same on every call but a new object each time.
                return new TrackRecorderViewState(state, 122, true, 5.6f, SpeedPace.SPEED, 192);
            }
            case 3: {
                int key = SpeedCallbacksContent.key;
                Unit instance = Unit.INSTANCE;
                return instance;
            }
            case 4: {
                int key = SpeedCallbacksContent.key;
                Unit instance = Unit.INSTANCE;
                return instance;
            }
            case 5: {
                int key = SpeedCallbacksContent.key;
                Unit instance = Unit.INSTANCE;
                return instance;
            }
            case 6: {
                // Wraps the QuickGuide deep link with an empty annotation array in a new H9.P_2.
                DeepLink link = DeepLink.QuickGuide.INSTANCE;
                return new H9.P_2(link, new Annotation[0]);
            }
            case 7: {
                I9.k_2 mapModule = I9.k_2.a;
                // Indices 7 to 11 share one shape. getClass on the static field a throws
                // NullPointerException if that field is null, and otherwise the class's static
                // field b is returned.
                I9.v_2.a.getClass();
                return I9.v_2.b;
            }
            case 8: {
                I9.k_2 mapModule2 = I9.k_2.a;
                I9.q_2.a.getClass();
                return I9.q_2.b;
            }
            case 9: {
                I9.k_2 mapModule3 = I9.k_2.a;
                I9.n_2.a.getClass();
                return I9.n_2.b;
            }
            case 10: {
                I9.k_2 mapModule4 = I9.k_2.a;
                I9.t_2.a.getClass();
                return I9.t_2.b;
            }
            case 11: {
                I9.k_2 mapModule5 = I9.k_2.a;
                I9.e_2.a.getClass();
                return I9.e_2.b;
            }
            case 12: {
                // Indices 12 to 21, 25 and 26 each read a static member and return Unit.INSTANCE,
                // so their callers get no value back.
                int key = PurchaseFailedIcon.DEFAULT_KEY;
                return Unit.INSTANCE;
            }
            case 13: {
                PurchaseFailedDismissContent instance = PurchaseFailedDismissContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 14: {
                PurchaseFailedDismissContent instance = PurchaseFailedDismissContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 15: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 16: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 17: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 18: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 19: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 20: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 21: {
                PreviewScreenContent instance = PreviewScreenContent.INSTANCE;
                return Unit.INSTANCE;
            }
            // Indices 22 to 24 and 27 return Unit.INSTANCE without reading anything.
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24: {
                return Unit.INSTANCE;
            }
            case 25: {
                ProductListContent instance = ProductListContent.INSTANCE;
                return Unit.INSTANCE;
            }
            case 26: {
                DialogLambda instance = DialogLambda.INSTANCE;
                return Unit.INSTANCE;
            }
            case 27:
                return Unit.INSTANCE;
            case 28: {
                int key = MainScreenHost.marker;
                // Returns a new TrackRecorderViewState with a null state, zero and false values
                // and a null pace.
                return new TrackRecorderViewState(null, 0, false, 0.0f, null, 255);
            }
        }
        // Reached for any index without a case, negative ones included. It reads the static
        // instance and returns Unit.INSTANCE.
        SheetContentLambda instance = SheetContentLambda.instance;
        return Unit.INSTANCE;
    }
}
