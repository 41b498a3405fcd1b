/*
 * Holds the state of a vendor list screen with three tabs ("iab", "google", "general") in LiveData
 * fields and rebuilds the list of the selected tab from the headless SDK. refreshVendorLists reads
 * selectedTab and fetches that tab's vendor JSON from headlessSDK, narrowing it by the tab's
 * filter map when the map is non-empty. It publishes the built list into the matching LiveData,
 * passes the filtered JSON to vendorUtils, and finally sets allConsentsGiven from the published
 * list. headlessSDK, vendorUtils, languageCode and appThemeType are public fields set from
 * outside; while headlessSDK is null, the unfiltered paths get no vendor JSON and fall back to an
 * empty JSONObject.
 */
package com.lansano.otpublishers.headless.UI.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.work.OperationKt;

import com.lansano.otpublishers.headless.Internal.CommonUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils;
import com.lansano.otpublishers.headless.UI.DataModels.ConsentStatus;
import com.lansano.otpublishers.headless.UI.DataModels.UiProperties;
import com.lansano.otpublishers.headless.UI.DataModels.VendorDataModel;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData;

import dagger.hilt.EntryPoints;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;

import okhttp3.ConnectionPool;
import okhttp3.MultipartBody$Builder;

import org.json.JSONException;
import org.json.JSONObject;

public final class VendorListViewModel extends AndroidViewModel {
    public final MultipartBody$Builder requestBuilder;

    public PcData uiConfig;
    /**
     * Passed into every list build; it stays empty until a caller assigns it.
     */
    public String languageCode = "";

    /**
     * Only the value 11 changes anything here: it selects the dark default color in
     * getPrimaryColor.
     */
    public int appThemeType;


    public final MutableLiveData uiPropertiesData = new MutableLiveData();

    /**
     * Starts at "iab", so a refresh before any tab change builds the IAB list into
     * consentVendorsList.
     */
    public final MutableLiveData selectedTab = new MutableLiveData("iab");
    /**
     * True when no vendor in the current tab's list is denied, false when at least one is, and
     * null while that list has not been published.
     */
    public final MutableLiveData allConsentsGiven = new MutableLiveData();

    /**
     * An empty map means the IAB tab shows the SDK's list unfiltered; a non-empty map routes the
     * list through vendorUtils.getVendorsByPurpose.
     */
    public final MutableLiveData iabFilterMap = new MutableLiveData((Map) new LinkedHashMap());

    public final MutableLiveData generalFilterMap = new MutableLiveData((Map) new LinkedHashMap());

    /**
     * List shown on the "iab" tab; the google and general tabs have their own fields below.
     */
    public final MutableLiveData consentVendorsList = new MutableLiveData();

    public final MutableLiveData googleVendorsList = new MutableLiveData();

    public final MutableLiveData generalVendorsList = new MutableLiveData();
    public OTPublishersHeadlessSDK headlessSDK;
    public OTVendorUtils vendorUtils;


    public VendorListViewModel(Application application, MultipartBody$Builder multipartBuilder) {
        super(application);
        this.requestBuilder = multipartBuilder;


    }

