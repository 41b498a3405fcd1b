/*
 * Copies a GetUserSettingsResult into and out of an Android Parcel, one field at a time. The
 * wrapper holds a single instance. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read methods. That collection lets an
 * instance met a second time be stored as an index instead of its fields. write and read must
 * visit the fields in the same order with the same encoding, because the parcel carries only
 * values and no field names.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class GetUserSettingsResult$$Parcelable
    implements Parcelable
{

  /**
   * The wrapped instance: set by the constructor, written by writeToParcel and returned unchanged
   * by getParcel.
   */
  private com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult userSettingsResult$$0;

  public GetUserSettingsResult$$Parcelable(com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult userSettingsResult$$2) {
    userSettingsResult$$0 = userSettingsResult$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts a new IdentityCollection, so identity indexes begin fresh for
    // every parcel.
    write(userSettingsResult$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult userSettingsResult$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet recorded. For a known instance only its index is
    // written, with no fields after it; for example, an instance already at index 0 becomes the
    // single int 0.
    int identity$$0 = identityMap$$0 .getKey(userSettingsResult$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt((identity$$0));
    } else {
      identity$$0 = identityMap$$0 .put(userSettingsResult$$1);
      // New entries are written with the index put returns, which is the slot it just filled,
      // matching the reserve order on the read side.
      parcel$$1 .writeInt((identity$$0));
      parcel$$1 .writeString(userSettingsResult$$1 .account_type);
      parcel$$1 .writeString(userSettingsResult$$1 .time_format);
      parcel$$1 .writeString(userSettingsResult$$1 .altitude_units);
      // Nullable Booleans use a marker int: null is written as -1 alone, and a value is written as
      // 1 followed by 1 or 0. For example, false becomes the ints 1, 0.
      if (userSettingsResult$$1 .position_only_flights == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(userSettingsResult$$1 .position_only_flights?1:0);
      }
      parcel$$1 .writeString(userSettingsResult$$1 .airport_code_format);
      parcel$$1 .writeString(userSettingsResult$$1 .distance_units);
      parcel$$1 .writeString(userSettingsResult$$1 .aviator_subscription);
      parcel$$1 .writeString(userSettingsResult$$1 .flight_time_zone);
      parcel$$1 .writeString(userSettingsResult$$1 .speed_units);
      if (userSettingsResult$$1 .is_fbo_toolbox_customer == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(userSettingsResult$$1 .is_fbo_toolbox_customer?1:0);
      }
      parcel$$1 .writeString(userSettingsResult$$1 .flow_units);
      parcel$$1 .writeString(userSettingsResult$$1 .global_status);
      // user_id is a primitive int, so it is written directly with no null marker.
      parcel$$1 .writeInt(userSettingsResult$$1 .user_id);
      if (userSettingsResult$$1 .show_ads == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(userSettingsResult$$1 .show_ads?1:0);
      }
      parcel$$1 .writeString(userSettingsResult$$1 .fixed_time_zone);
      parcel$$1 .writeString(userSettingsResult$$1 .username);
      parcel$$1 .writeString(userSettingsResult$$1 .flight_display_mode);
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  public com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult getParcel() {
    return userSettingsResult$$0;
  }

  public static final Parcelable.Creator<GetUserSettingsResult$$Parcelable> CREATOR = new Parcelable.Creator<GetUserSettingsResult$$Parcelable>() {


    @Override
    public GetUserSettingsResult$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Uses a fresh collection, matching the fresh one writeToParcel uses, so index numbering on
      // both sides starts from the same point.
      return new GetUserSettingsResult$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public GetUserSettingsResult$$Parcelable[] newArray(int size) {
      return new GetUserSettingsResult$$Parcelable[size];
    }
  };

  public static com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    // The first int is always an identity index. Whether fields follow depends on whether that
    // index is already known.
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A known but still reserved index names an instance whose fields are still being read.
      // Returning it would hand back an unfinished object, so reading stops with
      // ParcelerRuntimeException.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult) identityMap$$1 .get(identity$$1));
    } else {
      // A slot is reserved and the empty instance is registered before any field is read. A nested
      // read that refers back to it will then find the index.
      int identity$$2 = identityMap$$1 .reserve();
      com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult userSettingsResult$$3;
      GetUserSettingsResult userSettingsResult$$4 = new GetUserSettingsResult();
      identityMap$$1 .put(identity$$2, userSettingsResult$$4);
      userSettingsResult$$4 .account_type = parcel$$3 .readString();
      userSettingsResult$$4 .time_format = parcel$$3 .readString();
      userSettingsResult$$4 .altitude_units = parcel$$3 .readString();
      int int$$0 = parcel$$3 .readInt();
      // The marker decides how many ints this field uses. For -1, no second int is read and the
      // field is null. For 1 followed by 0, the field becomes false.
      Boolean boolean$$0 = int$$0<0? null : parcel$$3 .readInt()==1;
      userSettingsResult$$4 .position_only_flights = boolean$$0;
      userSettingsResult$$4 .airport_code_format = parcel$$3 .readString();
      userSettingsResult$$4 .distance_units = parcel$$3 .readString();
      userSettingsResult$$4 .aviator_subscription = parcel$$3 .readString();
      userSettingsResult$$4 .flight_time_zone = parcel$$3 .readString();
      userSettingsResult$$4 .speed_units = parcel$$3 .readString();
      int int$$1 = parcel$$3 .readInt();
      Boolean boolean$$1 = int$$1<0? null : parcel$$3 .readInt()==1;
      userSettingsResult$$4 .is_fbo_toolbox_customer = boolean$$1;
      userSettingsResult$$4 .flow_units = parcel$$3 .readString();
      userSettingsResult$$4 .global_status = parcel$$3 .readString();
      userSettingsResult$$4 .user_id = parcel$$3 .readInt();
      int int$$2 = parcel$$3 .readInt();
      Boolean boolean$$2 = int$$2<0? null : parcel$$3 .readInt()==1;
      userSettingsResult$$4 .show_ads = boolean$$2;
      userSettingsResult$$4 .fixed_time_zone = parcel$$3 .readString();
      userSettingsResult$$4 .username = parcel$$3 .readString();
      userSettingsResult$$4 .flight_display_mode = parcel$$3 .readString();
      userSettingsResult$$3 = userSettingsResult$$4;
      // The instance is also stored under the index read from the parcel, so a later reference
      // carrying that index resolves to this same object.
      identityMap$$1 .put(identity$$1, userSettingsResult$$3);
      return userSettingsResult$$3;
    }
  }

}
