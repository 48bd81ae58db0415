package app.di

/** What the map's touch wrapper (TouchableWrapper.listeners) tells of each touch event. */
typealias GestureCallbacks = touch.TouchListener
