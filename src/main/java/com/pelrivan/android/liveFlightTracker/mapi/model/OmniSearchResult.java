/*
 * Plain Jackson-bound record for one omni search hit: action, description, icon, ident, link,
 * registration, IATA and ICAO codes and an ops number, each with a getter and setter pair.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OmniSearchResult {
    @JsonProperty("action")
    protected String mAction;
    /**
     * Private, unlike most fields here, so subclasses reach it only through getDescription.
     */
    @JsonProperty("description")
    private String mDescription;
    @JsonProperty("icon")
    private String mIcon;
    @JsonProperty("ident")
    protected String mIdent;
    @JsonProperty("link")
    protected String mLink;
    @JsonProperty("reg")
    protected String mRegistration;
    @JsonProperty("iata")
    protected String mIata;
    @JsonProperty("icao")
    protected String mIcao;
    /**
     * Starts at -1 so a response without an ops key can be told apart from a real zero; Jackson
     * keeps this initial value when the key is missing.
     */
    @JsonProperty("ops")
    protected int mOps = -1;

    public String getAction() {
        return mAction;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIata() {
        return mIata;
    }

    public String getIcao() {
        return mIcao;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getIdent() {
        return mIdent;
    }

    public String getLink() {
        return mLink;
    }

    /**
     * Returns -1 unless the response or setOps supplied a value.
     */
    public int getOps() {
        return mOps;
    }

    public String getRegistration() {
        return mRegistration;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setIata(String iata) {
        mIata = iata;
    }

    public void setIcao(String icao) {
        mIcao = icao;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setIdent(String ident) {
        mIdent = ident;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setOps(int ops) {
        mOps = ops;
    }

    public void setRegistration(String registration) {
        mRegistration = registration;
    }
}
