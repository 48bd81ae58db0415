package app.offlinemaps

import android.widget.TextView
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The saved areas' rows, as the list shows them (null until they are read). */
val OfflineMapsViewModel.dorvaRel: Flow<List<QuameRixListData>?>
    get() = quameRixState.map { it?.first }

/** Shows the saved areas' rows in the list. */
fun QuameRixListFragment.showDorvaRel(list: List<QuameRixListData>) = submitItems(list)

// The list's storage figures (layout list_fragment)
val QuameRixListFragment.totalSizeView: TextView get() = requireView().findViewById(R.id.saved_areas_total_size)
val QuameRixListFragment.freeSpaceView: TextView get() = requireView().findViewById(R.id.saved_areas_free_space)
val QuameRixListFragment.freeSpaceMemoryCardLabelView: TextView
    get() = requireView().findViewById(R.id.saved_areas_free_space_memory_card_label)
val QuameRixListFragment.freeSpaceMemoryCardView: TextView
    get() = requireView().findViewById(R.id.saved_areas_free_space_memory_card)
