/*
 * One Function2 class whose invoke runs one of several composable calls, chosen by caseIndex. It
 * passes two captured objects and the composer, which arrives as the first argument. Each branch
 * casts the captured objects to the types its callee needs, sets bit 0 of the stored flags and
 * passes the result of ComposeRuntime.updateChangedFlags as the changed argument, then returns
 * Unit. Indices 0 to 4 have explicit branches; any other index, including the 5 set by the second
 * constructor, reaches the default branch.
 */
package app.common;

import androidx.compose.runtime.Composer;
import app.map.selection.MapSelectionFragment;
import app.map8.MapComposablesKt;
import com.obrotia.maastokartat.main.MainFragment;
import com.obrotia.maastokartat.main.MapFragment;
import composable.ComposableContent;
import container.CloseableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeRuntime;

public final class ComposableLambda implements Function2 {

    /**
     * Selects the branch in invoke, and so also fixes which runtime types capturedA and capturedB
     * must have.
     */
    public final int caseIndex;

    /**
     * Receiver or first argument of the selected call, cast in invoke; a mismatch with caseIndex
     * throws ClassCastException.
     */
    public final Object capturedA;

    public final Object capturedB;

    /**
     * Changed flags captured at creation; invoke ORs in bit 0 before each call.
     */
    public final int flags;

    public ComposableLambda(final int flags, final int caseIndex, final Object capturedA, final Object capturedB) {
        this.caseIndex = caseIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.flags = flags;
    }

    /**
     * Fixes caseIndex to 5 for the default branch, which casts capturedB to String and capturedA
     * to ModifierChain, matching the parameter types here.
     */
    public ComposableLambda(final String capturedB, final query.ModifierChain capturedA, final int flags) {
        this.caseIndex = 5;
        this.capturedB = capturedB;
        this.capturedA = capturedA;
        this.flags = flags;
    }

    /**
     * p1 must be a Composer and p2 an Integer; both are cast without a check.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int caseIndex = this.caseIndex;
        final Object capturedA = this.capturedA;
        final Object capturedB = this.capturedB;
        final int flags = this.flags;

        final Composer composer = (Composer) p1;
        final Integer $changed = (Integer) p2;

        switch (caseIndex) {
            case 0: {
                // Dereferences p2 only so that a null argument throws NullPointerException; its
                // value is not used here or in the branches that call getClass.
                $changed.intValue();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                ((ThemedDialogFragment) capturedA).showTitledDialog((String) capturedB, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                $changed.getClass();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                final MainFragment.Companion companion = MainFragment.Companion;
                ((MainFragment) capturedA).showMessageContent((query.ModifierChain) capturedB, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                $changed.getClass();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                final MapFragment.Companion companion = MapFragment.Companion;
                ((MapFragment) capturedA).MapContent((query.ProviderFactory) capturedB, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                $changed.getClass();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                final query.ModifierChain modifier = (query.ModifierChain) capturedA;
                final ComposableContent content = (ComposableContent) capturedB;
                // The one branch with no receiver: both captured objects become arguments of the
                // static Container call.
                CloseableUtils.Container(modifier, content, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                $changed.getClass();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                final MapSelectionFragment.Factory companion = MapSelectionFragment.Companion;
                ((MapSelectionFragment) capturedA).Content((query.ModifierChain) capturedB, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Receives every index outside 0 to 4, so any such index runs drawRegionIcon and fails
            // on the casts unless the captured types match.
            default: {
                $changed.getClass();
                final int $i$f$updateChangedFlags = ComposeRuntime.updateChangedFlags(flags | 0x1);
                MapComposablesKt.drawRegionIcon((String) capturedB, (query.ModifierChain) capturedA, composer, $i$f$updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
