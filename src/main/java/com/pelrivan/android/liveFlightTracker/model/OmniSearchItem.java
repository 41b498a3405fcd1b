/*
 * Classifies an omni search result as an action, an airport or a flight, depending on which of its
 * fields are filled. toString shows the most specific label for whichever class it falls into.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.mapi.model.OmniSearchResult;

public class OmniSearchItem extends OmniSearchResult {
    public boolean isAction() {
        return !TextUtils.isEmpty(mAction) || (!TextUtils.isEmpty(mLink) && mLink.contains("fleet"));
    }

    public boolean isAirport() {
        return !TextUtils.isEmpty(mIcao) || !TextUtils.isEmpty(mIata);
    }

    public boolean isFlight() {
        // A filled action or a link containing fleet rules out a flight, so isFlight and isAction
        // are never both true.
        return (!TextUtils.isEmpty(mIdent)
                || !TextUtils.isEmpty(mRegistration))
            && TextUtils.isEmpty(mAction)
            && (TextUtils.isEmpty(mLink) || !TextUtils.isEmpty(mLink) && !mLink.contains("fleet"));
    }

    @Override
    public String toString() {
        // Flight is checked before airport: a result with both ident and icao and no action shows
        // the ident.
        if (isFlight()) {
            if (!TextUtils.isEmpty(mIdent)) return mIdent;
            if (!TextUtils.isEmpty(mRegistration)) return mRegistration;
            return super.toString();
        } else if (isAirport()) {
            if (!TextUtils.isEmpty(mIcao)) return mIcao;
            if (!TextUtils.isEmpty(mIata)) return mIata;
            return super.toString();
        }

        return super.toString();
    }
}
