/*
 * Retrofit endpoints for the auth session; both requests carry the caller's cookie string in the
 * Cookie header.
 */
package com.pelrivan.android.liveFlightTracker.login;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LoginApiService {
    @GET("auth/session")
    Call<LoginResponse> getAuthSession(@Header("Cookie") String cookie);

    @GET("auth/signout")
    Call<Void> logoutAuthSession(@Header("Cookie") String cookie);
}
