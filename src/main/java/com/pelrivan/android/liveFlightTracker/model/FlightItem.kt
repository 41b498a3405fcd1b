/*
 * Wraps a flight search segment with its track log, alert, ad and freshness state, and turns raw
 * codes and times into display values. The numeric state_code and status_code map to a
 * FlightState, an icon drawable and a status colour. The display departure and arrival times give
 * flightTime, which also caps the elapsed and remaining durations. Aircraft icon and heading come
 * from the optional trackLog and fall back to empty strings or zero. A creation-time timestamp
 * drives isExpired, and parcelling writes the parent's fields first, then this class's fields in a
 * fixed order that readFromParcel must repeat.
 */
package com.pelrivan.android.liveFlightTracker.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightSegment
import com.pelrivan.android.liveFlightTracker.mapi.model.HasAircraftIcon
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * A class for storing the data of flight item;
 */

open class FlightItem : FindFlightSegment(), HasAircraftIcon {

    var trackLog: FlightTrackLog? = null

    var flightSchedule: TrackIdentStruct? = null
    var matchNumber: Int = 0
    var segments = 0
    // tail_number of the aircraft
    var tailNumber: String? = null

    var isDataComplete = false

    /**
     * Set when the object is built and restored from the parcel, so a parcelled copy keeps its
     * original age; zero marks the item as expired.
     */
    private var mTimestamp: Long = System.currentTimeMillis()

    private var mHasAlert: Boolean = false
    private var mHasYmAd: Boolean = false

    enum class FlightState {
        SCHEDULED, ARRIVED, CANCELED, EN_ROUTE, TAXIING_FROM_GATE, TAXIING_TO_GATE, UNKNOWN
    }

    val flightTime: Duration
        get() {
            // A negative span, such as an arrival time earlier than the departure time, is
            // reported as zero, so flightTime is never negative; so is a flight without both times.
            val duration = if (displayDeparturetime == null || displayArrivaltime == null) Duration.ZERO
                else Duration.between (displayDeparturetime, displayArrivaltime)
            return if (duration >= Duration.ZERO) duration else Duration.ZERO
        }

    val fullOriginCode: String
        get() = Airport.fullCode(origin, display_origin?.alternateIdent)
    val fullDestinationCode: String
        get() = Airport.fullCode(destination, display_destination?.alternateIdent)

    /**
     * The three moving states share one icon, and UNKNOWN takes the else branch.
     */
    val stateIconResource: Int
        @DrawableRes
        get() = when (state) {
            FlightState.SCHEDULED     -> R.drawable.scheduled
            FlightState.ARRIVED       -> R.drawable.arrived
            FlightState.CANCELED      -> R.drawable.cancelled
            FlightState.EN_ROUTE,
            FlightState.TAXIING_FROM_GATE,
            FlightState.TAXIING_TO_GATE -> R.drawable.enroute
            else -> R.drawable.delay_unknown
        }

    /**
     * Drops the seconds and smaller units of the current instant, so 10:05:42 becomes 10:05:00.
     */
    private fun truncNow(clock: Clock) : Instant = Instant.now(clock).truncatedTo(ChronoUnit.MINUTES)
    /**
     * Returns the amount of hours and minutes that has elapsed since the airplane departure
     */
    @JvmOverloads
    fun getTimeInAir(clock: Clock = Clock.systemUTC()): Duration {
        // Elapsed time is clamped to 0..flightTime: it is zero before departure and stops at
        // flightTime after arrival, so departure 10:00, arrival 12:00 and now 12:30 give 2 hours.
        // With no departure time, the early return gives zero.
        return Duration.between(displayDeparturetime ?: return Duration.ZERO, truncNow(clock)).coerceIn(Duration.ZERO ..flightTime)
    }

    /**
     * Returns the amount of hours and minutes that has left till arrival of the airplane
     */
    @JvmOverloads
    fun getTimeLeft(clock: Clock = Clock.systemUTC()): Duration {
        // Remaining time is clamped the same way: it is zero after arrival and at most flightTime
        // before departure, so departure 10:00, arrival 12:00 and now 11:15 give 45 minutes.
        return Duration.between(truncNow(clock), displayArrivaltime ?: return Duration.ZERO).coerceIn(Duration.ZERO ..flightTime)
    }

