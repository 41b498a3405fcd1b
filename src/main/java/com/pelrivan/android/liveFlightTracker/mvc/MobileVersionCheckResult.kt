/*
 * Gson-mapped result of a mobile version check: whether an app or OS upgrade is required, the
 * target version, and the nested next-version options.
 */
package com.pelrivan.android.liveFlightTracker.mvc

import com.google.gson.annotations.SerializedName

class MobileVersionCheckResult {
  @SerializedName("upgrade_required")
  var upgradeRequired: Boolean = false
    private set

  /**
   * Has no public accessor; only equals, hashCode and toString read it.
   */
  @SerializedName("os_upgrade_required")
  private var osUpgradeRequired: Boolean = false

  @SerializedName("app_update_version")
  var upgradeVersion: String? = null
    private set

  @SerializedName("android_next_version")
  var androidNextVersion: MobileVersionCheckNextVersion? = null
    private set

  /**
   * Equality covers all four fields, including the private OS flag and, through their own equals,
   * both nested upgrade options.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MobileVersionCheckResult) return false

    if (upgradeRequired != other.upgradeRequired) return false
    if (osUpgradeRequired != other.osUpgradeRequired) return false
    if (upgradeVersion != other.upgradeVersion) return false
    if (androidNextVersion != other.androidNextVersion) return false

    return true
  }

  /**
   * Fields are hashed in the same order equals compares them; Boolean.hashCode gives 1231 for true
   * and 1237 for false.
   */
  override fun hashCode(): Int {
    var result = upgradeRequired.hashCode()
    result = 31 * result + osUpgradeRequired.hashCode()
    result = 31 * result + (upgradeVersion?.hashCode() ?: 0)
    result = 31 * result + (androidNextVersion?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "MobileVersionCheckResult(upgradeRequired=$upgradeRequired, osUpgradeRequired=$osUpgradeRequired, upgradeVersion=$upgradeVersion, androidNextVersion=$androidNextVersion)"
  }
}
