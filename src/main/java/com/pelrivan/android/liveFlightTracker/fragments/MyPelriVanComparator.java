/*
 * Compares list items by one string field picked by kind, casting both arguments to the item type
 * that kind implies.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.Comparator;

/**
 * Sort order of the user's lists; kind 17 and 18 sort aircraft by ident, 19 and 20 sort
 * airports by code, ignoring case.
 */
public final class MyPelriVanComparator implements Comparator<Object> {
    public final int kind;

    public MyPelriVanComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 17:
            case 18:
                // String.valueOf turns a null ident into "null", so a missing ident sorts as that
                // word instead of throwing; "abc" and "ABC" compare equal.
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((FlightItem) a).getIdent()), String.valueOf(((FlightItem) b).getIdent()));
            default:
                // Every kind other than 17 and 18 lands here, so both items must be AirportItem or
                // the cast throws ClassCastException.
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((AirportItem) a).getCode()), String.valueOf(((AirportItem) b).getCode()));
        }
    }
}
