package offlinemaps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.InjectedBaseFragment
import app.base2.BaseCountViewModel
import app.common.DividerItemDecoration
import app.common.IdentifiedAdapter
import app.common.SelectionListener
import app.common.SelectionMode
import app.common.TimeProvider
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty

/**
 * The Hilt-style base of the list fragments that show the rows [D] of stored items [T] (the offline
 * areas list): a recycler view with the list's adapter, a click opening the item (its screen, or the
 * details pane when there is one).
 */
abstract class BaseListFragment<D : TimeProvider, T> : InjectedBaseFragment(), SelectionListener {

    abstract val viewModel: BaseCountViewModel
    /** The id of the item the details pane shows, or -1. */
    abstract var selectedId: Long

    abstract fun navigateToItem(id: Long)
    abstract fun highlightItem(id: Long)
    /** Deletes the items of [selectedIds] (the list's selection). */
    abstract suspend fun loadItems(selectedIds: LongArray)

    lateinit var recyclerView: RecyclerViewWithEmpty
    lateinit var itemAdapter: IdentifiedAdapter
    /** Fragment manager holding the details fragment, if there is a details pane. */
    var detailsFragmentManager: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsFragmentManager = when {
            view.findViewById<View?>(R.id.item_details) != null -> childFragmentManager
            activity?.findViewById<View?>(R.id.item_details) != null -> parentFragmentManager
            else -> null
        }
        recyclerView = view.findViewById(R.id.recycler_view)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            adapter = itemAdapter
            view.findViewById<View?>(R.id.emptyText)?.let { setEmptyView(it) }
        }
        itemAdapter.listener = this
        itemAdapter.choiceMode = if (detailsFragmentManager != null) SelectionMode.SINGLE else SelectionMode.NONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detailsFragmentManager = null
    }

    /** Shows [items] and the details of the selected one where there is a details pane. */
    fun submitItems(items: List<D>) {
        itemAdapter.items = items
        itemAdapter.notifyDataSetChanged()
        if (detailsFragmentManager != null && itemAdapter.findItemById(selectedId) != null) {
            itemAdapter.setItemChecked(itemAdapter.indexOfId(selectedId), true)
            highlightItem(selectedId)
        }
    }

    override fun onItemClick(position: Int) {
        val id = itemAdapter.getItemId(position)
        if (detailsFragmentManager == null) {
            navigateToItem(id)
        } else {
            itemAdapter.setItemChecked(position, true)
            selectedId = id
            highlightItem(id)
        }
    }

    override fun onItemLongClick(position: Int): Boolean = false

    /** Shows [fragment] in the details pane, where there is one. */
    fun showDetailsFragment(fragment: Fragment) {
        if (!isAdded) return
        detailsFragmentManager?.beginTransaction()
            ?.replace(R.id.item_details, fragment, "item_details_fragment")
            ?.commit()
    }
}
