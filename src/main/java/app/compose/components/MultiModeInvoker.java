/*
 * Replays one of five composables from a single stored pair of untyped values, a modifier and a
 * flags word, dispatching on mode in invoke. Constructors either take the mode explicitly or fix
 * it to 0 for a Function2 and ComposableLambda3 pair. invoke casts valueA and valueB to the types
 * its branch expects, so a caller must pair each mode with matching values or the cast throws
 * ClassCastException.
 */
package app.compose.components;

import app.flow2.AngleUtils;

import controls.CloseableUtils;

import app.main.InAppEvent;

import app.compass.CompassState;

import app.map8.MapSelectionComposables;

import runtime.ComposeRuntime;

import base.Unit;

import runtime.Composer;

import query.ModifierChain;

import screens.ColumnIndexUtil;

import java.util.List;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.ComposableLambda3;

public final class MultiModeInvoker implements Function2 {
    /**
     * Cases 0 to 3 pick specific composables; any other value, such as 4 or -1, falls to the
     * source summary branch.
     */
    public final int mode;
    public final Object valueA;
    public final ModifierChain modifier;
    public final Object valueB;
    public final int flags;

    /**
     * The mode comes from the last argument and the flags from the one before it, so (obj, holder,
     * mod, 8, 2) stores flags 8 and mode 2.
     */
    public MultiModeInvoker(Object obj, base.ContentHolder contentHolder, ModifierChain modifierChain, int i, int i2) {
        this.mode = i2;
        this.valueA = obj;
        this.valueB = contentHolder;
        this.modifier = modifierChain;
        this.flags = i;
    }

    public MultiModeInvoker(ModifierChain modifierChain, Function2 function2, ComposableLambda3 composableLambda3, int i) {
        this.mode = 0;
        this.modifier = modifierChain;
        this.valueA = function2;
        this.valueB = composableLambda3;
        this.flags = i;
    }

    /**
     * Argument order here is flags first, then mode, then modifier and the two values, the reverse
     * of the first constructor's trailing pair.
     */
    public MultiModeInvoker(int i, int i2, ModifierChain modifierChain, Object obj, Object obj2) {
        this.mode = i2;
        this.valueA = obj;
        this.modifier = modifierChain;
        this.valueB = obj2;
        this.flags = i;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            int i = this.mode;
            // The composer cast happens before the switch, so a wrong composer type fails whatever
            // the mode.
            Composer composer2 = (Composer) composer;
            ((Number) changed).intValue();
            switch (i) {
            case 0:
                int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                ModifierChain modifierChain = this.modifier;
                int i2 = iUpdateChangedFlags;
                Function2 function2 = (Function2) this.valueA;
                AngleUtils.multiModeContent(modifierChain, function2, (ComposableLambda3) this.valueB, composer2, i2);
                return Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                ModifierChain modifierChain2 = this.modifier;
                // Here valueA is a callback and valueB a one-argument function, passed around the
                // modifier in that order.
                CloseableUtils.modeToggle((Function0) this.valueA, modifierChain2, (Function1) this.valueB, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int iUpdateChangedFlags3 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                InAppEvent inAppEvent = (InAppEvent) this.valueA;
                Function0 onNavigate = (Function0) this.valueB;
                ModifierChain modifierChain3 = this.modifier;
                ColumnIndexUtil.inAppEventContent(inAppEvent, onNavigate, modifierChain3, composer2, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int iUpdateChangedFlags4 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                CompassState compassState = (CompassState) this.valueA;
                Function1 onRetry = (Function1) this.valueB;
                ModifierChain modifierChain4 = this.modifier;
                ColumnIndexUtil.compassStateContent(compassState, onRetry, modifierChain4, composer2, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags5 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                List sources = (List) this.valueA;
                Integer value = (Integer) this.valueB;
                ModifierChain modifierChain5 = this.modifier;
                // Unlike the other branches, the modifier goes between the list and the Integer.
                MapSelectionComposables.sourceSummaryText(sources, modifierChain5, value, composer2, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            }
        }
}
