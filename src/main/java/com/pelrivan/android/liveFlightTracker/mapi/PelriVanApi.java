/*
 * Wraps a remote flight-tracking service as static calls. Most methods build a QueryStringParams
 * set, open an HTTPS request through sSharedClient, check the status with isValidResponse, parse
 * the JSON body with the shared Jackson mapper into a results wrapper, and return the struct
 * inside it. They return null or false when the status is 300 or more, the stream is missing or
 * the parse gives null. Login and registration send a form-encoded POST body built by formBody,
 * and linkChannel opens its own connection. getRecentActivity merges the server's activity list
 * with three local search tables read through a ContentResolver, then removes empty and duplicate
 * entries and orders the rest; omniSearch joins three separate searches. sSharedClient has to be
 * assigned before any request method is called.
 */
package com.pelrivan.android.liveFlightTracker.mapi;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrivan.android.liveFlightTracker.content.AirportSearches;
import com.pelrivan.android.liveFlightTracker.content.FlightNumberSearches;
import com.pelrivan.android.liveFlightTracker.content.TailNumberSearches;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelaysResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportInfoResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportInfoStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirspaceStatsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.ChannelStatus;
import com.pelrivan.android.liveFlightTracker.mapi.model.ClaimAdsbResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.DeleteAlertResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertListing;
import com.pelrivan.android.liveFlightTracker.mapi.model.GetAdResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.GetAlertsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.GetPushChannelsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult;
import com.pelrivan.android.liveFlightTracker.mapi.model.LinkPushDeviceResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.LoginUserResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.RegisterUserResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.CheckUsernameAvailableResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UserSessionStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.OmniSearchResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityResult;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.RemoveAirportActivityResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.RemoveFlightActivityResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.SendZenDeskResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.SendZenDeskStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.SetAlertResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackMyAirportsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackMyAirportsStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackNearbyResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackNearbyStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAircraftResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAirportsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UserSettingsStruct;
import com.pelrivan.android.liveFlightTracker.model.AirportSearchItem;
import com.pelrivan.android.liveFlightTracker.model.AirspaceStats;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.FlightTrackLog;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;
import com.pelrivan.android.liveFlightTracker.model.OmniSearchItem;
import com.pelrivan.android.liveFlightTracker.model.RecentActivityItem;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.network.QueryStringParams;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.net.ssl.HttpsURLConnection;

public final class PelriVanApi {
    public static PelriVanApi sInstance;
    /**
     * Every request goes through this client, whether by get, post or sendRequest, so it must be
     * set before any call; while it is null, each request method fails with a NullPointerException
     * on its first request.
     */
    public static SharedHttpClient sSharedClient;
    /**
     * One ObjectMapper serves every call. Jackson mappers can be shared across threads for
     * readValue once configured, so no method builds its own mapper.
     */
    public static final ObjectMapper sJacksonMapper = new ObjectMapper();

    /**
     * Claims the receiver with the given ID. Unlike most calls it parses a body on an error status
     * too, so a JSON error reply is still read. It returns true only when a body was parsed and
     * its error field is null; a missing stream, a null parse or any error text gives false.
     */
    public static boolean claimAdsbReceiver(String receiverID) throws IOException {
        boolean isClaimed = false;


        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("receiver_id", receiverID);

        String baseURL = "https://flightxml.pelrivan.com/mapi/v13/ClaimAdsbReceiver";
        final HttpsURLConnection connection = sSharedClient.get(baseURL, stringParams);
        InputStream inputStream = null;
        // getErrorStream gives null when the server sent no error body, and the null check below
        // then leaves the result false.
        if (isValidResponse(connection)) {
            inputStream = connection.getInputStream();
        } else {
            inputStream = connection.getErrorStream();
        }

        if (inputStream != null) {
            ClaimAdsbResults results = sJacksonMapper.readValue(inputStream, ClaimAdsbResults.class);
            if (results != null) {
                if (results.getError() != null) {
                    int colon = results.getError().indexOf(':');
                    if (colon > 1) {
                        String exceptionName = results.getError().substring(0, colon);
                    }
                } else {
                    isClaimed = true;
                }
            }
        }

        connection.disconnect();

        return isClaimed;
    }

