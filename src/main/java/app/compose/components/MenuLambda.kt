/*
 * Packs four unrelated callbacks into one function type, with kind choosing the branch and
 * receiver and context cast to whatever that branch expects. Kinds 0 to 2 act on the argument and
 * return Unit. Any other kind returns a new list of selected marker ids. A receiver or context of
 * the wrong type for the kind fails with a ClassCastException at the cast.
 */
package app.compose.components

import android.content.Context
import android.view.MenuItem
import androidx.compose.ui.text.AnnotatedString
import markers.Marker
import selection.MarkerSelectionState
import settings.TileStatsSettings
import app.quavatec.TileStats
import tiles.TileStatsOptions

class MenuLambda(private val receiver: Any, private val kind: Int, private val context: Any?): (Any?) ->
        Any? {
    override final fun invoke(`object`: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument is a character offset, and only the first URL annotation covering
                // it is passed to the callback; when no annotation covers it, the callback is not
                // called.
                val offset = `object` as Int
                (receiver as AnnotatedString).getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                    (context as (String) -> Unit).invoke(it.item)
                }
                return Unit
            }
            1 -> {
                (`object` as TileStatsOptions).apply {
                    // This copies the tile stats and the options from the settings onto the given
                    // options object.
                    tileStats = receiver as TileStats
                    options = (context as TileStatsSettings).options
                }
                return Unit
            }
            2 -> {
                (`object` as q5.f_2).apply {
                    w.y_2.p(this, 2131099677)

                    // The alpha comes from one integer resource when the menu item is enabled and
                    // from another when it is disabled.
                    setAlpha(
                        if ((receiver as MenuItem).isEnabled) {
                            (context as Context).resources.getInteger(2131427330)
                        } else {
                            (context as Context).resources.getInteger(2131427345)
                        }
                    )
                    w.y_2.q(this, 2131165833)

                    j(q5.i_2(2131165832).a(this.c()))
                }
                return Unit
            }
            else -> {
                val currentSelectedIds = `object` as List<String>

                val currentMarker = receiver as Marker

                // An already selected marker is toggled off, and minus drops only its first
                // occurrence in the list.
                if (currentSelectedIds.contains(currentMarker.id)) {
                    return currentSelectedIds.minus(currentMarker.id)
                }

                // Ids the source cannot resolve are dropped. A resolved marker is also dropped
                // when both it and the current marker are non-overlay, or when it shares the
                // current marker's non-null groupId; for example, non-overlay A already selected
                // plus non-overlay B gives just B.
                val selectedMarkers = currentSelectedIds.mapNotNull {
                    (context as MarkerSelectionState).markerSource.findMarker(it)
                }.filterNot {
                    (!it.isOverlay && !currentMarker.isOverlay) ||
                            (currentMarker.groupId != null && it.groupId == currentMarker.groupId)
                }

                // The current marker is appended last, so its id ends the returned list.
                val newSelection = selectedMarkers.plus(currentMarker)

                return newSelection.map(Marker::id)
            }
        }
    }
}
