/*
 * Keeps the paused state of RouteCache.loadUser. result takes the resumed value, and label and
 * repository are left for loadUser to read and set. invokeSuspend re-enters loadUser with null and
 * this continuation.
 */
package app.persistence.generated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


/**
 * The sign bit set in invokeSuspend tells loadUser this continuation is being resumed rather than
 * newly created.
 */
public final class PairingStateContinuation extends ContinuationImpl {
  public RouteCache repository;

  public Object result;

  public int label;

  public final RouteCache owner;

  public PairingStateContinuation(final RouteCache owner, final Continuation $completion)
      {
    super($completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(final Object $result) {
    this.result = $result;
    // sign bit marks the continuation as being resumed
    label |= 0x80000000;
    return owner.loadUser(null, this);
  }
}
