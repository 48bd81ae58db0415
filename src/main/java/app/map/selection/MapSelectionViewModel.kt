package app.map.selection

/** The layer-selection dialog's view model, under the name the dialog uses (the graph builds the tiles_v2 class). */
typealias MapSelectionViewModel = com.obrotia.maastokartat.tiles_v2.selection.MapSelectionViewModel
