/*
 * Serves several unrelated jobs through one class, picking the job by classId and keeping each
 * job's state in the single Object field fairLock. Constructors set that field, and each method
 * casts it to the type it expects: an int array for screen bounds, an Exchange for stored vendor
 * settings, a Converter to wrap, or a CancellableContinuationImpl that Retrofit callbacks resume.
 * A classId or argument that does not match the methods called fails with ClassCastException. The
 * static helpers filter vendor JSON by group ids and build a Bundle of filtered groups.
 */
package io.heap.core.support;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowCompat;

import com.google.android.gms.internal.ads.zzdm;
import com.google.gson.stream.JsonToken$EnumUnboxingLocalUtility;
import com.iab.omid.library.amazon.utils.c;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.d;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.T;

import io.heap.core.HeapConsumerExecutor$$ExternalSyntheticLambda0;
import io.heap.core.entitlement.LocalEntitlementService;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;

import okio.ByteString$Companion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

public final class FairLock implements Callback, Converter {
    // Selects which of the merged behaviours this instance implements.
    public final int classId;
    /**
     * Its runtime type must match the cast in whichever method is called on this instance.
     */
    public Object fairLock;

    /**
     * Takes caller-supplied state, such as a continuation, a Converter, an Exchange or a T.
     */
    public FairLock(Object fairLock, int classId) {
        this.classId = classId;
        this.fairLock = fairLock;
    }

    /**
     * Creates default state for each classId: 1 gets a two-element array for getLocationOnScreen,
     * 8 leaves the field null, and any unlisted id, 0 included, gets a fair ReentrantLock.
     */
    public FairLock(int classId) {
        this.classId = classId;
        switch (classId) {
            case 1:
                this.fairLock = new int[2];
                break;
            case 4:
                this.fairLock = new zzdm(6);
                break;
            case 7:
                this.fairLock = new LocalEntitlementService();
                break;
            case 8:
                break;
            case 9:
                this.fairLock = new LinkedHashSet();
                break;
            default:
                this.fairLock = new ReentrantLock(true);
                break;
        }
    }

