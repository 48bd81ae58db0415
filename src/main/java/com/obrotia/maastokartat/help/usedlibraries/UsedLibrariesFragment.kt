/*
 * Lists fourteen bundled libraries in a RecyclerView. Each entry holds a name, an author, a web
 * address and a license object. The fixed list goes into a LibraryAdapter, a vertical
 * LinearLayoutManager stacks the rows, and a SpacingDecoration spaces them apart. A click on a row
 * calls onLicenseClick on that entry, with this fragment as the argument.
 */
package com.obrotia.maastokartat.help.usedlibraries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R
import app.common.SpacingDecoration
import licenses.LibraryAdapter
import licenses.LibraryInfo
import app.licenses.LicenseApache2.INSTANCE as LicenseApache2
import app.licenses.LicenseEdl.INSTANCE as LicenseEdl

/** Fragment to show the used libraries. */
class UsedLibrariesFragment : Fragment() {

  /**
   * Built once per fragment instance and handed to the adapter unchanged; every entry uses
   * LicenseApache2 except JTS Topology Suite, which uses LicenseEdl.
   */
  private val libraries =
    listOf(
      LibraryInfo(
        "Apache Commons Compress",
        "The Apache Software Foundation",
        "https://commons.apache.org/proper/commons-compress/",
        LicenseApache2
      ),
      LibraryInfo(
        "Color Picker",
        "Jared Rummler",
        "https://github.com/jaredrummler/ColorPicker",
        LicenseApache2
      ),
      LibraryInfo(
        "Dagger",
        "The Dagger Authors",
        "https://github.com/google/dagger",
        LicenseApache2
      ),
      LibraryInfo(
        "Gson",
        "Google Inc.",
        "https://github.com/google/gson",
        LicenseApache2
      ),
      LibraryInfo(
        "Android-Iconics",
        "Mike Penz",
        "https://github.com/mikepenz/Android-Iconics",
        LicenseApache2
      ),
      LibraryInfo(
          "JTS Topology Suite",
          "LocationTech",
          "https://github.com/locationtech/jts",
          LicenseEdl
      ),
      LibraryInfo(
        "Material Design Icons",
        "Google Inc.",
        "https://github.com/google/material-design-icons",
        LicenseApache2
      ),
      LibraryInfo(
        "MPAndroidChart",
        "Philipp Jahoda",
        "https://github.com/PhilJay/MPAndroidChart",
        LicenseApache2
      ),
      LibraryInfo(
        "Retrofit",
        "Square, Inc.",
        "https://square.github.io/retrofit/",
        LicenseApache2
      ),
      LibraryInfo(
        "RxAndroidBle",
        "Polidea",
        "https://github.com/Polidea/RxAndroidBle",
        LicenseApache2
      ),
      LibraryInfo(
        "RxJava",
        "RxJava Contributors",
        "https://github.com/ReactiveX/RxJava",
        LicenseApache2
      ),
      LibraryInfo(
        "SmartGattLib",
        "movisens GmbH",
        "https://github.com/movisens/SmartGattLib",
        LicenseApache2
      ),
      LibraryInfo(
        "Sunrise/SunsetLib",
        "Mike Reedell",
        "https://github.com/mikereedell/sunrisesunsetlib-java",
        LicenseApache2
      ),
      LibraryInfo(
        "Timber",
        "Jake Wharton",
        "https://github.com/JakeWharton/timber",
        LicenseApache2
      ),
    )

  /**
   * Only inflates the layout; the list is wired up in onViewCreated, once the view exists.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_plain_recyclerview, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val recyclerView: RecyclerView = view.findViewById(R.id.fragment_plain_recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(view.context)
    // The listener passes this fragment to the clicked entry's onLicenseClick, so the entry can
    // act in this fragment's context.
    recyclerView.adapter = LibraryAdapter(libraries, LibraryAdapter.OnClickListener { c: LibraryInfo -> c.onLicenseClick(this) })
    // The gap comes from a dimension resource that getDimensionPixelSize turns into whole pixels
    // for the current screen density.
    recyclerView.addItemDecoration(
        SpacingDecoration(
            recyclerView.resources.getDimensionPixelSize(R.dimen.list_item_vertical_margin)
        )
    )
  }
}
