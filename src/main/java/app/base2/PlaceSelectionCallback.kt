package app.base2

/** The place list's selection action mode (select all, title with the selection count). */
class FlowLauncher(fragment: PlaceListFragment, val viewModel: PlaceListViewModel) : ItemSelectionCallback(fragment)

/** The place list's rows adapter. */
typealias PlaceListAdapter = PlaceArrayAdapter

/** The track list's selection action mode (delete, share, group). */
typealias TrackGroupActionModeCallback = DeleteSelectionCallback
