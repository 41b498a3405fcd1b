/*
 * Extends Airport with live data fetched separately (delays, departure boards and weather) and
 * turns that data into resources and view contents for display. Every setter for that data stamps
 * mTimestamp, and isExpired() compares that stamp to a 60-second window; invalidate() zeroes the
 * stamp to force expiry. Parceling appends the three structs and the timestamp after the Airport
 * fields, so the CREATOR must build an AirportItem for readFromParcel to read them back. The map
 * bitmap is not parceled.
 */
package com.pelrivan.android.liveFlightTracker.model

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.adapters.WeatherViewHolder
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherStruct
import java.util.Locale

open class AirportItem : Airport() {

    private var mAirportBoards: AirportBoardsStruct? = null
    private var mAirportDelay: AirportDelayEntry? = null
    private var mAirportWeather: AirportWeatherStruct? = null

    /**
     * Setting any of the three data properties, even to null, refreshes mTimestamp and so restarts
     * the expiry window.
     */
    var airportBoards: AirportBoardsStruct?
        get() = mAirportBoards
        set(airportBoards) {
            mAirportBoards = airportBoards
            mTimestamp = System.currentTimeMillis()
        }
    var airportDelay: AirportDelayEntry?
        get() = mAirportDelay
        set(airportDelay) {
            mAirportDelay = airportDelay
            mTimestamp = System.currentTimeMillis()
        }
    var airportWeather: AirportWeatherStruct?
        get() = mAirportWeather
        set(airportWeather) {
            mAirportWeather = airportWeather
            mTimestamp = System.currentTimeMillis()
        }
    var map: Bitmap? = null
    /**
     * Starts at construction time, so a new item is not expired until 60 seconds pass unless
     * invalidate() is called.
     */
    @JvmField var mTimestamp: Long = System.currentTimeMillis()

    /**
     * Maps the delay category to a drawable. A missing delay, a null category or an unknown
     * category all give R.drawable.arrived, and "other" shares the general icon.
     */
    val delayIconResource: Int
        get() {
            val category = if (mAirportDelay != null) mAirportDelay!!.category else null
            return if (category != null) {
                when (category) {
                    "accident" -> R.drawable.delay_accident
                    "atm" -> R.drawable.delay_airtraffic
                    "equipment" -> R.drawable.delay_equipment
                    "general" -> R.drawable.delay_general
                    "other" -> R.drawable.delay_general
                    "ontime" -> R.drawable.arrived
                    "runway" -> R.drawable.delay_runwayconst
                    "volume" -> R.drawable.delay_flightvolume
                    "weather" -> R.drawable.delay_weather
                    "security" -> R.drawable.delay_security
                    else -> R.drawable.arrived
                }
            } else {
                R.drawable.arrived
            }
        }

    /**
     * Maps the delay colour name to a colour resource; anything other than "yellow" or "red",
     * including null, gives green.
     */
    val statusColorResource: Int
        get() {
            val color = if (mAirportDelay != null) mAirportDelay!!.color else null
            return if (color != null) {
                when (color) {
                    "green" -> R.color.status_green
                    "yellow" -> R.color.status_yellow
                    "red" -> R.color.status_red
                    else -> R.color.status_green
                }
            } else {
                R.color.status_green
            }
        }

    /**
     * Turns the weather icon file name into a drawable id in this package, so "Cloudy.png" becomes
     * "cloudy". It returns 0 if there is no weather, no icon or no drawable by that name.
     */
    fun getWeatherIcon(resources: Resources): Int {
        var weather = mAirportWeather

        if (weather != null) {
            var icon: String? = weather!!.icon

            if (icon != null) {
                if (icon!!.isEmpty()) {
                    icon = null
                }

                if (icon != null) {
                    // Create the identifier from the filename return the
                    // identifier.
                    icon = icon.lowercase(Locale.US).replace(".png", "")

                    // getIdentifier is passed the package name as a literal, so the lookup is tied
                    // to that package name.
                    return resources.getIdentifier(icon, "drawable", "com.pelrivan.android.liveFlightTracker")
                }
            }
        }

        return 0
    }

    /**
     * Any current clock value is more than 60000 ms past zero, so isExpired() returns true from
     * now on.
     */
    fun invalidate() {
        mTimestamp = 0L
    }

