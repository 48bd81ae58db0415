package app.inject

/** The item change events under the names the saved area storage observer uses. */
internal typealias ItemsCreated = ItemCreated

internal typealias ItemsDeleted = ItemDeleted
