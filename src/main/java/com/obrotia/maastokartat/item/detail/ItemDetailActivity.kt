/*
 * A base screen fragment for an item's details. It shows the title, an optional description, the
 * group, an optional URL and a tinted symbol icon over a square map preview that fades in when its
 * cover is tapped. Subclasses supply the layout, the view model and the map fragment. onCreateView
 * must bind the views before onViewCreated starts two collectors on the view model: one binds each
 * new item, and one adds the map fragment the first time an id arrives. showItem pushes a new id
 * into the view model's saved state.
 */
package com.obrotia.maastokartat.item.detail

import android.animation.LayoutTransition
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.list.MyItemsListActivity
import com.obrotia.maastokartat.utils.ScrollAwareFabBehavior
import common.blendColors
import common.contrastingTextColor
import app.detail.DetailItem
import app.detail.LayoutTransitionListener
import app.detail.TrackDetailBaseViewModel
import app.detail.item
import app.detail.itemId
import kotlinx.coroutines.launch
import app.gpx.GpxItem

abstract class ItemDetailActivity<T : DetailItem, I : GpxItem> : BaseFragment() {
    // Keeps the map preview as high as the container is wide.
    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val width = right - left
            // This runs only when the width really changes, such as after a rotation, so setting
            // the height does not cause a resize loop; a width of 1080 px gives a 1080 px tall
            // map.
            if (width != oldRight - oldLeft) {
                mapContainer.layoutParams.height = width
                mapContainer.requestLayout()
            }
        }

    lateinit var rootLayout: CoordinatorLayout
    private lateinit var mainContainer: LinearLayout
    lateinit var scrollView: NestedScrollView
    private lateinit var mapContainer: View
    private lateinit var mapControls: View
    private lateinit var mapCover: View
    private lateinit var mapLabel: View
    private lateinit var titleView: TextView
    private lateinit var descriptionLabelView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var groupView: TextView
    private lateinit var urlLabelView: TextView
    private lateinit var urlView: TextView
    private lateinit var iconView: ImageView
    lateinit var fab: FloatingActionButton

    /** The screen's floating action button, under the names the detail fragments use. */
    val floatingButton: FloatingActionButton get() = fab

    fun floatingActionButton(): FloatingActionButton = fab

    /** The map cover's label, which tells that the preview map opens on a tap. */
    val expandIcon: View get() = mapLabel
    private lateinit var fabBehavior: ScrollAwareFabBehavior

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // This uses the fragment's lifecycle scope, not the view's, so the activity title follows
        // the item even while no view exists.
        lifecycleScope.launch {
            viewModel.item.collect { item ->
                if (item != null) activity?.title = item.title
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(layoutId, container, false)

        rootLayout = view.findViewById(R.id.main)
        mainContainer = view.findViewById(R.id.info_container)
        mapContainer = view.findViewById(R.id.info_map)
        mapControls = view.findViewById(R.id.map_controls)
        mapCover = view.findViewById(R.id.map_cover)
        mapLabel = view.findViewById(R.id.map_label)
        titleView = view.findViewById(R.id.title)
        descriptionLabelView = view.findViewById(R.id.description_label)
        descriptionView = view.findViewById(R.id.description)
        groupView = view.findViewById(R.id.group)
        urlLabelView = view.findViewById(R.id.url_label)
        urlView = view.findViewById(R.id.url)
        iconView = view.findViewById(R.id.icon)
        fab = view.findViewById(R.id.fab)
        scrollView = view.findViewById(R.id.nested_scroll_view)


        // Fading the map in and the cover out in 200 ms reveals a map that onViewCreated hid by
        // setting its alpha to 0.
        mapCover.setOnClickListener {
            mapContainer.alpha = 1f
            mapContainer.animate().alpha(1f).setDuration(200).start()
            mapCover.animate().alpha(0f).setDuration(200).start()
        }

        // The view model decides whether map controls exist at all; when they are hidden, onPause
        // and onResume skip the FAB update.
        if (!viewModel.showMapControls) mapControls.visibility = View.GONE

        // The behavior gets the FAB, the map controls and the scroll view, and it is attached
        // through the FAB's CoordinatorLayout params below.
        fabBehavior = ScrollAwareFabBehavior(fab, mapControls, scrollView)

        val fabParams = fab.layoutParams as CoordinatorLayout.LayoutParams
        fabParams.behavior = fabBehavior

        // The listener sits on the main container, so the map height follows the container's
        // width.
        mainContainer.addOnLayoutChangeListener(layoutChangeListener)
        return view
    }

    final override fun onPause() {
        super.onPause()
        if (viewModel.showMapControls) fabBehavior.updateFabVisibility()
    }

    final override fun onResume() {
        super.onResume()
        if (viewModel.showMapControls) fabBehavior.updateFabVisibility()
    }

    /**
     * The id comes from the view model's itemId flow, the first time an id arrives for a container
     * that has no map fragment yet.
     */
    abstract fun createMapFragment(itemId: Long): BaseMapFragment<*>

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The map starts fully hidden behind an opaque cover until the cover is tapped.
        mapContainer.alpha = 0f
        mapCover.alpha = 1f

        viewLifecycleOwner.lifecycleScope.launch {
            // The cast to T assumes that the subclass's view model only emits items of type T.
            viewModel.item.collect { item ->
                @Suppress("UNCHECKED_CAST")
                if (item != null) bindItem(item as T)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemId.collect { itemId ->
                if (childFragmentManager.findFragmentById(R.id.info_map) == null) {
                    childFragmentManager
                        .beginTransaction()
                        .add(R.id.info_map, createMapFragment(itemId))
                        .commit()
                }
            }
        }
    }

    open fun bindItem(item: T) {
        // Returns without binding when the fragment is not attached to a context.
        val ctx = this.context ?: return

        titleView.text = item.title

        // An empty description hides both the label and the text instead of showing a blank row;
        // the URL below works the same way.
        if (item.description.isNotEmpty()) {
            descriptionView.text = item.description
            descriptionLabelView.visibility = View.VISIBLE
            descriptionView.visibility = View.VISIBLE
        } else {
            descriptionLabelView.visibility = View.GONE
            descriptionView.visibility = View.GONE
        }

        groupView.text = item.groupName

        if (item.url.isNotEmpty()) {
            urlView.text = item.url
            urlLabelView.visibility = View.VISIBLE
            urlView.visibility = View.VISIBLE
        } else {
            urlLabelView.visibility = View.GONE
            urlView.visibility = View.GONE
        }

        iconView.setImageResource(GpxItem.iconResource(ctx, item.symbol))
        // The background is the item color blended with white, and the symbol is multiplied by a
        // color picked to contrast with the item color.
        iconView.setBackgroundColor(blendColors(item.color, Color.WHITE))
        iconView.setColorFilter(
            contrastingTextColor(item.color),
            PorterDuff.Mode.MULTIPLY
        )
    }

    abstract val layoutId: Int

    abstract val viewModel: TrackDetailBaseViewModel

    // Hook for subclasses; does nothing by default.
    open fun onLayoutTransitionEnd() {
    }

    /**
     * Set once by showItem, so layout transitions are installed on the main container at most once
     * per fragment instance.
     */
    internal var transitionsSet = false

    fun showItem(itemId: Long) {
        // Animated layout transitions are used only when the host is MyItemsListActivity; other
        // hosts only get the id update.
        if (activity is MyItemsListActivity && !transitionsSet) {
            transitionsSet = true

            val transition = LayoutTransition()
            transition.addTransitionListener(LayoutTransitionListener(this))
            mainContainer.layoutTransition = transition
            mapContainer.removeOnLayoutChangeListener(layoutChangeListener)
        }

        // The id is written under "item_id", the same key the detail activities put into their
        // intents.
        viewModel.savedStateHandle["item_id"] = itemId
    }

    companion object
}
