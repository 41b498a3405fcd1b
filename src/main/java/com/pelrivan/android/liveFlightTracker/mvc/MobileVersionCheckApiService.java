/*
 * Retrofit interface for a GET to the versioncheck endpoint, sending app identifier, app version,
 * OS version and device model as query parameters.
 */
package com.pelrivan.android.liveFlightTracker.mvc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MobileVersionCheckApiService
{
    @GET("versioncheck")
    Call<MobileVersionCheckResult> doMobileVersionCheck(@Query("app_identifier") String app_identifier,
            @Query("app_version") String app_version,
            @Query("os_version") String os_version,
            @Query("device_model") String device_model);
}
