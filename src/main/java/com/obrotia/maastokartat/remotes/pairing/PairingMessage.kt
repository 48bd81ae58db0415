/*
 * Holds one pairing request for Gson, mapping capitalised JSON keys to ids and answered and
 * accepted flags defaulting to false.
 */
package com.obrotia.maastokartat.remotes.pairing

import com.google.gson.annotations.SerializedName

data class PairingMessage(
    @SerializedName(value = "RequestId")
    val requestId: String,
    @SerializedName(value = "UserId")
    val userId: String,
    @SerializedName(value = "Answered")
    val isAnswered: Boolean = false,
    @SerializedName(value = "Accepted")
    val isAccepted: Boolean = false,
)
