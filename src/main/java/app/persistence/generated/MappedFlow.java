/*
 * Wraps an upstream Flow. collect wraps the downstream collector in a FlowTransform whose kind
 * depends on classId, then collects upstream into it. If upstream suspends, the
 * COROUTINE_SUSPENDED marker is returned unchanged so the caller suspends too. Otherwise Unit is
 * returned once upstream has finished.
 */
package app.persistence.generated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.flow2.FlowTransform;

public final class MappedFlow implements kotlinx.coroutines.flow.Flow {
  public final kotlinx.coroutines.flow.Flow upstream;

  public final int classId;

  /**
   * The value i is stored as classId and only picks the transform kind in collect.
   */
  public MappedFlow(final kotlinx.coroutines.flow.Flow upstream, int i) {
    this.classId = i;
    this.upstream = upstream;
  }

  @Override
  public Object collect(final kotlinx.coroutines.flow.FlowCollector collector,
      final Continuation continuation) {
    // The mapping is classId 0 to 4, 1 to 9, 2 to 10, 3 to 12 and 4 to 15. Any other value, such
    // as 7 or -1, uses 16.
    switch (this.classId) {
      case 0:
        FlowTransform flowTransform = new FlowTransform(collector, 4);
        Object collect = this.upstream.collect(flowTransform, continuation);
        // The caller's continuation is passed straight to upstream, so after a suspension it is
        // resumed directly and this method is not entered again.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect;
        }
        break;
      case 1:
        FlowTransform flowTransform2 = new FlowTransform(collector, 9);
        Object collect2 = this.upstream.collect(flowTransform2, continuation);
        if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect2;
        }
        break;
      case 2:
        FlowTransform flowTransform3 = new FlowTransform(collector, 10);
        Object collect3 = this.upstream.collect(flowTransform3, continuation);
        if (collect3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect3;
        }
        break;
      case 3:
        FlowTransform flowTransform4 = new FlowTransform(collector, 12);
        Object collect4 = this.upstream.collect(flowTransform4, continuation);
        if (collect4 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect4;
        }
        break;
      case 4:
        FlowTransform flowTransform5 = new FlowTransform(collector, 15);
        Object collect5 = this.upstream.collect(flowTransform5, continuation);
        if (collect5 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect5;
        }
        break;
      default:
        FlowTransform flowTransform6 = new FlowTransform(collector, 16);
        Object collect6 = this.upstream.collect(flowTransform6, continuation);
        if (collect6 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return collect6;
        }
        break;
    }
    // This point is reached only when upstream finished without suspending.
    return Unit.INSTANCE;
  }
}
