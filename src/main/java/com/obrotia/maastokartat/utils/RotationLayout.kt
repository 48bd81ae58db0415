package com.obrotia.maastokartat.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of `R.layout.cluster_icon` that holds the label `ClusterIconGenerator` draws into a bitmap. */
class RotationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
