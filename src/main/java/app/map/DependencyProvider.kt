package app.map

import android.content.Context
import android.net.ConnectivityManager
import app.layers.mapSettingsDataStore

// Kind 0 gives the display density, kind 1 the connectivity manager, any other the map settings store
class DependencyProvider(
  private val context: Context,
  private val kind: Int,
) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> context.getResources().getDisplayMetrics().density
      // The string equals Context.CONNECTIVITY_SERVICE. If no such service exists, the cast of
      // null throws.
      1 -> context.getApplicationContext().getSystemService("connectivity") as ConnectivityManager
      else -> context.mapSettingsDataStore
    }
  }
}
