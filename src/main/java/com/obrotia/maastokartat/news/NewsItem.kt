/*
 * A serializable news record with capitalized JSON keys; NotifyNewUser and MinAppVersionCode may
 * be absent and default to false and 0.
 */
package com.obrotia.maastokartat.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewsItem(
    @SerialName("Id") val id: Long,
    @SerialName("Timestamp") val timestamp: String,
    @SerialName("Title") val title: String,
    @SerialName("Content") val content: String,
    @SerialName("NotifyNewUser") val isNotifyNewUser: Boolean = false,
    @SerialName("MinAppVersionCode") val minAppVersionCode: Int = 0,
)
