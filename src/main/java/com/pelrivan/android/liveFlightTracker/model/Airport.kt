/*
 * Models one airport row from the Airports content provider and carries it between components as a
 * Parcelable. retrieve() picks a query from whichever key is set (a positive id, then the ICAO and
 * IATA codes) and hands the first row to fromCursor(). The companion's retrieveByCode tries a code
 * as ICAO first and then as IATA. writeToParcel and readFromParcel must keep the same field order,
 * and subclasses append their own fields after these.
 */
package com.pelrivan.android.liveFlightTracker.model

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.pelrivan.android.liveFlightTracker.content.Airports
import java.util.regex.Pattern

open class Airport : BaseReferencable, Parcelable {

    var cityState: String? = null
    var elevation: Double = 0.0
    /**
     * Exposes the getter to Java as hasActivity() rather than the default getHasActivity().
     */
    @get:JvmName("hasActivity")
    var hasActivity: Boolean = false
    var iata: String? = null
    var icao: String? = null
    var isMajor: Boolean = false
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var name: String? = null
    var opsLevel: Int = 0

    /**
     * Returns the ICAO code if it is non-empty, otherwise the IATA code if it is non-empty,
     * otherwise null; an empty ICAO is treated the same as a missing one.
     */
    val code: String?
        get() {
            var ret = icao
            if (ret != null) {
                if (ret.isEmpty()) {
                    ret = null
                }

                if (ret != null) {
                    return ret
                }
            }

            if (iata != null && iata!!.isNotEmpty()) {
                return iata
            }

            return null
        }

    val fullCode: String
        get() = Airport.fullCode(icao, iata)

    constructor() : super()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text columns "activity" and "major" become booleans through sPattern, so "Yes", "true",
     * "on" or "1" give true and any other text gives false.
     */
    override fun fromCursor(c: Cursor) {
        super.fromCursor(c)

        cityState = c.getString(c.getColumnIndex("citystate"))
        elevation = c.getDouble(c.getColumnIndex("elevation"))

        var tmp: String = c.getString(c.getColumnIndex("activity"))
        hasActivity = Airport.sPattern.matcher(tmp).matches()

        iata = c.getString(c.getColumnIndex("iata"))
        icao = c.getString(c.getColumnIndex("icao"))

        tmp = c.getString(c.getColumnIndex("major"))
        isMajor = Airport.sPattern.matcher(tmp).matches()

        latitude = c.getDouble(c.getColumnIndex("latitude"))
        longitude = c.getDouble(c.getColumnIndex("longitude"))
        name = c.getString(c.getColumnIndex("name"))
        opsLevel = c.getInt(c.getColumnIndex("ops"))
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together.
     */
    open fun readFromParcel(source: Parcel) {
        cityState = source.readString()
        elevation = source.readDouble()
        hasActivity = source.readInt() != 0
        iata = source.readString()
        icao = source.readString()
        id = source.readLong()
        isMajor = source.readInt() != 0
        latitude = source.readDouble()
        longitude = source.readDouble()
        // A null name from the parcel comes back as an empty string.
        name = source.readString()?: ""
        opsLevel = source.readInt()
    }

    /**
     * Only the first matching row is loaded. If no key is usable, or the query finds no row, the
     * fields are left as they were.
     */
    override fun retrieve(cr: ContentResolver) {
        var c: Cursor? = null
        val rowId = id

        if (rowId != null && rowId > 0L) {
            c = cr.query(Uri.withAppendedPath(Airports.CONTENT_URI, rowId.toString()),
                    null, null, null, null
            )
        } else if (!icao.isNullOrEmpty() && !iata.isNullOrEmpty()) {
            c = cr.query(Airports.CONTENT_URI,
                    null, "icao = ? AND iata = ?",
                    arrayOf(icao, iata), null
            )
        } else if (!icao.isNullOrEmpty()) {
            c = cr.query(Airports.CONTENT_URI,
                    null, "icao = ?",
                    arrayOf(icao), null
            )
        } else if (!iata.isNullOrEmpty()) {
            c = cr.query(Airports.CONTENT_URI,
                    null, "iata = ?",
                    arrayOf(iata), null
            )
        }

        if (c != null) {
            if (c!!.moveToFirst()) {
                fromCursor(c!!)
            }
            c!!.close()
        }
    }

    /**
     * Both booleans occupy one int slot, whichever branch writes them, so readFromParcel can read
     * them back with readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cityState)
        dest.writeDouble(elevation)
        val hasActivityInt = if (hasActivity) 1 else 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(hasActivityInt != 0)
        } else {
            dest.writeInt(hasActivityInt)
        }
        dest.writeString(iata)
        dest.writeString(icao)
        // id must be non-null before parceling, or this throws.
        dest.writeLong(id!!)
        val isMajorInt = if (isMajor) 1 else 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isMajorInt != 0)
        } else {
            dest.writeInt(isMajorInt)
        }
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(name)
        dest.writeInt(opsLevel)
    }

    companion object {

        /**
         * Matches the whole string, ignoring case: "t", "true", "y", "yes", "on" or "1".
         */
        private val sPattern = Pattern.compile("t(rue)?|y(es)?|on|1", Pattern.CASE_INSENSITIVE)

        @JvmField val CREATOR: Parcelable.Creator<Airport> = object : Parcelable.Creator<Airport> {

            override fun createFromParcel(source: Parcel): Airport {
                val ret = Airport()
                ret.readFromParcel(source)
                return ret
            }

            override fun newArray(size: Int): Array<Airport?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Tries the code as ICAO, then as IATA, and treats a still-null id as no match. A null or
         * empty code returns null with no query.
         */
        @JvmStatic
        fun retrieveByCode(code: String?, cr: ContentResolver): Airport? {
            var ret: Airport? = null

            if (!code.isNullOrEmpty()) {
                ret = Airport()
                ret.icao = code
                ret!!.retrieve(cr)

                if (ret!!.id == null) {
                    // Clears icao so retrieve() falls through to the IATA-only query.
                    ret.icao = null
                    ret.iata = code
                    ret!!.retrieve(cr)
                }

                if (ret!!.id == null) {
                    ret = null
                }
            }

            return ret
        }

        @JvmStatic
        fun retrieveById(id: Long?, cr: ContentResolver): Airport? {
            var ret: Airport? = null

            if (id != null && id > 0L) {
                ret = Airport()
                ret.id = id
                ret!!.retrieve(cr)

                if (ret!!.id == null) {
                    ret = null
                }
            }

            return ret
        }

        /**
         * Builds "IATA / ICAO" and skips empty or null parts; for example, iata "XYZ" and icao
         * "EABC" give "XYZ / EABC".
         */
        fun fullCode(icao: String?, iata: String?): String {
            var iata = iata
            if (icao != null) {
                // Drops the IATA code when it equals the ICAO code minus its first letter, so icao
                // "KABC" with iata "ABC" gives just "KABC".
                if (!icao.isEmpty() && icao.substring(1) == iata) {
                    iata = null
                }
            }

            return arrayOf<String?>(iata, icao).filterNotNull().filter({ it.isNotEmpty() }).joinToString(" / ")
        }

    }

}
