package com.obrotia.maastokartat.item.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragment manager that holds this detail screen and its back stack. */
internal fun Fragment.navigationHost(): FragmentManager = parentFragmentManager

/** How many screens are stacked above the host's first one. */
internal fun FragmentManager.depth(): Int = backStackEntryCount
