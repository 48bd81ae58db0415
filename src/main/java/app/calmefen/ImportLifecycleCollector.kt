/*
 * Runs ImportStateCollector only while the activity is resumed and restarts it fresh on each
 * resume.
 */
package app.calmefen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.sharing.ImportActivity

internal class ImportLifecycleCollector(private val activity: ImportActivity) {

    suspend fun run() {

        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {

            ImportStateCollector(activity).run()
        }
    }
}
