package app.base2

import app.items.LongItem
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles each emitted value according to caseIndex. Case 0 treats the value as a sort-mode code
 * and sets the fragment's hint label. Case 1 treats it as the selected place id and redraws the
 * highlighted rows. Any other index treats it as a LongItem list, submits it and refreshes the
 * hint.
 */
class StateCollector(
    val fragment: PlaceListFragment,
    val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(caseIndex) {
            0 -> {
                val sortMode = PlaceListFragment.INITIAL_STATE

                // Codes 0 to 3 pick the alpha descending, alpha ascending, distance ascending and
                // distance descending labels; any other code blanks the hint. A null or
                // non-numeric value fails at the cast.
                when ((value as Number).toInt()) {
                    0 ->
                        fragment.hintView?.setText(R.string.list_label_alpha_desc)
                    1 ->
                        fragment.hintView?.setText(R.string.list_label_alpha_asc)
                    2 ->
                        fragment.hintView?.setText(R.string.list_label_distance_asc)
                    3 ->
                        fragment.hintView?.setText(R.string.list_label_distance_desc)
                    else -> fragment.hintView?.setText("")
                }
                // Invalidating the options menu makes it rebuild for the new state.
                fragment.activity?.invalidateOptionsMenu()
            }
            1 -> {
                val selectedPlaceId = value as Long?
                // Update place highlight.
                val adapter = fragment.placeArrayAdapter
                // Runs only when the id changes. Moving from 5 to 8 rebinds the rows for 5 and 8,
                // and ids no longer in the list (-1) are skipped.
                if (adapter.selectedId != selectedPlaceId) {
                    val oldPosition = adapter.selectedId
                    adapter.selectedId = selectedPlaceId

                    if (oldPosition != null) {
                        val index = adapter.indexOfId(oldPosition)
                        if (index != -1)
                            adapter.notifyItemChanged(index)
                    }
                    if (selectedPlaceId != null) {
                        val index = adapter.indexOfId(selectedPlaceId)
                        if (index != -1)
                            adapter.notifyItemChanged(index)
                    }
                }
                fragment.activity?.invalidateOptionsMenu()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                fragment.submitItems(value as List<LongItem>)
                fragment.updateHintText()
            }
        }
    }
}
