/*
 * Edits one flight alert and saves it through PelriVanApi.setAlert in a background task.
 * onViewCreated copies the stored alert into a working copy, fills the form from it and wires the
 * listeners. Every later edit (channels, event filters, dates, friends' addresses) changes only
 * that copy, while the stored alert stays as the baseline that getChannel and the single-day
 * branch fall back on. setSaveButton runs again after each change to decide whether saving is
 * allowed. SetAlertTask also serves several grid and search fragments: the constructor used picks
 * its work, and it reaches its caller through a weak reference.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelrivan.android.liveFlightTracker.model.InMemoryCache
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.FlightAlertActivity
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.mapi.model.SetAlertResults
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity
import com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity
import com.pelrivan.android.liveFlightTracker.activities.RouteFlightsActivity
import com.pelrivan.android.liveFlightTracker.model.AirportSearchItem
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem
import com.pelrivan.android.liveFlightTracker.model.RouteSearchItem
import com.pelrivan.android.liveFlightTracker.util.Dialogs
import com.pelrivan.android.liveFlightTracker.model.AirportItem
import com.pelrivan.android.liveFlightTracker.persistent.MyAlertsLimit
import com.pelrivan.android.liveFlightTracker.tasks.ProgressDialogTask
import com.pelrivan.android.liveFlightTracker.adapters.AirlineDropdownCursorAdapter
import com.pelrivan.android.liveFlightTracker.adapters.AirportDropdownCursorAdapter
import com.pelrivan.android.liveFlightTracker.content.Airlines
import com.pelrivan.android.liveFlightTracker.content.Airports
import com.pelrivan.android.liveFlightTracker.mapi.model.ChannelStatus
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertChannel
import com.pelrivan.android.liveFlightTracker.model.Airline
import com.pelrivan.android.liveFlightTracker.model.Airport
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem
import com.pelrivan.android.liveFlightTracker.util.safeSetMovementMethod
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max

/**
 * Creates/maintains flight alerts.
 */
