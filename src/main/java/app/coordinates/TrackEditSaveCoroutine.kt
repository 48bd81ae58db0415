/*
 * Saves through the fragment and passes the result to finishWithResult only when it is a Success.
 * Any other result is ignored here.
 */
package app.coordinates

import com.obrotia.maastokartat.item.edit.TrackEditFragment
import com.obrotia.maastokartat.item.edit.TrackEditResult

internal suspend fun trackEditSaveCoroutine(editor: TrackEditFragment) {
    val result = editor.saveTrack()
    if (result is TrackEditResult.Success) {
        editor.finishWithResult(result)
    }
}
