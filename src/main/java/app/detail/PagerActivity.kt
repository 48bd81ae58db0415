package app.detail

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Detail screen that pages through items (places, tracks): the pages come from [createAdapter] over the
 * ids of [viewModel], and the title follows the page shown.
 */
abstract class PagerActivity : BaseActivity() {
    lateinit var pager: ViewPager2

    var adapter: ItemIdAdapter? = null

    /** The position of each page selected. */
    val events = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    abstract val viewModel: PagingViewModel

    abstract fun createAdapter(activity: BaseActivity, itemIds: MutableList<Long>): ItemIdAdapter

    fun createViewModel(): PagingViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_pager)
        pager = findViewById(R.id.view_pager)
        pager.registerOnPageChangeCallback(ActivityPageChangeCallback(this))
        lifecycleScope.launch { TitleFlowLauncher(this@PagerActivity).collectTitles() }
        lifecycleScope.launch { viewModel.pagedItemIds().collect(PlaceListCollector(this@PagerActivity)) }
    }
}