class FlightAlertFragment : Fragment(), RadioGroup.OnCheckedChangeListener, View.OnClickListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Search term for the airline and airport loaders. onViewCreated starts the loaders only when
     * it is non-empty, and onCreateLoader passes it to both cursor loaders.
     */
    var mFilter: String = ""

    /**
     * Taken from the activity in onCreateView and used by onViewCreated to look up airlines and
     * airports by code, so onCreateView must run first.
     */
    lateinit var mResolver: ContentResolver

    /**
     * Airline picked from the dropdown. While the airline picker is shown, setSaveButton requires
     * it to be set with a non-empty code, and the save click reads its code with !!, so saving
     * relies on that check having enabled the button.
     */
    var mAirline: Airline? = null

    /**
     * Running save task, or null. The save click starts a new task only while this is null, and
     * SetAlertTask.onCancelled clears it; onCancelled also runs at the start of onPostExecute.
     */
    var mSetTask: SetAlertTask? = null

    /**
     * The alert as handed in or restored from instance state, and it must be set before
     * onViewCreated. Apart from turning addressed email channels into friends' email channels, it
     * is not edited here and serves as the baseline that is cloned into mFlightAlertTemp.
     */
    lateinit var mFlightAlert: MyAlertItem
    /**
     * Working copy that every form change writes to and that SetAlertTask sends.
     * showConfigureAlertChannel replaces it with a fresh clone when a channel filter is confirmed.
     */
    lateinit var mFlightAlertTemp: MyAlertItem

    /**
     * Connection state per channel id, read by isChannelConnected through !!, so it must be
     * non-null by the time onViewCreated reaches the SMS and push sections.
     */
    @JvmField
    var mChannelStatuses: ArrayList<ChannelStatus>? = null

    /**
     * Labels for the single-choice filter dialog. Their order matters, because
     * showConfigureAlertChannel maps positions 0 to 3 to fixed event sets.
     */
    lateinit var mFilterOptions: Array<String>
    /**
     * Labels for the individual-event dialog. It needs at least five entries, in the order filed,
     * arrival, departure, cancelled, diverted, which is the order showConfigureAlertChannel uses.
     */
    lateinit var mEventOptions: Array<String>

    lateinit var mAirlineAdapter: AirlineDropdownCursorAdapter
    lateinit var mAirportAdapter: AirportDropdownCursorAdapter

    lateinit var mAirlinePicker: AutoCompleteTextView
    lateinit var mFlightNumberView: EditText
    lateinit var mFlightNumberWrapper: TextInputLayout
    lateinit var mInputWrapper: View
    lateinit var mSaveButton: Button

    lateinit var mSingleRadio: RadioButton
    lateinit var mMultiRadio: RadioButton
    lateinit var mIndefiniteRadio: RadioButton
    lateinit var mSingleDayWrapper: View
    lateinit var mSingleDayLabel: TextView
    lateinit var mStartDateButton: Button
    lateinit var mMultiDayWrapper: View
    lateinit var mEndDateButton: Button

    lateinit var mEmailSummary: TextView
    lateinit var mMyEmail: CheckBox
    lateinit var mFriendEmailWrapper: View
    lateinit var mFriendsEmailList: MultiAutoCompleteTextView
    lateinit var mFriendsEmailSummary: TextView
    lateinit var mMyFriendsEmail: CheckBox
    lateinit var mSmsSummary: TextView
    lateinit var mSms: CheckBox
    lateinit var mPushNoticesSummary: TextView
    lateinit var mPushWarningLayout: LinearLayout
    lateinit var mPushNotices: CheckBox

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an attached activity no view is inflated, and with a null view the fragment does
        // not get onViewCreated.
        activity ?: return null
        mResolver = requireActivity().contentResolver
        return inflater.inflate(R.layout.fragment_flight_alert, container, false)
    }

    /**
     * Stores the baseline alert and the channel statuses. The working copy is not stored, because
     * onViewCreated builds it again from the baseline.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::mFlightAlert.isInitialized) {
            outState.putParcelable("alert_item", mFlightAlert)
        }
        if (mChannelStatuses != null) {
            outState.putParcelableArrayList("channel_statuses", mChannelStatuses)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Restored values only fill fields that are still unset, so an alert or status list
            // assigned before the view was created wins over the saved one.
            if (savedInstanceState.containsKey("alert_item") && !::mFlightAlert.isInitialized) {
                mFlightAlert = savedInstanceState.getParcelable("alert_item")!!
            }
            if (savedInstanceState.containsKey("channel_statuses") && mChannelStatuses == null) {
                mChannelStatuses = savedInstanceState.getParcelableArrayList("channel_statuses")
            }
        }
        activity ?: return

        // Captured by the dropdown click listeners below to hide or force the soft keyboard.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Loader 0 fills the airline adapter and loader 1 the airport adapter through
        // onLoadFinished; neither onLoadFinished nor onLoaderReset handles id 2.
        if (mFilter.isNotEmpty()) {
            LoaderManager.getInstance(this).initLoader(0, null, this)
            LoaderManager.getInstance(this).initLoader(1, null, this)
            LoaderManager.getInstance(this).initLoader(2, null, this)
        }

        // email channels with a target address are treated as friends' email channels
        for (channel in mFlightAlert.channels) {
            // This runs on the baseline before it is cloned, so the baseline and the working copy
            // both carry the id -1 that the friends' email checkbox, getChannel and the save click
            // rely on.
            if (channel.channelId == 1 && !TextUtils.isEmpty(channel.targetAddress)) {
                channel.channelId = -1
            }
        }

        mFilterOptions = resources.getStringArray(R.array.alert_filter_options)
        mEventOptions = resources.getStringArray(R.array.event_alert_options)

        // The whole form edits this clone, so closing the screen without saving leaves
        // mFlightAlert as it was.
        mFlightAlertTemp = mFlightAlert.clone()

        val scroller = view.findViewById<ScrollView?>(R.id.scroller)

        val name = view.findViewById<TextView>(R.id.name)
        mSaveButton = view.findViewById(R.id.btn_save)
        mSaveButton.setOnClickListener(this)

        mAirlinePicker = view.findViewById(R.id.airline)
        mFlightNumberView = view.findViewById(R.id.flight_number)
        mFlightNumberWrapper = view.findViewById(R.id.flight_number_wrapper)
        // Picking an airline puts its code in the field, keeps the airline for saving and checks
        // the save button again. The row is read from the adapter's cursor at the clicked
        // position, so that cursor must still match the list on screen.
        mAirlinePicker.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, itemView: View, position: Int, _: Long ->
                val cursor = mAirlineAdapter.getCursor()
                cursor.moveToPosition(position)
                val airline = Airline().apply { fromCursor(cursor) }
                mAirlinePicker.setText(airline.code)
                mAirline = airline
                setSaveButton()
                imm.hideSoftInputFromWindow(itemView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        mAirlinePicker.safeSetMovementMethod()
        mAirlinePicker.addTextChangedListener(UnderlineSpanRemovingTextWatcher())
        mAirlinePicker.isFocusable = true
        mAirlinePicker.setDropDownBackgroundResource(R.drawable.card)
        // This adapter gets its cursor from loader 0 in onLoadFinished.
        mAirlineAdapter = AirlineDropdownCursorAdapter(activity)
        mAirlinePicker.setAdapter(mAirlineAdapter)

        // Each watcher gets a different number with the fragment: 0 for the airline, 1 flight
        // number, 2 origin, 3 destination and 4 the friends' list.
        mAirlinePicker.addTextChangedListener(FlightAlertFragmentTextWatcher(this, 0))
        mFlightNumberView.addTextChangedListener(FlightAlertFragmentTextWatcher(this, 1))

        mInputWrapper = view.findViewById(R.id.input_wrapper)

        // The flight and tail radios are handled in onCheckedChanged, which shows or hides the
        // airline picker. setSaveButton goes by that visibility to choose which fields must be
        // filled.
        val typeRadios = view.findViewById<RadioGroup>(R.id.type_radios)
        typeRadios.setOnCheckedChangeListener(this)

        // advanced options: origin and destination
        val advOptions = view.findViewById<CheckBox>(R.id.adv_options)
        val advOptionsWrapper = view.findViewById<View>(R.id.adv_options_wrapper)
        val origAirport = view.findViewById<AutoCompleteTextView>(R.id.orig_airport)
        val destAirport = view.findViewById<AutoCompleteTextView>(R.id.dest_airport)
        origAirport.safeSetMovementMethod()
        origAirport.addTextChangedListener(UnderlineSpanRemovingTextWatcher())
        origAirport.isFocusable = true
        // Choosing an origin stores only its code in the working alert. If the destination is
        // still empty, focus moves there, its dropdown opens and the keyboard is forced up.
        origAirport.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, itemView: View, position: Int, _: Long ->
                val cursor = mAirportAdapter.getCursor()
                cursor.moveToPosition(position)
                val airport = Airport().apply { fromCursor(cursor) }
                mAirportAdapter.cacheTerm(airport)
                mFlightAlertTemp.origin = airport.code
                imm.hideSoftInputFromWindow(itemView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                if (TextUtils.isEmpty(destAirport.text)) {
                    destAirport.requestFocus()
                    destAirport.showDropDown()
                    imm.toggleSoftInputFromWindow(
                        origAirport.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0
                    )
                }
            }
        origAirport.setDropDownBackgroundResource(R.drawable.card)
        // Origin and destination share this one adapter, fed by loader 1, so both dropdowns list
        // rows from the same cursor.
        mAirportAdapter = AirportDropdownCursorAdapter(activity)
        origAirport.setAdapter(mAirportAdapter)
        origAirport.addTextChangedListener(FlightAlertFragmentTextWatcher(this, 2))
        destAirport.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, itemView: View, position: Int, _: Long ->
                val cursor = mAirportAdapter.getCursor()
                cursor.moveToPosition(position)
                val airport = Airport().apply { fromCursor(cursor) }
                mAirportAdapter.cacheTerm(airport)
                mFlightAlertTemp.destination = airport.code
                imm.hideSoftInputFromWindow(itemView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        destAirport.setDropDownBackgroundResource(R.drawable.card)
        destAirport.setAdapter(mAirportAdapter)
        destAirport.addTextChangedListener(FlightAlertFragmentTextWatcher(this, 3))
        // Hiding the advanced section only changes visibility; an origin or destination already
        // stored in the working alert stays there.
        advOptions.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                advOptionsWrapper.visibility = View.VISIBLE
            } else {
                advOptionsWrapper.visibility = View.GONE
            }
        }

        // alert scheduling
        val whenRadios = view.findViewById<RadioGroup>(R.id.when_radios)
        mSingleRadio = view.findViewById(R.id.single_day)
        mMultiRadio = view.findViewById(R.id.multi_day)
        mIndefiniteRadio = view.findViewById(R.id.indefinite)
        mSingleDayWrapper = view.findViewById(R.id.single_day_wrapper)
        mSingleDayLabel = view.findViewById(R.id.single_day_label)
        mStartDateButton = view.findViewById(R.id.start_date_picker)
        // The start and end buttons both open showDatePicker, which writes the chosen day back to
        // the working alert.
        mStartDateButton.setOnClickListener(this)
        mMultiDayWrapper = view.findViewById(R.id.multi_day_wrapper)
        mEndDateButton = view.findViewById(R.id.end_date_picker)
        mEndDateButton.setOnClickListener(this)
        // The date radios share onCheckedChanged with the type radios; the checked id tells them
        // apart.
        whenRadios.setOnCheckedChangeListener(this)

        // email
        val configureEmail = view.findViewById<View>(R.id.configure_email)
        configureEmail.setOnClickListener(this)
        mEmailSummary = view.findViewById(R.id.email_summary)
        mMyEmail = view.findViewById(R.id.email)
        // Checking the box calls getSummaryText, which through getChannel adds the channel to the
        // working alert if it is missing. Unchecking removes every channel with that id. Friends'
        // email (-1) and SMS (2) follow the same pattern.
        mMyEmail.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                configureEmail.visibility = View.VISIBLE
                mEmailSummary.text = getSummaryText(1)
            } else {
                configureEmail.visibility = View.GONE
                removeChannel(1)
            }
            setSaveButton()
        }

        mFriendEmailWrapper = view.findViewById(R.id.friend_email_wrapper)

        val configureFriendsEmail = view.findViewById<View>(R.id.configure_friends_email)
        configureFriendsEmail.setOnClickListener(this)
        mFriendsEmailList = view.findViewById(R.id.friends_email_list)
        mFriendsEmailList.safeSetMovementMethod()
        mFriendsEmailList.addTextChangedListener(UnderlineSpanRemovingTextWatcher())
        mFriendsEmailList.isFocusable = true
        mFriendsEmailList.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
        mFriendsEmailList.setDropDownBackgroundResource(R.drawable.card)
        mFriendsEmailList.addTextChangedListener(FlightAlertFragmentTextWatcher(this, 4))
        mFriendsEmailSummary = view.findViewById(R.id.friends_email_summary)
        mMyFriendsEmail = view.findViewById(R.id.friends_email)
        // Friends' email is kept as one template channel with id -1 while editing; the save click
        // turns it into one channel per address.
        mMyFriendsEmail.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                configureFriendsEmail.visibility = View.VISIBLE
                mFriendsEmailSummary.text = getSummaryText(-1)
            } else {
                configureFriendsEmail.visibility = View.GONE
                removeChannel(-1)
            }
            setSaveButton()
        }

        // SMS
        val smsWrapper = view.findViewById<View>(R.id.sms_wrapper)
        // The SMS row is shown only when channel 2 is connected, which is decided near the end of
        // onViewCreated.
        mSmsSummary = view.findViewById(R.id.sms_summary)
        val configureSms = view.findViewById<View>(R.id.configure_sms)
        configureSms.setOnClickListener(this)
        mSms = view.findViewById(R.id.sms)
        mSms.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                configureSms.visibility = View.VISIBLE
                mSmsSummary.text = getSummaryText(2)
            } else {
                configureSms.visibility = View.GONE
                removeChannel(2)
            }
            setSaveButton()
        }

        // push notices
        val pushNoticesWrapper = view.findViewById<View>(R.id.push_notices_wrapper)
        val pushNoticesDevicesList = view.findViewById<TextView>(R.id.push_notices_devices_list)
        mPushNoticesSummary = view.findViewById(R.id.push_notices_summary)
        val configurePushNotices = view.findViewById<View>(R.id.configure_push_notices)
        configurePushNotices.setOnClickListener(this)
        mPushWarningLayout = view.findViewById(R.id.push_warning_layout)
        val pushWarningFix = view.findViewById<Button>(R.id.push_warning_fix_button)
        pushWarningFix.setOnClickListener(this)
        mPushNotices = view.findViewById(R.id.push_notices)
        // Checking calls getConnectedDevicesList, whose getChannel calls add every connected
        // device channel to the working alert. Unchecking removes each device channel from
        // sDeviceChannels that is selected.
        mPushNotices.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                // The else branch also covers an empty device list, which has no summary to show.
                // The visibility of pushNoticesWrapper in onViewCreated hides this checkbox when no
                // device channel is connected.
                val devices = getConnectedDevicesList()
                configurePushNotices.visibility = View.GONE
                pushNoticesDevicesList.visibility = View.VISIBLE
                // With several devices their names are listed, the configure link is hidden and
                // the summary shows the first device's filter. With one device the link stays
                // visible so its filter can be edited.
                if (devices.size > 1) {
                    val names: MutableList<String?> = ArrayList()
                    for (channel in devices) {
                        names.add(channel.channelName)
                    }
                    pushNoticesDevicesList.text = TextUtils.join(", ", names)
                    mPushNoticesSummary.text = getSummaryText(devices[0].channelId)
                } else {
                    configurePushNotices.visibility = View.VISIBLE
                    devices.firstOrNull()?.let { mPushNoticesSummary.text = getSummaryText(it.channelId) }
                }
            } else {
                configurePushNotices.visibility = View.GONE
                pushNoticesDevicesList.visibility = View.GONE
                for (channelId in sDeviceChannels) {
                    if (isChannelSelected(channelId)) {
                        removeChannel(channelId)
                    }
                }
            }
            setSaveButton()
        }

        // cancel button
        val cancel = view.findViewById<View>(R.id.btn_cancel)
        cancel.setOnClickListener(this)

        // The ident the user entered takes priority over the stored ident for the title.
        var ident = mFlightAlertTemp.userIdent
        if (TextUtils.isEmpty(ident)) {
            ident = mFlightAlertTemp.ident
        }
        val origAirportCode = mFlightAlertTemp.origin
        val destAirportCode = mFlightAlertTemp.destination
        // An airline ident is split into a three-character code and the flight number, so it must
        // have at least three characters or substring throws. Example: "ABC123" gives code "ABC"
        // and number "123", shown as the airline's name plus " 123" when the code is found.
        if (mFlightAlertTemp.isAirline && !TextUtils.isEmpty(ident)) {
            val airlineCode = ident.substring(0, 3)
            val flightNumber = ident.substring(3)
            val airline = Airline.retrieveByCode(airlineCode, mResolver)
            if (airline != null) {
                ident = airline.name + " " + flightNumber
            }
        }
        // No ident means a new alert: the title and advanced options are hidden and the input
        // fields are shown. That visibility is what makes setSaveButton require a flight or tail
        // number.
        if (TextUtils.isEmpty(ident)) {
            name.visibility = View.GONE
            advOptionsWrapper.visibility = View.GONE
            mInputWrapper.visibility = View.VISIBLE
        } else {
            mInputWrapper.visibility = View.GONE
            // Trace: ident "X 12" with origin "AAA" and destination "BBB" gives "X 12 AAA", the
            // arrow string, then " BBB". With only a destination it gives "X 12 BBB", since the
            // arrow is added only after an origin.
            val title = StringBuilder()
            if (!TextUtils.isEmpty(origAirportCode)) {
                title.append(" ").append(origAirportCode)
            }
            if (title.isNotEmpty()) {
                title.append(" ").append(getString(R.string.text_arrow_right))
            }
            if (!TextUtils.isEmpty(destAirportCode)) {
                title.append(" ").append(destAirportCode)
            }
            title.insert(0, ident)
            name.text = title.toString()
            name.visibility = View.VISIBLE
        }
        // The field first gets the code and is then replaced by the airport's name when the code
        // is found and has a name. Each setText also runs the field's text watchers.
        if (!TextUtils.isEmpty(origAirportCode)) {
            origAirport.setText(origAirportCode)
            val orig = Airport.retrieveByCode(origAirportCode, mResolver)
            if (orig != null) {
                val origAirportName = orig.name
                if (!TextUtils.isEmpty(origAirportName)) {
                    origAirport.setText(origAirportName)
                }
            }
        }
        if (!TextUtils.isEmpty(destAirportCode)) {
            destAirport.setText(destAirportCode)
            val dest = Airport.retrieveByCode(destAirportCode, mResolver)
            if (dest != null) {
                val destAirportName = dest.name
                if (!TextUtils.isEmpty(destAirportName)) {
                    destAirport.setText(destAirportName)
                }
            }
        }
        // The advanced section starts open only for non-airline alerts that carry an origin or
        // destination.
        if (!mFlightAlertTemp.isAirline && (!TextUtils.isEmpty(origAirportCode) || !TextUtils.isEmpty(destAirportCode))) {
            advOptions.isChecked = true
        } else {
            advOptions.isChecked = false
        }
        // Dates are Unix seconds. end > start > 0 means a range, end == start > 0 a single day,
        // and anything else is indefinite. For example, start 1000 and end 87400 selects
        // multi-day. Checking a radio runs onCheckedChanged, which calls setDates in the first two
        // cases.
        if (mFlightAlertTemp.dateStart > 0 && mFlightAlertTemp.dateEnd > mFlightAlertTemp.dateStart) {
            mMultiRadio.isChecked = true
        } else if (mFlightAlertTemp.dateStart > 0 && mFlightAlertTemp.dateEnd == mFlightAlertTemp.dateStart) {
            mSingleRadio.isChecked = true
        } else {
            mIndefiniteRadio.isChecked = true
        }
        mMyEmail.isChecked = isChannelSelected(1)
        // Friends' email is only offered with a single day, matching the single_day branch, which
        // is the only one that shows its wrapper.
        mMyFriendsEmail.isChecked = isChannelSelected(-1) && mSingleRadio.isChecked
        if (isChannelConnected(2)) {
            smsWrapper.visibility = View.VISIBLE
        } else {
            smsWrapper.visibility = View.GONE
        }
        mSms.isChecked = isChannelSelected(2)
        // The push row appears when at least one device channel is connected.
        var deviceChannelFound = false
        for (channelId in sDeviceChannels) {
            if (isChannelConnected(channelId)) {
                deviceChannelFound = true
                pushNoticesWrapper.visibility = View.VISIBLE
                break
            }
        }
        if (!deviceChannelFound) {
            pushNoticesWrapper.visibility = View.GONE
        }
        var active = false
        for (channelId in sDeviceChannels) {
            if (isChannelSelected(channelId)) {
                active = true
                break
            }
        }
        // The push box starts checked if either device channel is selected. Setting it runs the
        // push listener above, which can add the connected device channels through getChannel.
        mPushNotices.isChecked = active

        // The final check, run after every box and radio has its starting state.
        setSaveButton()
    }

    // bringing up push permissions; update interface on return
    override fun onResume() {
        super.onResume()
        val notificationManager = NotificationManagerCompat.from(
            requireNotNull(
                context
            )
        )
        // The warning row is hidden while notifications are enabled for the app and shown
        // otherwise, so coming back from the settings page updates it.
        if (notificationManager.areNotificationsEnabled()) {
            mPushWarningLayout.visibility = View.GONE
        } else {
            mPushWarningLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Handles both radio groups by checked id, and each change ends with setSaveButton.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.flight -> {
                //tail and flight are mutually exclusive
                mAirlinePicker.visibility = View.VISIBLE
                mFlightNumberWrapper.hint = getString(R.string.prompt_flight_number)
            }

            R.id.tail -> {
                mAirlinePicker.visibility = View.GONE
                mFlightNumberWrapper.hint = getString(R.string.prompt_tail_number)
            }

            R.id.single_day -> {
                // checking first with the saved alert's state pulls its friends' email channel back in
                var savedFriendsEmail = false
                for (channel in mFlightAlert.channels) {
                    if (channel.channelId == -1) {
                        savedFriendsEmail = true
                        break
                    }
                }
                mMyFriendsEmail.isChecked = savedFriendsEmail
                mMyFriendsEmail.isChecked = isChannelSelected(-1)
                mFriendEmailWrapper.visibility = View.VISIBLE
                mSingleDayWrapper.visibility = View.VISIBLE
                mSingleDayLabel.setText(R.string.text_alert_me_this_day)
                mMultiDayWrapper.visibility = View.GONE
                // setDates clamps the start to now and sets the end equal to it. The baseline's
                // faFlightId comes back here because the multi-day and indefinite branches clear
                // it.
                setDates(mFlightAlertTemp.dateStart)
                mFlightAlertTemp.faFlightId = mFlightAlert.faFlightId
            }

            R.id.multi_day -> {
                // Leaving single day unchecks friends' email, and that box's listener removes the
                // -1 channels.
                mFriendEmailWrapper.visibility = View.GONE
                mMyFriendsEmail.isChecked = false
                mSingleDayWrapper.visibility = View.VISIBLE
                mSingleDayLabel.setText(R.string.text_begin_alerts_on)
                mMultiDayWrapper.visibility = View.VISIBLE
                // setDates keeps the start at or after now and pushes the end to at least one day
                // past the start.
                setDates(mFlightAlertTemp.dateStart)
                mFlightAlertTemp.faFlightId = null
            }

            R.id.indefinite -> {
                mFriendEmailWrapper.visibility = View.GONE
                mMyFriendsEmail.isChecked = false
                // No dates are set here; the save click sends an indefinite alert with both dates
                // at zero.
                mSingleDayWrapper.visibility = View.GONE
                mMultiDayWrapper.visibility = View.GONE
                mFlightAlertTemp.faFlightId = null
            }
        }
        setSaveButton()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each configure link edits a clone, so the working alert changes only when the
            // dialog's OK is pressed. getChannel first adds the channel if it is missing. The push
            // link always edits channel 14.
            R.id.configure_email -> showConfigureAlertChannel(getChannel(1).clone())
            R.id.configure_friends_email -> showConfigureAlertChannel(getChannel(-1).clone())
            R.id.configure_sms -> showConfigureAlertChannel(getChannel(2).clone())
            R.id.configure_push_notices -> showConfigureAlertChannel(getChannel(14).clone())
            R.id.start_date_picker -> showDatePicker(false)
            R.id.end_date_picker -> showDatePicker(true)
            // Opens this app's page in the system settings, where notifications can be turned on.
            R.id.push_warning_fix_button -> startActivity(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:com.pelrivan.android.liveFlightTracker")
                ), null
            )

            R.id.btn_save -> {
                // Trimming drops every character up to and including a space, so control
                // characters at the ends are removed too.
                val flightNumber = mFlightNumberView.text.toString().trim { it <= ' ' }
                // An ident is only filled in when empty, so an existing alert keeps its own. For a
                // new one the airline code comes first, for example "ABC" and "123" give "ABC123".
                // A tail number is used as typed.
                if (mAirlinePicker.isShown) {
                    if (TextUtils.isEmpty(mFlightAlertTemp.ident)) {
                        mFlightAlertTemp.ident = mAirline!!.code + flightNumber
                    }
                    if (TextUtils.isEmpty(mFlightAlertTemp.userIdent)) {
                        mFlightAlertTemp.userIdent = mAirline!!.code + flightNumber
                    }
                } else if (mFlightNumberView.isShown) {
                    if (TextUtils.isEmpty(mFlightAlertTemp.ident)) {
                        mFlightAlertTemp.ident = flightNumber
                    }
                    if (TextUtils.isEmpty(mFlightAlertTemp.userIdent)) {
                        mFlightAlertTemp.userIdent = flightNumber
                    }
                }
                // Saving needs an ident, no task in flight and App.sIsConnected; if any is missing
                // the click does nothing.
                if (!TextUtils.isEmpty(mFlightAlertTemp.ident) && mSetTask == null && App.sIsConnected) {
                    if (mMyFriendsEmail.isChecked && mSingleRadio.isChecked) {
                        val emailAddr = mFriendsEmailList.text.toString().trim { it <= ' ' }
                        if (TextUtils.isEmpty(emailAddr)) {
                            mMyFriendsEmail.isChecked = false
                        } else {
                            val template = getChannel(-1).clone()
                            removeChannel(-1)
                            for (email in emailAddr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                                val trimmedEmail = email.trim { it <= ' ' }
                                if (!TextUtils.isEmpty(trimmedEmail) && trimmedEmail.contains("@") && trimmedEmail.contains(
                                        "."
                                    )
                                ) {
                                    val clone = template.clone()
                                    clone.targetAddress = trimmedEmail

                                    mFlightAlertTemp.channels.add(clone)
                                }
                            }
                        }
                    } else if (!mSingleRadio.isChecked || !mMyFriendsEmail.isChecked) {
                        removeChannel(-1)
                    }
                    if (mIndefiniteRadio.isChecked) {
                        mFlightAlertTemp.dateEnd = 0
                        mFlightAlertTemp.dateStart = 0
                    }
                    // The task reads mFlightAlertTemp on its background thread and clears mSetTask
                    // when it finishes or is cancelled.
                    mSetTask = SetAlertTask(this)
                    mSetTask!!.execute()
                }
            }

            R.id.btn_cancel -> {
                // Cancel closes the activity without sending anything.
                val activity = activity ?: return
                activity.finish()
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val activity = requireActivity()
        // Id 0 builds the airline loader and id 1 the airport loader, both filtered by mFilter.
        return when (id) {
            0 -> Airlines.buildCursorLoader(activity, mFilter)
            1 -> Airports.buildCursorLoader(activity, mFilter)
            // A plain Loader never loads, so other ids deliver nothing.
            else -> Loader(activity)
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A cursor that arrives already closed is ignored, so the adapter keeps its current one. A
        // null cursor clears the adapter.
        if (data != null && data.isClosed) {
            return
        }
        when (loader.id) {
            0 -> if (data != null && !data.isClosed) {
                mAirlineAdapter.swapCursor(data)
            } else {
                mAirlineAdapter.swapCursor(null)
            }

            1 -> if (data != null && !data.isClosed) {
                mAirportAdapter.swapCursor(data)
            } else {
                mAirportAdapter.swapCursor(null)
            }
        }
    }

    /**
     * Adapters let go of their cursors when a loader resets, so they do not read a cursor the
     * loader is about to close.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        when (loader.id) {
            0 -> mAirlineAdapter.swapCursor(null)
            1 -> mAirportAdapter.swapCursor(null)
        }
    }

    fun showConfigureAlertChannel(template: FlightAlertChannel) {
        // Preselected option: 0 for filed and cancelled only, 1 for all five events, 2 for all but
        // departure, 3 for any other mix. Example: departure off and the other four on gives 2.
        val selected = if (!template.isEArrival && template.isECancelled && !template.isEDeparture
            && !template.isEDiverted && template.isEFiled
        ) {
            0
        } else if (template.isEArrival && template.isECancelled && template.isEDeparture
            && template.isEDiverted && template.isEFiled
        ) {
            1
        } else if (template.isEArrival && template.isECancelled && !template.isEDeparture
            && template.isEDiverted && template.isEFiled
        ) {
            2
        } else {
            3
        }
        val activity = activity
        activity ?: return
        val builder = MaterialAlertDialogBuilder(activity)
        // With cancel turned off and no negative button, the dialog closes only through OK, which
        // stores whatever the template holds at that moment.
        builder.setCancelable(false)
        builder.setTitle(R.string.dialog_configure_alert_channel_title)
        builder.setSingleChoiceItems(
            mFilterOptions, selected
        ) { _, which: Int ->
            // the first three options are preset event filters, the last one picks events individually
            when (which) {
                0 -> {
                    template.isEArrival = false
                    template.isECancelled = true
                    template.isEDeparture = false
                    template.isEDiverted = false
                    template.isEFiled = true
                }

                1 -> {
                    template.isEArrival = true
                    template.isECancelled = true
                    template.isEDeparture = true
                    template.isEDiverted = true
                    template.isEFiled = true
                }

                2 -> {
                    template.isEArrival = true
                    template.isECancelled = true
                    template.isEDeparture = false
                    template.isEDiverted = true
                    template.isEFiled = true
                }

                3 -> {
                    // The custom picker edits a local array and writes it to the template only on
                    // its own OK. The outer dialog's OK is still needed to store the template in
                    // the working alert.
                    val events = BooleanArray(mEventOptions.size)
                    events[0] = template.isEFiled
                    events[1] = template.isEArrival
                    events[2] = template.isEDeparture
                    events[3] = template.isECancelled
                    events[4] = template.isEDiverted
                    val eventsBuilder = MaterialAlertDialogBuilder(requireActivity())
                    eventsBuilder.setMultiChoiceItems(
                        mEventOptions, events
                    ) { _, index: Int, isChecked: Boolean ->
                        events[index] = isChecked
                    }
                    eventsBuilder.setPositiveButton(
                        android.R.string.ok
                    ) { _, _ ->
                        template.isEFiled = events[0]
                        template.isEArrival = events[1]
                        template.isEDeparture = events[2]
                        template.isECancelled = events[3]
                        template.isEDiverted = events[4]
                    }
                    eventsBuilder.setNegativeButton(android.R.string.cancel, null)
                    eventsBuilder.show()
                }
            }
        }
        builder.setNegativeButton(null, null)
        // OK swaps in a fresh clone of the working alert and replaces the first channel with the
        // template's id by a clone of the template. If no channel has that id nothing is replaced;
        // the configure clicks create it beforehand through getChannel.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            val dupe = mFlightAlertTemp.clone()
            mFlightAlertTemp = dupe
            for (i in 0 until dupe.channels.size) {
                val channel = dupe.channels[i]
                if (channel.channelId == template.channelId) {
                    dupe.channels[i] = template.clone()
                    break
                }
            }
            setSaveButton()
        }
        builder.show()
    }

    /**
     * Collects the connected device channels through getChannel, which adds any missing one to the
     * working alert. Two or more are sorted by channel name.
     */
    fun getConnectedDevicesList(): ArrayList<FlightAlertChannel> {
        val devices = ArrayList<FlightAlertChannel>()
        for (channelId in sDeviceChannels) {
            if (isChannelConnected(channelId)) {
                devices.add(getChannel(channelId))
            }
        }
        if (devices.size > 1) {
            devices.sortBy { it.channelName }
        }
        return devices
    }

    /**
     * Returns the connected flag of the first status with this id; an id with no status counts as
     * not connected. mChannelStatuses must be non-null.
     */
    fun isChannelConnected(channelId: Int): Boolean {
        for (status in mChannelStatuses!!) {
            if (status.channelId == channelId) {
                return status.isConnected
            }
        }
        return false
    }

    /**
     * Only reads the working alert, unlike getChannel, which adds missing channels.
     */
    fun isChannelSelected(channelId: Int): Boolean {
        for (channel in mFlightAlertTemp.channels) {
            if (channel.channelId == channelId) {
                return true
            }
        }
        return false
    }

    /**
     * Removes every channel with the id. The index steps back after a removal so the element that
     * shifts into its place is checked too. Trace [1, 1, 2] removing 1: i=0 removes, giving [1,
     * 2]; i stays 0 and removes again, giving [2]; the 2 is kept.
     */
    fun removeChannel(channelId: Int) {
        val channels = mFlightAlertTemp.channels
        var i = 0
        while (i < channels.size) {
            val channel = channels[i]
            if (channel.channelId == channelId) {
                channels.removeAt(i)
                i--
            }
            i++
        }
    }

    /**
     * Joins event labels with ", " in a fixed order: filed, arrival, departure, delayed,
     * cancelled, diverted. For example, arrival plus cancelled gives the arrival, delayed and
     * cancelled labels. It goes through getChannel, so it can add the channel to the working
     * alert.
     */
    fun getSummaryText(channelId: Int): String {
        val channel = getChannel(channelId)
        val summary = StringBuilder()
        if (channel.isEFiled) {
            summary.append(getString(R.string.text_event_alert_scheduled))
        }
        // delays are only reported together with arrival or departure events
        var delayed = false
        if (channel.isEArrival) {
            if (summary.isNotEmpty()) {
                summary.append(", ")
            }
            summary.append(getString(R.string.text_event_alert_arrival))
            delayed = true
        }
        if (channel.isEDeparture) {
            if (summary.isNotEmpty()) {
                summary.append(", ")
            }
            summary.append(getString(R.string.text_event_alert_departure))
            delayed = true
        }
        // When delayed is set, arrival or departure has already been added, so the separator is
        // always needed here.
        if (delayed) {
            summary.append(", ")
            summary.append(getString(R.string.text_event_alert_delayed))
        }
        if (channel.isECancelled) {
            if (summary.isNotEmpty()) {
                summary.append(", ")
            }
            summary.append(getString(R.string.text_event_alert_cancelled))
        }
        if (channel.isEDiverted) {
            if (summary.isNotEmpty()) {
                summary.append(", ")
            }
            summary.append(getString(R.string.text_event_alert_diverted))
        }
        return summary.toString()
    }

    /**
     * Three steps: return the working alert's channel; else clone the baseline's channel and add
     * it; else create one with all five events on, named for ids 14 and 11, and add it. Every
     * caller therefore leaves the channel in the working alert.
     */
    fun getChannel(channelId: Int): FlightAlertChannel {
        for (channel in mFlightAlertTemp.channels) {
            if (channel.channelId == channelId) {
                return channel
            }
        }

        for (channel in mFlightAlert.channels) {
            if (channel.channelId == channelId) {
                val duped = channel.clone()
                mFlightAlertTemp.channels.add(duped)
                return duped
            }
        }

        val channel = FlightAlertChannel()
        channel.channelId = channelId
        channel.isEArrival = true
        channel.isECancelled = true
        channel.isEDeparture = true
        channel.isEDiverted = true
        channel.isEFiled = true
        if (channel.channelId == 14) {
            channel.channelName = "Android"
        } else if (channel.channelId == 11) {
            channel.channelName = "iOS"
        }
        mFlightAlertTemp.channels.add(channel)
        return channel
    }

    /**
     * Two stages: first whether the identity fields allow saving, then whether at least one
     * delivery is chosen. Friends' email counts only when its list has text. Both stages must pass
     * while the input fields are visible; with them hidden, only the delivery check decides.
     */
    fun setSaveButton() {
        val flightNumber = mFlightNumberView.text.toString().trim { it <= ' ' }
        // isShown is false when the view or any parent is hidden, so the tail radio or a hidden
        // input block moves the check to the next branch.
        if (mAirlinePicker.isShown) {
            mSaveButton.isEnabled =
                mAirline != null && !TextUtils.isEmpty(mAirline!!.code) && !TextUtils.isEmpty(flightNumber)
        } else if (mFlightNumberView.isShown) {
            mSaveButton.isEnabled = !TextUtils.isEmpty(flightNumber)
        } else {
            // With neither field shown, saving is allowed only when the input block is gone, that
            // is for an alert that already has an ident.
            mSaveButton.isEnabled = mInputWrapper.visibility == View.GONE
        }
        if (!mSaveButton.isEnabled && mInputWrapper.visibility == View.VISIBLE) {
            return
        }
        var active = false
        if (mMyEmail.isChecked || mMyFriendsEmail.isChecked && !TextUtils.isEmpty(
                mFriendsEmailList.text.toString()
            ) || mSms.isChecked || mPushNotices.isChecked
        ) {
            active = true
        }
        mSaveButton.isEnabled = active
    }

    fun showDatePicker(picksEnd: Boolean) {
        // The dialog opens on the later of today and the stored date, which is kept in seconds and
        // cut down to midnight UTC. Selection runs from now to nine months minus one day ahead.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        if (picksEnd) {
            calendar.timeInMillis = max(calendar.timeInMillis, mFlightAlertTemp.dateEnd * 1000L)
        } else {
            calendar.timeInMillis = max(calendar.timeInMillis, mFlightAlertTemp.dateStart * 1000L)
        }
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val activity = activity ?: return
        val dialog = DatePickerDialog(
            activity,
            FlightAlertFragmentDateSetListener(this, calendar, picksEnd),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        dialog.datePicker.calendarViewShown = false
        val max = Calendar.getInstance()
        dialog.datePicker.minDate = max.timeInMillis
        max.add(Calendar.MONTH, 9)
        max.add(Calendar.DAY_OF_MONTH, -1)
        dialog.datePicker.maxDate = max.timeInMillis
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * The start is clamped to now, so startTime 0 becomes the current time. Multi-day keeps the
     * end at least 86400 seconds after the start, for example start 1000 and end 0 give end 87400.
     * Single day sets end equal to start, and otherwise dateEnd stays as it is. Buttons show short
     * dates in UTC.
     */
    fun setDates(startTime: Int) {
        val formatter = DateFormat.getDateInstance(DateFormat.SHORT)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        mFlightAlertTemp.dateStart = max(startTime, (System.currentTimeMillis() / 1000).toInt())
        mStartDateButton.text = formatter.format(Date(mFlightAlertTemp.dateStart * 1000L))
        if (mMultiRadio.isChecked) {
            mFlightAlertTemp.dateEnd = max(mFlightAlertTemp.dateEnd, mFlightAlertTemp.dateStart + 24 * 60 * 60)
        } else if (mSingleRadio.isChecked) {
            mFlightAlertTemp.dateEnd = mFlightAlertTemp.dateStart
        }
        mEndDateButton.text = formatter.format(Date(mFlightAlertTemp.dateEnd * 1000L))
    }

    /**
     * Alert work behind a progress dialog; the constructor picks it: from the editor (0) it saves
     * mFlightAlertTemp through setAlert; from the alerts grid (1) it opens the editor on the tapped
     * alert, or on a new one for a null item, with the push channels from getPushChannels; from
     * the airports grid (2) it fetches the tapped airport's weather, boards and delays. For the
     * searches it looks up and saves the search and opens its result: flight number (3), route
     * (4), airport (5, fetched as for 2).
     */
    class SetAlertTask private constructor(target: Any, activity: Activity?, private val classId: Int) :
        ProgressDialogTask(activity) {
        /**
         * The weak reference does not keep the caller alive while the task runs; each use checks
         * for null and stops if the caller is gone.
         */
        private val targetReference = WeakReference(target)

        constructor(fragment: FlightAlertFragment) : this(fragment, fragment.activity, 0)
        constructor(fragment: MyAlertsGridFragment) : this(fragment, fragment.activity, 1)
        constructor(fragment: MyAirportsGridFragment) : this(fragment, fragment.activity, 2)
        constructor(fragment: FlightNumberSearchFragment) : this(fragment, fragment.activity, 3)
        constructor(fragment: RoutesSearchFragment) : this(fragment, fragment.activity, 4)
        constructor(fragment: AirportSearchFragment) : this(fragment, fragment.activity, 5)

        override fun doInBackground(vararg params: Any?): Any? {
            // Any exception is printed and becomes a null result, and each branch of onPostExecute
            // handles null.
            try {
                when (classId) {
                    0 -> {
                        val fragment = targetReference.get() as FlightAlertFragment? ?: return null
                        // Sends the working copy; onPostExecute reads the result as
                        // SetAlertResults.
                        return PelriVanApi.setAlert(fragment.mFlightAlertTemp)
                    }
                    1 -> {
                        val fragment = targetReference.get() as MyAlertsGridFragment? ?: return null
                        val activity = fragment.activity ?: return null
                        var alert = params.getOrNull(0) as MyAlertItem?
                        if (alert == null) {
                            // A new alert past the free-tier limit offers the upgrade instead.
                            if (MyAlertsGridFragment.sItemCount >= MyAlertsLimit.retrieve().limit) {
                                return MyAlertsLimit.retrieve()
                            }
                            // A new alert starts with no channel: the editor offers the
                            // connected ones (push only where a device is connected).
                            alert = MyAlertItem()
                            alert.channels = ArrayList()
                        }
                        // A null push channel list becomes an empty one, so the editor always
                        // receives a status list.
                        val pushChannels = PelriVanApi.getPushChannels() ?: ArrayList()
                        val intent = Intent(activity, FlightAlertActivity::class.java)
                        intent.putExtra("alert_extra", alert)
                        intent.putParcelableArrayListExtra("channel_statuses", pushChannels)
                        return intent
                    }
                    // The ident is the airline code followed by the flight number.
                    3 -> return PelriVanApi.getTracksForIdent(params[0] as String, 10, "", false)
                    4 -> {
                        val fragment = targetReference.get() as RoutesSearchFragment? ?: return null
                        // Uses the codes of the airports picked in the search fragment.
                        return PelriVanApi.getFlightsForRoute(fragment.mOrigAirport.code, fragment.mDestAirport.code)
                    }
                    else -> {
                        // Classes 2 and 5 share this branch. Weather and boards are fetched by
                        // code, and the delay entry whose airport matches the code is kept, the
                        // last one winning if several match.
                        val item = params.getOrNull(0) as AirportItem? ?: return null
                        val code = item.code ?: return null
                        item.airportWeather = PelriVanApi.getAirportWeather(code)
                        item.airportBoards = PelriVanApi.getAirportBoards(code)
                        PelriVanApi.getAirportDelaysForAirport(code)?.delays?.forEach {
                            if (code == it.airport) item.airportDelay = it
                        }
                        return item
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Dismisses the progress dialog and clears the caller's task field so the caller can start
         * another task; onPostExecute calls this first.
         */
        override fun onCancelled() {
            dismissDialog()
            when (val target = targetReference.get()) {
                is FlightAlertFragment -> target.mSetTask = null
                is MyAlertsGridFragment -> target.mAlertTask = null
                is MyAirportsGridFragment -> target.mDetailsTask = null
                is FlightNumberSearchFragment -> target.mTask = null
                is RoutesSearchFragment -> target.mTask = null
                is AirportSearchFragment -> target.mTask = null
            }
        }

        override fun onPostExecute(result: Any?) {
            onCancelled()
            val target = targetReference.get() as Fragment? ?: return
            val activity = target.activity ?: return
            when (classId) {
                0 -> {
                    // Success means setAlertResult above zero; otherwise the server's error text
                    // is shown, or the generic message when there is no result.
                    val results = result as SetAlertResults?
                    if (results != null && results.setAlertResult > 0) {
                        // The alerts grid reloads on this broadcast; the editor is done.
                        LocalBroadcastManager.getInstance(activity)
                            .sendBroadcast(Intent("com.pelrivan.android.liveFlightTracker.ACTION_ALERTS_CHANGED"))
                        activity.finish()
                    } else {
                        MaterialAlertDialogBuilder(activity)
                            .setTitle(R.string.dialog_alert_not_saved_title)
                            .setMessage(results?.error ?: activity.getString(R.string.dialog_retrieval_failed_msg))
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }
                }
                // An Intent opens the editor. A MyAlertsLimit shows the limit message with the
                // count and the alerts label formatted into it. Anything else, null included,
                // shows the retrieval-failed dialog.
                1 -> when (result) {
                    is Intent -> target.startActivity(result)
                    is MyAlertsLimit -> (target as MyAlertsGridFragment).`showUpgradeRequired$1`(
                        String.format(target.getString(R.string.dialog_account_limit_reached_msg),
                            result.limit, target.getString(R.string.text_my_alerts)))
                    else -> MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.dialog_retrieval_failed_title)
                        .setMessage(R.string.dialog_retrieval_failed_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                // The fetched airport opens in the airport details screen.
                2 -> {
                    (target as MyAirportsGridFragment).mAdapter.notifyDataSetChanged()
                    if (result is AirportItem) {
                        InMemoryCache.extra["airport_extra"] = result
                        target.startActivity(Intent(activity, AirportDetailsActivity::class.java))
                    }
                }
                3 -> {
                    // A null result or no flights shows the no-flights dialog, and a blocked first
                    // flight shows the blocked dialog; in both cases no search is stored.
                    val fragment = target as FlightNumberSearchFragment
                    val struct = result as TrackIdentStruct?
                    if (struct == null || struct.flights.isNullOrEmpty()) return Dialogs.showNoFlightsDialog(activity)
                    val flights = struct.flights
                    val flight = flights[0]
                    if (flight.isBlocked) return Dialogs.showBlockedDialog(activity)
                    fragment.mAdUrl = struct.ad
                    val search = FlightNumberSearchItem()
                    search.setAirlineId(fragment.mAirline.id)
                    search.setFlightNumber(fragment.mFlightNumber)
                    // One flight with a non-empty faFlightID stores that id; otherwise the airline
                    // code plus flight number is stored, for example "ABC" and "123" give
                    // "ABC123".
                    search.setFaFlightId(if (flights.size == 1 && !TextUtils.isEmpty(flight.faFlightID))
                        flight.faFlightID else fragment.mAirline.code + fragment.mFlightNumber)
                    search.store(fragment.mResolver, true)
                    // One flight opens its details; several open the schedule.
                    val intent = if (flights.size == 1) {
                        Intent(activity, FlightDetailsActivity::class.java)
                            .putExtra("flight_extra", flight).putExtra("ad", fragment.mAdUrl)
                    } else {
                        Intent(activity, FlightScheduleActivity::class.java)
                            .putExtra("title", fragment.mAirline.name + " " + fragment.mFlightNumber)
                            .putExtra("flight_schedule", struct)
                    }
                    fragment.startActivity(intent)
                    // Sent after the next screen starts, so listeners can reload the stored
                    // searches.
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("com.pelrivan.android.liveFlightTracker.REFRESH"))
                }
                4 -> {
                    val fragment = target as RoutesSearchFragment
                    val flights = result as FindFlightStruct?
                    if (flights == null || flights.flights.isNullOrEmpty()) return Dialogs.showNoFlightsDialog(activity)
                    // The route search is stored only after flights were found.
                    val search = RouteSearchItem()
                    search.setOriginAirport(fragment.mOrigAirport)
                    search.setDestinationAirport(fragment.mDestAirport)
                    search.store(fragment.mResolver, true)
                    // The results go to the next screen through the in-memory cache.
                    InMemoryCache.extra["FIND_FLIGHTS"] = flights
                    fragment.startActivity(Intent(activity, RouteFlightsActivity::class.java)
                        .putExtra("ORIG_AIRPORT", fragment.mOrigAirport).putExtra("DEST_AIRPORT", fragment.mDestAirport))
                }
                else -> {
                    val fragment = target as AirportSearchFragment
                    val airport = result as AirportItem?
                    if (airport == null || airport.airportBoards == null) return Dialogs.showNoAirportsDialog(activity)
                    val search = AirportSearchItem()
                    search.setAirportId(airport.id)
                    search.store(fragment.mResolver, true)
                    InMemoryCache.extra["airport_extra"] = airport
                    fragment.startActivity(Intent(activity, AirportDetailsActivity::class.java))
                }
            }
        }
    }

    companion object {
        // device push channels: 14 is Android, 11 is iOS
        @JvmField
        val sDeviceChannels = intArrayOf(14, 11)
    }
}
