package app.edit

/** The contact edit screen's Hilt-style base ([remoteedit.RemoteUserEditInjected]), under the name the screen uses. */
typealias EditActivity = remoteedit.RemoteUserEditInjected
