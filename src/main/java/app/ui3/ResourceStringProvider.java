/*
 * Lazy lookup of one of two resources from the stored context, picked by variant: 0 selects the
 * first id and any other value selects the second.
 */
package app.ui3;

import android.content.Context;

import app.res.ResourceLookup;

import kotlin.jvm.functions.Function0;

public final class ResourceStringProvider implements Function0 {
    public final int variant;
    public final Context context;

    public ResourceStringProvider(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The lookup runs on every invoke, and nothing is cached.
                return ResourceLookup.get(this.context, 2131100501);
            default:
                return ResourceLookup.get(this.context, 2131100499);
        }
    }
}
