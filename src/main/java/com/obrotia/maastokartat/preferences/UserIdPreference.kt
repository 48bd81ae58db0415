package com.obrotia.maastokartat.preferences

/** This installation's user id on the location-sharing server, created and stored on first use. */
fun AppPreferences.getOrCreateUserId(): String = userId
