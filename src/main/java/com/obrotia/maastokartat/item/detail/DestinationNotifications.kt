package com.obrotia.maastokartat.item.detail

import com.obrotia.maastokartat.preferences.AppPreferences

/** The distance in metres at which reaching the destination is notified; 0 when that notification is off. */
fun AppPreferences.notificationMode(): Int = destinationReachedThreshold
