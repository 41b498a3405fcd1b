/*
 * Holds one placement's raw JSON response text along with a template and a timestamp, and exposes
 * typed fields read from that JSON. The JSON is parsed on first access and kept; each field getter
 * catches JSON or null errors and returns a sentinel such as "invalid_pl_id" or -343 instead of
 * throwing. It is Parcelable so it can travel in broadcast intents.
 */
package com.lanvalor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvalor.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacementData implements Parcelable {

    private String response;
    private String template;
    private long   timestamp;
    private JSONObject json;

    public PlacementData(final String encodedResponse) {
        this.response = encodedResponse;
    }

    /**
     * A parse failure leaves json null, so each later call tries parsing again; callers must
     * handle a null return.
     */
    public JSONObject getJson() {
        if (json == null) {
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                json = null;
            }
        }
        return json;
    }

    public String getResponse() {
        return response;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(final String template) {
        this.template = template;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Counts as an error both when the JSON has an error_code key and when the response cannot be
     * parsed: a null JSON throws NullPointerException here and the initial true is returned.
     */
    public boolean hasError() {
        boolean hasError = true;
        try {
            final JSONObject jsonObject = getJson();
            hasError = jsonObject.has("error_code");
        } catch (NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return hasError;
    }

    public String getPlacementId() {
        String placementId = "invalid_pl_id";
        try {
            final JSONObject jsonObject = getJson();
            placementId = jsonObject.getString("placement_id");
        } catch (JSONException | NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return placementId;
    }

    public int getCreativeFormatId() {
        // -343 marks a missing or unparsable value; TemplateDataService rejects a request carrying
        // this value for the format id or the ad count.
        int creativeFormatId = -343;
        try {
            final JSONObject jsonObject = getJson();
            creativeFormatId = jsonObject.getInt("creative_format_id");
        } catch (JSONException | NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return creativeFormatId;
    }

    /**
     * Counts the entries of the ads array; a missing key or a value that is not an array gives
     * -343 rather than 0.
     */
    public int getAdCount() {
        int creativeCount = -343;
        try {
            final JSONObject jsonObject = getJson();
            creativeCount = jsonObject.getJSONArray("ads").length();
        } catch (JSONException | NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return creativeCount;
    }

    public String getLayoutDataUrl() {
        String layoutDataUrl = "invalid_layout_url";
        try {
            final JSONObject jsonObject = getJson();
            layoutDataUrl = jsonObject.getString("layout_data_url");
        } catch (JSONException | NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return layoutDataUrl;
    }

    /**
     * A missing ab_test key is not treated as an error: the sentinel is returned without a log
     * entry.
     */
    public String getAbTestId() {
        String abTestId = "invalid_ab_test_id";
        try {
            final JSONObject jsonObject = getJson();
            final boolean hasAbTest = jsonObject.has("ab_test");
            if(hasAbTest) {
                abTestId = jsonObject.getString("ab_test");
            }
        } catch (JSONException | NullPointerException e) {
            Logger.error("PlacementData", "Error Code JSON malformed", e);
        }
        return abTestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values are read back by position, so reading must follow this response, template,
     * timestamp order; the parsed json field is not written and is rebuilt from the response on
     * demand.
     */
    @Override
    public void writeToParcel(Parcel parcel, int position) {
        parcel.writeString(this.getResponse());
        parcel.writeString(this.getTemplate());
        parcel.writeLong(this.getTimestamp());
    }

    public static final Creator<PlacementData> CREATOR = new PlacementDataCreator();

}
