/*
 * Coroutine body run with the remote user list fragment and its view. It launches collectors for
 * the fragment's data and list state in the given scope, and schedules a delayed refresh of the
 * view only when no permission request is pending. create copies the fragment and view into a
 * fresh instance and stores the scope, and invoke chains create with invokeSuspend, which finishes
 * without suspending.
 */
package app.ui3;

import android.view.View;

import app.coroutines.Launcher;
import app.flow2.MapUtilsKt;

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FragmentSetupCoroutine extends SuspendLambda implements Function2 {
    public final RemoteUserListFragment fragment;
    public final View view;
    public Object scope;

    public FragmentSetupCoroutine(RemoteUserListFragment remoteUserListFragment, View view, Continuation continuation) {
        super(2, continuation);
        this.fragment = remoteUserListFragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FragmentSetupCoroutine coroutine = new FragmentSetupCoroutine(fragment, view, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a new instance, so the scope field is never shared between runs.
        return ((FragmentSetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MapUtilsKt.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        RemoteUserListFragment remoteUserListFragment = fragment;
        Launcher.launch(coroutineScope, null, null, new RemoteUserCollectCoroutine(remoteUserListFragment, null), 3);
        Launcher.launch(coroutineScope, null, null, (s, c) -> new UserListCollector(remoteUserListFragment).collect(c), 3);
        Launcher.launch(coroutineScope, null, null, (s, c) -> new UserListStateCollector(remoteUserListFragment).collect(c), 3);
        // While a permission prompt is pending the refresh is skipped; PermissionClickListener
        // clears this flag when the user taps.
        if (remoteUserListFragment.isPermissionPending) {
            return Unit.INSTANCE;
        }
        Launcher.launch(coroutineScope, null, null, (s, c) -> new DelayedRefresh(remoteUserListFragment, view).run(c), 3);
        return Unit.INSTANCE;
    }
}