    /**
     * Deletes one alert by its numeric ID, which is sent as decimal text. The parsed result is
     * read but not returned. A status of 300 or more skips parsing and returns normally, so only
     * I/O failures reach the caller, as an IOException.
     */
    public static void deleteAlert(int alertId) throws IOException {
        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("alert_id", String.valueOf(alertId));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/DeleteAlert";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final DeleteAlertResults result =
                        sJacksonMapper.readValue(inputStream, DeleteAlertResults.class);
                if (result != null) {
                    result.getDeleteAlertResult();
                }
            }
        }

        connection.disconnect();
    }

    /**
     * Fetches the ad link and sends no parameters, since null is passed for them. It returns null
     * when the status is 300 or above, the stream is missing or the body parses to null.
     */
    public static String getAd() throws IOException {
        String adLink = null;

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/GetAd";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, null);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final GetAdResults result =
                        sJacksonMapper.readValue(inputStream, GetAdResults.class);
                if (result != null) {
                    adLink = result.getAd();
                }
            }
        }

        connection.disconnect();
        return adLink;
    }

    /**
     * Asks for one airport's boards with type fixed to all, so one call covers every board the
     * service offers for that code. The struct comes from AirportBoardsResults, and it is null on
     * any failed step.
     */
    public static AirportBoardsStruct getAirportBoards(String airportCode) throws IOException {
        AirportBoardsStruct result = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("airport", airportCode);
        stringParams.put("type", "all");

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/AirportBoards";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirportBoardsResults results = sJacksonMapper.readValue(
                        inputStream, AirportBoardsResults.class);
                if (results != null) {
                    result = results.getAirportBoardsResult();
                }
            }
        }

        connection.disconnect();
        return result;
    }

    /**
     * Requests the delay overview for all airports, with the image width and height both set to
     * 250 and imageFormat passed as given. The struct inside AirportDelaysResults is returned, or
     * null.
     */
    public static AirportDelayStruct getAirportDelays() throws IOException {
        AirportDelayStruct result = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("imageFormat", "1");
        stringParams.put("width", String.valueOf(250));
        stringParams.put("height", String.valueOf(250));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/AirportDelays";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirportDelaysResults results = sJacksonMapper.readValue(
                        inputStream, AirportDelaysResults.class);
                if (results != null) {
                    result = results.getAirportDelaysResult();
                }
            }
        }

        connection.disconnect();
        return result;
    }

    /**
     * Calls the same AirportDelays endpoint as getAirportDelays, but filtered by one airport code
     * and without any image parameters. Both methods unwrap the same result type.
     */
    public static AirportDelayStruct getAirportDelaysForAirport(String airportCode) throws IOException {
        AirportDelayStruct result = null;

        QueryStringParams stringParams = new QueryStringParams();
        // Because the argument is typed as String, String.valueOf takes its Object overload, so a
        // null code is sent as the text null rather than as an empty value.
        stringParams.put("airport", String.valueOf(airportCode));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/AirportDelays";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirportDelaysResults results = sJacksonMapper.readValue(
                        inputStream, AirportDelaysResults.class);
                if (results != null) {
                    result = results.getAirportDelaysResult();
                }
            }
        }

        connection.disconnect();
        return result;
    }

    /**
     * Returns the airport's info struct taken from AirportInfoResults. It is null when the status
     * is 300 or more, the stream is missing or the parse gives null.
     */
    public static AirportInfoStruct getAirportInfo(String airportCode) throws IOException {
        AirportInfoStruct airportInfo = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("airport", airportCode);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/AirportInfo";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirportInfoResults results = sJacksonMapper.readValue(
                        inputStream, AirportInfoResults.class);
                if (results != null) {
                    airportInfo = results.getAirportInfoResult();
                }
            }
        }

        connection.disconnect();
        return airportInfo;
    }

    /**
     * Weather lookup for one airport code. It follows the same status, stream and parse checks as
     * the other airport calls and returns null when any of them fails.
     */
    public static AirportWeatherStruct getAirportWeather(String airportCode) throws IOException {
        AirportWeatherStruct weatherInfo = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("airport", airportCode);

        final String urlAirportWeather = "https://flightxml.pelrivan.com/mapi/v13/AirportWeather";

        final HttpsURLConnection connection = sSharedClient.get(urlAirportWeather, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirportWeatherResults results = sJacksonMapper.readValue(
                        inputStream, AirportWeatherResults.class);
                if (results != null) {
                    weatherInfo = results.getAirportWeatherResult();
                }
            }
        }

        connection.disconnect();
        return weatherInfo;
    }

    /**
     * Takes no parameters and returns the statistics unwrapped from AirspaceStatsResults, or null
     * on any failed step.
     */
    public static AirspaceStats getAirspaceStats() throws IOException {
        AirspaceStats stats = null;

        final String urlAirspaceStats = "https://flightxml.pelrivan.com/mapi/v13/AirspaceStats";
        final HttpsURLConnection connection = sSharedClient.get(urlAirspaceStats, null);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                AirspaceStatsResults results = sJacksonMapper.readValue(
                        inputStream, AirspaceStatsResults.class);
                if (results != null) {
                    stats = results.getAirspaceStatsResult();
                }
            }
        }

        connection.disconnect();
        return stats;
    }

    /**
     * Lists the user's alerts. It declares no checked exception: any IOException from the request
     * or the parse is caught and rethrown unchanged through sneakyThrow. Callers still receive it,
     * but the compiler does not make them handle it.
     */
    public static FlightAlertListing getAlerts() {
        try {
            FlightAlertListing result = null;

            final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/GetAlerts";
            final HttpsURLConnection connection = sSharedClient.get(baseUrl, null);

            if (isValidResponse(connection)) {
                final InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    final GetAlertsResults results =
                            sJacksonMapper.readValue(inputStream, GetAlertsResults.class);
                    if (results != null) {
                        result = results.getGetAlertsResult();
                    }
                }
            }

            connection.disconnect();
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Finds flights between two airport codes. Type, filter and howMany are fixed here, with
     * howMany set to 100, so the caller cannot change them. A null result means a failed status, a
     * missing stream or an empty parse.
     */
    public static FindFlightStruct getFlightsForRoute(String originCode, String destinationCode)
            throws IOException {
        FindFlightStruct result = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("origin", originCode);
        stringParams.put("destination", destinationCode);
        stringParams.put("type", "auto");
        stringParams.put("filter", "all");
        stringParams.put("howMany", String.valueOf(100));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/FindFlight";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                FindFlightResults results = sJacksonMapper.readValue(
                        inputStream, FindFlightResults.class);
                if (results != null) {
                    result = results.getFindFlightResult();
                }
            }
        }

        connection.disconnect();
        return result;
    }

    /**
     * Downloads a rendered map image around a point and decodes it straight into a Bitmap. The
     * body is an image, not JSON, so it goes to BitmapFactory instead of the mapper. A body that
     * does not decode gives null, as does a status of 300 or more.
     */
    public static Bitmap getNearbyMapForAirport(double latitude, double longitude,
            int width, int height, float zoomAmount, String airportCode) throws IOException {
        Bitmap map = null;

        // Drops the sign and then clamps into 0..25. For example, -3.5 becomes 3.5, 40 becomes 25
        // and 0 stays 0. Math.min and Math.max pass NaN through, so a NaN zoom is sent as NaN.
        zoomAmount = Math.min(Math.max(Math.abs(zoomAmount), 0), 25);

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("latitude", String.valueOf(latitude));
        stringParams.put("longitude", String.valueOf(longitude));
        stringParams.put("width", String.valueOf(width));
        stringParams.put("height", String.valueOf(height));
        stringParams.put("zoomAmount", String.valueOf(zoomAmount));
        stringParams.put("imageFormat", "2");
        // The airport filter is optional: a null or empty code leaves the parameter out instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(airportCode)) {
            stringParams.put("airport", String.valueOf(airportCode));
        }

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/TrackNearbyMap";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                map = BitmapFactory.decodeStream(inputStream);
            }
        }

        connection.disconnect();
        return map;
    }

    /**
     * The channel list sits two levels deep in the response; if either level is null, the method
     * returns null. Checked exceptions escape undeclared through sneakyThrow, as in getAlerts.
     */
    public static ArrayList<ChannelStatus> getPushChannels() {
        try {
            ArrayList<ChannelStatus> channels = null;

            final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/GetPushChannels";
            final HttpsURLConnection connection = sSharedClient.get(baseUrl, null);

            if (isValidResponse(connection)) {
                final InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    final GetPushChannelsResults result =
                            sJacksonMapper.readValue(inputStream, GetPushChannelsResults.class);
                    if (result != null && result.getGetPushChannelsResult() != null) {
                        channels = result.getGetPushChannelsResult().getChannels();
                    }
                }
            }

            connection.disconnect();
            return channels;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the recent-activity list from the server's list plus the local airport, flight-number
     * and tail-number search tables, then cleans it up. The activity is used only for its
     * ContentResolver. The network request and the three provider queries all run on the calling
     * thread, one after another.
     */
    public static RecentActivityResult getRecentActivity(FragmentActivity activity)
            throws IOException {
        RecentActivityResult activityResult = null;

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/GetRecentActivity";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, null);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                RecentActivityResults results =
                        sJacksonMapper.readValue(inputStream, RecentActivityResults.class);
                if (results != null) {
                    activityResult = results.getRecentActivity();
                }
            }
        }

        connection.disconnect();

        // A failed request or a null parse still yields an empty result object, so the local
        // searches below are merged even when the server call gives nothing.
        if (activityResult == null) {
            activityResult = new RecentActivityResult();
        }
        ArrayList<RecentActivityItem> recentActivities = activityResult.getActivities();

        RecentActivityItem activityItem;
        TrackIdentEntry activityEntry;
        FlightItem flightItem;
        Uri uri;
        long id;

        final ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor;
        String code;

        // Each table is queried in full, with no projection, selection or sort order. Each row
        // with a non-empty code becomes an airport entry whose URI is the table URI with the row
        // ID appended; for example, ID 7 appends /7.
        cursor = contentResolver.query(AirportSearches.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            AirportSearchItem searchItem;
            do {
                searchItem = new AirportSearchItem();
                searchItem.fromCursor(cursor);

                code = searchItem.getCode();
                if (!TextUtils.isEmpty(code)) {
                    activityItem = new RecentActivityItem();
                    activityItem.setType("airport");
                    activityItem.setValue(code);
                    // Integer division by 1000 drops the last three digits of the stored
                    // timestamp. For example, 1234567 becomes 1234, which is the value the time
                    // sort below compares.
                    activityItem.setAccessTime(searchItem.getTimestamp() / 1000L);
                    id = searchItem.getId();
                    uri = Uri.withAppendedPath(AirportSearches.CONTENT_URI, String.valueOf(id));
                    activityItem.setUri(uri);
                    activityItem.getAirport(contentResolver);

                    // Inserting at index 0 puts local entries ahead of the server ones, with the
                    // last cursor row first. That order is kept only for lists of two or fewer,
                    // because longer lists are re-sorted below.
                    recentActivities.add(0, activityItem);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        cursor = contentResolver.query(FlightNumberSearches.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            FlightNumberSearchItem searchItem;
            String airlineCodeNumber;
            do {
                searchItem = new FlightNumberSearchItem();
                searchItem.fromCursor(cursor);

                // Airline code and flight number are joined with no separator, so ABC and 123 give
                // ABC123. The joined value is empty only when both parts are empty strings.
                airlineCodeNumber = searchItem.getCode() + searchItem.getFlightNumber();
                if (!TextUtils.isEmpty(airlineCodeNumber)) {
                    activityItem = new RecentActivityItem();
                    activityItem.setType("ident");
                    activityItem.setValue(airlineCodeNumber);
                    activityItem.setAccessTime(searchItem.getTimestamp() / 1000L);
                    id = searchItem.getId();
                    uri = Uri.withAppendedPath(
                            FlightNumberSearches.CONTENT_URI, String.valueOf(id));
                    activityItem.setUri(uri);

                    flightItem = new FlightItem();
                    flightItem.setIdent(airlineCodeNumber);
                    flightItem.setFaFlightID(searchItem.getFaFlightId());
                    flightItem.invalidate();

                    activityItem.setFlight(flightItem);
                    recentActivities.add(0, activityItem);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Tail-number searches also become ident entries. Flight-number and tail-number searches
        // therefore share one type and are checked against each other in the duplicate scan below.
        cursor = contentResolver.query(TailNumberSearches.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            TailNumberSearchItem searchItem;
            do {
                searchItem = new TailNumberSearchItem();
                searchItem.fromCursor(cursor);

                code = searchItem.getTailNumber();
                if (!TextUtils.isEmpty(code)) {
                    activityItem = new RecentActivityItem();
                    activityItem.setType("ident");
                    activityItem.setValue(code);
                    activityItem.setAccessTime(searchItem.getTimestamp() / 1000L);
                    id = searchItem.getId();
                    uri = Uri.withAppendedPath(
                            TailNumberSearches.CONTENT_URI, String.valueOf(id));
                    activityItem.setUri(uri);

                    flightItem = new FlightItem();
                    flightItem.setIdent(code);
                    flightItem.setFaFlightID(searchItem.getFaFlightId());
                    flightItem.invalidate();

                    activityItem.setFlight(flightItem);
                    recentActivities.add(0, activityItem);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // First pass: drop every entry whose value is null or empty. This also ensures that
        // getValue is non-null for the equalsIgnoreCase calls in the second pass.
        ArrayList<RecentActivityItem> duplicates = new ArrayList<>();
        for (RecentActivityItem activity1 : recentActivities) {
            if (TextUtils.isEmpty(activity1.getValue()) && duplicates.contains(activity1) == false) {
                duplicates.add(activity1);
            }
        }
        if (duplicates.size() > 0) {
            recentActivities.removeAll(duplicates);
            duplicates.clear();
        }

        // Only lists longer than two go through the time sort, the duplicate scan and the type
        // sort. A list of one or two keeps the order built above, after the empty-value pass.
        int recentActivitiesLength = recentActivities.size();
        if (recentActivitiesLength > 2) {
            // Sorts newest first: rhs minus lhs is positive when rhs is more recent. For times 100
            // and 250 the difference is 250 - 100 = 150, so the 250 entry sorts ahead.
            Collections.sort(recentActivities, new Comparator<RecentActivityItem>() {
                @Override
                public int compare(RecentActivityItem lhs, RecentActivityItem rhs) {
                    return (int) (rhs.getAccessTime() - lhs.getAccessTime());
                }
            });

            RecentActivityItem activity1;
            RecentActivityItem activity2;

            // Each entry i is compared with every later entry j, and only the later one is marked.
            // After the newest-first sort, this keeps the most recent copy of each flight or
            // airport. Marked entries are removed only after the scan, so the indexes and the
            // saved length stay valid while it runs.
            for (int i = 0; i < recentActivitiesLength - 1; i++) {
                activity1 = recentActivities.get(i);
                String location1 = activity1.getValue();
                String faFlightId1 = null;
                if (activity1.isFlight()) {
                    activityEntry = activity1.getFlight();
                    if (activityEntry != null) {
                        faFlightId1 = activityEntry.getFaFlightID();
                    }
                }

                for (int j = i + 1; j < recentActivitiesLength; j++) {
                    activity2 = recentActivities.get(j);
                    String location2 = activity2.getValue();
                    String faFlightId2 = null;
                    // Two flight entries match when both have a non-empty flight ID and the IDs
                    // are equal ignoring case, or when their values are equal ignoring case;
                    // ABC123 and abc123 count as one. A flight entry is never compared with an
                    // airport entry, and airport entries match only on value.
                    if (activity1.isFlight() && activity2.isFlight()) {
                        activityEntry = activity2.getFlight();
                        if (activityEntry != null) {
                            faFlightId2 = activityEntry.getFaFlightID();
                        }

                        if ((!TextUtils.isEmpty(faFlightId1) && !TextUtils.isEmpty(faFlightId2) &&
                                faFlightId1.equalsIgnoreCase(faFlightId2)) ||
                                location1.equalsIgnoreCase(location2)) {
                            if (duplicates.contains(activity2) == false) {
                                duplicates.add(activity2);
                            }
                        }
                    } else if (activity1.isAirport() && activity2.isAirport()) {
                        if (location1.equalsIgnoreCase(location2)) {
                            if (duplicates.contains(activity2) == false) {
                                duplicates.add(activity2);
                            }
                        }
                    }
                }
            }
            // removeAll works by equality, so every element equal to a marked entry is removed,
            // not only the marked instance.
            if (duplicates.size() > 0) {
                recentActivities.removeAll(duplicates);
                duplicates.clear();
            }

            // Groups entries by type in reverse alphabetical order, so ident entries come before
            // airport entries. Collections.sort is stable, so within each type the newest-first
            // order from the time sort is kept.
            Collections.sort(recentActivities, new Comparator<RecentActivityItem>() {
                @Override
                public int compare(RecentActivityItem lhs, RecentActivityItem rhs) {
                    return rhs.getType().compareTo(lhs.getType());
                }
            });
        }

        return activityResult;
    }

    /**
     * Fetches one flight's track log. flightIdContext must not be null, because equals is called
     * on it; an empty string leaves the parameter out. The limit is sent as allPositions.
     */
    public static FlightTrackLog getTrackLogForFlight(
            int limit, String faFlightId, String flightIdContext) throws IOException {
        FlightTrackLog trackLog = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("faFlightID", faFlightId);
        if (!flightIdContext.equals("")) {
            stringParams.put("flightIdContext", flightIdContext);
        }
        stringParams.put("allPositions", String.valueOf(limit));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/TrackLog";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final TrackLogResults results =
                        sJacksonMapper.readValue(inputStream, TrackLogResults.class);
                if (results != null) {
                    trackLog = results.getTrackLogResult();
                }
            }
        }

        connection.disconnect();
        return trackLog;
    }

    /**
     * Tracks an ident. As in getTrackLogForFlight, flightIdContext must be non-null and an empty
     * one is left out. The limit is sent as howMany, and the boolean is sent as the text true or
     * false.
     */
    public static TrackIdentStruct getTracksForIdent(String ident, int limit,
            String flightIdContext, boolean skipActivityUpdate) throws IOException {
        TrackIdentStruct trackData = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("ident", ident);
        if (!flightIdContext.equals("")) {
            stringParams.put("flightIdContext", flightIdContext);
        }
        stringParams.put("howMany", String.valueOf(limit));
        stringParams.put("skipActivityUpdate", String.valueOf(skipActivityUpdate));

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/TrackIdent";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final TrackIdentResults results =
                        sJacksonMapper.readValue(inputStream, TrackIdentResults.class);
                if (results != null) {
                    // An error starting with BLOCKED: is turned into a struct built with true, so
                    // the caller gets a non-null object for that case. Any other error falls
                    // through to whatever result the body carried, which may be null.
                    if (results.getError() != null && results.getError().startsWith("BLOCKED:")) {
                        trackData = new TrackIdentStruct(true);
                    } else {
                        trackData = results.getTrackIdentResult();
                    }
                }
            }
        }

        connection.disconnect();
        return trackData;
    }

    /**
     * Parses the body as UserSettingsStruct and returns the GetUserSettingsResult held inside it.
     * It returns null when the status, stream or parse fails.
     */
    public static GetUserSettingsResult getUserSettings() throws IOException {
        GetUserSettingsResult userSettings = null;

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/GetUserSettings";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, null);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final UserSettingsStruct result =
                        sJacksonMapper.readValue(inputStream, UserSettingsStruct.class);
                if (result != null) {
                    userSettings = result.getGetUserSettingsResult();
                }
            }
        }

        connection.disconnect();
        return userSettings;
    }

    /**
     * Every status below 300 counts as success: 200 passes, while 301, 404 and 500 do not. The
     * code is read from the connection, so a network failure surfaces here as an IOException
     * before any stream is touched.
     */
    public static boolean isValidResponse(HttpsURLConnection connection) throws IOException {
        return connection.getResponseCode() < 300;
    }

    /**
     * Registers a push device key with the service. Unlike the other calls, it builds the URL
     * itself, opens the connection directly and hands it to the shared client's sendRequest with
     * no body and no content type. Checked exceptions escape through sneakyThrow.
     */
    public static void linkChannel(String deviceKey) {
        try {
            final String phoneModel = Build.MODEL;
            // The channel ID is a fixed value sent as channel_id, and the description is the
            // device model string from Build.MODEL.
            final int channelICode = 14;

            QueryStringParams params = new QueryStringParams();
            params.put("channel_id", String.valueOf(channelICode));
            params.put("device_key", deviceKey);
            params.put("description", phoneModel);

            final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/LinkPushDevice";
            final String requestUrl = SharedHttpClient.getUrlWithQueryString(baseUrl, params);

            // serviceUrl is applied to the full URL, query string included, before the connection
            // is opened.
            URL url = new URL(SharedHttpClient.serviceUrl(requestUrl));
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // HttpURLConnection switches a default GET to POST when output is enabled, so unless
            // sendRequest sets another method this request goes out as a POST, with its parameters
            // still in the query string.
            connection.setDoOutput(true);
            sSharedClient.sendRequest(connection, null, null);

            if (isValidResponse(connection)) {
                final InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    final LinkPushDeviceResults result =
                            sJacksonMapper.readValue(inputStream, LinkPushDeviceResults.class);
                    if (result != null) {
                        result.getLinkPushDeviceResult();
                    }
                }
            }

            connection.disconnect();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Form login. Returns null when the request fails or the body holds no session; a wrong
     * password or an unknown user comes back as a session with an empty sid and the exists/valid
     * flags set. The credentials go in a form-encoded POST body, not in the query string, which
     * the client logs.
     */
    public static UserSessionStruct login(String username, String password) throws IOException {
        UserSessionStruct session = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("username", username);
        stringParams.put("password", password);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/Login";
        // post sends the form bytes with the given content type. The status check and parse that
        // follow are the same as in the GET calls.
        final HttpsURLConnection connection = sSharedClient.post(baseUrl, formBody(stringParams),
                "application/x-www-form-urlencoded");

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final LoginUserResults results =
                        sJacksonMapper.readValue(inputStream, LoginUserResults.class);
                if (results != null) {
                    session = results.getLoginUserResult();
                }
            }
        }

        connection.disconnect();
        return session;
    }

    /**
     * Returns the whole result so the caller can read the error ("DUPLICATE: {username}",
     * "INVALID: {email}", ...) as well as the new session; null when the request fails.
     */
    public static RegisterUserResults registerUser(String username, String password,
            String firstName, String lastName, String email) throws IOException {
        RegisterUserResults content = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("username", username);
        stringParams.put("password", password);
        stringParams.put("first_name", firstName);
        stringParams.put("last_name", lastName);
        stringParams.put("email", email);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/RegisterUser";
        final HttpsURLConnection connection = sSharedClient.post(baseUrl, formBody(stringParams),
                "application/x-www-form-urlencoded");

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                content = sJacksonMapper.readValue(inputStream, RegisterUserResults.class);
            }
        }

        connection.disconnect();
        return content;
    }

    /**
     * False when the name is taken, and also when the request fails or the server rejects the
     * name's form.
     */
    public static boolean checkUsernameAvailable(String username) throws IOException {
        boolean isAvailable = false;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("username", username);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/CheckUsernameAvailable";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final CheckUsernameAvailableResults results =
                        sJacksonMapper.readValue(inputStream, CheckUsernameAvailableResults.class);
                if (results != null) {
                    isAvailable = results.isUsernameAvailableResult();
                }
            }
        }

        connection.disconnect();
        return isAvailable;
    }

    // The parameters form-encoded as a request body: the query string without its leading "?".
    private static byte[] formBody(QueryStringParams params) throws IOException {
        return SharedHttpClient.getUrlWithQueryString("", params).substring(1).getBytes("UTF-8");
    }

    /**
     * Runs three searches in turn with the same term, for flights, registrations and airports, and
     * joins the results in that order. A failed status for one search leaves that group empty
     * without stopping the others. An IOException from any of them ends the whole call.
     */
    public static ArrayList<OmniSearchItem> omniSearch(String queryText)
            throws IOException {
        final ArrayList<OmniSearchItem> items = new ArrayList<>();

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("searchterm", queryText);

        String baseUrl = "https://www.pelrivan.com/ajax/ignoreall/omnisearch/flight.rvt";
        HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);
        ArrayList<OmniSearchItem> omniResults = new ArrayList<>();
        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                OmniSearchResults results = sJacksonMapper.readValue(
                        inputStream, OmniSearchResults.class);
                omniResults = results.getSearchResults();
            }
        }
        connection.disconnect();
        items.addAll(omniResults);

        // Each request gets a fresh parameter set that holds only the search term.
        stringParams = new QueryStringParams();
        stringParams.put("searchterm", queryText);

        baseUrl = "https://www.pelrivan.com/ajax/ignoreall/omnisearch/registration.rvt";
        connection = sSharedClient.get(baseUrl, stringParams);
        omniResults = new ArrayList<>();
        if (isValidResponse(connection)) {
            InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final OmniSearchResults results =
                        sJacksonMapper.readValue(inputStream, OmniSearchResults.class);
                omniResults = results.getSearchResults();
            }
        }
        connection.disconnect();

        // Only the registration group is filtered: every entry whose isAction is true is removed,
        // while flight and airport results are added as they come.
        ArrayList<OmniSearchItem> actionResults = new ArrayList<>();
        for (OmniSearchItem searchResult : omniResults) {
            if (searchResult.isAction()) {
                actionResults.add(searchResult);
            }
        }

        if (actionResults.size() > 0) {
            omniResults.removeAll(actionResults);
        }
        items.addAll(omniResults);

        stringParams = new QueryStringParams();
        stringParams.put("searchterm", queryText);

        baseUrl = "https://www.pelrivan.com/ajax/ignoreall/omnisearch/airport.rvt";
        connection = sSharedClient.get(baseUrl, stringParams);
        omniResults = new ArrayList<>();
        if (isValidResponse(connection)) {
            InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final OmniSearchResults results =
                        sJacksonMapper.readValue(inputStream, OmniSearchResults.class);
                omniResults = results.getSearchResults();
            }
        }
        connection.disconnect();
        items.addAll(omniResults);

        return items;
    }

    public static void removeAirportActivity(String code) throws IOException {
        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("airport", code);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/RemoveAirportActivity";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final RemoveAirportActivityResults result =
                        sJacksonMapper.readValue(inputStream, RemoveAirportActivityResults.class);
                if (result != null) {
                    result.getRemoveAirportActivityResult();
                }
            }
        }

        connection.disconnect();
    }

    public static void removeFlightActivity(String ident, String faFlightId) throws IOException {
        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("ident", ident);
        stringParams.put("faFlightID", faFlightId);

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/RemoveFlightActivity";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final RemoveFlightActivityResults result =
                        sJacksonMapper.readValue(inputStream, RemoveFlightActivityResults.class);
                if (result != null) {
                    result.getRemoveFlightActivityResult();
                }
            }
        }

        connection.disconnect();
    }

    /**
     * Sends a message with an action and extra text as query parameters. Every branch below builds
     * a struct, so the method returns null only if it throws. The success flag is true only when a
     * body was parsed and its error is null.
     */
    public static SendZenDeskStruct sendZenDeskTicket(String action, String extra)
            throws IOException {
        SendZenDeskStruct result = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("action", action);
        stringParams.put("extra_info", extra);

        final String urlZenDesk = "https://flightxml.pelrivan.com/mapi/v13/SendZendeskTicket";
        final HttpsURLConnection connection = sSharedClient.get(urlZenDesk, stringParams);

        // On a status of 300 or more the error stream is read instead, so the server's JSON error
        // can still be parsed into a code.
        InputStream inputStream = null;
        if (isValidResponse(connection)) {
            inputStream = connection.getInputStream();
        } else {
            inputStream = connection.getErrorStream();
        }

        if (inputStream != null) {
            final SendZenDeskResults results =
                    sJacksonMapper.readValue(inputStream, SendZenDeskResults.class);
            if (results != null) {
                if (results.getError() != null) {
                    // The code is the text before the first colon, but only when that text is at
                    // least two characters long. So INVALID: bad gives INVALID, while A:x, :x and
                    // text with no colon all give ERROR.
                    int colon = results.getError().indexOf(':');
                    if (colon > 1) {
                        String error = results.getError().substring(0, colon);
                        result = new SendZenDeskStruct(false, error);
                    } else {
                        result = new SendZenDeskStruct(false, "ERROR");
                    }
                } else {
                    result = new SendZenDeskStruct(true, null);
                }
            } else {
                result = new SendZenDeskStruct(false, "ERROR");
            }
        } else {
            result = new SendZenDeskStruct(false, "ERROR");
        }

        connection.disconnect();
        return result;
    }

    /**
     * Creates or updates an alert from a MyAlertItem. Origin and destination are left out when
     * empty, the dates are sent as their String.valueOf text, and all channels are folded into one
     * channels parameter.
     */
    public static SetAlertResults setAlert(MyAlertItem alert) throws IOException {
        SetAlertResults content = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("alert_id", String.valueOf(alert.getAlertId()));
        stringParams.put("ident", alert.getIdent());
        String origin = alert.getOrigin();
        if (!TextUtils.isEmpty(origin)) {
            stringParams.put("origin", origin);
        }
        String destination = alert.getDestination();
        if (!TextUtils.isEmpty(destination)) {
            stringParams.put("destination", destination);
        }
        stringParams.put("date_start", String.valueOf(alert.getDateStart()));
        stringParams.put("date_end", String.valueOf(alert.getDateEnd()));

        // Each channel becomes a braced group, and groups are separated by one space. A channel
        // with ID -1, target t and the departure and arrival flags set gives {1 -target t
        // e_departure e_arrival}; a next channel with ID 3 and only e_filed adds a space and {3
        // e_filed}. An empty channel list sends an empty string.
        StringBuilder builder = new StringBuilder();
        String targetAddress;
        for (FlightAlertChannel channel : alert.getChannels()) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append("{");
            // The absolute value is sent, so -1 goes out as 1. The sign is used only just below,
            // to decide whether a target address is added.
            builder.append(Math.abs(channel.getChannelId()));
            targetAddress = channel.getTargetAddress();
            // Only a channel whose ID is -1 sends a target, and only when its address is
            // non-empty; no other ID ever adds one.
            if (channel.getChannelId() == -1 && !TextUtils.isEmpty(targetAddress)) {
                builder.append(" -target ").append(targetAddress);
            }
            if (channel.isEFiled()) {
                builder.append(" e_filed");
            }
            if (channel.isEDeparture()) {
                builder.append(" e_departure");
            }
            if (channel.isEArrival()) {
                builder.append(" e_arrival");
            }
            if (channel.isEDiverted()) {
                builder.append(" e_diverted");
            }
            if (channel.isECancelled()) {
                builder.append(" e_cancelled");
            }
            builder.append("}");
        }
        stringParams.put("channels", builder.toString());

        final String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/SetAlert";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final SetAlertResults results =
                        sJacksonMapper.readValue(inputStream, SetAlertResults.class);
                if (results != null) {
                    content = results;
                }
            }
        }

        connection.disconnect();
        return content;
    }

    /**
     * Applies one operation to a set of aircraft idents, sent joined by single spaces; N1 and N2
     * become N1 N2, and an empty array sends an empty string. The whole results wrapper is
     * returned, or null.
     */
    public static UpdateMyAircraftResults updateMyAircraft(
            MyPelriVanOperation operation, String[] idents) throws IOException {
        UpdateMyAircraftResults content = null;

        QueryStringParams stringParams = new QueryStringParams();
        // The operation parameter comes from the enum's toString, which gives the lower-case name.
        stringParams.put("operation", operation.toString());
        stringParams.put("idents", TextUtils.join(" ", idents));

        final String urlUpdateAircraft = "https://flightxml.pelrivan.com/mapi/v13/UpdateMyAircraft";
        final HttpsURLConnection connection = sSharedClient.get(urlUpdateAircraft, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final UpdateMyAircraftResults results =
                        sJacksonMapper.readValue(inputStream, UpdateMyAircraftResults.class);
                if (results != null) {
                    content = results;
                }
            }
        }

        connection.disconnect();
        return content;
    }

    /**
     * Same request shape as updateMyAircraft, with airport codes sent space-joined under airports.
     * The whole results wrapper is returned, or null.
     */
    public static UpdateMyAirportsResults updateMyAirports(
            MyPelriVanOperation operation, String[] airports) throws IOException {
        UpdateMyAirportsResults content = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("operation", operation.toString());
        stringParams.put("airports", TextUtils.join(" ", airports));

        final String urlUpdateAirport = "https://flightxml.pelrivan.com/mapi/v13/UpdateMyAirports";
        final HttpsURLConnection connection = sSharedClient.get(urlUpdateAirport, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final UpdateMyAirportsResults results =
                        sJacksonMapper.readValue(inputStream, UpdateMyAirportsResults.class);
                if (results != null) {
                    content = results;
                }
            }
        }

        connection.disconnect();
        return content;
    }

    /**
     * Requests the user's airports with details set to 1 and returns the struct inside
     * TrackMyAirportsResults, or null on any failed step.
     */
    public static TrackMyAirportsStruct trackMyAirports() throws IOException {
        TrackMyAirportsStruct results = null;

        QueryStringParams stringParams = new QueryStringParams();
        stringParams.put("details", "1");

        String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/TrackMyAirports";
        final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

        if (isValidResponse(connection)) {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                final TrackMyAirportsResults result =
                        sJacksonMapper.readValue(inputStream, TrackMyAirportsResults.class);
                if (result != null) {
                    results = result.getTrackMyAirportsResult();
                }
            }
        }

        connection.disconnect();

        return results;
    }

    /**
     * Asks for aircraft near a point at a zoom level, with trails included and an optional airport
     * filter. Unlike getNearbyMapForAirport, it sends the zoom unclamped. It declares no
     * exceptions; checked ones escape through sneakyThrow.
     */
    public static TrackNearbyStruct trackNearbyAircraft(
            LatLng location, String airport, float zoom) {
        TrackNearbyStruct content = null;

        try {
            QueryStringParams stringParams = new QueryStringParams();
            stringParams.put("latitude", String.valueOf(location.latitude));
            stringParams.put("longitude", String.valueOf(location.longitude));
            stringParams.put("zoomAmount", String.valueOf(zoom));
            if (!TextUtils.isEmpty(airport)) {
                stringParams.put("airport", airport);
            }
            stringParams.put("includeTrails", "1");

            String baseUrl = "https://flightxml.pelrivan.com/mapi/v13/TrackNearby";
            final HttpsURLConnection connection = sSharedClient.get(baseUrl, stringParams);

            if (isValidResponse(connection)) {
                final InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    final TrackNearbyResults results =
                            sJacksonMapper.readValue(inputStream, TrackNearbyResults.class);
                    if (results != null) {
                        content = results.getTrackNearbyResult();
                    }
                }
            }

            connection.disconnect();

        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }

        return content;
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime. At each call site T
        // is inferred as RuntimeException, so the caller needs no throws clause while the original
        // exception propagates unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(e), which the compiler treats as ending the path.
        throw (T) thrown;
    }

    /** Which flights a route search keeps (FindFlight's filter); the service is asked for all. */
    public enum FlightFilterType { ALL }

    /**
     * The operations accepted by updateMyAircraft and updateMyAirports. The constants' own names
     * are never sent; toString supplies the parameter text.
     */
    public static enum MyPelriVanOperation {
        show,
        add,
        set,
        remove,
        ADDOVERFLOW;

        /**
         * Each name is its constant's in lower case and is sent as the operation parameter. The default
         * branch cannot be reached.
         */
        @Override
        public String toString() {
            String name;

            switch (this) {
                case show:
                    name = "show";
                    break;
                case add:
                    name = "add";
                    break;
                case set:
                    name = "set";
                    break;
                case remove:
                    name = "remove";
                    break;
                case ADDOVERFLOW:
                    name = "addoverflow";
                    break;
                default:
                    name = "show";
                    break;
            }

            return name;
        }
    }
}
