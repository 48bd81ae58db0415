/*
 * Shows each non-null area list from the view model's dorvaRel flow in the fragment.
 */
package app.offlinemaps

import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import kotlinx.coroutines.flow.filterNotNull

suspend fun QuameRixListFragment.observeAreas() {
    with(viewModel) { dorvaRel.filterNotNull().collect { list -> showDorvaRel(list) } }
}
