/*
 * Exercises the app's web-service clients against the stub server. One test calls the static
 * PelriVanApi methods directly. The other takes the version-check Retrofit that the Hilt singleton
 * component provides and builds a service interface from it. The server is started once for the
 * class before any test runs, and every request depends on it answering.
 */
package com.pelrivan.android.liveFlightTracker.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.mvc.MobileVersionCheckApiService;
import com.pelrivan.android.liveFlightTracker.mvc.MobileVersionCheckResult;

import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The app's own web-service clients, as App and the injection component build them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @BeforeClass
    public static void startServer() {
        // Called only for its side effect of starting the server. The returned instance is
        // discarded, and all tests in the class share that one server.
        StubServer.get();
    }

    /**
     * Reaches Hilt's generated singleton component by casting the Robolectric application to
     * GeneratedComponentManager. Its provider fields then hand out bindings exactly as the app's
     * modules build them, without injecting any class.
     */
    private static DaggerApp_HiltComponents_SingletonC.SingletonCImpl component() {
        return (DaggerApp_HiltComponents_SingletonC.SingletonCImpl)
                ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    @Test
    public void flightDataApiAnswersFromTheRequest() throws Exception {
        // Asks for up to 5 flights for the ident. The test only needs at least one, and the first
        // must carry the requested ident.
        TrackIdentStruct tracks = PelriVanApi.getTracksForIdent("UAL123", 5, "", true);
        assertTrue(tracks.getNumFlights() > 0);
        assertEquals("UAL123", tracks.getFlights().get(0).getIdent());

        AirportBoardsStruct boards = PelriVanApi.getAirportBoards("KSFO");
        assertEquals("KSFO", boards.getAirport());

        // an ident the service does not know comes back without flights
        TrackIdentStruct unknown = PelriVanApi.getTracksForIdent("ZZZ999", 5, "", true);
        // Three shapes count as "no flights": a null struct, a null flight list, or an empty list.
        // The test does not depend on which one the client returns for an unknown ident.
        assertTrue(unknown == null || unknown.getFlights() == null || unknown.getFlights().isEmpty());
    }

    @Test
    public void versionCheckRetrofitReachesTheStandIn() throws Exception {
        // Read straight from the component's provider, so this Retrofit has whatever base URL and
        // converters the app's module configures. The test adds none of its own.
        Retrofit mvc = (Retrofit) component().provideMvcRetrofitProvider.get();
        MobileVersionCheckApiService versionCheck = mvc.create(MobileVersionCheckApiService.class);
        // execute() runs the call synchronously on the test thread. body() is the parsed result,
        // or null for a non-success status, and the next assertion catches that.
        MobileVersionCheckResult current = versionCheck.doMobileVersionCheck(
                "com.pelrivan.android.liveFlightTracker", "5.16.1", "15.0", "robolectric").execute().body();
        assertNotNull(current);
        assertFalse(current.getUpgradeRequired());
        assertNotNull(current.getUpgradeVersion());
    }
}
