/*
 * Gson model of a login reply; only the access token is readable, through getAccessToken.
 */
package com.pelrivan.android.liveFlightTracker.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("user_id")
    private val userId: Int,
    @SerializedName("access_token")
    private val accessToken:String?
) {
    fun getAccessToken():String?{
        return accessToken
    }
}
