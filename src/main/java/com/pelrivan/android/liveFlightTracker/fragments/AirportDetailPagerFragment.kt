/*
 * Shows one airport's detail screen: a header with name, city, weather and delay status, over a
 * tab pager with one board fragment per tab, built from the airport's boards. The airport item and
 * start page are restored in onViewCreated, which builds the adapter, points each board's listener
 * back here and fills the header through updateView. A refresh goes through onRefresh, which
 * starts a details task only while none is held; setRefreshing drives every board's spinner. A
 * Timer started in onStart for an expired item runs a DelayRefreshTask right away and then every
 * minute, until onStop cancels it. Menu actions open maps, the weather dialog or an external ATC
 * app, toggle the simple layout, or add the airport to My Airports, either through the server when
 * logged in or locally up to a limit.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.LocationMapActivity
import com.pelrivan.android.liveFlightTracker.adapters.AirportBoardPagerAdapter
import com.pelrivan.android.liveFlightTracker.adapters.WeatherViewHolder
import com.pelrivan.android.liveFlightTracker.content.MyAirports
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAirportsResults
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.pelrivan.android.liveFlightTracker.model.MyAirport
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import com.pelrivan.android.liveFlightTracker.util.Dialogs
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer

import javax.inject.Inject

import kotlin.math.roundToInt

@AndroidEntryPoint
open class AirportDetailPagerFragment : BaseViewPagerFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Saved and restored by the StateSaver injector under the key "mAirportItem". Menu actions and
     * updateView dereference it with !!, so it must be set through setAirportItem or a restore
     * before they run.
     */
    @State
    @JvmField
    var mAirportItem: AirportItem? = null
    /**
     * Tab index to show first. onViewCreated clamps it against the adapter's title count.
     */
    @State
    private var mStartPage = 0
    /**
     * Assigned in onViewCreated and used by updateView for the plural strings.
     */
    lateinit var mResources : Resources

    /**
     * The header views are bound in onViewCreated; being lateinit, reading them before that
     * throws.
     */
    lateinit var mCity : TextView
    /**
     * Assigned in onCreateView, and used by storeItem, onPrepareOptionsMenu and both provider
     * queries in the menu.
     */
    lateinit var mResolver: ContentResolver
    lateinit var mTemp: TextView
    lateinit var mIconWeather: ImageView
    lateinit var mWeather: TextView
    lateinit var mStatus: TextView
    lateinit var mIconDelay: ImageView
    lateinit var mName: TextView
    /**
     * Set by Hilt, or by the fallback in onAttach when it is still null there.
     */
    @JvmField
    @Inject
    var sessionManager: SessionManager? = null
    /**
     * Created lazily in onStart and kept across stops; onDestroy cancels it, purges it and clears
     * it.
     */
    var mTimer: Timer? = null
    /**
     * While this is non-null, onRefresh starts no further task.
     */
    @JvmField
    var mDetailsTask: `MyAlertsGridFragment$GetAlertsTask`? = null
    /**
     * onStart schedules only when this is null; onStop cancels and clears it, because a cancelled
     * TimerTask cannot be scheduled again.
     */
    var mTimerTask: DelayRefreshTask? = null
    /**
     * Row count of My Airports, read when the add item is tapped and later put into
     * UpdateMyAirportsTask's over-limit message.
     */
    var mCount = 0

    fun getStartPage(): Int {
        return mStartPage
    }

    fun setStartPage(startPage: Int) {
        mStartPage = startPage
    }

    /**
     * Lets a caller hand over the airport before the view exists, as onSharedPreferenceChanged
     * does with a new instance.
     */
    fun setAirportItem(i: AirportItem?) {
        mAirportItem = i
    }

    fun setRefreshing(refreshing: Boolean) {
        // The pager adapter is only set when the airport has boards; without it there is nothing to spin.
        if (mPagerAdapter == null) return
        // Walks every tab by title count. The offscreen limit set in onViewCreated keeps all
        // boards alive, so each one can take the flag.
        for (i in 0 until mPagerAdapter!!.mTitles.size) {
            val f = mPagerAdapter!!.getItem(i) as AirportBoardGridFragment?
            if (f != null && f.mSwipeLayout != null) {
                f.mSwipeLayout!!.isRefreshing = refreshing
            }
        }
    }

    /**
     * Returns without storing when the fragment is detached. Otherwise it writes the code as a
     * MyAirport row and confirms with a long toast.
     */
    fun storeItem(code: String) {
        val activity = activity ?: return
        val myAirport = MyAirport()
        myAirport.code = code
        myAirport.store(mResolver, true)
        Toast.makeText(activity, code + " " + getString(R.string.toast_added_to_my_airports), Toast.LENGTH_LONG).show()
    }

    /**
     * Pull to refresh and the timer both land here. When offline the spinner is stopped at once,
     * so it does not keep spinning.
     */
    override fun onRefresh() {
        if (App.sIsConnected) {
            if (mDetailsTask == null) {
                mDetailsTask = `MyAlertsGridFragment$GetAlertsTask`(this)
                mDetailsTask!!.execute(*arrayOfNulls<Void>(0))
            }
        } else {
            setRefreshing(false)
        }
    }

    /**
     * The refresh timer's tick: reloads weather, boards and delay like a pull to refresh.
     */
    fun refreshMap() {
        onRefresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected once, from the singleton component, as the my-lists fragments take theirs.
        if (sessionManager == null) {
            // Casts through the component types built for the singleton component to reach the
            // SessionManager provider.
            val injector = FragmentComponentManager(this).generatedComponent() as AirportDetailPagerFragment_GeneratedInjector
            sessionManager = (injector as DaggerApp_HiltComponents_SingletonC.FragmentCImpl).singletonCImpl.providesSessionManagerProvider.get() as SessionManager
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_airport_details, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When offline, every item, the layout toggle included, is consumed and nothing happens.
        if (!App.sIsConnected) return true
        val activity = activity ?: return false
        when (item.itemId) {
            R.id.menu_ground_map -> {
                // Locale.US keeps a dot as the decimal separator. For example, latitude 40.5,
                // longitude -73.8, name "Foo" and iata "FOO" give "geo:40.500000,-73.800000?q=Foo
                // FOO". trim drops the edge space left when either part is empty.
                val uri = Uri.parse(
                    String.format(
                        Locale.US,
                        "geo:%f,%f?q=%s",
                        mAirportItem!!.latitude,
                        mAirportItem!!.longitude,
                        (mAirportItem!!.name + " " + mAirportItem!!.iata).trim()
                    )
                )
                var intent = Intent(Intent.ACTION_VIEW, uri)
                val packageManager = activity.packageManager ?: return false
                // No app handles the geo URI, so the in-app map opens instead, zoomed to 9 with
                // the ground flag.
                if (intent.resolveActivity(packageManager) == null) {
                    val center = LatLng(mAirportItem!!.latitude, mAirportItem!!.longitude)
                    intent = Intent(activity, LocationMapActivity::class.java)
                    intent.putExtra("center", center)
                    intent.putExtra("code", mAirportItem!!.code)
                    intent.putExtra("zoom", 9.0f)
                    intent.putExtra("ground", true)
                }
                startActivity(intent)
                return true
            }
            R.id.menu_map -> {
                // Opens the in-app map with only the center and code extras, with no zoom or
                // ground flag.
                val center = LatLng(mAirportItem!!.latitude, mAirportItem!!.longitude)
                val intent = Intent(activity, LocationMapActivity::class.java)
                intent.putExtra("center", center)
                intent.putExtra("code", mAirportItem!!.code)
                startActivity(intent)
                return true
            }
            R.id.menu_weather -> {
                val dialog = AirportWeatherDialogFragment()
                // The dialog reads the airport from its "airport" argument.
                dialog.arguments = bundleOf("airport" to mAirportItem!!)
                dialog.show(childFragmentManager, null)
                return true
            }
            R.id.menu_atc -> {
                // Without the provider read permission, the app asks for it with request code 1001
                // and ends this click without querying.
                if (ContextCompat.checkSelfPermission(activity, "net.liveatc.android.provider.READ_DATABASE")
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf("net.liveatc.android.provider.READ_DATABASE"),
                        1001
                    )
                    return true
                }
                val packageManager = activity.packageManager ?: return false
                // Counts as installed only when a launch intent exists and package info is found.
                // A lookup failure is treated like a missing app.
                var installed = packageManager.getLaunchIntentForPackage("net.liveatc.liveatc_app") != null
                if (installed) {
                    try {
                        val info = activity.packageManager.getPackageInfo(
                            "net.liveatc.liveatc_app",
                            PackageManager.GET_ACTIVITIES
                        )
                        // versions older than 15 are sent to the store like a missing app
                        if (info.versionCode < 15) {
                            installed = false
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        installed = false
                    }
                }
                // A missing app, or one below the version threshold, leads to its store page.
                if (!installed) {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.liveatc.liveatc_app"))
                    startActivity(intent)
                } else {
                    val uri = Uri.parse("content://net.liveatc.android.LiveATCContent/airports")
                    var hasATC = false
                    // Asks the ATC provider for rows whose icao matches the lowercased code; one
                    // or more rows means a feed exists. The "" prefix turns a null code into
                    // "null" rather than passing a null argument.
                    val cursor: Cursor? = mResolver.query(
                        uri,
                        arrayOf("_id"),
                        "icao = ?",
                        arrayOf(("" + mAirportItem!!.code).lowercase(Locale.US)),
                        null
                    )
                    if (cursor != null && !cursor.isClosed) {
                        hasATC = cursor.count >= 1
                        cursor.close()
                    }
                    if (hasATC) {
                        // Passes the code in the ICAO extra. NO_HISTORY keeps the launched screen
                        // out of the back stack, and NEW_TASK starts it in its own task.
                        val extras = packageManager.getLaunchIntentForPackage("net.liveatc.liveatc_app")
                        extras?.putExtra("liveatc_extra_info_icao", "" + mAirportItem!!.code)
                        extras?.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(extras)
                    } else {
                        val builder = MaterialAlertDialogBuilder(activity)
                        builder.setTitle("No ATC Feed")
                        builder.setMessage("This airport does not have an active ATC feed registered with LiveATC.net.")
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.show()
                    }
                }
                return true
            }
            R.id.menu_simple_layout -> {
                // Writing "simple" fires onSharedPreferenceChanged, which swaps in a fresh
                // fragment with the matching tab set.
                item.isChecked = !item.isChecked
                val pref = App.sPrefs
                val ed = pref!!.edit()
                ed.putBoolean("simple", item.isChecked)
                ed.apply()
                return true
            }
            R.id.menu_important -> {
                val code = mAirportItem!!.code!!

                // fetch count to check against limit
                mCount = 0
                // Counts every stored row, with no filter.
                val cursor = mResolver.query(MyAirports.CONTENT_URI, null, null, null, null)
                if (cursor != null && !cursor.isClosed) {
                    mCount = cursor.count
                    cursor.close()
                }
                // When logged in, the server add runs and stores locally only on success.
                // Otherwise the local count is checked against "my_airports_limit", which defaults
                // to 3. With the default, 3 stored rows show the login dialog, while 2 store the
                // airport.
                if (sessionManager!!.loggedIn && App.sIsConnected) {
                    UpdateMyAirportsTask(this, code).execute()
                    return true
                } else if (mCount >= App.sPrefs.getInt("my_airports_limit", 3)) {
                    Dialogs.showLoginRequiredDialog(activity)
                } else {
                    storeItem(code)
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Sends a single-code add to the server off the main thread, then stores the code locally when
     * the result is 1, or shows an upgrade dialog when the error mentions "OVERLIMIT". The
     * fragment is held weakly, so the task does not keep it alive. The result is dropped when the
     * fragment is gone, its activity is finishing, or the call threw and doInBackground returned
     * null.
     */
    class UpdateMyAirportsTask(
        fragment: AirportDetailPagerFragment,
        val code: String
    ) : AsyncTask<Void?, Void?, UpdateMyAirportsResults?>() {
        val activityReference: WeakReference<AirportDetailPagerFragment?> = WeakReference(fragment)
        protected override fun doInBackground(vararg params: Void?): UpdateMyAirportsResults? {
            return try {
                PelriVanApi.updateMyAirports(
                    PelriVanApi.MyPelriVanOperation.add,
                    arrayOf(code)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(results: UpdateMyAirportsResults?) {
            val fragment = activityReference.get()
            if (fragment != null) {
                val activity = fragment.activity
                if (activity == null || activity.isFinishing) {
                    return
                }
                if (results == null) {
                    return
                }
                if (results.updateMyAirportsResult == 1) {
                    fragment.storeItem(code)
                } else {
                    val error = results.error
                    if (!TextUtils.isEmpty(error) && error!!.contains("OVERLIMIT")) {
                        // Fills the limit message with the count read before the task started and
                        // the My Airports label, for example 3 and that label.
                        val message = String.format(
                            fragment.getString(R.string.dialog_account_limit_reached_msg),
                            fragment.mCount,
                            fragment.getString(R.string.text_my_airports)
                        )
                        val activityInner = fragment.activity
                        if (activityInner != null) {
                            val builder = MaterialAlertDialogBuilder(activityInner)
                            builder.setTitle(R.string.dialog_account_limit_reached_title)
                            builder.setMessage(message)
                            builder.setNegativeButton(null, null)
                            builder.setPositiveButton(R.string.text_upgrade,
                                UpgradeClickListener(fragment))
                            builder.show()
                        }
                    }
                }
            }
        }

    }

    /**
     * Hides the weather item when the airport has no weather. The add item shows only while the
     * MyAirport id stays null after retrieve. With no airport item, retrieve is skipped, so the
     * add item shows. The layout check mirrors "simple", which defaults to true.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val myAirport = MyAirport()
        if (mAirportItem != null) {
            myAirport.setCode(mAirportItem!!.code)
            myAirport.retrieve(mResolver)
            menu.findItem(R.id.menu_weather).isVisible = mAirportItem!!.airportWeather != null
        }
        menu.findItem(R.id.menu_important).isVisible = myAirport.id == null
        menu.findItem(R.id.menu_simple_layout).isChecked =
            App.sPrefs!!.getBoolean("simple", true)
    }

    /**
     * Returns no view when detached. The resolver is cached here, before onViewCreated and the
     * menu use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity ?: return null
        mResolver = activity.contentResolver
        return inflater.inflate(R.layout.fragment_airport_detail, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onDestroy() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer!!.purge()
            mTimer = null
        }
        // Pairs with the registration in onViewCreated, so the preference store stops calling this
        // fragment.
        App.sPrefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores before mAirportItem and mStartPage are read below.
        StateSaver.restoreInstanceState(this, savedInstanceState)
        mResources = resources
        App.sPrefs.registerOnSharedPreferenceChangeListener(this)
        val tabTitles: Array<String>
        mIconDelay = view.findViewById(R.id.icon_delay)
        mIconWeather = view.findViewById(R.id.icon_weather)
        mName = view.findViewById(R.id.name)
        mCity = view.findViewById(R.id.city)
        mWeather = view.findViewById(R.id.weather)
        mTemp = view.findViewById(R.id.temperature)
        mStatus = view.findViewById(R.id.status)
        // The tab set follows the "simple" preference, which defaults to true.
        tabTitles = if (App.sPrefs.getBoolean("simple", true)) {
            mResources.getStringArray(R.array.airport_board_tab_titles_simple)
        } else {
            mResources.getStringArray(R.array.airport_board_tab_titles)
        }
        // An adapter is built only when the airport has boards; without one, the pager setup below
        // and setRefreshing are skipped.
        if (mAirportItem != null) {
            val boards = mAirportItem!!.airportBoards
            if (boards != null) {
                val adapter = AirportBoardPagerAdapter(tabTitles, childFragmentManager)
                adapter.mBoards = boards
                adapter.mFragments.clear()
                mPagerAdapter = adapter
            }
        }
        if (mViewPager != null && mPagerAdapter != null && mTabs != null) {
            mViewPager!!.setAdapter(mPagerAdapter)
            // Keeps every page but the current one offscreen and alive. With 3 tabs the limit is
            // 2.
            mViewPager!!.setOffscreenPageLimit(tabTitles.size - 1)
            // Two tabs, or a large layout, fit fixed; otherwise the tabs scroll.
            mTabs!!.setTabMode(
                if (tabTitles.size == 2 || resources.getBoolean(R.bool.large_layout))
                    TabLayout.MODE_FIXED
                else
                    TabLayout.MODE_SCROLLABLE
            )
            // Each board reports back to this fragment, for example for refreshes.
            for (i in 0 until tabTitles.size) {
                val f = mPagerAdapter!!.getItem(i) as AirportBoardGridFragment?
                f!!.mListener = this
            }
            // For example, a start page of 5 with 3 titles gives 3, while 1 stays 1.
            val page = Math.min(mStartPage, mPagerAdapter!!.mTitles.size)
            mViewPager!!.setCurrentItem(page)
            updateView()
        }
    }

    /**
     * A temperature unit change redraws the header only while the fragment is visible. A "simple"
     * change replaces this fragment in alt_details_frame with a new one for the same airport; the
     * start page is not passed on. commitAllowingStateLoss lets the swap commit even after state
     * has been saved.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String) {
        if (key == "pref_fahrenheit" && isVisible) {
            updateView()
        } else if (key == "simple") {
            val f = AirportDetailPagerFragment()
            f.setAirportItem(mAirportItem)
            val manager = fragmentManager
            if (manager != null) {
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.alt_details_frame, f)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Needs mAirportItem set and the views bound. It does nothing while detached.
     */
    fun updateView() {
        val activity = activity
        if (activity != null) {
            mIconDelay.setImageResource(mAirportItem!!.delayIconResource)
            mIconDelay.setColorFilter(activity.getColor(mAirportItem!!.statusColorResource), PorterDuff.Mode.MULTIPLY)
            mName.text = mAirportItem!!.name
            mCity.text = mAirportItem!!.cityState
            mAirportItem!!.populateWeatherViewHolder(
                WeatherViewHolder(
                    mIconWeather,
                    mWeather,
                    mTemp
                )
            )
            val delay = mAirportItem!!.airportDelay
            // Shows on time when there is no delay, the category is empty, or the category is
            // "ontime" in any case.
            if (delay == null || TextUtils.isEmpty(delay.category) || delay.category.equals("ontime", ignoreCase = true)) {
                mStatus!!.setText(R.string.text_on_time)
            } else {
                // A delay of 5400 secs gives 1 hour and round(1800/60) = 30 minutes, joined by a
                // comma. 3600 gives 1 hour and no minutes part. 3599 gives 0 hours and 60 minutes.
                // A delay of 60 or less leaves the status text as it was.
                val secs = delay.getDelaySecs()
                if (secs > 60) {
                    val hours = secs / 3600
                    val minutes = ((secs % 3600) / 60f).roundToInt()
                    val sb = StringBuilder(getString(R.string.text_delayed))
                    if (hours > 0) {
                        sb.append(" ")
                        sb.append(mResources.getQuantityString(R.plurals.hours, hours, hours))
                    }
                    if (minutes > 0) {
                        if (hours > 0) {
                            sb.append(",")
                        }
                        sb.append(" ")
                        sb.append(mResources.getQuantityString(R.plurals.minutes, minutes, minutes))
                    }
                    mStatus!!.text = sb.toString()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (mAirportItem != null) {
            // First run is immediate, then one every 60000 ms, and only for an expired item with
            // no task already scheduled.
            if (mAirportItem!!.isExpired() && mTimerTask == null) {
                mTimerTask = DelayRefreshTask(this, 3)
                if (mTimer == null) {
                    mTimer = Timer()
                }
                mTimer!!.schedule(mTimerTask, 0, 60000)
            }
        }
    }

    override fun onStop() {
        // Cancels with interruption. mDetailsTask itself is kept, and onRefresh checks it for
        // null.
        if (mDetailsTask != null) {
            mDetailsTask!!.cancel(true)
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
        super.onStop()
    }
}
