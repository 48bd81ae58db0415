package app.sharing

/** Shares places and tracks as a GPX file (the app's [app.calmefen.SharingHelper]). */
typealias SharingHelper = app.calmefen.SharingHelper
