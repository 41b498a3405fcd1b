/*
 * Gson-mapped message, link and button label of one upgrade prompt, compared field by field so
 * whole version-check responses can be compared.
 */
package com.pelrivan.android.liveFlightTracker.mvc

import com.google.gson.annotations.SerializedName

class MobileVersionCheckOption {
    /**
     * These vals start as null and Gson sets them by reflection; a key absent from the JSON leaves
     * its field null.
     */
    @SerializedName("upgrade_message")
    val upgradeMessage: String? = null

    @SerializedName("upgrade_url")
    val upgradeUrl: String? = null

    @SerializedName("upgrade_button_label")
    val upgradeButtonLabel: String? = null

    /**
     * All three strings must match, and null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileVersionCheckOption) return false

        if (upgradeMessage != other.upgradeMessage) return false
        if (upgradeUrl != other.upgradeUrl) return false
        if (upgradeButtonLabel != other.upgradeButtonLabel) return false

        return true
    }

    /**
     * Standard 31-multiplier combination over the same three fields equals uses, with null counted
     * as 0.
     */
    override fun hashCode(): Int {
        var result = upgradeMessage?.hashCode() ?: 0
        result = 31 * result + (upgradeUrl?.hashCode() ?: 0)
        result = 31 * result + (upgradeButtonLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MobileVersionCheckOption(upgradeMessage=$upgradeMessage, upgradeUrl=$upgradeUrl, upgradeButtonLabel=$upgradeButtonLabel)"
    }
}
