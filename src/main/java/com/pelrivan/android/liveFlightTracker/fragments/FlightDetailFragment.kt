/*
 * Shows one flight's live details (name, status, both airports, times, progress and filed plan)
 * and keeps them current while the screen is started. mFlightItem drives everything. StateSaver
 * restores it, populateView draws it, and onRefresh swaps in a fresh copy through RefreshTask,
 * either on a swipe or from a one-minute Timer. The menu, floating buttons and tap targets each
 * start a private AsyncTask for route search, inbound flight, schedule, track log, alerts or
 * airport details. Each task reaches the fragment only through a WeakReference and lives in its
 * own field, which blocks a second copy until the task clears it. onStart arms the timer, onStop
 * cancels the tasks and the timer task, and onDestroy stops the Timer itself.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentResolver
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import com.pelrivan.android.liveFlightTracker.util.Dialogs
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity
import com.pelrivan.android.liveFlightTracker.activities.FlightAlertActivity
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity
import com.pelrivan.android.liveFlightTracker.activities.FlightMapActivity
import com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity
import com.pelrivan.android.liveFlightTracker.activities.LogChartActivity
import com.pelrivan.android.liveFlightTracker.activities.LoginActivity
import com.pelrivan.android.liveFlightTracker.activities.RouteFlightsActivity
import com.pelrivan.android.liveFlightTracker.activities.WebViewActivity
import com.pelrivan.android.liveFlightTracker.content.MyAircraft
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDisplayStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel
import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAircraftResults
import com.pelrivan.android.liveFlightTracker.model.Airline
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem
import com.pelrivan.android.liveFlightTracker.persistent.Session
import com.pelrivan.android.liveFlightTracker.tasks.ProgressDialogTask
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.evernote.android.state.StateSaver

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import me.drakeet.support.toast.ToastCompat

/**
 * The fragment is its own click listener for every tappable view and floating button wired in
 * onViewCreated, so onClick dispatches by view id. It is also the swipe-to-refresh listener, so
 * onRefresh serves both the gesture and the timer.
 */
class FlightDetailFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    //region Fields
    //region variables
    @State
    var mFlightItem: FlightItem? = null
    private lateinit var mResolver: ContentResolver
    private lateinit var mResources: Resources
    private lateinit var mSwipeContainer: SwipeRefreshLayout
    private lateinit var mScroller: NestedScrollView
    private lateinit var mAircraft: TextView
    private lateinit var mName: TextView
    /**
     * These are label prefixes cached in onCreateView. populateView places them directly before
     * the output of buildDateTimeString, which begins with a space, and then trims the whole
     * string.
     */
    private lateinit var mArrives: String
    private lateinit var mDeparts: String
    private lateinit var mDeparted: String
    private lateinit var mArrived: String
    /**
     * Only populateView sets these, from a local lookup of the flight's airport codes. A null
     * value hides the route search menu item and makes taps on that airport's row do nothing.
     */
    private var mDestAirportItem: AirportItem? = null
    private var mOrigAirportItem: AirportItem? = null
    private lateinit var mFiledAltitude: TextView
    private lateinit var mFiledDuration: TextView
    private lateinit var mFiledRoute: TextView
    private lateinit var mFiledSpeed: TextView
    private lateinit var mStatus: TextView
    private lateinit var mProgressWrapper: View
    private lateinit var mOrigCode: TextView
    private lateinit var mDestCode: TextView
    private lateinit var mOrigName: TextView
    private lateinit var mOrigCityState: TextView
    private lateinit var mOrigTime: TextView
    private lateinit var mOrigTerm: TextView
    private lateinit var mOrigGate: TextView
    private lateinit var mDestName: TextView
    private lateinit var mDestCityState: TextView
    private lateinit var mDestTime: TextView
    private lateinit var mDestTerm: TextView
    private lateinit var mDestGate: TextView
    private lateinit var mSeekBar: SeekBar
    private lateinit var mIconAirline: ImageView
    private lateinit var mTimeInAir: TextView
    private lateinit var mTimeLeft: TextView
    /**
     * mNear is used as a format string that takes the airport's city, for airport codes that start
     * with "L ". mGate and mTerminal are prefixed to the gate and terminal values.
     */
    private lateinit var mGate: String
    private lateinit var mTerminal: String
    private lateinit var mNear: String
    private lateinit var mFabAdd: FloatingActionButton
    /**
     * This is the row count of the local MyAircraft table, read when the add button is tapped. The
     * over-limit dialog in UpdateMyAircraftResultsTask also shows it.
     */
    private var mCount: Int = 0
    /**
     * This holds the previous leg that GetPreviousFlightTask fetched. It is used both to fill the
     * inbound row and to open that flight's own details screen.
     */
    private var mInboundItem: FlightItem? = null
    private lateinit var mInboundWrapper: View
    private lateinit var mInboundName: TextView
    private lateinit var mInboundStatus: TextView
    private lateinit var mInboundIconState: ImageView
    private lateinit var inlineAdLayout: AdViewLayout
    private lateinit var bottomAdLayout: AdViewLayout

    /**
     * This is the ad URL from the last successful RefreshTask. While it is null, onRefresh never
     * skips a refresh as already up to date, and populateView loads no ads.
     */
    private var mAdUrl: String? = null

    /**
     * setupTimer creates the Timer lazily and reuses it across stop and start. Only onDestroy
     * cancels it.
     */
    private var mTimer: Timer? = null
    /**
     * This is the scheduled periodic job. onStop and the refresh action clear it, and setupTimer
     * schedules a new one only while it is null.
     */
    private var mTimerTask: TimerTask? = null

    //floating action buttons
    private var mFabMenu: FloatingActionMenu? = null
    /**
     * Each task field doubles as an in-flight flag. Callers start a task only while its field is
     * null, and the task sets the field back to null when it finishes or is cancelled.
     */
    private var mRefreshTask: RefreshTask? = null
    private var mRouteTask: FindFlightsTask? = null

    private var mPreviousTask: GetPreviousFlightTask? = null

    private var mScheduleTask: GetFlightScheduleTask? = null
    private var mTrackLogTask: GetFlightTrackLogTask? = null

    private var mGetAlertTask: GetAlertTask? = null
    private var mDetailsTask: GetAirportDetailsTask? = null

    //endregion variables

    //region lifecycle
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call the fragment's menu is not inflated and its items are not dispatched
        // to onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_flight_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Returning null when there is no host activity means no view is created, so onViewCreated
        // does not run.
        val activity = activity ?: return null

        // Resources and label strings are cached once here, because populateView and setImage read
        // them on every redraw.
        mResources = resources
        mResolver = activity.contentResolver
        mDeparts = getString(R.string.text_departs)
        mArrives = getString(R.string.text_arrives)
        mDeparted = getString(R.string.text_departed)
        mArrived = getString(R.string.text_arrived)
        mTerminal = getString(R.string.text_terminal)
        mGate = getString(R.string.text_gate)
        mNear = getString(R.string.text_near)
        return inflater.inflate(R.layout.fragment_flight_details, container, false)
    }

    override fun onDestroy() {
        // Only here is the Timer thread cancelled. onStop cancels just the task, so one Timer
        // serves repeated stop and start cycles; purge drops the cancelled tasks from its queue.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer!!.purge()
            mTimer = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = activity ?: return false

        val id = item.itemId

        // Sharing works offline because it needs only the flight id. Every later action is ignored
        // while disconnected, yet still returns true, so the item counts as handled.
        if (id == R.id.action_share) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://tracker.example/live/flight/id/${mFlightItem!!.faFlightID}")
            startActivity(Intent.createChooser(shareIntent, "Share with"))
            return true
        }
        if (!App.sIsConnected) {
            return true
        }
        if (id == R.id.action_range) {

            // A cached track log that has positions and has not expired opens the chart at once.
            // Otherwise GetFlightTrackLogTask fetches a new log and opens the chart only if that
            // log has positions.
            if (mFlightItem!!.trackLog == null
                    || mFlightItem!!.trackLog!!.positions == null
                    || mFlightItem!!.trackLog!!.positions.size == 0
                    || mFlightItem!!.trackLog!!.isExpired()) {
                if (mTrackLogTask == null) {
                    if (App.sIsConnected) {
                        mTrackLogTask = GetFlightTrackLogTask(this).apply{this.execute()}
                    }
                }
            } else {
                val detailsIntent = Intent(activity, LogChartActivity::class.java)
                detailsIntent.putExtra("flight_extra", mFlightItem)
                startActivity(detailsIntent)
            }
            return true
        }
        if (id == R.id.action_search) {
            val fragmentManager = fragmentManager
            // The tag is the origin code, a hyphen and the destination code. An existing route
            // list fragment is looked up by this tag.
            val key = mOrigAirportItem!!.code + "-" + mDestAirportItem!!.code
            val routeListFragment = fragmentManager?.findFragmentByTag(key) as FindFlightListFragment?
            var doRequest = true
            if (routeListFragment != null) {
                // Flag 0 pops back to the "find_flight" entry but keeps that entry on the stack,
                // so the existing list is shown again instead of a new search starting.
                fragmentManager.popBackStackImmediate("find_flight", 0)
                // If that list shows a different airport pair, it is pointed at this flight's
                // airports, reset to the ALL filter and retitled. It is re-queried only when its
                // activity has an action bar, it has no search running and the device is
                // connected.
                if (!routeListFragment.mDestAirport.fullCode.equals(mDestAirportItem!!.fullCode) || !routeListFragment.mOrigAirport.fullCode.equals(mOrigAirportItem!!.fullCode)) {
                    routeListFragment.mDestAirport = mDestAirportItem
                    routeListFragment.mOrigAirport = mOrigAirportItem
                    routeListFragment.mFilterType = PelriVanApi.FlightFilterType.ALL

                    val title = if (mOrigAirportItem != null && mDestAirportItem != null)
                        String.format(routeListFragment.getString(R.string.text_flights_between_airports), routeListFragment.mOrigAirport.fullCode, routeListFragment.mDestAirport.fullCode)
                    else
                        routeListFragment.getString(R.string.dialog_route_search_results)
                    val listActivity = routeListFragment.activity
                    if (listActivity != null) {
                        val actionBar = (listActivity as AppCompatActivity).supportActionBar
                        if (actionBar != null) {
                            actionBar.title = title
                            if (routeListFragment.mTask == null) {
                                if (App.sIsConnected) {
                                    routeListFragment.mTask = FindFlightListFragment.FindFlightsTask(routeListFragment).apply{this.execute()}
                                }
                            }
                        }
                    }
                }
                doRequest = false
            }
            // No matching list fragment exists, so FindFlightsTask runs the search and opens
            // RouteFlightsActivity with the results.
            if (doRequest) {
                if (mRouteTask == null) {
                    if (App.sIsConnected) {
                        mRouteTask = FindFlightsTask(this).apply{this.execute()}
                    }
                }
            }
            return true
        }
        if (id == R.id.action_inbound) {
            if (mPreviousTask == null) {
                if (App.sIsConnected) {
                    // This runs with quiet set to true. See GetPreviousFlightTask for how that
                    // flag decides whether the inbound details screen opens.
                    mPreviousTask = GetPreviousFlightTask(this, true).apply{this.execute(mFlightItem!!.inboundFaFlightID)}
                }
            }
            return true
        }
        if (id == R.id.action_refresh) {
            // Dropping the current task lets setupTimer schedule a new one, which runs at once.
            // When the flight and its data are both complete, setupTimer does nothing, so this
            // item has no effect.
            val timerTask = mTimerTask
            if (timerTask != null) {
                timerTask.cancel()
                mTimerTask = null
            }
            setupTimer()
            return true
        }
        if (id == R.id.action_track) {
            val trackIntent = Intent(activity, WebViewActivity::class.java)
            trackIntent.putExtra("url", "https://tracker.example/live/flight/id/${mFlightItem!!.faFlightID}")
            startActivity(trackIntent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // let skips this block for a null flight, leaving the inbound item's visibility as the
        // menu resource defines it.
        mFlightItem?.let {
            val inboundItem = menu.findItem(R.id.action_inbound)
            inboundItem.isVisible = !TextUtils.isEmpty(it.inboundFaFlightID)
        }

        val shareItem = menu.findItem(R.id.action_share)
        shareItem.isVisible = mFlightItem != null
        val searchItem = menu.findItem(R.id.action_search)
        // Both airports are known only after populateView resolves them locally. populateView ends
        // with invalidateOptionsMenu, so this method runs again once they are set.
        searchItem.isVisible = mOrigAirportItem != null && mDestAirportItem != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Restoring must come first, because everything below reads mFlightItem, which the
        // generated StateSaver class fills from the bundle.
        StateSaver.restoreInstanceState(this, savedInstanceState)

        val activity = activity ?: return

        mSwipeContainer = view.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        mSwipeContainer.setOnRefreshListener(this)
        mSwipeContainer.setColorSchemeResources(android.R.color.white)
        mSwipeContainer.setProgressBackgroundColorSchemeResource(R.color.accent)

        mScroller = view.findViewById<View>(R.id.scroller) as NestedScrollView
        mIconAirline = view.findViewById<View>(R.id.airline) as ImageView
        mName = view.findViewById<View>(R.id.name) as TextView
        mStatus = view.findViewById<View>(R.id.status) as TextView
        mAircraft = view.findViewById<View>(R.id.aircraft) as TextView
        mProgressWrapper = view.findViewById(R.id.progress_wrapper)
        mOrigCode = view.findViewById<View>(R.id.orig_code) as TextView
        mDestCode = view.findViewById<View>(R.id.dest_code) as TextView
        mSeekBar = view.findViewById<View>(R.id.seek_bar) as SeekBar
        // The seek bar only displays progress, so it is tinted with the primary colour and
        // disabled so the user cannot drag it.
        mSeekBar.thumb.setColorFilter(ContextCompat.getColor(activity, R.color.primary), PorterDuff.Mode.MULTIPLY)
        mSeekBar.isEnabled = false

        mTimeInAir = view.findViewById<View>(R.id.time_in_air) as TextView
        mTimeLeft = view.findViewById<View>(R.id.time_left) as TextView
        mOrigName = view.findViewById<View>(R.id.orig_name) as TextView
        mOrigCityState = view.findViewById<View>(R.id.orig_city_state) as TextView
        mOrigTime = view.findViewById<View>(R.id.orig_time) as TextView
        mOrigTime.setOnClickListener(this)
        mOrigTerm = view.findViewById<View>(R.id.orig_term) as TextView
        mOrigGate = view.findViewById<View>(R.id.orig_gate) as TextView
        mDestName = view.findViewById<View>(R.id.dest_name) as TextView
        mDestCityState = view.findViewById<View>(R.id.dest_city_state) as TextView
        mDestTime = view.findViewById<View>(R.id.dest_time) as TextView
        mDestTime.setOnClickListener(this)
        mDestTerm = view.findViewById<View>(R.id.dest_term) as TextView
        mDestGate = view.findViewById<View>(R.id.dest_gate) as TextView

        mInboundWrapper = view.findViewById(R.id.inbound_wrapper)
        mInboundName = view.findViewById<View>(R.id.inbound_name) as TextView
        mInboundStatus = view.findViewById<View>(R.id.inbound_status) as TextView
        mInboundIconState = view.findViewById<View>(R.id.inbound_icon_state) as ImageView

        val originWrapper = view.findViewById<View>(R.id.orig_wrapper)
        originWrapper.setOnClickListener(this)
        val destinationWrapper = view.findViewById<View>(R.id.dest_wrapper)
        destinationWrapper.setOnClickListener(this)
        val scheduleWrapper = view.findViewById<View>(R.id.schedule_wrapper)
        scheduleWrapper.setOnClickListener(this)
        val inboundWrapper = view.findViewById<View>(R.id.inbound)
        inboundWrapper.setOnClickListener(this)

        mFiledSpeed = view.findViewById<View>(R.id.filed_speed) as TextView
        mFiledAltitude = view.findViewById<View>(R.id.filed_altitude) as TextView
        mFiledDuration = view.findViewById<View>(R.id.filed_duration) as TextView
        mFiledRoute = view.findViewById<View>(R.id.filed_route) as TextView

        bottomAdLayout = view.findViewById(R.id.ad_layout)
        inlineAdLayout = view.findViewById(R.id.ad_layout_inline)

        val alertFab = view.findViewById<View>(R.id.fab_alert) as FloatingActionButton
        setImage(alertFab, R.drawable.ic_action_alert)
        alertFab.setOnClickListener(this)
        val mapFab = view.findViewById<View>(R.id.fab_map) as FloatingActionButton
        setImage(mapFab, R.drawable.ic_action_map)
        mapFab.setOnClickListener(this)

        mFabAdd = view.findViewById<View>(R.id.fab_add) as FloatingActionButton
        setImage(mFabAdd, R.drawable.ic_action_important)
        mFabAdd.setOnClickListener(this)

        // The add button shows only when no local MyAircraft row exists for this ident. With no
        // flight item the lookup is skipped and id stays null, so the button still shows.
        val myAircraft = com.pelrivan.android.liveFlightTracker.model.MyAircraft()
        myAircraft.identity = mFlightItem?.ident
        if (mFlightItem != null) myAircraft.retrieve(mResolver)
        if (myAircraft.id == null) {
            mFabAdd.visibility = View.VISIBLE
        } else {
            mFabAdd.visibility = View.GONE
        }

        val scheduleFab = view.findViewById<View>(R.id.fab_schedule) as FloatingActionButton
        setImage(scheduleFab, R.drawable.ic_action_go_to_today)
        scheduleFab.setOnClickListener(this)

        mFabMenu = view.findViewById<View>(R.id.floating_action_menu) as FloatingActionMenu
        mFabMenu!!.setClosedOnTouchOutside(true)
        // The menu icon shrinks to 20% in 50 ms, then grows back to full size in 150 ms, with an
        // overshoot of tension 2.0 applied to the whole set.
        val set = AnimatorSet()

        // Scale out animation
        val menuIconView = mFabMenu!!.menuIconView
        val scaleOutX = ObjectAnimator.ofFloat(menuIconView, "scaleX", 1.0f, 0.2f)
        val scaleOutY = ObjectAnimator.ofFloat(menuIconView, "scaleY", 1.0f, 0.2f)

        // Scale in animation
        val scaleInX = ObjectAnimator.ofFloat(menuIconView, "scaleX", 0.2f, 1.0f)
        val scaleInY = ObjectAnimator.ofFloat(menuIconView, "scaleY", 0.2f, 1.0f)

        scaleOutX.duration = 50
        scaleOutY.duration = 50

        scaleInX.duration = 150
        scaleInY.duration = 150

        scaleInX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The icon is swapped as the grow-back half starts, so the change happens at the
                // smallest size. isOpened is read at that moment: an open menu gets ic_menu and a
                // closed one gets ic_close.
                menuIconView.setImageResource(if (mFabMenu!!.isOpened) R.drawable.ic_menu else R.drawable.ic_close)
            }
        })

        set.play(scaleOutX).with(scaleOutY)
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2.0f)

        mFabMenu!!.setIconToggleAnimatorSet(set)

        // Without a flight (none passed in and none restored), the error dialog's OK button also
        // pops this fragment off the back stack.
        if (mFlightItem != null) {
            populateView()
        } else {
            showRetrievalError(true)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.fab_add -> {
                // mCount starts at 0, so a null or already-closed cursor counts as an empty table.
                mCount = 0
                val cursor = mResolver.query(MyAircraft.CONTENT_URI, null, null, null, null)
                if (cursor != null) {
                    if (!cursor.isClosed) {
                        mCount = cursor.count
                        cursor.close()
                    }
                }
                // Signed in (form login or web sign-in), the add goes to the server first and is
                // stored locally only when the server accepts it. Without one, the local limit from
                // preferences applies, with a default of 5 entries.
                if (isSignedIn() && App.sIsConnected) {
                    UpdateMyAircraftResultsTask(this).execute()
                } else if (mCount >= App.sPrefs.getInt("my_aircraft_limit", 5)) {
                    showLoginAlert()
                } else {
                    storeItem()
                }
            }
            R.id.orig_wrapper -> if (mOrigAirportItem != null) {
                getAirportDetails(mOrigAirportItem!!)
            }
            R.id.dest_wrapper -> if (mDestAirportItem != null) {
                getAirportDetails(mDestAirportItem!!)
            }
            R.id.orig_time, R.id.dest_time -> {
                // The dialog receives this same FlightItem reference. It is shown only while a
                // fragment manager is attached.
                val fragment = FlightTimesDialogFragment()
                fragment.mFlightItem = mFlightItem
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    fragment.show(fragmentManager, null)
                }
            }
            R.id.fab_schedule -> {
                mFabMenu!!.close(true)
                getFlightSchedule()
            }
            R.id.schedule_wrapper -> getFlightSchedule()
            R.id.inbound -> if (mPreviousTask == null) {
                if (App.sIsConnected) {
                    mPreviousTask = GetPreviousFlightTask(this, true).apply{this.execute(mFlightItem!!.inboundFaFlightID)}
                }
            }
            R.id.fab_map -> {
                mFabMenu!!.close(true)
                if (App.sIsConnected) {
                    // The map activity takes a list, so the single flight is wrapped in a
                    // one-element ArrayList.
                    val flights = ArrayList<FlightItem?>()
                    flights.add(mFlightItem)
                    val activity = activity ?: return
                    val mapIntent = Intent(activity, FlightMapActivity::class.java)
                    mapIntent.putParcelableArrayListExtra("flight_extra", flights)
                    // A complete flight is centred at the midpoint of its actual times. For
                    // example, departure epoch 4000 and arrival 10000 give (10000 - 4000) / 2 +
                    // 4000 = 7000, and the history extra is added as well.
                    if (mFlightItem!!.isComplete()) {
                        //center on the midpoint of the flight
                        val arrival = mFlightItem!!.actualarrivaltime.epoch
                        val departure = mFlightItem!!.actualdeparturetime.epoch
                        mapIntent.putExtra("timestamp", (arrival - departure) / 2 + departure)
                        mapIntent.putExtra("history", true)
                    }
                    startActivity(mapIntent)
                }
            }
            R.id.fab_alert -> {
                mFabMenu!!.close(true)
                // Alerts belong to the signed-in account, so without a sign-in the user is asked to
                // log in instead.
                if (!isSignedIn()) {
                    showLoginAlert()
                } else {
                    if (mGetAlertTask == null) {
                        if (App.sIsConnected) {
                            mGetAlertTask = GetAlertTask(this).apply{this.execute()}
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * This decides whether to start RefreshTask. It needs a connection, no refresh already running
     * and a flight item, and it skips an item that is unexpired, fully loaded and already has an
     * ad URL. So a fresh, complete item that came without an ad URL still refreshes. Every path
     * that starts no task turns the swipe spinner off; a started task turns it off itself when it
     * ends.
     */
    override fun onRefresh() {
        var proceed = true
        if (!App.sIsConnected) {
            proceed = false
        }
        if (proceed && mRefreshTask != null) {
            proceed = false
        }
        if (proceed) {
            val flightItem = mFlightItem
            if (flightItem != null) {
                if (!flightItem.isExpired() &&
                        flightItem.isDataComplete &&
                        mAdUrl != null) {
                    proceed = false
                }
            } else {
                proceed = false
            }
        }
        if (proceed) {
            mRefreshTask = RefreshTask(this).apply{this.execute()}
            return
        }
        mSwipeContainer.isRefreshing = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super runs first. StateSaver then adds mFlightItem to the same bundle that onViewCreated
        // later restores from.
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onStart() {
        super.onStart()
        // The periodic refresh restarts each time the fragment becomes visible, pairing with
        // onStop's cancellation of mTimerTask.
        setupTimer()
    }

    override fun onStop() {
        // RefreshTask is a plain AsyncTask and is stopped with cancel(true). The others are
        // ProgressDialogTask subclasses stopped with hardCancel. UpdateMyAircraftResultsTask is
        // not held in a field, so it is not stopped here.
        mRefreshTask?.cancel(true)
        mRouteTask?.hardCancel()
        mPreviousTask?.hardCancel()
        mScheduleTask?.hardCancel()
        mTrackLogTask?.hardCancel()
        mGetAlertTask?.hardCancel()
        mDetailsTask?.hardCancel()
        val timerTask = mTimerTask
        if (timerTask != null) {
            timerTask.cancel()
            mTimerTask = null
        }
        super.onStop()
    }
    //endregion lifecycle

    //region inner classes
    private class RefreshTask internal constructor(fragment: FlightDetailFragment) : AsyncTask<Void, Void, Boolean>() {
        /**
         * The weak reference lets the fragment be collected while the request runs. Each callback
         * returns early when the fragment is gone.
         */
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Void): Boolean {
            val fragment = fragmentReference.get() ?: return false
            try {
                // Requests one flight (second argument 1) by faFlightID. A null result, a null or
                // empty list, or any exception ends the task with false.
                val result = PelriVanApi.getTracksForIdent(fragment.mFlightItem!!.faFlightID!!, 1, "", false)
                if (result != null) {
                    if (result.flights != null) {
                        if (result.flights.size > 0) {
                            if (!TextUtils.isEmpty(result.ad)) {
                                fragment.mAdUrl = result.ad
                            }
                            // The old tail number is copied onto the new item. The new item is
                            // marked isDataComplete, which onRefresh and setupTimer check.
                            val tailNumber = fragment.mFlightItem!!.tailNumber
                            fragment.mFlightItem = result.flights[0]
                            fragment.mFlightItem!!.tailNumber = tailNumber
                            fragment.mFlightItem!!.isDataComplete = true
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        override fun onCancelled() {
            val fragment = fragmentReference.get() ?: return
            fragment.mSwipeContainer.isRefreshing = false
            fragment.mRefreshTask = null
            val activity = fragment.activity ?: return
            activity.invalidateOptionsMenu()
        }

        override fun onPostExecute(success: Boolean?) {
            val fragment = fragmentReference.get()
            if (fragment != null) {
                // Calling onCancelled reuses its cleanup: the spinner goes off, mRefreshTask is
                // cleared so the next refresh can start, and the menu is rebuilt.
                onCancelled()
                if (success as Boolean && fragment.mFlightItem != null) {
                    fragment.populateView()
                } else {
                    // Passing false means the dialog does not pop the fragment, so the older data
                    // stays on screen.
                    fragment.showRetrievalError(false)
                }
            }
        }

        override fun onPreExecute() {
            val fragment = fragmentReference.get() ?: return
            // The menu is invalidated here and again in onCancelled, so menu visibility is
            // re-evaluated both when a refresh starts and when it ends.
            fragment.mSwipeContainer.isRefreshing = true
            val activity = fragment.activity ?: return
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Searches for flights between the two resolved airports and opens RouteFlightsActivity. The
     * base task's progress dialog is titled in onPreExecute and dismissed in both end callbacks.
     */
    private class FindFlightsTask internal constructor(fragment: FlightDetailFragment) : ProgressDialogTask(fragment.activity, false) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Any?): Any? {

            val fragment = fragmentReference.get() ?: return null

            var result: FindFlightStruct? = null

            try {
                result = PelriVanApi.getFlightsForRoute(
                        fragment.mOrigAirportItem!!.code,
                        fragment.mDestAirportItem!!.code)
            } catch (e: Exception) {
                // Any exception leaves result null, and onPostExecute reports a null result as "no
                // flights found".
                e.printStackTrace()
            }

            return result
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mRouteTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as FindFlightStruct?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mRouteTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 != null) {
                        if (result1.flights != null) {
                            if (result1.flights.size != 0) {
                                val routeIntent = Intent(activity, RouteFlightsActivity::class.java)
                                // The search result is passed through InMemoryCache.extra under
                                // "FIND_FLIGHTS" rather than in the intent. Only the two airports
                                // travel as intent extras.
                                InMemoryCache.extra["FIND_FLIGHTS"] = result1
                                routeIntent.putExtra("ORIG_AIRPORT", fragment.mOrigAirportItem)
                                routeIntent.putExtra("DEST_AIRPORT", fragment.mDestAirportItem)
                                fragment.startActivity(routeIntent)
                                return
                            }
                        }
                    }
                    // A null result, a null list and an empty list all end here with the
                    // no-flights dialog.
                    val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    builder.run {
                        setTitle(R.string.dialog_no_flights_were_found_title)
                        setMessage(R.string.dialog_no_flights_were_found_msg)
                        setPositiveButton(android.R.string.ok, null)
                        show()
                    }
                }
            }
        }

        override fun onPreExecute() {
            // The title is set before super.onPreExecute, so the base class already has it when it
            // runs.
            setProgressTitle(R.string.dialog_searching_routes_title)
            super.onPreExecute()
        }
    }

    /**
     * Fetches the inbound leg by its flight id and fills the inbound row. When mQuiet is false, it
     * then opens that flight's own details screen. The constructor passes the negation of quiet to
     * ProgressDialogTask.
     */
    private class GetPreviousFlightTask internal constructor(fragment: FlightDetailFragment, quiet: Boolean) : ProgressDialogTask(fragment.activity, !quiet) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg strings: Any?): Any? {
            var result: TrackIdentStruct? = null
            try {
                // The flight id arrives as the first execute argument, and one flight is
                // requested.
                result = PelriVanApi.getTracksForIdent(strings[0] as String, 1, "", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mPreviousTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as TrackIdentStruct?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mPreviousTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 != null) {
                        if (result1.flights != null) {
                            if (result1.flights.size != 0) {
                                if (result1.flights[0] != null) {
                                    // The inbound row is filled only while the fragment is
                                    // attached and still has an activity. The steps after the row,
                                    // which may open the details screen, do not depend on that
                                    // check.
                                    fragment.mInboundItem = result1.flights[0]
                                    if (fragment.mInboundItem != null) {
                                        if (!fragment.isDetached) {
                                            val fragmentActivity = fragment.activity
                                            if (fragmentActivity != null) {
                                                val inboundItem = fragment.mInboundItem

                                                val airline = inboundItem!!.airline
                                                val flightNumber = inboundItem.flightnumber
                                                val identity = inboundItem.ident
                                                val brandIdent = inboundItem.namebrandIdent
                                                val name = inboundItem.displayAirline

                                                // Name example: with displayAirline empty, an
                                                // airline code whose local name is N, flight number
                                                // 12 and brandIdent B, the result is "N 12 / B".
                                                // With no airline name the builder falls back to
                                                // ident, and then to brandIdent alone.
                                                val builder = StringBuilder()
                                                if (!TextUtils.isEmpty(name)) {
                                                    builder.append(name)
                                                } else if (!TextUtils.isEmpty(airline)) {
                                                    val airlineItem = Airline.retrieveByCode(airline, fragment.mResolver)
                                                    if (airlineItem != null && !TextUtils.isEmpty(airlineItem.name)) {
                                                        builder.append(airlineItem.name)
                                                    }
                                                }

                                                if (builder.isNotEmpty()) {
                                                    if (!TextUtils.isEmpty(flightNumber)) {
                                                        builder.append(" ").append(flightNumber)
                                                    }
                                                    if (builder.isEmpty() && !TextUtils.isEmpty(identity)) {
                                                        builder.append(identity)
                                                    }
                                                } else if (!TextUtils.isEmpty(identity)) {
                                                    builder.append(identity)
                                                }
                                                if (builder.isNotEmpty()) {
                                                    if (!TextUtils.isEmpty(brandIdent)) {
                                                        builder.append(" / ").append(brandIdent)
                                                    }
                                                } else if (!TextUtils.isEmpty(brandIdent)) {
                                                    builder.append(brandIdent)
                                                }
                                                if (builder.isEmpty()) {
                                                    fragment.mInboundName.visibility = View.INVISIBLE
                                                } else {
                                                    fragment.mInboundName.text = builder.toString().trim().apply{}
                                                    fragment.mInboundName.visibility = View.VISIBLE
                                                }

                                                if (fragment.mInboundIconState != null) {
                                                    val icon = fragment.mInboundItem!!.stateIconResource
                                                    fragment.mInboundIconState.setImageResource(icon)
                                                }
                                                // The state icon is tinted with the inbound flight's
                                                // status colour, the same way populateView colours
                                                // the main status text.
                                                fragment.mInboundIconState.setColorFilter(ContextCompat.getColor(fragmentActivity, fragment.mInboundItem!!.statusColorResource), PorterDuff.Mode.MULTIPLY)

                                                if (TextUtils.isEmpty(fragment.mInboundItem!!.status)) {
                                                    fragment.mInboundStatus.visibility = View.INVISIBLE
                                                } else {
                                                    fragment.mInboundStatus.text = fragment.mInboundItem!!.status
                                                    fragment.mInboundStatus.visibility = View.VISIBLE
                                                }

                                                fragment.mInboundWrapper.visibility = View.VISIBLE
                                            }
                                        }
                                        // A blocked inbound flight gets the blocked dialog instead
                                        // of its details. Otherwise the details screen opens with
                                        // this response's ad value as the "ad" extra.
                                        if (!mQuiet) {
                                            if (fragment.mInboundItem!!.isBlocked) {
                                                Dialogs.showBlockedDialog(activity)
                                                fragment.mPreviousTask = null
                                            } else {
                                                val detailsIntent = Intent(activity, FlightDetailsActivity::class.java)
                                                detailsIntent.putExtra("flight_extra", fragment.mInboundItem)
                                                detailsIntent.putExtra("ad", result1.ad)
                                                fragment.startActivity(detailsIntent)
                                            }
                                        }
                                    }
                                    return
                                }
                            }
                        }
                    }
                    // A null result, a null or empty list, or a null first flight all show the
                    // no-flights dialog.
                    val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    builder.run{
                        setTitle(R.string.dialog_no_flights_were_found_title)
                        setMessage(R.string.dialog_no_flights_were_found_msg)
                        setPositiveButton(android.R.string.ok, null)
                        show()
                    }
                }
            }
        }

        override fun onPreExecute() {
            setProgressTitle(R.string.dialog_retrieving_inbound_flight_title)
            super.onPreExecute()
        }
    }

    /**
     * Finds or builds the alert for this flight on the background thread and returns a ready
     * FlightAlertActivity intent. Any exception, or a lost fragment or activity, returns null,
     * which becomes the retrieval-failed dialog.
     */
    private class GetAlertTask internal constructor(fragment: FlightDetailFragment) : ProgressDialogTask(fragment.activity, false) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Any?): Any? {
            var intent: Intent? = null
            val fragment = fragmentReference.get()
            if (fragment != null) {
                val activity = fragment.activity
                if (activity != null) {
                    try {
                        val result = PelriVanApi.getAlerts()


                        var matched: MyAlertItem? = null
                        // The alert list is read only when the response reports numAlerts above 0.
                        val alerts = if (result != null && result.numAlerts > 0) result.alerts else null

                        alerts?.let { alertList ->
                            //first check for a flight ID match
                            for (alert in alertList) {
                                if (alert.isEnabled) {
                                    if (!TextUtils.isEmpty(alert.faFlightId)) {
                                        if (alert.faFlightId == fragment.mFlightItem!!.faFlightID) {
                                            matched = alert
                                            if (TextUtils.isEmpty(alert.ident)) {
                                                alert.ident = fragment.mFlightItem!!.ident
                                            }
                                            if (TextUtils.isEmpty(alert.userIdent)) {
                                                alert.userIdent = fragment.mFlightItem!!.ident
                                            }
                                            break
                                        }
                                    }
                                }
                            }

                            //then check for an ident match
                            if (matched == null) {
                                // Pass two runs only if pass one found nothing. It takes an
                                // enabled alert with no flight id whose ident matches, or any
                                // enabled alert whose userIdent matches. The alert found is then
                                // bound to this flight's id.
                                for (alert in alertList) {
                                    if (alert.isEnabled) {
                                        if ((TextUtils.isEmpty(alert.faFlightId) && !TextUtils.isEmpty(alert.ident) && alert.ident == fragment.mFlightItem!!.ident)
                                                || !TextUtils.isEmpty(alert.userIdent) && alert.userIdent == fragment.mFlightItem!!.ident) {
                                            alert.faFlightId = fragment.mFlightItem!!.faFlightID
                                            if (TextUtils.isEmpty(alert.ident)) {
                                                alert.ident = fragment.mFlightItem!!.ident
                                            }
                                            if (TextUtils.isEmpty(alert.userIdent)) {
                                                alert.userIdent = fragment.mFlightItem!!.ident
                                            }
                                            matched = alert
                                            break
                                        }
                                    }
                                }
                            }
                        }


                        //if no match, create new alert item with default settings
                        if (matched == null || matched!!.channels == null || matched!!.channels!!.size == 0) {
                            // The new alert starts and ends at the current time in Unix seconds.
                            // Its single channel, id 14 named Android, has the cancelled and filed
                            // events turned on. Origin and destination are set only when the item
                            // reports isAirline after type is copied.
                            matched = MyAlertItem().apply {
                                faFlightId = fragment.mFlightItem!!.faFlightID
                                ident = fragment.mFlightItem!!.ident
                                userIdent = fragment.mFlightItem!!.ident

                                type = fragment.mFlightItem!!.type

                                if (isAirline) {
                                    if (fragment.mDestAirportItem != null)
                                        destination = fragment.mDestAirportItem!!.code
                                    if (fragment.mOrigAirportItem != null)
                                        origin = fragment.mOrigAirportItem!!.code
                                }

                                dateStart = (System.currentTimeMillis() / 1000).toInt()
                                dateEnd = (System.currentTimeMillis() / 1000).toInt()

                                val channels = ArrayList<FlightAlertChannel>()
                                val androidChannel = FlightAlertChannel()
                                androidChannel.channelId = 14
                                androidChannel.channelName = "Android"
                                androidChannel.setECancelled(true)
                                androidChannel.setEFiled(true)
                                channels.add(androidChannel)
                                setChannels(channels)
                            }
                        }
                        // A null channel list is replaced by an empty one, so the
                        // "channel_statuses" extra is always present.
                        var pushChannels = PelriVanApi.getPushChannels()
                        if (pushChannels == null) {
                            pushChannels = ArrayList()
                        }
                        intent = Intent(activity, FlightAlertActivity::class.java)
                        intent.putExtra("alert_extra", matched)
                        intent.putParcelableArrayListExtra("channel_statuses", pushChannels)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            return intent
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mGetAlertTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as Intent?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mGetAlertTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 == null) {
                        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        builder.run {
                            setTitle(R.string.dialog_retrieval_failed_title)
                            setMessage(R.string.dialog_retrieval_failed_msg)
                            setPositiveButton(android.R.string.ok, null)
                            show()
                        }
                    } else {
                        fragment.startActivity(result1)
                    }
                }
            }
        }

        override fun onPreExecute() {
            setProgressTitle(R.string.dialog_retrieving_flight_alert_title)
            super.onPreExecute()
        }
    }

    /**
     * Loads weather, boards and delays into the tapped AirportItem itself, then passes it to
     * AirportDetailsActivity through InMemoryCache under "airport_extra".
     */
    private class GetAirportDetailsTask internal constructor(fragment: FlightDetailFragment) : ProgressDialogTask(fragment.activity, false) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg airportItems: Any?): Any? {
            val item = airportItems[0] as AirportItem
            val fragment = fragmentReference.get()
            if (fragment != null) {
                try {
                    // The code must be non-null at this point. An empty code skips all three
                    // requests.
                    val icaoCode = item.code!!
                    if (!TextUtils.isEmpty(icaoCode)) {
                        item.airportWeather = PelriVanApi.getAirportWeather(icaoCode)
                        item.airportBoards = PelriVanApi.getAirportBoards(item.code)
                        // Only the delay entry whose airport equals this code is kept, and
                        // mTimestamp is set only then. An airport with no matching entry leaves
                        // airportDelay null, so getAirportDetails will fetch it again next time.
                        val airportDelayStruct = PelriVanApi.getAirportDelaysForAirport(icaoCode)
                        if (airportDelayStruct != null) {
                            val airportDelayEntries = airportDelayStruct.delays
                            if (airportDelayEntries != null) {
                                if (airportDelayEntries.size > 0) {
                                    for (entry in airportDelayEntries) {
                                        if (icaoCode == entry.airport) {
                                            item.airportDelay = entry
                                            item.mTimestamp = System.currentTimeMillis()
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The item is returned even when some requests failed. onPostExecute treats it as
            // usable only when airportBoards is set.
            return if (fragment != null) item else null
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mDetailsTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as AirportItem?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mDetailsTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 != null && result1.airportBoards != null) {
                        val detailsIntent = Intent(activity, AirportDetailsActivity::class.java)
                        InMemoryCache.extra["airport_extra"] = result1
                        fragment.startActivity(detailsIntent)
                    } else {
                        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        builder.run {
                            setTitle(R.string.dialog_retrieval_failed_title)
                            setMessage(R.string.dialog_retrieval_failed_msg)
                            setPositiveButton(android.R.string.ok, null)
                            show()

                        }

                    }
                }
            }
        }

        override fun onPreExecute() {
            setProgressTitle(R.string.dialog_retrieving_airport_details_title)
            super.onPreExecute()
        }
    }

    /**
     * Requests flights for this ident with a count of 10 and stores the result on
     * mFlightItem.flightSchedule. Later getFlightSchedule calls then open the schedule without a
     * new request.
     */
    private class GetFlightScheduleTask internal constructor(fragment: FlightDetailFragment) : ProgressDialogTask(fragment.activity, false) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Any?): Any? {
            val fragment = fragmentReference.get()
            var tis: TrackIdentStruct? = null
            if (fragment != null) {
                try {
                    val result = PelriVanApi.getTracksForIdent(fragment.mFlightItem!!.ident, 10, "", false)
                    if (result != null) {
                        if (result.flights != null) {
                            if (result.flights.size > 0) {
                                fragment.mFlightItem!!.flightSchedule = result
                                tis = result
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return tis
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mScheduleTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as TrackIdentStruct?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mScheduleTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 != null) {
                        if (result1.flights != null) {
                            if (result1.flights.size > 0) {
                                val scheduleIntent = Intent(activity, FlightScheduleActivity::class.java)
                                // The title reuses the name text that populateView built.
                                scheduleIntent.putExtra("title", fragment.mName.text.toString())
                                scheduleIntent.putExtra("flight_schedule", fragment.mFlightItem!!.flightSchedule)
                                scheduleIntent.putExtra("current_flight_id", fragment.mFlightItem!!.faFlightID)
                                fragment.startActivity(scheduleIntent)
                                return
                            }
                        }
                    }
                    val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    builder.run {
                        setTitle(R.string.dialog_no_flights_were_found_title)
                        setMessage(R.string.dialog_no_flights_were_found_msg)
                        setPositiveButton(android.R.string.ok, null)
                        show()
                    }
                }
            }
        }

        override fun onPreExecute() {
            setProgressTitle(R.string.dialog_retrieving_flight_schedule_title)
            super.onPreExecute()
        }
    }

    private class GetFlightTrackLogTask internal constructor(fragment: FlightDetailFragment) : ProgressDialogTask(fragment.activity, false) {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Any?): Any? {
            val fragment = fragmentReference.get() ?: return false
            try {
                // The result replaces trackLog on the flight even when it is null, so a failed
                // fetch also clears any older log.
                val result = PelriVanApi.getTrackLogForFlight(1, fragment.mFlightItem!!.faFlightID!!, fragment.mFlightItem!!.ident)
                fragment.mFlightItem!!.trackLog = result
                if (result != null) {
                    if (result.positions != null) {
                        if (result.positions.size > 0) {
                            return true
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        override fun onCancelled() {
            dismissDialog()
            val fragment = fragmentReference.get() ?: return
            fragment.mTrackLogTask = null
        }

        override fun onPostExecute(result: Any?) {
            val result1 = result as Boolean?
            dismissDialog()
            val fragment = fragmentReference.get()
            if (fragment != null) {
                fragment.mTrackLogTask = null
                val activity = fragment.activity
                if (activity != null) {
                    if (result1 == true) {
                        val detailsIntent = Intent(activity, LogChartActivity::class.java)
                        detailsIntent.putExtra("flight_extra", fragment.mFlightItem)
                        fragment.startActivity(detailsIntent)
                    } else {
                        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        builder.run {
                            // The dialog is not cancelable, so it can only be closed with OK.
                            setCancelable(false)
                            setTitle(R.string.dialog_no_track_log_found_title)
                            setMessage(R.string.dialog_no_track_log_found_msg)
                            setPositiveButton(android.R.string.ok, null)
                            show()
                        }

                    }
                }
            }
        }

        override fun onPreExecute() {
            val fragment = fragmentReference.get() ?: return
            // Starting this task also asks onRefresh for a normal flight refresh, which runs only
            // if onRefresh's own checks allow it.
            fragment.onRefresh()
            setProgressTitle(R.string.dialog_retrieving_track_log_title)
            super.onPreExecute()
        }
    }

    /**
     * Adds this flight's ident to the account's aircraft list on the server. The ident is stored
     * locally only when the server result is 1.
     */
    private class UpdateMyAircraftResultsTask internal constructor(fragment: FlightDetailFragment) : AsyncTask<Void, Void, UpdateMyAircraftResults?>() {
        private val fragmentReference = WeakReference<FlightDetailFragment>(fragment)

        override fun doInBackground(vararg voids: Void): UpdateMyAircraftResults? {
            val fragment = fragmentReference.get()
            var result: UpdateMyAircraftResults? = null
            if (fragment != null) {
                try {
                    result = PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.add, arrayOf(fragment.mFlightItem!!.ident!!))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return result
        }

        override fun onPostExecute(result: UpdateMyAircraftResults?) {
            val fragment = fragmentReference.get()
            if (fragment != null) {
                val activity = fragment.activity
                // Nothing is shown if the activity is gone or finishing.
                if (activity != null && !activity.isFinishing) {
                    if (result != null) {
                        if (result.updateMyAircraftResult == 1) {
                            fragment.storeItem()
                        } else {
                            val error = result.error
                            if (!TextUtils.isEmpty(error)) {
                                // Only an error containing "OVERLIMIT" gets a dialog. It shows
                                // mCount from the tap and an Upgrade button that opens
                                // PelriVanURL.PREMIUM_ACCOUNTS in WebViewActivity. A null result
                                // or any other error is silent.
                                if (error!!.contains("OVERLIMIT")) {
                                    val message = String.format(fragment.getString(R.string.dialog_account_limit_reached_msg), fragment.mCount, fragment.getString(R.string.text_my_aircraft))
                                    val activity1 = fragment.activity
                                    if (activity1 != null) {
                                        val builder = AlertDialog.Builder(activity1, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        builder.run{
                                            setTitle(R.string.dialog_account_limit_reached_title)
                                            setMessage(message)
                                            setNegativeButton(android.R.string.cancel, null)
                                            setPositiveButton(R.string.text_upgrade) { dialog, which ->
                                                val upgradeIntent = Intent(activity1, WebViewActivity::class.java)
                                                upgradeIntent.putExtra("url", PelriVanURL.PREMIUM_ACCOUNTS.toString())
                                                activity1.startActivity(upgradeIntent)
                                            }
                                            show()
                                        }
                                    }

                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion inner classes

    //region methods
    private fun populateView() {
        // Draws every field from mFlightItem. It runs on first display and after each successful
        // refresh, so every view is set on each pass rather than only on the first one.
        if (isDetached) {
            return
        }
        val activity = activity ?: return

        mFlightItem!!.loadAirlineIcon(Glide.with(this), context).into(mIconAirline)
        val icon = mFlightItem!!.stateIconResource

        // The title follows the same rules as GetPreviousFlightTask, plus a tail-number fallback.
        // Without brandIdent it appends " / tailNumber" when the tail number differs from ident,
        // ignoring case. For example, ident AB12 with tail n123 gives "<name> / n123".
        val airline = mFlightItem!!.airline
        val flightNumber = mFlightItem!!.flightnumber
        val identity = mFlightItem!!.ident
        val brandIdent = mFlightItem!!.namebrandIdent
        val tailNumber = mFlightItem!!.tailNumber
        val name = mFlightItem!!.displayAirline

        val builder = StringBuilder()
        if (!TextUtils.isEmpty(name)) {
            builder.append(name)
        } else if (!TextUtils.isEmpty(airline)) {
            val airlineItem = Airline.retrieveByCode(airline, mResolver)
            if (airlineItem != null && !TextUtils.isEmpty(airlineItem.name)) {
                builder.append(airlineItem.name)
            }
        }

        if (builder.isNotEmpty()) {
            if (!TextUtils.isEmpty(flightNumber)) {
                builder.append(" ").append(flightNumber)
            }
            if (builder.isEmpty() && !TextUtils.isEmpty(identity)) {
                builder.append(identity)
            }
        } else if (!TextUtils.isEmpty(identity)) {
            builder.append(identity)
        }
        if (builder.isNotEmpty()) {
            if (!TextUtils.isEmpty(brandIdent)) {
                builder.append(" / ").append(brandIdent)
            } else if (!TextUtils.isEmpty(tailNumber) && !identity!!.equals(tailNumber, ignoreCase = true)) {
                builder.append(" / ").append(tailNumber)
            }
        } else if (!TextUtils.isEmpty(brandIdent)) {
            builder.append(brandIdent)
        } else if (!TextUtils.isEmpty(tailNumber)) {
            builder.append(tailNumber)
        }

        if (builder.isEmpty()) {
            mName.visibility = View.INVISIBLE
        } else {
            mName.text = builder.toString().trim { it <= ' ' }
            mName.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(mFlightItem!!.status)) {
            mStatus.visibility = View.INVISIBLE
        } else {
            mStatus.text = mFlightItem!!.status
            mStatus.setTextColor(ContextCompat.getColor(activity, mFlightItem!!.statusColorResource))
            mStatus.visibility = View.VISIBLE
        }

        mAircraft.text = mFlightItem!!.displayAircrafttype ?: ""
        // Only ad-hoc flights with a negative progress value hide the progress row. A negative
        // value on any other flight still shows it.
        if (mFlightItem!!.isAdhoc && mFlightItem!!.progressPercent < 0) {
            mProgressWrapper.visibility = View.GONE
        } else {
            mProgressWrapper.visibility = View.VISIBLE
        }

        // When origin is empty or starts with "L ", the display struct's alternateIdent is used as
        // the lookup code instead.
        var originIcao = mFlightItem!!.origin
        var origAirport = mFlightItem!!.displayOrigin
        if ((TextUtils.isEmpty(originIcao) || originIcao!!.startsWith("L ")) && origAirport != null) {
            originIcao = origAirport.alternateIdent
        }
        // The field is cleared first, so an airport from an earlier item does not survive a failed
        // lookup.
        mOrigAirportItem = null
        if (!TextUtils.isEmpty(originIcao)) {
            mOrigAirportItem = AirportItem.retrieveByCode(originIcao, mResolver)
            // If the flight has no display struct but the airport is known locally, one is built
            // from the local name, iata and cityState.
            if (mOrigAirportItem != null && origAirport == null) {
                origAirport = AirportDisplayStruct()
                origAirport.airportName = mOrigAirportItem!!.name
                origAirport.alternateIdent = mOrigAirportItem!!.iata
                origAirport.city = mOrigAirportItem!!.cityState
            }
        }

        var origCode = mFlightItem!!.fullOriginCode
        if (TextUtils.isEmpty(origCode)) {
            mOrigCode.visibility = View.INVISIBLE
        } else {
            // A code starting with "L " is shown as mNear formatted with the display city when a
            // struct exists. Otherwise the raw code is shown.
            if (origCode!!.startsWith("L ")) {
                if (origAirport != null) {
                    origCode = String.format(mNear, origAirport.city)
                }
                mOrigCode.text = origCode
                mOrigCode.visibility = View.VISIBLE
            } else {
                mOrigCode.text = origCode
                mOrigCode.visibility = View.VISIBLE
            }
        }

        mSeekBar.progress = mFlightItem!!.progressPercent

        var destinationIcao = mFlightItem!!.destination
        var destAirport = mFlightItem!!.displayDestination
        // The destination follows the same steps as the origin above: alternateIdent fallback,
        // reset, local lookup and a struct built from the local record.
        if ((TextUtils.isEmpty(destinationIcao) || destinationIcao!!.startsWith("L ")) && destAirport != null) {
            destinationIcao = destAirport.alternateIdent
        }

        mDestAirportItem = null
        if (!TextUtils.isEmpty(destinationIcao)) {
            mDestAirportItem = AirportItem.retrieveByCode(destinationIcao, mResolver)

            if (mDestAirportItem != null && destAirport == null) {
                destAirport = AirportDisplayStruct()
                destAirport.airportName = mDestAirportItem!!.name
                destAirport.alternateIdent = mDestAirportItem!!.iata
                destAirport.city = mDestAirportItem!!.cityState
            }
        }

        var destinationCode = mFlightItem!!.fullDestinationCode
        if (TextUtils.isEmpty(destinationCode)) {
            mDestCode.visibility = View.INVISIBLE
        } else {
            if (destinationCode!!.startsWith("L ")) {
                if (destAirport != null) {
                    destinationCode = String.format(mNear, destAirport.city)
                }
                mDestCode.text = destinationCode
                mDestCode.visibility = View.VISIBLE
            } else {
                mDestCode.text = destinationCode
                mDestCode.visibility = View.VISIBLE
            }
        }

        val duration = mFlightItem!!.flightTime.seconds
        // The filed flight time is split by percent. Progress 40 with 7200 s gives 40 * 7200 / 100
        // = 2880 s ("00:48") in the air and 60 * 7200 / 100 = 4320 s ("01:12") left. Zero or
        // negative values hide the row.
        var timeInAir = (mFlightItem!!.progressPercent * duration / 100f).toInt()

        if (timeInAir <= 0) {
            mTimeInAir.visibility = View.GONE
        } else {
            mTimeInAir.text = formatEpoch(timeInAir)
            mTimeInAir.visibility = View.VISIBLE
        }

        var timeLeft = ((100 - mFlightItem!!.progressPercent) * duration / 100f).toInt()

        if (timeLeft <= 0) {
            mTimeLeft.visibility = View.GONE
        } else {
            mTimeLeft.text = formatEpoch(timeLeft)
            mTimeLeft.visibility = View.VISIBLE
        }

        if (origAirport != null) {
            val originAirportName = origAirport.airportName
            if (TextUtils.isEmpty(originAirportName)) {
                mOrigName.visibility = View.INVISIBLE
            } else {
                mOrigName.text = originAirportName
                mOrigName.visibility = View.VISIBLE
            }
            val originCity = origAirport.city
            if (TextUtils.isEmpty(originCity)) {
                mOrigCityState.visibility = View.INVISIBLE
            } else {
                mOrigCityState.text = originCity
                mOrigCityState.visibility = View.VISIBLE
            }
        } else {
            mOrigName.visibility = View.INVISIBLE
            mOrigCityState.visibility = View.INVISIBLE
        }

        // buildDateTimeString begins with a space, so the label joins directly to it. A flight
        // with the arrived or enroute icon reads "departed", and any other state reads "departs".
        var origDateTime = buildDateTimeString(mFlightItem!!.displayDeparturetime)
        if (TextUtils.isEmpty(origDateTime)) {
            mOrigTime.visibility = View.INVISIBLE
        } else {
            if (icon == R.drawable.arrived || icon == R.drawable.enroute) {
                origDateTime = "$mDeparted$origDateTime"
            } else {
                origDateTime = "$mDeparts$origDateTime"
            }
            mOrigTime.text = origDateTime.trim { it <= ' ' }
            mOrigTime.visibility = View.VISIBLE

            // The delay_unknown icon turns the time italic. Every other state resets it to normal,
            // because the same view is reused across refreshes.
            if (icon == R.drawable.delay_unknown) {
                mOrigTime.setTypeface(null, Typeface.ITALIC)
            } else {
                mOrigTime.setTypeface(null, Typeface.NORMAL)
            }
        }
        // Terminal and gate rows use GONE and give up their space, while the name and time rows
        // use INVISIBLE and keep the layout.
        val originTerminal = mFlightItem!!.terminalOrig
        if (TextUtils.isEmpty(originTerminal)) {
            mOrigTerm.visibility = View.GONE
        } else {
            mOrigTerm.text = String.format("%s %s", mTerminal, originTerminal)
            mOrigTerm.visibility = View.VISIBLE
        }
        val originGate = mFlightItem!!.gateOrig
        if (TextUtils.isEmpty(originGate)) {
            mOrigGate.visibility = View.GONE
        } else {
            mOrigGate.text = String.format("%s %s", mGate, originGate)
            mOrigGate.visibility = View.VISIBLE
        }

        if (destAirport != null) {
            val destinationAirportName = destAirport.airportName
            if (TextUtils.isEmpty(destinationAirportName)) {
                mDestName.visibility = View.INVISIBLE
            } else {
                mDestName.text = destinationAirportName
                mDestName.visibility = View.VISIBLE
            }
            val destinationCity = destAirport.city
            if (TextUtils.isEmpty(destinationCity)) {
                mDestCityState.visibility = View.INVISIBLE
            } else {
                mDestCityState.text = destinationCity
                mDestCityState.visibility = View.VISIBLE
            }
        } else {
            mDestName.visibility = View.INVISIBLE
            mDestCityState.visibility = View.INVISIBLE
        }

        var destinationDateTime = buildDateTimeString(mFlightItem!!.displayArrivaltime)
        if (TextUtils.isEmpty(destinationDateTime)) {
            mDestTime.visibility = View.INVISIBLE
        } else {
            // Only the arrived icon switches the prefix to "arrived". Enroute flights still read
            // "arrives".
            if (icon == R.drawable.arrived) {
                destinationDateTime = "$mArrived$destinationDateTime"
            } else {
                destinationDateTime = "$mArrives$destinationDateTime"
            }
            mDestTime.text = destinationDateTime.trim { it <= ' ' }
            mDestTime.visibility = View.VISIBLE

            if (icon == R.drawable.delay_unknown) {
                mDestTime.setTypeface(null, Typeface.ITALIC)
            } else {
                mDestTime.setTypeface(null, Typeface.NORMAL)
            }
        }
        val destinationTerminal = mFlightItem!!.terminalDest
        if (TextUtils.isEmpty(destinationTerminal)) {
            mDestTerm.visibility = View.GONE
        } else {
            mDestTerm.text = String.format("%s %s", mTerminal, destinationTerminal)
            mDestTerm.visibility = View.VISIBLE
        }
        val destinationGate = mFlightItem!!.gateDest
        if (TextUtils.isEmpty(destinationGate)) {
            mDestGate.visibility = View.GONE
        } else {
            mDestGate.text = String.format("%s %s", mGate, destinationGate)
            mDestGate.visibility = View.VISIBLE
        }
        // The inbound leg is fetched only for flights in the scheduled state that have an inbound
        // id. Any other flight hides the inbound row.
        if (!TextUtils.isEmpty(mFlightItem!!.inboundFaFlightID) && icon == R.drawable.scheduled) {
            if (mPreviousTask == null && App.sIsConnected) {
                mPreviousTask = GetPreviousFlightTask(this, false).apply{this.execute(mFlightItem!!.inboundFaFlightID)}
            }
        } else {
            mInboundWrapper.visibility = View.GONE
        }
        val speed = mFlightItem!!.filedAirspeedKts
        // Zero or negative filed values show "-". Altitude is multiplied by 100 for display, so
        // 350 shows as "35000 ft".
        if (speed > 0) {
            mFiledSpeed.text = "$speed kts"
        } else {
            mFiledSpeed.text = "-"
        }
        val altitude = mFlightItem!!.filedAltitude
        if (altitude > 0) {
            mFiledAltitude.text = "${altitude * 100} ft"
        } else {
            mFiledAltitude.text = "-"
        }

        val duration1 = mFlightItem!!.filedEte
        if (TextUtils.isEmpty(duration1)) {
            mFiledDuration.text = "-"
        } else {
            mFiledDuration.text = duration1
        }

        val route = mFlightItem!!.route
        // Text selection is turned off while the text changes and turned back on 2500 ms later.
        mFiledRoute.setTextIsSelectable(false)
        if (!TextUtils.isEmpty(route)) {
            mFiledRoute.text = route
        } else {
            mFiledRoute.text = "-"
        }
        // Re-enable selection after a short delay
        mFiledRoute.postDelayed({
            mFiledRoute.setTextIsSelectable(true)
        }, 2500)
        // Scroll to top
        mScroller.smoothScrollBy(0 - mScroller.scrollX, 0 - mScroller.scrollY, 250)

        // The bottom ad loads whenever an ad URL is known. The inline ad loads only when the
        // flight also reports hasAd.
        if (mAdUrl != null) {
            mAdUrl?.let {
                bottomAdLayout.setUrlAndStartLoadingAds(it)
                if (mFlightItem!!.hasAd()) {
                    inlineAdLayout.setUrlAndStartLoadingAds(it)
                }
            }
        }

        // This re-runs onPrepareOptionsMenu so the inbound, share and search items match the new
        // data.
        activity.invalidateOptionsMenu()
    }

    /**
     * Decodes the drawable and scales it to 75% of its size, so a 96 x 96 icon becomes 72 x 72.
     * The source bitmap is recycled only when createScaledBitmap returned a different object.
     */
    private fun setImage(fab: FloatingActionButton, drawableRes: Int) {
        val options = BitmapFactory.Options()
        val bitmap = BitmapFactory.decodeResource(mResources, drawableRes, options)
        val scaled = Bitmap.createScaledBitmap(bitmap, (options.outWidth * .75).toInt(), (options.outHeight * .75).toInt(), false)
        fab.setImageDrawable(BitmapDrawable(mResources, scaled))
        if (bitmap !== scaled) {
            bitmap.recycle()
        }
    }

    /**
     * Arms the periodic refresh only while the flight or its data is incomplete, so a finished,
     * fully loaded flight is never polled.
     */
    private fun setupTimer() {
        val flightItem = mFlightItem

        if (flightItem != null && (!mFlightItem!!.isComplete() || !mFlightItem!!.isDataComplete)) {
            if (App.sPrefs.getBoolean("pref_auto_refresh", resources.getBoolean(R.bool.pref_auto_refresh_default))) {
                if (mTimerTask == null) {
                    // The task runs on the Timer thread and hands the work to App.sHandler. The
                    // posted block calls invalidate on the flight and its track log before
                    // onRefresh, whose skip check reads isExpired.
                    mTimerTask = object : TimerTask() {
                        override fun run() {
                            App.sHandler.post {
                                mFlightItem!!.invalidate()
                                val flightTrackLog = mFlightItem!!.trackLog
                                if (flightTrackLog != null) {
                                    flightTrackLog.invalidate()
                                }
                                onRefresh()
                            }
                        }
                    }

                    if (mTimer == null) mTimer = Timer()
                    // With a delay of 0 and a period of 60000 ms, the first refresh runs at once
                    // and then once a minute.
                    mTimer!!.schedule(mTimerTask, 0, 60000)
                }
            } else {
                // With auto refresh turned off, a single refresh runs instead.
                onRefresh()
            }
        }
    }

    // Either sign-in counts, as in the main screen's drawer.
    private fun isSignedIn(): Boolean =
        Session.isLive() || (requireActivity().application as App).sessionManager.doesSessionExist()

    /**
     * The dialog is not cancelable. Cancel closes it, and Login opens LoginActivity from the host
     * activity.
     */
    private fun showLoginAlert() {
        val fragmentActivity = activity ?: return

        val builder = AlertDialog.Builder(fragmentActivity, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.run {
            setCancelable(false)
            setTitle(R.string.dialog_login_required_title)
            setMessage(R.string.dialog_login_required_msg)
            setNegativeButton(android.R.string.cancel, null)
            setPositiveButton(R.string.text_login,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            val loginIntent = Intent(fragmentActivity, LoginActivity::class.java)
                            fragmentActivity.startActivity(loginIntent)
                        }
                    })

            show()
        }
    }

    /**
     * pop is true only when there was no flight to show. In that case OK pops the back stack, and
     * after a failed refresh it just closes the dialog.
     */
    private fun showRetrievalError(pop: Boolean) {
        val activity = activity ?: return

        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.run {
            setTitle(R.string.dialog_retrieval_failed_title)
            setMessage(R.string.dialog_retrieval_failed_msg)
            setPositiveButton(android.R.string.ok) { dialog, which ->
                val currentShowingFragmentManager = fragmentManager
                if (pop && currentShowingFragmentManager != null) {
                    currentShowingFragmentManager.popBackStackImmediate()
                }
            }

            show()
        }
    }

    /**
     * Update is tried first, and an insert happens only when no row had this identity.
     * notifyChange then tells observers of MyAircraft.CONTENT_URI.
     */
    private fun storeItem() {
        val identity = mFlightItem!!.ident
        if (!TextUtils.isEmpty(identity)) {
            val values = ContentValues()
            values.put("identity", identity)

            if (mResolver.update(MyAircraft.CONTENT_URI, values, "identity = ?", arrayOf<String>(identity!!)) == 0) {
                val uri = mResolver.insert(MyAircraft.CONTENT_URI, values)

                if (uri != null) {
                    val id = uri.lastPathSegment!!.toLong()
                }
            }
            mResolver.notifyChange(MyAircraft.CONTENT_URI, null)
        }
        // The add button is hidden even when ident is empty and nothing was stored.
        mFabAdd.visibility = View.GONE

        val activity = activity ?: return
        val message = mName.text.toString() + " " + getString(R.string.toast_added_to_my_aircraft)
        // ToastCompat is used only on API level 25 (N_MR1). Every other level uses the platform
        // Toast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.makeText(activity, message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Cached details are reused only when the item has not expired and has boards, delay and
     * weather. Anything missing triggers GetAirportDetailsTask.
     */
    private fun getAirportDetails(item: AirportItem) {
        if (!item.isExpired() && item.airportBoards != null && item.airportDelay != null && item.airportWeather != null) {
            val activity = activity ?: return
            val airportIntent = Intent(activity, AirportDetailsActivity::class.java)
            InMemoryCache.extra["airport_extra"] = item
            startActivity(airportIntent)
        } else {
            if (mDetailsTask == null) {
                if (App.sIsConnected) {
                    mDetailsTask = GetAirportDetailsTask(this).apply{this.execute(item)}
                }
            }
        }
    }

    /**
     * A cached schedule with at least one flight opens at once. Otherwise GetFlightScheduleTask
     * fetches the schedule and caches it.
     */
    private fun getFlightSchedule() {

        if (mFlightItem!!.flightSchedule != null) {
            if (mFlightItem!!.flightSchedule!!.flights != null) {
                if (mFlightItem!!.flightSchedule!!.flights.size != 0) {
                    val activity = activity ?: return
                    val scheduleIntent = Intent(activity, FlightScheduleActivity::class.java)
                    scheduleIntent.putExtra("title", mName.text.toString())
                    scheduleIntent.putExtra("flight_schedule", mFlightItem!!.flightSchedule)
                    scheduleIntent.putExtra("current_flight_id", mFlightItem!!.faFlightID)
                    startActivity(scheduleIntent)
                    return
                }
            }
        }

        if (mScheduleTask == null) {
            if (App.sIsConnected) {
                mScheduleTask = GetFlightScheduleTask(this).apply{this.execute()}
            }
        }
    }
    //endregion methods

    companion object {

        //region methods
        private fun buildDateTimeString(time: Timestamp?): String {
            // Each non-empty part (date, time, zone) is preceded by one space, so the result is
            // empty or starts with a space. A null timestamp gives an empty string, which hides
            // the time row.
            val builder = StringBuilder()
            if (time != null) {
                val orig = time.date
                if (!TextUtils.isEmpty(orig))
                    builder.append(" ").append(orig)
                val time2 = time.time
                if (!TextUtils.isEmpty(time2))
                    builder.append(" ").append(time2)
                val tz = time.tz
                if (!TextUtils.isEmpty(tz))
                    builder.append(" ").append(tz)
            }
            return builder.toString()
        }

        /**
         * Turns a duration in seconds into zero-padded hours and minutes, dropping leftover
         * seconds. For example, 5430 gives 1 hour and (5430 - 3600) / 60 = 30 minutes, shown as
         * "01:30".
         */
        private fun formatEpoch(epoch: Int): String {
            val hours = epoch / 3600
            val minutes = (epoch - hours * 3600) / 60
            val mHmmString = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
            return mHmmString
        }
        //endregion methods
    }
    //endregion Fields
}
