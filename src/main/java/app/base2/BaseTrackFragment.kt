/*
 * Base fragment for track and place lists that connects document import and group picking to the
 * list. The document launcher is a field initializer, so it is registered before the fragment
 * starts. onCreate listens for the group picker's result on the parent fragment manager under the
 * subclass's request key. Item loading reads the current rows from whichever list view model the
 * subclass supplies.
 */
package app.base2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import app.common.TimeProvider
import app.gpx.GpxItem
import app.logging.Log2
import app.util.showToast
import kotlinx.coroutines.flow.first

import com.obrotia.maastokartat.R

abstract class BaseTrackFragment<T : TimeProvider, I : GpxItem>() : ItemListFragment<T, I>() {

    private val documentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ImportResultListener(this))

    var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is started. The key must match the one ActionModeCallback passes to the group picker.
        parentFragmentManager.setFragmentResultListener(getRequestKey(), this, ImportResultListener(
            GroupIdCallback(this)))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.title)
    }

    abstract fun getRequestKey(): String

    protected abstract fun getTrackListViewModel(): BaseTrackListViewModel

    final override fun onHiddenChanged(hidden: Boolean) {
        // Hidden state changes need no handling here
    }

    fun openDocument() {
        val openIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        openIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to documents that can
        // be opened as a stream.
        openIntent.type = "*/*"
        try {
            documentLauncher.launch(openIntent)
        } catch (ex: ActivityNotFoundException) {
            Log2.log(ex, "Cannot open storage access framework")
            activity?.let {
                it.showToast(getString(R.string.os_without_documents_support))
            }
        }
    }

    /**
     * The list's rows of [ids] (the adapters show rows: the place rows of the sorted place list, the track rows of the
     * sorted track list), in the list's order; a row's id is its [TimeProvider.getTimeMillis].
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun loadItems(ids: LongArray): List<I> {
        // Any view model that is not a PlaceListViewModel must be a TrackListViewModel, or the
        // cast fails.
        val rows = when (val viewModel = getTrackListViewModel()) {
            is PlaceListViewModel -> viewModel.placeListLazy.value
            else -> (viewModel as TrackListViewModel).items
        } as kotlinx.coroutines.flow.Flow<List<TimeProvider>>
        val wanted = ids.toHashSet()
        // Only the first emission is read. For ids [5, 9] and rows timed 3, 5 and 9, the rows for
        // 5 and 9 are returned in list order, and duplicate ids collapse in the set.
        return rows.first().filter { it.getTimeMillis() in wanted } as List<I>
    }

    final override suspend fun deleteItems(positions: LongArray) {
        getTrackListViewModel().applyTrackSelection(positions)
    }
}
