package com.obrotia.maastokartat.heartrate

import app.heartrate.HeartRateValue

/** Beats per minute of the sample, 0 for none. */
val HeartRateValue.bpm: Int get() = value