    /**
     * Expired means more than 60000 ms (one minute) have passed since the last data update or
     * construction.
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() - mTimestamp > 60000
    }

    /**
     * Each of the three views is set INVISIBLE rather than GONE when it has no data, so the row
     * layout keeps its space.
     */
    fun populateWeatherViewHolder(holder: WeatherViewHolder) {
        val temperatureView = holder.temperature
        val weatherIconView = holder.iconWeather
        val weatherView = holder.weather

        val weather = airportWeather

        if (weather != null) {
            var str = StringBuilder()

            // The friendly wind speed.
            val windFriendly = weather.windFriendly

            if (!windFriendly.isNullOrEmpty()) {
                str.append(windFriendly)
            }

            // The friendly cloud coverage.
            val cloudFriendly = weather.cloudFriendly

            // Joins wind and cloud text with ", " only when both are present, for example "Light
            // winds, Overcast".
            if (!cloudFriendly.isNullOrEmpty()) {
                if (str.isNotEmpty()) {
                    str.append(", ")
                }

                str.append(cloudFriendly)
            }

            if (str.isNotEmpty()) {
                weatherView.setText(str.toString())
                weatherView.visibility = View.VISIBLE
            } else {
                weatherView.visibility = View.INVISIBLE
            }

            // The weather icon.
            val icon = weather.icon

            if (!icon.isNullOrEmpty()) {
                val res = weatherIconView.resources
                val resid = getWeatherIcon(res)
                weatherIconView.setImageResource(resid)
                weatherIconView.visibility = View.VISIBLE
            } else {
                weatherIconView.visibility = View.INVISIBLE
            }

            // The temperature.
            str.setLength(0)

            // The same builder is reused for the temperature after being cleared.
            val tempAir = weather.tempAir

            if (tempAir != null) {
                if (App.sPrefs.getBoolean("pref_fahrenheit", false)) {
                    // Converts Celsius to Fahrenheit and truncates toward zero before adding 32:
                    // 21 °C gives 37.8, then 37 + 32 = 69 °F.
                    val fahrenheit = (tempAir * 1.8).toInt() + 32
                    str.append(fahrenheit)
                    str.append(" \u00B0F")
                } else {
                    str.append(tempAir)
                    str.append(" \u00B0C")
                }

                temperatureView.text = str.toString()
                temperatureView.visibility = View.VISIBLE
            } else {
                temperatureView.visibility = View.INVISIBLE
            }
        } else {
            weatherView.visibility = View.INVISIBLE
            weatherIconView.visibility = View.INVISIBLE
            temperatureView.visibility = View.INVISIBLE
        }
    }

    /**
     * Reads delay, boards, weather and timestamp after the Airport fields, in the same order
     * writeToParcel writes them.
     */
    override fun readFromParcel(source: Parcel) {
        super.readFromParcel(source)

        // Read the airport delays.
        mAirportDelay = source.readValue(AirportDelayEntry::class.java.classLoader) as AirportDelayEntry?

        // Read the airport boards.
        mAirportBoards = source.readValue(AirportBoardsStruct::class.java.classLoader) as AirportBoardsStruct?

        // Read the airport weather.
        mAirportWeather = source.readValue(AirportWeatherStruct::class.java.classLoader) as AirportWeatherStruct?

        // Read the timestamp.
        mTimestamp = source.readLong()
    }

    /**
     * writeValue writes a type tag for each struct, and a null struct is written as null and read
     * back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Write the airport delays.
        dest.writeValue(mAirportDelay)

        // Write the airport boards.
        dest.writeValue(mAirportBoards)

        // Write the airport weather.
        dest.writeValue(mAirportWeather)

        // Write the timestamp.
        dest.writeLong(mTimestamp)
    }

    companion object {

        const val AIRPORT_CODE_KEY = "airport_code_extra"
        const val AIRPORT_EXTRA_KEY = "airport_extra"

        /**
         * Builds an AirportItem rather than an Airport so the overriding readFromParcel consumes
         * the extra fields.
         */
        @JvmField val CREATOR: Parcelable.Creator<AirportItem> = object : Parcelable.Creator<AirportItem> {

            override fun createFromParcel(source: Parcel): AirportItem {
                val ret = AirportItem()
                ret.readFromParcel(source)
                return ret
            }

            override fun newArray(size: Int): Array<AirportItem?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Uses the same ICAO-then-IATA lookup as Airport.retrieveByCode, but returns an
         * AirportItem.
         */
        @JvmStatic
        fun retrieveByCode(code: String?, cr: ContentResolver): AirportItem? {
            var ret: AirportItem? = null

            if (!code.isNullOrEmpty()) {
                ret = AirportItem()
                ret.icao = code
                ret!!.retrieve(cr)

                if (ret!!.id == null) {
                    ret.icao = null
                    ret.iata = code
                    ret!!.retrieve(cr)
                }

                if (ret!!.id == null) {
                    ret = null
                } else {
                    // A found airport starts out expired, so isExpired() reports true until its
                    // live data is set.
                    ret!!.invalidate()
                }
            }

            return ret
        }

        /**
         * Unlike retrieveByCode, this does not invalidate, so the item counts as fresh for 60
         * seconds after construction.
         */
        @JvmStatic
        fun retrieveById(id: Long?, cr: ContentResolver): AirportItem? {
            var ret: AirportItem? = null

            if (id != null && id > 0L) {
                ret = AirportItem()
                ret.id = id
                ret!!.retrieve(cr)

                if (ret!!.id == null) {
                    ret = null
                }
            }

            return ret
        }

    }

}
