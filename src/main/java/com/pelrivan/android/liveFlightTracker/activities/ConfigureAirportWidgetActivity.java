/*
 * Configuration screen for an airport home-screen widget. Typing in the airport box restarts a
 * cursor loader that fills the dropdown adapter. Picking a row loads the AirportItem by id and
 * enables Save when the item has a code. Save, while connected, stores the airport code in the app
 * preferences under the widget id, returns RESULT_OK with that id and finishes. Half a second
 * later it broadcasts a widget update to AirportWidgetProvider for that id.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirportDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.content.Airports;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.receivers.AirportWidgetProvider;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import io.heap.autocapture.capture.HeapInstrumentation;

public class ConfigureAirportWidgetActivity extends AppCompatActivity implements 
View.OnClickListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Starts as an empty item, is set to null on the first text edit, and is replaced only by a
     * dropdown pick.
     */
    public AirportItem mAirport = new AirportItem();
    public String mFilter = "";
    public Button mSaveButton;
    public AirportDropdownCursorAdapter mAirportAdapter;
	public int mAppWidgetId;
    public ContentResolver mResolver;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        io.heap.autocapture.notification.capture.HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        
        // Only display in portrait mode on phones/other small devices
        boolean isTablet = getResources().getBoolean(R.bool.large_layout);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        
        if(!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		}
        
        setContentView(R.layout.activity_configure_airport_widget);

        mResolver = getContentResolver();
        
        // Prepare to use the CursorLoader to populate the airport dropdown
        if (!TextUtils.isEmpty(mFilter)) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
        
        AutoCompleteTextView airport = findViewById(R.id.airport);
        airport.setOnItemClickListener(this);
        airport.setDropDownBackgroundResource(R.drawable.card);
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(airport);
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(airport, new UnderlineSpanRemovingTextWatcher());
        airport.setFocusable(true);
        
        mAirportAdapter = new AirportDropdownCursorAdapter(this);
        
        airport.setAdapter(mAirportAdapter);
        
        mSaveButton = findViewById(R.id.save_button);
        
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(airport, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                mFilter = s.toString().trim();
                mAirport = null;
                
                // Blank text keeps the previous cursor rather than querying.
                if (!TextUtils.isEmpty(mFilter)) {
                    LoaderManager.getInstance(ConfigureAirportWidgetActivity.this).restartLoader(0, null, ConfigureAirportWidgetActivity.this);
                }
                
                // mAirport was just set to null, so this always turns Save off after an edit until
                // a row is picked.
                mSaveButton.setEnabled((null != mAirport && !TextUtils.isEmpty(mAirport.getCode())));
            }
        });
        
        Intent intent = getIntent();
        
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Cancel is the default result, so backing out reports a cancel to the widget host.
        setResult(RESULT_CANCELED);
        
        // With no widget id there is nothing to configure, so the screen closes.
        if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
	    }
	}

	@Override
	public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        // Clicks do nothing while offline, and a click on any view other than Save only closes the
        // screen.
        if(App.sIsConnected) {
			if(v.getId() != R.id.save_button) {
				finish();
				return;
			}
	
	    	SharedPreferences.Editor editor = App.sPrefs.edit();
	    	// The key is the widget id as text, so id 42 is stored under "42"; apply writes in the
	    	// background.
	    	editor.putString(String.valueOf(mAppWidgetId), mAirport.getCode());
	    	editor.apply();
	
	        Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			// The host gets the widget id back along with RESULT_OK.
			setResult(RESULT_OK, resultValue);
			finish();
			
			// Runs 500 ms later on the app handler, after finish. The explicit intent targets
			// AirportWidgetProvider with a one-element id array, so only this widget is asked to
			// update.
			App.sHandler.postDelayed(() -> sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, AirportWidgetProvider.class)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { mAppWidgetId })), 500);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(v);
		// id is the adapter's row id, and Save needs a non-empty airport code.
		mAirport = AirportItem.retrieveById(id, mResolver);
		mSaveButton.setEnabled(null != mAirport && !TextUtils.isEmpty(mAirport.getCode()));
	}

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return Airports.buildCursorLoader(this, mFilter);
    }
    
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A closed cursor is not passed on; null is swapped in instead.
        if (null != cursor && !cursor.isClosed()) {
            mAirportAdapter.swapCursor(cursor);
        } else {
            mAirportAdapter.swapCursor(null);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        mAirportAdapter.swapCursor(null);
    }
}
