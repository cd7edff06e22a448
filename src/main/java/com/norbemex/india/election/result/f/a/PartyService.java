/*
 * Declares one Retrofit POST to GetPartyResult, passing the state value as the iState header.
 */
package com.norbemex.india.election.result.f.a;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PartyService {
    @POST("GetPartyResult")
    Call<String> getPartyResult(@Header("iState") String iState);
}
