package app.inject

/** The group list's row ([app.data.EntityRecord]) under the package the list adapter imports it from. */
typealias EntityRecord = app.data.EntityRecord
