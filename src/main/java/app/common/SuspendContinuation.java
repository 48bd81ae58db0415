/*
 * Saved state for a suspending call to ExampleDataImporter.importExampleData. The fields keep
 * values across suspension points. invokeSuspend stores the resumed value, marks the call as
 * resuming, and re-enters importExampleData with this object.
 */
package app.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.gpx.GpxItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class SuspendContinuation extends ContinuationImpl {

    /**
     * invokeSuspend sets bit 31 here on every resume.
     */
    public int resumeFlags;

    public ExampleDataImporter owner;

    public GpxItem currentItem;

    public Object result;

    public Object firstArg;

    public Object secondArg;

    public ArrayList collected;

    public Iterator iterator;

    public final ExampleDataImporter delegate;

    /**
     * completion is the continuation resumed when importExampleData finishes.
     */
    public SuspendContinuation(final ExampleDataImporter importer, final ContinuationImpl completion) {
        super(completion);
        this.delegate = importer;
    }

    @Override
    public final Object invokeSuspend(final Object p1) {
        this.result = p1;
        // Marks the call as a resumption of the suspended function
        this.resumeFlags |= 0x80000000;
        return this.delegate.importExampleData(this);
    }
}
