package app.coordinates

import app.common.IdentifiedItem
import app.events.Event
import com.obrotia.maastokartat.item.edit.TrackEditFragment
import com.obrotia.maastokartat.preferences.UiStatePreferences

// Names the track edit form's binding (EditFormBindCoroutine) reads, held by the built classes under other names.

/** The symbols of the edit form's symbol grid, in its order. */
val Event.Companion.symbols: Array<String> get() = Event.ICONS

/** The preset colours of the edit form's colour grid. */
val Event.Companion.colors: IntArray get() = IdentifiedItem.colors

/** A track not saved yet (no id): the form's title says it is added. */
val Event.isNew: Boolean get() = isUnset()

val TrackEditFragment.uiStatePreferences: UiStatePreferences get() = uiStatePrefs
