/*
 * Suspend lambda run in a CoroutineScope that starts an async child running FetchItemsLambda over
 * the stored repository and item list, and returns that Deferred without waiting for it. create
 * copies both captured values into a new instance and stores the scope in value; invoke calls
 * create before invokeSuspend, so value is set before it is read.
 */
package app.positions;

import com.obrotia.maastokartat.remotes.RemoteLocationSharer;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class FetchLaunchLambda extends SuspendLambda implements Function2 {

	public final RemoteLocationSharer repository;

	public final List items;

	public FetchLaunchLambda(RemoteLocationSharer repository, List items, Continuation completion) {
		super(2, completion);
		this.repository = repository;
		this.items = items;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		FetchLaunchLambda lambda = new FetchLaunchLambda(repository, items, completion);
		lambda.value = value;
		return lambda;
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		return ((FetchLaunchLambda)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		app.flow2.MapUtilsKt.throwIfFailure(obj);
		CoroutineScope coroutineScope = (CoroutineScope) this.value;
		List items = this.items;
        RemoteLocationSharer remoteLocationSharer = repository;
		// The two null arguments with mask 3 leave the context and start mode at their defaults.
		return kotlinx.coroutines.BuildersKt.async$default(coroutineScope, null, null, new FetchItemsLambda(remoteLocationSharer, items, null), 3, null);
	}

	public Object value;
}