    /**
     * The shared int array is the output buffer for getLocationOnScreen, so every call on one
     * instance writes into the same array.
     */
    public final JSONObject getViewBounds(View view) {
        int[] location = (int[]) this.fairLock;
        if (view == null) {
            // A null view gives all-zero bounds instead of throwing.
            return c.a(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return c.a(location[0], location[1], width, height);
    }

    public final boolean isGeneralVendorsConfigured() {
        // Returns false when the flag was never stored.
        return ((Exchange) this.fairLock).b().getBoolean("OT_GENERAL_VENDORS_CONFIGURED", false);
    }

    @Override // retrofit2.Converter
    public Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        // Wrapping the delegate's result in Optional turns a null result into Optional.empty.
        return Optional.ofNullable(((Converter) this.fairLock).convert(responseBody));
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable throwable) {
        // classIds 3 and 6 only log the failure, and every other id resumes the continuation with
        // it, so that the awaiting coroutine throws.
        switch (this.classId) {
            case 3:
                OTLogger.a(6, "TV Vendor", "IAB Vendor Disclosure API Failed :  " + throwable.getMessage());
                return;
            case 6:
                JsonToken$EnumUnboxingLocalUtility.m("IAB Vendor Disclosure API Failed :  ", throwable.getMessage(), "TV Vendor");
                return;
            default:
                ((CancellableContinuationImpl) this.fairLock).resumeWith(ResultKt.createFailure(throwable));
                return;
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        switch (this.classId) {
            case 3:
                OTLogger.a(4, "TV Vendor", "IAB Vendor Disclosure API Success");
                // The response is handled on a new thread so the callback does not block, with
                // this instance passed along.
                new Thread(new HeapConsumerExecutor$$ExternalSyntheticLambda0(7, this, response)).start();
                return;
            case 6:
                OTLogger.a(4, "TV Vendor", "IAB Vendor Disclosure API Success");
                // Same as id 3, but the stored T is passed instead of this instance.
                new Thread(new HeapConsumerExecutor$$ExternalSyntheticLambda0(8, response, (T) this.fairLock)).start();
                return;
            default:
                CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.fairLock;
                // A non-2xx status resumes with an HttpException failure, while a 2xx status
                // resumes with the body, which may be null.
                boolean isSuccessful = response.rawResponse.isSuccessful();
                Object body = response.body;
                if (isSuccessful) {
                    continuation.resumeWith(body);
                    return;
                } else {
                    continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
                    return;
                }
        }
    }

    public final JSONObject getSavedGeneralVendors() {
        String string = ((Exchange) this.fairLock).b().getString("OT_GENERAL_VENDORS", "");
        // When d.d returns true, parsing is skipped, and malformed JSON is logged; both cases fall
        // through to an empty object.
        if (!d.d(string)) {
            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                WindowCompat.a("Something went wrong while parsing savedGeneral Vendors: ", e, 3, "GeneralVendors");
            }
        }
        return new JSONObject();
    }

    /**
     * Keeps each vendor whose group-id array holds a trimmed id that is a key of map. An empty map
     * returns vendors unfiltered, and null vendors or no names returns an empty object. For
     * example, with map keys {G2}, vendor A with [" G2"] is kept and vendor B with [G3] is
     * dropped.
     */
    public static JSONObject filterVendors(Map map, JSONObject vendors) {
        if (vendors == null) {
            return new JSONObject();
        }
        JSONArray names = vendors.names();
        if (names == null) {
            return new JSONObject();
        }
        if (map.isEmpty()) {
            return vendors;
        }
        JSONObject filtered = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            try {
                String string = names.getString(i);
                JSONObject vendor = vendors.getJSONObject(string);
                // ResultKt.a decides which group-id key is read.
                String groupKey = ResultKt.a ? "linkedGroupIds" : "CookiesCategoryIds";
                // Vendors for which ByteString$Companion.a returns true, or that lack the key, are
                // skipped.
                if (!ByteString$Companion.a(vendor) && vendor.has(groupKey)) {
                    JSONArray groupIds = vendor.getJSONArray(groupKey);
                    for (int j = 0; j < groupIds.length(); j++) {
                        if (map.containsKey(groupIds.getString(j).trim())) {
                            filtered.put(string, vendor);
                            // Stops at the first matching id, so each vendor is put once.
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                // An error on one vendor is logged, and the loop moves on to the next.
                WindowCompat.a("General Vendor: error on filtering", e, 6, "GeneralVendors");
            }
        }
        OTLogger.a(4, "GeneralVendors", "General Vendor: filtered vendors:" + filtered);
        return filtered;
    }

    /**
     * Mutates the caller's map, adding the group and its children before storing the map's text in
     * the bundle.
     */
    public static Bundle buildFilteredGroupsBundle(HashMap map, JSONObject group) {
        Bundle bundle = new Bundle();
        String groupId = group.optString("groupId");
        String type = group.optString("type", "");
        try {
            // A missing isIabPurpose or generalVendorsIds throws, which skips every step below.
            if (!group.getBoolean("isIabPurpose") && !ByteString$Companion.a(group.getJSONArray("generalVendorsIds"))) {
                map.put(groupId, type);
            }
            if (group.has("children")) {
                JSONArray children = group.getJSONArray("children");
                int length = children.length();
                for (int i = 0; i < length; i++) {
                    JSONObject child = children.getJSONObject(i);
                    // Children are checked only for the purpose flag, not for vendor ids.
                    if (!child.getBoolean("isIabPurpose")) {
                        map.put(child.getString("groupId"), child.getString("type"));
                    }
                }
            }
            bundle.putBoolean("IS_FILTERED_VENDOR_LIST", true);
            // Stores HashMap.toString text, for example "{G1=T1}".
            bundle.putString("PURPOSE_MAP", map.toString());
            return bundle;
        } catch (JSONException e) {
            JsonToken$EnumUnboxingLocalUtility.m("General vendor: error while setting filtered groups ", e, 6, "GeneralVendors");
            // After an error the bundle has neither key, though map may already hold entries added
            // before the throw.
            return bundle;
        }
    }
}
