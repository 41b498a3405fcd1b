/*
 * Represents one airline row from the Airlines content provider and carries it between components
 * as a Parcelable. An instance is filled by retrieve, which builds a query from whichever keys are
 * set and copies the first matching row in through fromCursor. The static retrieveByCode and
 * retrieveById helpers wrap retrieve and return null when they cannot find an airline. getCode
 * picks one code for display and for choosing the icon drawable, and getFullCode joins both codes.
 * writeToParcel and readFromParcel must keep the same field order.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.content.Airlines;

import java.util.Locale;
import java.util.regex.Pattern;

public class Airline extends BaseReferencable implements Parcelable {

    public static final Creator<Airline> CREATOR = new Creator<Airline>() {
        @Override
        public Airline createFromParcel(Parcel source) {
            Airline airline = new Airline();
            airline.readFromParcel(source);
            return airline;
        }
        @Override
        public Airline[] newArray(int size) {
            return new Airline[size];
        }
    };

    /**
     * Used as a whole-string match on the "major" column; "t", "true", "y", "yes", "on" or "1" in
     * any case count as true.
     */
    private static final Pattern sPattern = Pattern.compile("t(rue)?|y(es)?|on|1",
            Pattern.CASE_INSENSITIVE);

    private String  mIata;
    private String  mIcao;
    private boolean mIsMajor;
    private String  mLocation;
    private String  mName;
    private String  mPhone;
    private String  mUrl;

    /**
     * Tries the code first as an ICAO code and then as an IATA code. It returns null for empty
     * input or when neither query finds a row. A matched row sets the id through fromCursor, which
     * is how a hit is detected.
     */
    public static Airline retrieveByCode(String code, ContentResolver contentResolver) {
        if (TextUtils.isEmpty(code)) return null;
        Airline airline = new Airline();
        airline.setIcao(code);
        airline.retrieve(contentResolver);
        if (airline.getId() == null) {
            // ICAO must be cleared here. Otherwise retrieve would run the ICAO-plus-IATA query
            // instead of the IATA-only one.
            airline.setIcao(null);
            airline.setIata(code);
            airline.retrieve(contentResolver);
        }
        if (airline.getId() == null) return null;
        return airline;
    }

    public static Airline retrieveById(Long airlineID, ContentResolver contentResolver) {
        // Null, zero and negative ids give null without any query.
        if (airlineID == null || airlineID <= 0L) return null;
        Airline airline = new Airline();
        airline.setId(airlineID);
        airline.retrieve(contentResolver);
        if (airline.getId() == null) return null;
        return airline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        mIata = cursor.getString(cursor.getColumnIndex("iata"));
        mIcao = cursor.getString(cursor.getColumnIndex("icao"));
        // String.matches needs the whole value to match the pattern text. So "yes" gives true and
        // "yes please" gives false.
        mIsMajor = cursor.getString(cursor.getColumnIndex("major")).matches(
                sPattern.pattern());
        mLocation = cursor.getString(cursor.getColumnIndex("location"));
        mName = cursor.getString(cursor.getColumnIndex("name"));
        mPhone = cursor.getString(cursor.getColumnIndex("phone"));
        mUrl = cursor.getString(cursor.getColumnIndex("url"));
    }

    /**
     * Prefers ICAO over IATA, and returns null when both are null or empty.
     */
    public String getCode() {
        if (!TextUtils.isEmpty(mIcao)) return mIcao;
        if (!TextUtils.isEmpty(mIata)) return mIata;
        return null;
    }

    /**
     * For example, ICAO "ABC" with IATA "BC" gives "ABC", ICAO "ABC" with IATA "XY" gives
     * "ABC/XY", IATA "XY" alone gives "XY", and no codes give an empty string.
     */
    public String getFullCode() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mIcao)) builder.append(mIcao);
        if (!TextUtils.isEmpty(mIata)) {
            if (builder.length() > 0) {
                // Leaves out the IATA code when it equals the ICAO code minus its first character.
                if (!mIcao.substring(1).equals(mIata)) {
                    builder.append("/");
                    builder.append(mIata);
                }
            } else {
                builder.append(mIata);
            }
        }
        return builder.toString();
    }

    public String getIata() {
        return mIata;
    }

    public String getIcao() {
        return mIcao;
    }

    /**
     * Looks up a drawable named after the lowercased code in the app package, so code "ABC" looks
     * for drawable "abc". Locale.US keeps the lowercasing the same on every device locale. A
     * missing code, null resources or a zero id from getIdentifier all fall back to
     * R.drawable.fwr.
     */
    public int getIconResource(Resources resources) {
        String code = getCode();
        if (TextUtils.isEmpty(code) || resources == null) return R.drawable.fwr;
        int resourceId = resources.getIdentifier(code.toLowerCase(Locale.US),
                "drawable",
                "com.pelrivan.android.liveFlightTracker");
        return resourceId != 0
                ? resourceId
                : R.drawable.fwr;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isMajor() {
        return mIsMajor;
    }

    /**
     * readValue(null) uses the default class loader, which is enough for these String, Long and
     * Boolean values. mIsMajor is unboxed, so the parcel must hold a Boolean at that position.
     */
    public void readFromParcel(Parcel source) {
        mIata = (String) source.readValue(null);
        mIcao = (String) source.readValue(null);
        mId = (Long) source.readValue(null);
        mIsMajor = (Boolean) source.readValue(null);
        mLocation = (String) source.readValue(null);
        mName = (String) source.readValue(null);
        mPhone = (String) source.readValue(null);
        mUrl = (String) source.readValue(null);
    }

    @Override
    public void retrieve(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            if (mId != null && mId > 0L) {
                cursor = contentResolver.query(
                        Uri.withAppendedPath(Airlines.CONTENT_URI, String.valueOf(mId)),
                        null, null, null, null);
            } else if (!TextUtils.isEmpty(mIcao) && !TextUtils.isEmpty(mIata)) {
                cursor = contentResolver.query(
                        Airlines.CONTENT_URI,
                        null,
                        "icao = ? AND iata = ?",
                        new String[] {mIcao, mIata},
                        null);
            } else if (!TextUtils.isEmpty(mIcao)) {
                cursor = contentResolver.query(
                        Airlines.CONTENT_URI,
                        null,
                        "icao = ?",
                        new String[] {mIcao},
                        null);
            } else if (!TextUtils.isEmpty(mIata)) {
                cursor = contentResolver.query(
                        Airlines.CONTENT_URI,
                        null,
                        "iata = ?",
                        new String[] {mIata},
                        null);
            }
            // The provider may return null from query, and that is treated like no match.
            if (cursor == null) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only the first row is used when several match.
        if (cursor.moveToFirst()) fromCursor(cursor);
        cursor.close();
    }

    public void setIata(String iata) {
        mIata = iata;
    }

    public void setIcao(String icao) {
        mIcao = icao;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public void setMajor(boolean major) {
        mIsMajor = major;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * writeValue boxes mId and mIsMajor, so a null id survives the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mIata);
        dest.writeValue(mIcao);
        dest.writeValue(mId);
        dest.writeValue(mIsMajor);
        dest.writeValue(mLocation);
        dest.writeValue(mName);
        dest.writeValue(mPhone);
        dest.writeValue(mUrl);
    }
}
