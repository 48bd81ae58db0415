/*
 * Runs ImportFileReader on the view model's IO dispatcher and turns any exception from it into a
 * logged Failure on the groups flow.
 */
package app.calmefen

import android.net.Uri
import app.data.Optional
import app.events.Event
import app.model.Place
import logging.Logger
import android.content.Context
import kotlinx.coroutines.withContext
import java.util.ArrayList

internal class ImportLoader(

    private val viewModel: CalmeFenViewModel,

                private val activity: Context,

                private val uri: Uri

) {

    suspend fun run() {

        // Fresh lists on each run keep separate loads from mixing their items.
        val placeItems = ArrayList<Place>()

        val trackItems = ArrayList<Event>()

        try {

            withContext(viewModel.ioDispatcher) {

                ImportFileReader(viewModel, activity, uri, placeItems, trackItems).run()
            }
        } catch (e: Exception) {

            Logger.error(e, "Loading items to import failed")

            viewModel._groupsFlow.value = Optional.Failure("Loading items to import failed")
        }
    }
}
