/*
 * Suspension state for ExampleDataImporter.importExampleDataOnce. savedImporter keeps a value
 * across a suspension, and resuming sets label's sign bit and re-enters that method with this
 * continuation.
 */
package app.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

	public ExampleDataImporter savedImporter;
	public final ExampleDataImporter owner;
	public int label;
	public Object result;

	public ResultContinuation(ExampleDataImporter exampleDataImporter, ContinuationImpl continuation) {
		super(continuation);
		this.owner = exampleDataImporter;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return owner.importExampleDataOnce(this);
	}
}
