package com.obrotia.maastokartat.map

import com.obrotia.maastokartat.preferences.Settings
import kotlin.reflect.KProperty0

/** The heading source setting (0 automatic, 1 direction of movement, 2 compass) of [settings]. */
@Suppress("FunctionName")
fun HeadingSourceProperty(settings: Settings): KProperty0<Int> = settings::headingSource
