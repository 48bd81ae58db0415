package com.obrotia.maastokartat.main

import app.callbacks.MainFragmentHoldCollector
import app.main.ActivityFlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Holds the main fragment at STARTED while another fragment of [activity] is attached over it, and lets it resume
 * when none is (the collector's case 15).
 */
suspend fun ActivityFlowCollector.run(activity: MainActivity) =
    callbackFlow { this@run(this) }
        .map { activity.supportFragmentManager.fragments.any { it !== activity.mainFragment } }
        .distinctUntilChanged()
        .collect(MainFragmentHoldCollector(activity))
