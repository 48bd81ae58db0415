package app.base2

import app.base.BaseActivity
import com.obrotia.maastokartat.preferences.UiStatePreferences

// The item lists activity's settings under the names it reads.

fun BaseActivity.getUiStatePrefs(): UiStatePreferences = uiStatePrefs

/** The item list tab last shown (the tab selection listener stores it). */
fun UiStatePreferences.getMyItemsTab(): Int = activeMapItemListTab
