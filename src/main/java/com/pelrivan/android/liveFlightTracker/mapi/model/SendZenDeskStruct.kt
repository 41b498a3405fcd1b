/*
 * Result holder: a success flag defaulting to false, plus optional error text.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model

data class SendZenDeskStruct(
    val isSuccess:Boolean=false,
    val error:String? =null
)
