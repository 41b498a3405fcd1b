/*
 * Configuration screen for an aircraft home-screen widget, where the user names a flight either by
 * airline plus flight number or by tail number. The two modes are chosen with radio buttons that
 * swap a ViewSwitcher. Typing in the airline box restarts a cursor loader that feeds the airline
 * dropdown adapter, and picking a row loads the Airline by its id. Every text change, pick or mode
 * change calls setSaveEnabled, which decides from the checked mode whether Save is allowed. Save,
 * while connected, builds mIdent and starts at most one MainActivity.GetAirspaceStatsTask, which
 * onStop cancels.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirlineDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.content.Airlines;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import io.heap.autocapture.capture.HeapInstrumentation;

public class ConfigureAircraftWidgetActivity extends AppCompatActivity implements
View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
LoaderManager.LoaderCallbacks<Cursor> {
    
    /**
     * Set only by a dropdown pick and cleared on every airline text edit, so typed text alone
     * never enables Save in flight mode.
     */
    public Airline mAirline;
    public String mFlightNumber;
    /**
     * Trimmed airline text used as the loader's query; it starts empty.
     */
    public String mFilter = "";
    public Button mSaveButton;
    public RadioButton mFlightRadio;
    public ViewSwitcher mViewSwitcher;
    public AirlineDropdownCursorAdapter mAirlineAdapter;
    public EditText mFlightNumberView, mTailNumber;
    /**
     * Built on Save from the airline code plus the flight number, or from the trimmed tail number.
     */
    public String mIdent;
    /**
     * Non-null once a Save has started a task, which blocks any further start.
     */
    public MainActivity.GetAirspaceStatsTask mScheduleTask;

	public InputMethodManager mImm;
    
    /**
     * Widget id from the launching intent, or INVALID_APPWIDGET_ID when the extra is absent.
     */
    public int mAppWidgetId;
	
	public FragmentManager mFragMan;
	public View mInputPanel;

    public ContentResolver mResolver;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        io.heap.autocapture.notification.capture.HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        
        // Only display in portrait mode on phones/other small devices
        boolean isTablet = getResources().getBoolean(R.bool.large_layout);
        
        // Lets the content draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        
        if(!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		}
        
        setContentView(R.layout.activity_configure_aircraft_widget);
        mFragMan = getSupportFragmentManager();
        mInputPanel = findViewById(R.id.input_panel);
        mSaveButton = findViewById(R.id.save_button);
        
        mResolver = getContentResolver();
        
        // Prepare to use the CursorLoader to populate the airline dropdown
        if (!TextUtils.isEmpty(mFilter)) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
        
        RadioGroup radios = findViewById(R.id.radios);
        
        HeapInstrumentation.instrument_android_widget_RadioGroup_setOnCheckedChangeListener(radios, this);
        
        mImm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        
        mFlightRadio = findViewById(R.id.flight_radio);
        mViewSwitcher = findViewById(R.id.switcher);
        AutoCompleteTextView airline = findViewById(R.id.airline);
        
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(airline);
        
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(airline, new UnderlineSpanRemovingTextWatcher());
        
        airline.setFocusable(true);
        airline.setOnItemClickListener(this);
        
        airline.setDropDownBackgroundResource(R.drawable.card);
        mAirlineAdapter = new AirlineDropdownCursorAdapter(this);
        airline.setAdapter(mAirlineAdapter);
        
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(airline, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                mFilter = s.toString().trim();
                // Any edit discards the earlier pick; for example, typing after choosing an
                // airline sets mAirline to null, and Save stays off in flight mode until a new row
                // is chosen.
                mAirline = null;
            
                // A blank box keeps the old cursor in the adapter instead of querying with an
                // empty filter.
                if (!TextUtils.isEmpty(mFilter)) {
                    LoaderManager.getInstance(ConfigureAircraftWidgetActivity.this).restartLoader(0, null, ConfigureAircraftWidgetActivity.this);
                }
                
                setSaveEnabled();
            }
        });

        mFlightNumberView = findViewById(R.id.flight_number);
        
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mFlightNumberView, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so a box holding only spaces counts as empty in setSaveEnabled.
                mFlightNumber = mFlightNumberView.getText().toString().trim();
                setSaveEnabled();
            }
        });
        
        mTailNumber = findViewById(R.id.tail_number);
        
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mTailNumber, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Tail text is not cached; setSaveEnabled reads it straight from the view.
                setSaveEnabled();
                
            }
        });
        
        Intent intent = getIntent();
        
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Set before anything else so that leaving by back or finish reports a cancel to the
        // widget host.
        setResult(RESULT_CANCELED);
        
        // Without a widget id there is nothing to configure, so the screen closes at once.
        if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
	    }
	}

	@Override
	public final void onBackPressed() {
	    // A pushed fragment is popped synchronously and the input panel is shown again; only an
	    // empty back stack lets back leave the activity.
	    if(mFragMan.getBackStackEntryCount() > 0) {
	    	mFragMan.popBackStackImmediate();
			mInputPanel.setVisibility(View.VISIBLE);
	    } else {
	    	super.onBackPressed();
	    }
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		HeapInstrumentation.capture_android_widget_RadioGroup_OnCheckedChangeListener_onCheckedChanged(group, checkedId);
		// A ViewSwitcher holds two children and these calls wrap around, so either call swaps to
		// the other child.
		if(checkedId == R.id.flight_radio) {
			mViewSwitcher.showPrevious();
		} else if(checkedId == R.id.tail_radio) {
			mViewSwitcher.showNext();
		}
		
		// The Save rules differ per mode, so they are checked again after switching.
		setSaveEnabled();
	}

	@Override
	public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        // Clicks do nothing while offline, and any clicked view other than Save just closes the
        // screen.
        if(App.sIsConnected) {
			if(v.getId() != R.id.save_button) {
				finish();
				return;
			}
	
			if(mFlightRadio.isChecked()) {
				// For example, airline code "XY" and flight number "123" give "XY123".
				mIdent = mAirline.getCode() + mFlightNumber;
			} else {
				mIdent = mTailNumber.getText().toString().trim();
			}
	
			if(!TextUtils.isEmpty(mIdent)) {
				// Only the first Save starts a task; later clicks are ignored while the field is
				// set.
				if(null == mScheduleTask) {
					mScheduleTask = new MainActivity.GetAirspaceStatsTask(this);
					mScheduleTask.execute();
				}
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(v);
		// id is the row id the cursor adapter reports for the picked item.
		mAirline = Airline.retrieveById(id, mResolver);
		setSaveEnabled();
		// Hides the keyboard, using the radio button only for a window token from the same window.
		mImm.hideSoftInputFromWindow(mFlightRadio.getWindowToken(), 0);
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return Airlines.buildCursorLoader(this, mFilter);
	}
	
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A closed cursor is never handed to the adapter; null is swapped in instead.
        if (null != cursor && !cursor.isClosed()) {
            mAirlineAdapter.swapCursor(cursor);
        } else {
            mAirlineAdapter.swapCursor(null);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    	mAirlineAdapter.swapCursor(null);
    }
    
	/**
	 * Flight mode needs a picked airline with a non-empty code and a non-empty flight number, and
	 * tail mode needs non-blank tail text; for example, a chosen airline with flight number "  "
	 * leaves Save disabled.
	 */
	public final void setSaveEnabled() {
		if(mFlightRadio.isChecked()) {
			 mSaveButton.setEnabled(null != mAirline && !TextUtils.isEmpty(mAirline.getCode()) 
						&& !TextUtils.isEmpty(mFlightNumber));
			} else {
			mSaveButton.setEnabled(!TextUtils.isEmpty(mTailNumber.getText().toString().trim()));
		}
	}
	
	@Override
	public final void onStop() {
		// The started task is cancelled whenever the screen stops, but the field is not cleared,
		// so a later Save in this instance starts nothing.
		if(null != mScheduleTask) {
			mScheduleTask.hardCancel();
		}
		
		super.onStop();
	}
}
