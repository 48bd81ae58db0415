/*
 * Carries the name and optional municipality patterns for the place-name search.
 */
package com.obrotia.maastokartat.search

import com.google.gson.annotations.SerializedName

data class SearchQuery(
		@SerializedName("name") val name : String = "",
		@SerializedName("municipality") val municipality : String? = null
		)
