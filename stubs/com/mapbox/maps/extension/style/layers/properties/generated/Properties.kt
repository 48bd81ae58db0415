// Stand-in for the Mapbox Maps SDK style property values (not served): the enums the app sets.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor(val value: String) {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right")
}

enum class IconPitchAlignment(val value: String) { MAP("map"), VIEWPORT("viewport"), AUTO("auto") }

enum class IconRotationAlignment(val value: String) { MAP("map"), VIEWPORT("viewport"), AUTO("auto") }

enum class SymbolZOrder(val value: String) { AUTO("auto"), VIEWPORT_Y("viewport-y"), SOURCE("source") }

enum class Visibility(val value: String) { VISIBLE("visible"), NONE("none") }

enum class SkyType(val value: String) { GRADIENT("gradient"), ATMOSPHERE("atmosphere") }

enum class ProjectionName(val value: String) { MERCATOR("mercator"), GLOBE("globe") }
