/*
 * Function2 with two behaviors selected by caseIndex, which each constructor fixes: 0 for the
 * dialog content call and 1 for the icon button call. Both constructors store the same six values,
 * with callback held as a plain Function and cast back to its specific type in invoke. invoke
 * takes the composer as its first argument and null-checks the Integer second argument without
 * using it. It then sets bit 0 of the stored flags through updateChangedFlags, forwards everything
 * along with extra, and returns Unit.
 */
package app.common;

import androidx.compose.runtime.Composer;
import app.flow2.MapUtilsKt;
import composable.ComposableContent;
import icons.IconSource;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeRuntime;

public final class ContentLambda implements Function2 {

    public final int caseIndex;

    public final Object receiver;

    public final query.ModifierChain owner;

    public final String tag;

    /**
     * Holds a ComposableContent for index 0 and a Function0 for index 1; the cast in invoke relies
     * on that pairing.
     */
    public final Function callback;

    public final int flags;

    /**
     * Passed through unchanged as the last int argument of either call.
     */
    public final int extra;

    public ContentLambda(final ThemedDialogFragment receiver, final query.ModifierChain owner, final String tag, final ComposableContent callback, final int flags, final int extra) {
        this.caseIndex = 0;
        this.receiver = receiver;
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
        this.flags = flags;
        this.extra = extra;
    }

    public ContentLambda(final IconSource receiver, final String tag, final Function0 callback, final query.ModifierChain owner, final int flags, final int extra) {
        this.caseIndex = 1;
        this.receiver = receiver;
        this.tag = tag;
        this.callback = callback;
        this.owner = owner;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.caseIndex) {
            case 0: {
                final Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                final int $changed = ComposeRuntime.updateChangedFlags(this.flags | 0x1);
                final ThemedDialogFragment dialogFragment = (ThemedDialogFragment) this.receiver;
                final query.ModifierChain modifier = this.owner;
                final String tag = this.tag;
                final ComposableContent content = (ComposableContent) this.callback;
                final int contentType = this.extra;
                // The argument order differs from the constructor: changed flags and extra come
                // first, then composer, content, modifier and tag.
                dialogFragment.showContent($changed, contentType, composer, content, modifier, tag);
                return Unit.INSTANCE;
            }
            // Handles index 1, the only other value either constructor sets.
            default: {
                final Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                final int $changed = ComposeRuntime.updateChangedFlags(this.flags | 0x1);
                final IconSource receiver = (IconSource) this.receiver;
                final query.ModifierChain modifier = this.owner;
                final String tag = this.tag;
                final Function0 action = (Function0) this.callback;
                final int contentType = this.extra;
                // Here the order is receiver, tag, action, modifier, composer, then changed flags
                // and extra.
                MapUtilsKt.iconButtonContent(receiver, tag, action, modifier, composer, $changed, contentType);
                return Unit.INSTANCE;
            }
        }
    }
}
