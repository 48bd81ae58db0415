package icons

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

/** The Google Material icons of Android-Iconics, as the screens name them. */
typealias MaterialIcon = GoogleMaterial.Icon
