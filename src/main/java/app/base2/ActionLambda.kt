/*
 * Runs one of several no-argument actions chosen by the integer id on an untyped target. Each id
 * casts the target to one expected type and then does one of three things: returns the target,
 * forwards to another lambda and casts its result to ViewModelStoreOwner, or performs a side
 * effect and returns Unit or a Boolean. A target of the wrong type for its id throws
 * ClassCastException. Ids 0 to 20 have their own branches, and every other id falls to the final
 * branch.
 */
package app.base2

import R.a_2
import androidx.lifecycle.ViewModelStoreOwner
import app.main.MainFragmentTabLambda
import app.map.selection.MapSelectionFragment
import app.map5.ViewModelFactoryLambda
import com.google.android.gms.internal.play_billing.O2_2
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import java.util.HashSet
import kotlin.jvm.internal.Lambda

// Shared no-argument action; [id] selects which action runs on [target].
class ActionLambda(
    val id: Int,
    val target: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> return target as PlaceListFragment
            // The nested ActionLambda must return a ViewModelStoreOwner, or the cast throws.
            1 -> return (target as ActionLambda).invoke() as ViewModelStoreOwner
            2 -> return target as TrackGroupFragment
            3 -> return (target as ActionLambda).invoke() as ViewModelStoreOwner

            4 -> {
                val factory = target as o0.L_2
                val index = factory.D
                val uiStateMutableState = factory.A
                // The value advances only while it still equals D. With D=3 and e()=3, f(4) is
                // called; a second call sees 4≠3 and changes nothing.
                if (index == uiStateMutableState.e()) {
                    uiStateMutableState.f(uiStateMutableState.e() + 1)
                }
                return Unit
            }

            5 -> return (target as MainFragmentTabLambda).invoke() as ViewModelStoreOwner
            6 -> return (target as ViewModelFactoryLambda).invoke() as ViewModelStoreOwner
            7 -> return (target as ViewModelFactoryLambda).invoke() as ViewModelStoreOwner
            8 -> return (target as ViewModelFactoryLambda).invoke() as ViewModelStoreOwner
            9 -> return r5.g_2(target as IconicsAnimationProcessor)
            10 -> return (target as t0.c_2).c
            11 -> return (target as t0.f_2).p0()
            12 -> {
                val callback = target as A0.`J_2$a`
                return callback.invoke()
            }
            13 -> {
                val dispatcher = target as w.k_2
                // Runs M and reports true whatever M does.
                dispatcher.M.invoke()
                return true
            }
            14 -> {
                val dispatcher = target as w.I_2
                val region = dispatcher.a0
                // A null a0 is skipped, but the result is still true.
                if (region != null) {
                    region.invoke()
                }
                return true
            }
            15 -> return O2_2.Q(target as w.V_2)
            16 -> return target as MapSelectionFragment
            17 -> return (target as ActionLambda).invoke() as ViewModelStoreOwner
            // Returns the negation of z0() on the target.
            18 -> return !((target as y.H).z0())

            19 -> {
                val local = B0.q1_2.f
                val node = target as y.q0_2
                val density = o3.f_2.r(node, local) as V0.c_2
                // Looks up the value of B0.q1_2.f for this node through r, then stores a v.C_2
                // built from it into T.a.
                node.T.a = v.C_2(R5.o_2(density))
                return Unit
            }

            20 -> {
                val state = (target as y0.q0_2).a()
                val root = state.q
                val childCount = (root.p() as a_2).q.u
                // Only when the stored F differs from the root's current count u are all entries
                // of x flagged d = true and, if root.O.d is false, T called on the root. Equal
                // counts leave everything unchanged.
                if (state.F != childCount) {
                    val iterator = state.x.entries.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next().value as y0.B_2).d = true
                    }
                    if (!root.O.d) {
                        A0.J_2.T(root, false, 7)
                    }
                }
                return Unit
            }

            else -> {
                val manager = target as z0.d_2
                // Clears f first, then drains two pairs of parallel lists, d with e and b with c.
                // The item at each index is paired with the key at the same index, so each pair
                // must stay the same length.
                manager.f = false
                val set = HashSet<A0.e_2>()
                val layoutNodes = manager.d
                val layoutNodeCount = layoutNodes.u
                val layoutNodeKeys = manager.e
                // The count check is needed because a do-while body runs once before its condition
                // is tested.
                if (layoutNodeCount > 0) {
                    val items = layoutNodes.q
                    var index = 0
                    do {
                        val layoutNode = items[index] as A0.J_2
                        val key = layoutNodeKeys.q[index] as z0.i_2
                        val head = layoutNode.N.f as b0.l_2
                        // Only entries whose E flag is set are passed with their key to b, which
                        // gathers into set.
                        if (head.E) {
                            z0.d_2.b(head, key, set)
                        }
                    } while (++index < layoutNodeCount)
                }
                // Both lists are emptied after the pass, so each queued entry is handled once per
                // invocation.
                layoutNodes.i()
                layoutNodeKeys.i()
                val nodes = manager.b
                val nodeCount = nodes.u
                val nodeKeys = manager.c
                if (nodeCount > 0) {
                    val items = nodes.q
                    var index = 0
                    do {
                        val node: b0.l_2 = items[index] as A0.e_2
                        val key = nodeKeys.q[index] as z0.i_2
                        if (node.E) {
                            z0.d_2.b(node, key, set)
                        }
                    } while (++index < nodeCount)
                }
                nodes.i()
                nodeKeys.i()
                // The HashSet drops duplicates, so a node gathered in both passes gets r0 only
                // once, after both lists are cleared.
                for (node in set) {
                    node.r0()
                }
                return Unit
            }
        }
    }
}
