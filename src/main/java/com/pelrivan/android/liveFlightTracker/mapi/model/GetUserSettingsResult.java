package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings returned by the server, filled by Jackson through the field annotations; there are no
 * setters, so fields are written only by deserialization and by the parcel reader in this package.
 */
public class GetUserSettingsResult {

  @JsonProperty("account_type")  String account_type;
  @JsonProperty("time_format")  String time_format;
  @JsonProperty("altitude_units")  String altitude_units;
  /**
   * The three flags are boxed Boolean so a missing JSON key stays null instead of false; callers
   * must handle null before unboxing.
   */
  @JsonProperty("position_only_flights")  Boolean position_only_flights;
  @JsonProperty("airport_code_format")  String airport_code_format;
  @JsonProperty("distance_units")  String distance_units;
  @JsonProperty("aviator_subscription")  String aviator_subscription;
  @JsonProperty("flight_time_zone")  String flight_time_zone;
  @JsonProperty("speed_units")  String speed_units;
  @JsonProperty("is_fbo_toolbox_customer")  Boolean is_fbo_toolbox_customer;
  @JsonProperty("flow_units")  String flow_units;
  @JsonProperty("global_status")  String global_status;
  /**
   * Primitive int, so an absent user_id reads as 0 rather than null.
   */
  @JsonProperty("user_id")  int user_id;
  /**
   * May be null when the server omits it; unboxing directly into a boolean would throw.
   */
  @JsonProperty("show_ads")  Boolean show_ads;
  @JsonProperty("fixed_time_zone")  String fixed_time_zone;
  @JsonProperty("username")  String username;
  @JsonProperty("flight_display_mode")  String flight_display_mode;

  /**
   * Get account_type
   * @return account_type
   */
  public String getAccountType() {
    return account_type;
  }

  /**
   * Get airport_code_format
   * @return airport_code_format
   */
  public String getAirportCodeFormat() {
    return airport_code_format;
  }

  /**
   * Get altitude_units
   * @return altitude_units
   */
  public String getAltitudeUnits() {
    return altitude_units;
  }

  /**
   * Get aviator_subscription
   * @return aviator_subscription
   */
  public String getAviatorSubscription() {
    return aviator_subscription;
  }

  /**
   * Get distance_units
   * @return distance_units
   */
  public String getDistanceUnits() {
    return distance_units;
  }

  /**
   * Get fixed_time_zone
   * @return fixed_time_zone
   */
  public String getFixedTimeZone() {
    return fixed_time_zone;
  }

  /**
   * Get flight_display_mode
   * @return flight_display_mode
   */
  public String getFlightDisplayMode() {
    return flight_display_mode;
  }

  /**
   * Get flight_time_zone
   * @return flight_time_zone
   */
  public String getFlightTimeZone() {
    return flight_time_zone;
  }

  /**
   * Get flow_units
   * @return flow_units
   */
  public String getFlowUnits() {
    return flow_units;
  }

  /**
   * Get global_status
   * @return global_status
   */
  public String getGlobalStatus() {
    return global_status;
  }

  /**
   * Get is_fbo_toolbox_customer
   * @return is_fbo_toolbox_customer
   */
  public Boolean getIsFboToolboxCustomer() {
    return is_fbo_toolbox_customer;
  }

  /**
   * Get position_only_flights
   * @return position_only_flights
   */
  public Boolean getPositionOnlyFlights() {
    return position_only_flights;
  }

  /**
   * Get show_ads
   * @return show_ads
   */
  public Boolean getShowAds() {
    return show_ads;
  }

  /**
   * Get speed_units
   * @return speed_units
   */
  public String getSpeedUnits() {
    return speed_units;
  }

  /**
   * Get time_format
   * @return time_format
   */
  public String getTimeFormat() {
    return time_format;
  }

  /**
   * Get user_id
   * @return user_id
   */
  public int getUserId() {
    return user_id;
  }

  /**
   * Get username
   * @return username
   */
  public String getUsername() {
    return username;
  }
}
