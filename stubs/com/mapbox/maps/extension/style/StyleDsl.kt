// Stand-in for the Mapbox Maps SDK style extension DSL (not served): sources, layers and terrain built as data and bound to a Style.
package com.mapbox.maps.extension.style

import com.mapbox.maps.Style
import com.mapbox.maps.StyleContract

/** A style item the DSL builds; [bindTo] puts it into a loaded style. */
interface StyleBindable {
    fun bindTo(style: Style)
}

class StyleExtensionImpl(override val styleUri: String, private val items: List<StyleBindable>) : StyleContract {
    override fun bindTo(style: Style) = items.forEach { it.bindTo(style) }

    class Builder(val styleUri: String) {
        internal val items = mutableListOf<StyleBindable>()

        operator fun StyleBindable.unaryPlus() {
            items += this
        }

        fun build() = StyleExtensionImpl(styleUri, items)
    }
}

fun style(styleUri: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleExtensionImpl =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
