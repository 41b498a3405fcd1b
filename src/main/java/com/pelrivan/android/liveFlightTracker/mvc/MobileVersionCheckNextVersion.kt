/*
 * Gson-mapped pair of upgrade options, primary and secondary; setters are private, so within this
 * class only deserialisation fills them.
 */
package com.pelrivan.android.liveFlightTracker.mvc

import com.google.gson.annotations.SerializedName

class MobileVersionCheckNextVersion {
    @SerializedName("primary_option")
    var primary: MobileVersionCheckOption? = null
        private set

    @SerializedName("secondary_option")
    var secondary: MobileVersionCheckOption? = null
        private set

    /**
     * Equal when both options are equal by MobileVersionCheckOption's own equals, with two nulls
     * counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileVersionCheckNextVersion) return false

        if (primary != other.primary) return false
        if (secondary != other.secondary) return false

        return true
    }

    /**
     * Null options hash as 0, in step with equals, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = primary?.hashCode() ?: 0
        result = 31 * result + (secondary?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MobileVersionCheckNextVersion(primary=$primary, secondary=$secondary)"
    }
}
