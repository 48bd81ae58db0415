package app.handlers

import app.data.EntityRecord

/** Told when the visibility switch of a group list row is turned: the row and its new state. */
typealias ItemListener = (EntityRecord, Boolean) -> Unit
