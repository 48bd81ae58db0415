package app.calmefen

import android.app.Activity
import app.data.Optional
import app.common.Success
import com.obrotia.maastokartat.sharing.ImportActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ImportStateCollector(private val activity: ImportActivity) {

    suspend fun run() {

        // States are handled only while collection runs; see ImportLifecycleCollector.
        activity.viewModel.groupsState.collect(object: FlowCollector<Optional<AppException, ImportState>?> {

            override suspend fun emit(value: Optional<AppException, ImportState>?) {

                // Flow emitted from lifecycle aware scope will be called only when activity is at
                // least in Resumed state and collection is cancelled when Activity is put to Paused state
                when (value) {

                    is Empty -> {

                        // Empty and Failure both mark the result cancelled; the activity is not
                        // finished here.
                        activity.setResult(Activity.RESULT_CANCELED)
                    }

                    is Optional.Failure -> {

                        activity.setResult(Activity.RESULT_CANCELED)
                    }

                    // Null and Loading leave the screen as it is.
                    null, is Loading -> { }

                    is Success -> {

                        // Success passes its value to ImportPlacesDialogFragment, shown from the
                        // activity.
                        activity.showDialogFragment(ImportPlacesDialogFragment(value.value))
                    }
                }
            }
        })
    }
}
