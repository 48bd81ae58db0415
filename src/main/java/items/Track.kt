package items

/** The domain track: the same class as [app.events.Event], under the name the list and detail code uses. */
typealias Track = app.events.Event
