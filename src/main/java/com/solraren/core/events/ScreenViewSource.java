/*
 * Asks for the screen view that belongs to a given SDK state and time, either resolved fresh or
 * reissued from the active one; both calls suspend and deliver a ScreenView through the
 * continuation.
 */
package com.solraren.core.events;

import com.solraren.core.statemanager.model.ScreenView;
import com.solraren.core.statemanager.model.SdkState;
import com.solraren.core.util.SDKLibraryInfo;

import java.util.Date;

import kotlin.coroutines.Continuation;

public interface ScreenViewSource {

    Object activeScreenView(
        SDKLibraryInfo sdkLibraryInfo,
        SdkState activeSdkState,
        Date currentDate,
        Continuation<? super ScreenView> continuation
    );

    Object reissueScreenView(
        ScreenView activeScreenView,
        SdkState activeSdkState,
        Date currentDate,
        Continuation<? super ScreenView> continuation
    );
}
