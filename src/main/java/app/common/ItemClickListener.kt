package app.common

/** The list rows' click listener: a [SelectionListener] (click and long click). */
typealias ItemClickListener = SelectionListener
