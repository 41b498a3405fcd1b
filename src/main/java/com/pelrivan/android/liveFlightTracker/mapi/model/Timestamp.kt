/*
 * Holds a timestamp read from JSON through Jackson, with epoch seconds required and date, dow,
 * localtime, time and tz optional. It can be written into a Parcel and rebuilt by CREATOR. It acts
 * as a java.time Temporal by handing every Temporal call to an Instant built lazily from epoch.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.time.Instant
import java.time.temporal.Temporal
import java.time.temporal.TemporalField
import java.time.temporal.TemporalUnit

class Timestamp @JsonCreator(mode = JsonCreator.Mode.PROPERTIES) constructor(
    @JsonProperty("epoch") val epoch: Int,
    @JsonProperty("date") val date: String? = null,
    @JsonProperty("dow") val dow: String? = null,
    @JsonProperty("localtime") val localtime: Int = 0,
    @JsonProperty("time") val time: String? = null,
    @JsonProperty("tz") val tz: String? = null
) : Parcelable,
        Temporal {

    /**
     * The write order must match the read order in createFromParcel exactly; moving one write
     * misaligns every read after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(epoch)
        parcel.writeString(date)
        parcel.writeString(dow)
        parcel.writeInt(localtime)
        parcel.writeString(time)
        parcel.writeString(tz)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Timestamp> {
        override fun createFromParcel(parcel: Parcel): Timestamp {
            return Timestamp(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Timestamp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * epoch counts whole seconds, so 60 maps to one minute after the Unix epoch; the Int type caps
     * it at 2147483647 seconds.
     */
    val instant: Instant by lazy {
        Instant.ofEpochSecond(epoch.toLong())
    }

    // Temporal operations are answered by the instant of the epoch seconds
    override fun getLong(field: TemporalField?): Long = instant.getLong(field)

    override fun isSupported(unit: TemporalUnit?): Boolean = instant.isSupported(unit)

    /**
     * Returns the Instant result, not a Timestamp, so the text fields are dropped.
     */
    override fun plus(amountToAdd: Long, unit: TemporalUnit?): Temporal = instant.plus(amountToAdd, unit)

    override fun until(endExclusive: Temporal?, unit: TemporalUnit?): Long = instant.until(endExclusive, unit)

    override fun with(field: TemporalField?, newValue: Long): Temporal = instant.with(field, newValue)

    override fun isSupported(field: TemporalField?): Boolean = instant.isSupported(field)
}
