/*
 * Carries a user session's state as returned in JSON: four flags and the session id string.
 * Parcelable lets it be handed between Android components, with CREATOR calling readFromParcel on
 * a new instance. The parcel holds the four flags and sid, in the fixed order writeToParcel uses.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserSessionStruct implements Parcelable {
    /**
     * Builds an empty session and fills it through readFromParcel.
     */
    public static final Parcelable.Creator<UserSessionStruct> CREATOR = new Parcelable.Creator<UserSessionStruct>() {
        @Override
        public UserSessionStruct createFromParcel(Parcel in) {
            UserSessionStruct instance = new UserSessionStruct();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public UserSessionStruct[] newArray(int size) {
            return new UserSessionStruct[size];
        }
    };

    @JsonProperty("exists")
    protected boolean exists;
    @JsonProperty("valid")
    protected boolean valid;
    @JsonProperty("inactive")
    protected boolean inactive;
    @JsonProperty("suspended")
    protected boolean suspended;
    @JsonProperty("sid")
    protected String sid;

    protected boolean resetRequired;

    public boolean isExists() {
        return exists;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInactive() {
        return inactive;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public String getSid() {
        return sid;
    }

    public boolean isResetRequired() {
        return resetRequired;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setResetRequired(boolean resetRequired) {
        this.resetRequired = resetRequired;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four flags as tagged Boolean values, then sid. readFromParcel reads them back in
     * the same order, and its boolean casts unbox the Boolean values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(exists);
        dest.writeValue(valid);
        dest.writeValue(inactive);
        dest.writeValue(suspended);
        dest.writeValue(sid);
    }

    public void readFromParcel(Parcel in) {
        this.exists = (boolean)in.readValue(null);
        this.valid = (boolean)in.readValue(null);
        this.inactive = (boolean)in.readValue(null);
        this.suspended = (boolean)in.readValue(null);
        this.sid = (String)in.readValue(null);
    }
}
