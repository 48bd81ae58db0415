/*
 * Retrofit declarations for the location-sharing backend. They cover a supported-versions check,
 * posting the user's position (which answers with a list of UserPosition), and a pairing exchange.
 * In that exchange, PairingMessage bodies are posted as request, response and finish, and the
 * state is fetched by requestId.
 */
package com.obrotia.maastokartat.service;

import com.obrotia.maastokartat.remotes.pairing.PairingMessage;
import com.obrotia.maastokartat.remotes.UserPosition;

import f.c.q;

import h.d0;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LocationSharingService {
    @GET("supportedVersionsAndroid")
    q<d0> getSupportedVersions();

    @POST("position")
    q<List<UserPosition>> sendPosition(@Body UserPosition position);

    @POST("pairingRequest")
    q<d0> sendPairingRequest(@Body PairingMessage message);

    @POST("pairingResponse")
    q<PairingMessage> sendPairingResponse(@Body PairingMessage message);

    @GET("pairingState")
    q<PairingMessage> getPairingState(
            @Query("requestId") String requestId
    );

    @POST("finishPairing")
    q<d0> finishPairing(@Body PairingMessage message);
}
