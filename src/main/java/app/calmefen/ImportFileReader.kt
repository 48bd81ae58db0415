/*
 * Reads the file behind a URI and sorts the imported items into places and tracks, then publishes
 * the outcome on the view model's groups flow. The two caller-owned lists are filled in place, and
 * those same lists are wrapped in ImportContent inside a Success. A null stream publishes a
 * Failure carrying the URI instead.
 */
package app.calmefen

import android.net.Uri
import app.data.Optional
import app.common.Success
import app.common.TrackImporter
import app.events.Event
import app.model.Place
import logging.Logger
import android.content.Context
import java.util.ArrayList

internal class ImportFileReader(

        private val viewModel: CalmeFenViewModel,

                private val activity: Context,

                private val uri: Uri,

                private val placeItems: ArrayList<Place>,

                private val trackItems: ArrayList<Event>

        ) {

    suspend fun run() {

        val input = viewModel.openStream(activity, uri)

        val repository = viewModel._groupsFlow

        when (input) {
            null -> {
                val errorMessage = "Failed to get input stream for uri $uri"
                Logger.error(errorMessage)
                repository.value = Optional.Failure(errorMessage)
            }

            else -> {
                // Items that are neither Place nor Event are skipped silently, so they are in
                // neither list.
                for (myMappingItem in TrackImporter.importTempFile(activity, input)) {
                    if (myMappingItem is Place) {
                        placeItems.add(myMappingItem)
                    } else if (myMappingItem is Event) {
                        trackItems.add(myMappingItem)
                    }
                }
                // The flow is set only after the whole file has been read, so observers never see
                // a partial result.
                repository.value = Success(ImportContent(placeItems, trackItems))
            }
        }
    }
}
