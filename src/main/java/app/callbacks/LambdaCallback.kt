/*
 * Implements a one-argument function whose behaviour is picked by the kind number. The chosen
 * branch reads receiver and captured as the objects it needs, and p1 as the call argument.
 * Branches 2, 10 and 11 register a listener and return a DisposeHandle built from the same holder
 * and listener. Other branches remove a frame callback, a waiter or a request, apply drag deltas,
 * draw outlines, update an overlay position or flush an accumulated float. Most branches return
 * Unit.
 */
package app.callbacks

import accessibility.ComposeScope
import accessibility.ComposeScopeHelper
import accessibility.ScopeEntry
import accessibility.ScopeKeys
import animation.AnimationFrame
import animation.ListHolder
import animation.Listener2
import animation.Listener3
import animation.StatefulHolder
import androidx.lifecycle.J_2
import canvas.ModelDrawer
import drawing.AsyncResult
import effects.DisposeHandle
import effects.FlowHolder
import geometry.OffsetMath
import gestures.DragHolder
import gestures.DragSink
import gestures.DragState
import gestures.FloatHolder
import gestures.FloatSink
import gestures.Holder2
import gestures.Holder3
import gestures.Orientation
import gestures.PointerState
import graphics.Painter1
import graphics.Painter2
import graphics.Painter3
import interaction.EventSource
import interaction.MapEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import app.flow.MultiFunction
import popup.OverlayHolder
import popup.OverlayResult
import popup.PositionProvider
import runtime.ListenerHolder
import scrolling.Constants
import app.track.ProviderLambda
import writer.ByteStringHolder
import writer.JsonWriter2

/**
 * One-argument callbacks selected by [kind]; [receiver] and [captured] hold the values each one works on.
 */
internal class LambdaCallback(
    private val receiver: Any?,
    private val kind: Int,
    private val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Casting receiver, captured or p1 to a type the kind does not expect throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                (receiver as FrameHolder).choreographer.removeFrameCallback(captured as FrameCallbackImpl)
                Unit
            }
            // The element at index p1 is read and discarded; the only effect is an
            // IndexOutOfBoundsException for an index outside the list, and the result is null.
            1 -> {
                (captured as List<*>)[(p1 as Number).toInt()]
                null
            }
            2 -> {
                val t = receiver as FlowHolder
                // The handle is built from the same holder and the same listener object that was
                // just added.
                t.listeners.add(captured as (Any?) -> Any?)
                DisposeHandle(t, 0, captured)
            }
            3 -> {
                (captured as List<*>)[(p1 as Number).toInt()]
                null
            }
            4 -> {
                (p1 as ComposeScope).let { s ->
                    ComposeScopeHelper.setDescription(s, receiver as String)
                    // The captured function is wrapped and registered as the click action, with
                    // receiver as the description text.
                    val action = ProviderLambda(5, captured as () -> Any?)
                    s.register(ScopeKeys.clickAction, ScopeEntry(null, action))
                }
                Unit
            }
            // Worked example: with 2.0 in the FloatRef and a frame value of 5.5, the sink consumes
            // 3.5 and the ref becomes 5.5; the ref must hold the starting value before the first
            // frame.
            5 -> {
                (p1 as AnimationFrame).let { d ->
                    val n = (d.value as Number).toFloat()
                    (receiver as FloatSink).consume(n - (captured as Ref.FloatRef).element)
                    (captured).element = (d.value as Number).toFloat()
                }
                Unit
            }
            6 -> {
                (receiver as ListenerHolder).let { it ->
                    val continuation = captured as CancellableContinuation<Unit>
                    // The awaiters list is only changed here while holding it.lock.
                    synchronized(it.lock) {
                        it.awaiters.remove(continuation)
                    }
                }
                Unit
            }
            7 -> {
                (receiver as OverlayHolder).let { it ->
                    it.setPositionProvider(captured as PositionProvider)
                    it.updatePosition()
                    OverlayResult()
                }
            }
            8 -> {
                (receiver as J_2<Any?>).j((captured as MultiFunction).invoke(p1))
                Unit
            }
            9 -> {
                (captured as ByteStringHolder).let { it ->
                    (receiver as JsonWriter2).let { r ->
                        r.sink().write(it.bytes)
                        // The writer's offset is taken from the captured holder after its bytes
                        // are written to the sink.
                        r.offset = it.offset
                    }
                }
                Unit
            }
            10 -> {
                (receiver as StatefulHolder).let { t ->
                    t.listeners.add(captured as Listener2)
                    // Registering also marks the holder active.
                    t.active.value = true
                    DisposeHandle(t, 1, captured)
                }
            }
            11 -> {
                (receiver as ListHolder).let { t ->
                    t.listeners.add(captured as Listener3)
                    DisposeHandle(t, 2, captured)
                }
            }
            12 -> {
                (p1 as AsyncResult).let { e ->
                    e.drawContent()
                    // The content is drawn first, so the outline is painted after it.
                    ModelDrawer.drawOutline(e, (receiver as Painter1).brush, captured as Painter2, 0f, null, 60)
                }
                Unit
            }
            13 -> {
                (p1 as AsyncResult).let { e ->
                    e.drawContent()
                    // Works like kind 12, but passes the Painter3 receiver itself instead of a
                    // brush taken from it.
                    ModelDrawer.drawOutline(e, receiver as Painter3, captured as Painter2, 0f, null, 60)
                }
                Unit
            }
            14 -> {
                (receiver as EventSource).tryEmit(captured as MapEvent)
                Unit
            }
            15 -> {
                (receiver as Holder2).requests.remove(captured as Holder3)
                Unit
            }
            // The delta is negated when reverseDirection is set. For a Vertical orientation only
            // its y component reaches the sink, and the x component otherwise.
            16 -> {
                ((p1 as PointerState).delta).let { r ->
                    val n = OffsetMath.times(if ((captured as DragState).reverseDirection) -1f else 1f, r)
                    (receiver as FloatSink).consume(
                        if ((captured).orientation == Orientation.Vertical) OffsetMath.y(n) else OffsetMath.x(n),
                    )
                }
                Unit
            }
            17 -> {
                ((p1 as PointerState).delta).let { f ->
                    // Drop the component that runs across the drag orientation.
                    val m = if ((captured as DragHolder).orientation == Orientation.Horizontal) {
                        OffsetMath.copy(f, 0f, 1)
                    } else {
                        OffsetMath.copy(f, 0f, 2)
                    }
                    val v = Constants.dragSource
                    val holder = (receiver as DragSink).holder
                    holder.source = v
                    val overscroll = holder.overscroll
                    // The overscroll effect handles the scroll only if one exists and the scroll
                    // state can move in some direction; otherwise the scroll is performed directly
                    // with the same drag source.
                    if (overscroll != null &&
                        (holder.scrollState.canScrollForward() || holder.scrollState.canScrollBackward())
                    ) {
                        overscroll.applyToScroll(m, holder.source, holder.scrollAction)
                    } else {
                        holder.performScroll(holder.scrollScope, m, v)
                    }
                }
                Unit
            }
            else -> {
                (p1 as Number).toLong()
                ((receiver as FloatHolder).let { it ->
                    it.pending.let { value ->
                        it.pending = 0f
                        value
                    }
                }).let { accumulated ->
                    (captured as (Float) -> Any?).invoke(accumulated)
                }
                Unit
            }
        }
    }
}
