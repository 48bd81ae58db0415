package app.map

import com.obrotia.maastokartat.mapcomponent.scale.ScaleView

/** ScaleCollector's name for [ScaleView.setState]: shows the scale bar for [state]. */
fun ScaleView.render(state: ScaleState) = setState(state)
