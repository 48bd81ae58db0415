/*
 * Keeps the paused state of RouteCache.loadPairingUser. result takes the resumed value, and label
 * and entity are left for loadPairingUser to manage. invokeSuspend re-enters that method with this
 * continuation.
 */
package app.persistence.generated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import persistence.AreaMapper;

/**
 * The sign bit set in invokeSuspend tells loadPairingUser this continuation is being resumed
 * rather than newly created.
 */
public final class QueryContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public AreaMapper entity;

  public final RouteCache owner;

  public QueryContinuation(final RouteCache owner, final Continuation $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(final Object $result) {
    this.result = $result;
    // sign bit marks the continuation as being resumed
    label |= 0x80000000;
    return owner.loadPairingUser(this);
  }
}
