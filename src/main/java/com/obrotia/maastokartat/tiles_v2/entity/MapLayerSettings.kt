package com.obrotia.maastokartat.tiles_v2.entity

import kotlinx.serialization.Serializable

/** One map layer of the selection older versions kept as JSON in the shared preferences ("tile_layers"). */
@Serializable
data class MapLayerSettings(val id: String, val isEnabled: Boolean = false)
