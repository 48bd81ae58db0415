/*
 * Single Function0 that picks its behaviour by an integer kind and casts the stored value to the
 * type that kind expects, returning the result as Any?. Many kinds just return a fragment. Others
 * unwrap a nested ProviderLambda into a ViewModelStoreOwner, read or flip state, or run an action
 * and return Unit or true. A wrong pairing of kind and value shows up as a ClassCastException only
 * when invoked, not at construction. The file-level suppression lets the code reach internal
 * members such as those of PopupLayout.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.track

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.ViewModelStoreOwner
import app.compose.ClearedPolicy
import app.compose.Holder
import app.compose.Holder2
import app.handles.Holder3
import app.handles.Holder3Source
import app.provider.Holder5
import app.sizing.Holder4
import app.state.Toggle
import app.savemap.SaveTileLayerFragment
import app.units.Interval
import app.units.Millis
import com.obrotia.maastokartat.news.NewsFragment
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditFragment
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import com.obrotia.maastokartat.search.SearchFragment
import com.obrotia.maastokartat.track.TrackFragment

class ProviderLambda(
    private val kind: Int,
    private val value: Any?,
) : Function0<Any?> {
    /**
     * Fixes kind at 14, which reads currentValue from the value; the Long argument is not stored.
     */
    constructor(u: Holder3Source, l: Long) : this(14, u)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val trackViewModel = value as TrackFragment

                trackViewModel
            }
            // Delegates to the wrapped lambda and casts what it returns; kinds 3, 11, 13, 16, 21,
            // 24 and 26 repeat this shape.
            1 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            2 -> value as NewsFragment
            3 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            // Passes the interval's raw value straight into Millis without conversion.
            4 -> Millis((value as Interval).rawValue())
            5 -> {
                (value as Function0<*>).invoke()

                // The invoked function's own result is discarded; callers always get true.
                true
            }
            6 -> {
                val holder = value as Holder

                // Does nothing when no current entry is set; otherwise it runs the call below and
                // then invalidates the scope, if any, so the composition re-runs.
                if (holder.current != null) {
                    T8.C_2.r(holder.entries, ClearedPolicy(1, 1))
                    holder.scope?.invalidate()
                }

                Unit
            }
            7 -> (value as Holder2).mapping.value as Map<*, *>
            8 -> {
                val toggle = value as Toggle

                // Throws if the state does not hold a Boolean; flips true to false and back.
                toggle.state.value = !(toggle.state.value as Boolean)

                Unit
            }
            9 -> (value as MutableState<*>).value

            10 -> {
                val remoteUserDetailFragment = value as RemoteUserDetailFragment

                remoteUserDetailFragment
            }
            11 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            12 -> {
                val reg = value as RemoteUserEditFragment

                reg
            }
            13 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            14 -> (value as Holder3).currentValue()
            15 -> {
                val remoteUserListFragment = value as RemoteUserListFragment

                remoteUserListFragment
            }
            16 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            17 -> {
                val baseMapViewState = value as Holder4

                // Computes only once a real, non-empty size is known; for example a 0×300 size is
                // empty, so this returns null.
                if (baseMapViewState.size.value != Size.Unspecified && !baseMapViewState.size.value.isEmpty()) {
                    baseMapViewState.source.compute()
                } else {
                    null
                }
            }
            18 -> (value as Holder5).provide()
            19 -> (value as Array<*>).iterator()
            20 -> {
                val quameRixDetailFragment = value as QuameRixDetailFragment

                quameRixDetailFragment
            }
            21 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            22 -> {
                val popup = value as PopupLayout

                val container = popup.parentLayoutCoordinates

                // A missing parent counts as detached, so the result is false until the popup has
                // attached parent coordinates and a content size.
                val contentView = container?.isAttached == true

                val contentSize = if (contentView) {
                    container
                } else {
                    null
                }

                (contentSize != null && popup.popupContentSize != null)
            }
            23 -> {
                val regFrag = value as SaveTileLayerFragment

                regFrag
            }
            24 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            25 -> {
                val quameRixListFragment = value as QuameRixListFragment

                quameRixListFragment
            }
            26 -> (value as ProviderLambda).invoke() as ViewModelStoreOwner
            27 -> {
                (value as ComponentActivity).reportFullyDrawn()

                Unit
            }
            28 -> {
                (value as b.w_2).d()

                Unit
            }
            else -> {
                // Any kind not listed above, including negative values, lands here and expects a
                // SearchFragment.
                val searchFragment = value as SearchFragment

                searchFragment
            }
        }
    }
}