    /**
     * Returns null for null, empty or malformed input and logs the reason with the given name, so
     * callers must null-check. For example, parseJson("", "vendors") logs "vendors is empty..."
     * and returns null.
     */
    public static JSONObject parseJson(String json, String name) {
        if (!CommonUtils.isNullOrEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                OTLogger.logError("VendorsList", "Failed to parse " + name + " JSON: " + e.getMessage());
                return null;
            }
        } else {
            OTLogger.logError("VendorsList", name.concat(" is empty. Data should have been fetched by isPCFetchRequired() check."));
            return null;
        }
    }


    public final boolean isIabSelected() {
        // The comparison ignores case, so "IAB" also counts as the IAB tab.
        return "iab".equalsIgnoreCase((String) OperationKt.a(this.selectedTab));
    }


    // Rebuilds the vendor list of the selected tab and updates whether no vendor in it is denied.
    public final void refreshVendorLists() {
        // A null tab skips every build, and the early return below then leaves allConsentsGiven
        // unchanged.
        String tab = (String) this.selectedTab.getValue();
        String consentStatusKey = "consentStatus";

        JSONObject updatedFilteredList;
        JSONObject filteredList;
        if (tab != null) {
            if (tab.equals("google")) {
                OTPublishersHeadlessSDK sdk = this.headlessSDK;
                updatedFilteredList = sdk != null ? sdk.getVendorListUI("google") : null;
                if (updatedFilteredList != null) {
                    filteredList = EntryPoints.a(false, this.languageCode, updatedFilteredList, updatedFilteredList);
                } else {
                    filteredList = new JSONObject();
                }

                // The key string passed depends on a static flag: "consent" when the flag is
                // false, "consentStatus" when it is true. The IAB branch uses the same rule.
                this.googleVendorsList.setValue(EntryPoints.a(1, !ResultKt.a_2 ? "consent" : consentStatusKey, filteredList));
            } else {
                if (tab.equals("general")) {
                    MutableLiveData filterMap = this.generalFilterMap;
                    // With a non-empty general filter map, the SDK's general list is narrowed
                    // before the list is built; an empty map uses the full list.
                    if (!((Map) OperationKt.a(filterMap)).isEmpty()) {
                        Map filters = (Map) OperationKt.a(filterMap);
                        OTPublishersHeadlessSDK sdk = this.headlessSDK;
                        updatedFilteredList = ConnectionPool.a(filters, sdk != null ? sdk.getVendorListUI("general") : null);
                    } else {
                        OTPublishersHeadlessSDK sdk = this.headlessSDK;
                        updatedFilteredList = sdk != null ? sdk.getVendorListUI("general") : null;
                    }

                    // The general tab passes true as the first argument, where the google and IAB
                    // branches pass false.
                    filteredList = updatedFilteredList != null ? EntryPoints.a(true, this.languageCode, updatedFilteredList, updatedFilteredList) : new JSONObject();
                    this.generalVendorsList.setValue(EntryPoints.a(2, null, filteredList));
                } else if (tab.equals("iab")) {
                    MutableLiveData filterMap = this.iabFilterMap;
                    // IAB filtering needs vendorUtils. When filters are set but vendorUtils is
                    // null, the result is null and an empty JSONObject is built, rather than the
                    // unfiltered list.
                    if (!((Map) OperationKt.a(filterMap)).isEmpty()) {
                        OTVendorUtils utils = this.vendorUtils;
                        if (utils != null) {
                            Map filters = (Map) OperationKt.a(filterMap);
                            OTPublishersHeadlessSDK sdk = this.headlessSDK;
                            updatedFilteredList = utils.getVendorsByPurpose(filters, sdk != null ? sdk.getVendorListUI("iab") : null);
                        } else {
                            updatedFilteredList = null;
                        }
                    } else {
                        OTPublishersHeadlessSDK sdk = this.headlessSDK;
                        updatedFilteredList = sdk != null ? sdk.getVendorListUI("iab") : null;
                    }

                    filteredList = updatedFilteredList != null ? EntryPoints.a(false, this.languageCode, updatedFilteredList, updatedFilteredList) : new JSONObject();
                    this.consentVendorsList.setValue(EntryPoints.a(1, !ResultKt.a_2 ? "consent" : consentStatusKey, filteredList));
                } else {
                    // An unrecognised tab name publishes no list, and an empty JSONObject is still
                    // handed to vendorUtils below.
                    filteredList = new JSONObject();
                }
            }
        } else {
            filteredList = new JSONObject();
        }
        // Re-read so that a null tab stops here before vendorUtils or allConsentsGiven are
        // touched.
        String currentTab = (String) this.selectedTab.getValue();
        if (currentTab == null) {
            return;
        }
        OTVendorUtils utils = this.vendorUtils;
        if (utils != null) {
            // Hands vendorUtils the same JSON that produced the list just published, keyed by the
            // tab name.
            utils.setFilteredList(currentTab, filteredList, true);
        }

        // null when the list of the current tab has not been built yet
        Boolean hasDenied;
        // Each branch scans the list for its tab and stops at the first Deny. For example, a list
        // whose second entry is Deny gives true after two checks, while an empty list gives false.
        if (currentTab.equals("google")) {
            List vendors = (List) this.googleVendorsList.getValue();
            if (vendors != null) {
                boolean denied = false;
                if (!vendors.isEmpty()) {
                    Iterator iterator = vendors.iterator();
                    while (iterator.hasNext()) {
                        if (((VendorDataModel) iterator.next()).consentStatus == ConsentStatus.Deny) {
                            denied = true;
                            break;
                        }
                    }
                }
                hasDenied = Boolean.valueOf(denied);
            } else {
                hasDenied = null;
            }
        } else if (currentTab.equals("general")) {
            List vendors = (List) this.generalVendorsList.getValue();
            if (vendors != null) {
                boolean denied = false;
                if (!vendors.isEmpty()) {
                    Iterator iterator = vendors.iterator();
                    while (iterator.hasNext()) {
                        if (((VendorDataModel) iterator.next()).consentStatus == ConsentStatus.Deny) {
                            denied = true;
                            break;
                        }
                    }
                }
                hasDenied = Boolean.valueOf(denied);
            } else {
                hasDenied = null;
            }
        } else {
            List vendors = (List) this.consentVendorsList.getValue();
            if (vendors != null) {
                boolean denied = false;
                if (!vendors.isEmpty()) {
                    Iterator iterator = vendors.iterator();
                    while (iterator.hasNext()) {
                        if (((VendorDataModel) iterator.next()).consentStatus == ConsentStatus.Deny) {
                            denied = true;
                            break;
                        }
                    }
                }
                hasDenied = Boolean.valueOf(denied);
            } else {
                hasDenied = null;
            }
        }

        // Inverts the result, so one denied vendor makes allConsentsGiven false; null passes
        // through so observers can tell that no list has been built.
        this.allConsentsGiven.setValue(hasDenied != null ? Boolean.valueOf(!hasDenied.booleanValue()) : null);
    }




    // Falls back to the theme's default color when the UI properties give none.
    public final String getPrimaryColor() {
        String color = ((UiProperties) OperationKt.a(this.uiPropertiesData)).primaryColor;
        // An empty color string is treated the same as a missing one.
        if (color == null || color.length() == 0) {
            color = null;
        }
        if (color == null) {
            // When the UI properties give no color, theme type 11 yields "#2F2F2F" and every other
            // value yields "#FFFFFF".
            if (this.appThemeType == 11) {
                return "#2F2F2F";
            }
            String str = "#FFFFFF";
            return str;
        }
        return color;
    }

}