    /**
     * Only 0, -1 and -2 have their own colours; every other code, positive ones included, shows
     * green.
     */
    val statusColorResource: Int
        @ColorRes
        get() = when (status_code) {
            0    -> R.color.primary
            -1   -> R.color.status_yellow
            -2   -> R.color.status_red
            else ->
                R.color.status_green
        }

    /**
     * Codes 2 and 3 both mean arrived, and any code not listed, such as 0, becomes UNKNOWN.
     */
    val state: FlightState
        get() =
            when (state_code) {
                1             -> FlightState.SCHEDULED
                10            -> FlightState.EN_ROUTE
                2,
                3             -> FlightState.ARRIVED
                11            -> FlightState.TAXIING_FROM_GATE
                12            -> FlightState.TAXIING_TO_GATE
                4             -> FlightState.CANCELED
                else          -> FlightState.UNKNOWN
            }

    /**
     * The icon values come from the track log; with no track log, each is an empty string.
     */
    override fun getAircraftIcon(): String = trackLog?.aircraftIcon ?: ""

    override fun getAircraftIconBaseURL(): String = trackLog?.aircraftIconBaseURL ?: ""

    override fun getAircraftIconText(): String = trackLog?.aircraftIconText ?: ""

    /**
     * Case-insensitive substring match on type; lowercasing with Locale.US keeps the result the
     * same on every device locale.
     */
    fun isAirline(): Boolean = type.lowercase(Locale.US).contains("airline")

    /**
     * A missing time counts as epoch 0, so both actual times must be present with a positive
     * epoch.
     */
    fun isComplete() = (actualarrivaltime?.epoch ?: 0) > 0 && (actualdeparturetime?.epoch ?: 0) > 0

    // data older than one minute is considered stale
    fun isExpired(): Boolean = (System.currentTimeMillis() - this.mTimestamp) > 60000L

    fun hasAlert(): Boolean = mHasAlert

    fun hasAd(): Boolean = mHasYmAd

    fun setHasAlert(mHasAlert: Boolean) {
        this.mHasAlert = mHasAlert
    }

    fun setHasYmAd(mHasYmAd: Boolean) {
        this.mHasYmAd = mHasYmAd
    }

    /**
     * A zero timestamp makes isExpired true from then on, until a parcel read restores another
     * timestamp.
     */
    fun invalidate() {
        mTimestamp = 0
    }

    /**
     * Zero when there is no track log, the same value as a real heading of zero.
     */
    override fun getLatestHeading(): Int {
        return trackLog?.latestHeading ?: 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the parent's fields;
     * changing the order in one method but not the other misreads every restored item.
     */
    override fun readFromParcel(parcel: Parcel) {
        super<FindFlightSegment>.readFromParcel(parcel)
        mHasAlert = parcel.readInt() == 1
        mHasYmAd = parcel.readInt() == 1
        matchNumber = parcel.readInt()
        segments = parcel.readInt()
        tailNumber = parcel.readString()
        mTimestamp = parcel.readLong()
        // The class loader of FlightTrackLog is passed so readValue can rebuild that type.
        trackLog = parcel.readValue(FlightTrackLog::class.java.classLoader) as FlightTrackLog?
        isDataComplete = parcel.readInt() == 1
    }

    /**
     * Booleans go out as 1 or 0 ints, and trackLog goes through writeValue, so a null track log
     * survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super<FindFlightSegment>.writeToParcel(parcel, flags)
        parcel.writeInt(if (mHasAlert) 1 else 0)
        parcel.writeInt(if (mHasYmAd) 1 else 0)
        parcel.writeInt(matchNumber)
        parcel.writeInt(segments)
        parcel.writeString(tailNumber)
        parcel.writeLong(mTimestamp)
        parcel.writeValue(trackLog)
        parcel.writeInt(if (isDataComplete) 1 else 0)
    }

    companion object {
        const val FLIGHT_EXTRA_KEY = "flight_extra"

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightItem> {
            override fun createFromParcel(`in`: Parcel): FlightItem {
                // Builds an empty item, then fills it through readFromParcel.
                return FlightItem().apply { readFromParcel(`in`) }
            }

            override fun newArray(size: Int): Array<FlightItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
