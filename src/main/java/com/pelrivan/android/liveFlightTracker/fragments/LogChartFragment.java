/*
 * Shows a flight's track log as a two-axis time chart of altitude and groundspeed above a
 * sticky-header list of the same positions, with an ad view. onViewCreated restores the flight,
 * builds the series from mItems via buildDataArrays, configures the renderer and touch handling,
 * and starts a track-log fetch when there are no positions. The fetch task writes back into
 * mItems, the series and the adapter, then calls buildDataArrays and drawChart, so those fields
 * are shared between fragment and task. Only one fetch runs at a time, tracked by mTrackLogTask.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.TrackLogListAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogEntry;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.TouchHandler;
import org.achartengine.TouchHandlerOld;
import org.achartengine.chart.ScatterChart;
import org.achartengine.chart.TimeChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.Pan;
import org.achartengine.tools.Zoom;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LogChartFragment extends Fragment {

	/**
	 * Flight whose log is shown; set through setFlightItem before the view exists or restored from
	 * saved state, and must be non-null by onViewCreated.
	 */
	@State
	protected FlightItem mFlightItem;

	public AdViewLayout mAdViewLayout;
	public FrameLayout mChartFrame;
	public XYMultipleSeriesDataset mDataset;
	public XYMultipleSeriesRenderer mRenderer;
	public GraphicalView mChartView;
	public XYSeries mSpeedSeries;
	public XYSeries mAltSeries;
	/**
	 * Top of the altitude and speed axes: the largest sampled value plus headroom, set by
	 * buildDataArrays and applied by drawChart.
	 */
	public int mMaxAlt;
	public int mMaxSpeed;
	/**
	 * Positions sorted by timestamp; shared with the adapter and refilled in place by the fetch
	 * task.
	 */
	public ArrayList<TrackLogEntry> mItems = new ArrayList<TrackLogEntry>();
	public StickyListHeadersListView mList;
	public TrackLogListAdapter mAdapter;
	/**
	 * Non-null while a fetch is running; checked before starting another and cleared by the task
	 * when it ends or is cancelled.
	 */
	public LogChartFragment$GetFlightTrackLogTask mTrackLogTask;

	/**
	 * Appends sampled positions to both series and resets the axis maxima; callers must clear the
	 * series first because points are only added.
	 */
	public final void buildDataArrays() {
		double lastX = 0;
		int size = mItems.size();
		// Long logs are thinned to about 500 points with skip = 1 + size/500, e.g. 1000 entries
		// give skip 3.0 and indices 0, 3, 6, ... 999, which is 334 points; below 500 every entry
		// is used.
		float skip = 1;
		if (size >= 500)
			skip = 1 + size / 500.0F;

		mMaxAlt = 0;
		mMaxSpeed = 0;

		for (float a = 0; a < size; a += skip) {
			int i = (int) a;
			TrackLogEntry temp = mItems.get(i);

			// Maxima are taken from every sampled entry, including ones dropped below for a
			// repeated timestamp.
			int altitude = temp.getAltitude() * 100;
			int speed = temp.getGroundspeed();
			if (altitude > mMaxAlt) {
				mMaxAlt = altitude;
			}

			if (speed > mMaxSpeed) {
				mMaxSpeed = speed;
			}

			// Epoch seconds times 1000L gives milliseconds for the time axis; the long operand
			// keeps the product from overflowing int.
			double x = (double) (temp.getTimestamp().getEpoch() * 1000L);
			// only add points with strictly increasing timestamps
			if (x > lastX) {
				mAltSeries.add(x, altitude);
				mSpeedSeries.add(x, speed);
				lastX = x;
			}
		}

		// Headroom so the highest point is not on the chart edge; with no entries the axes end at
		// 1000 and 100.
		mMaxAlt += 1000;
		mMaxSpeed += 100;
	}

	/**
	 * Applies the maxima to scale 0 (altitude) and scale 1 (speed) and repaints, so it belongs
	 * after buildDataArrays.
	 */
	public final void drawChart() {
		mRenderer.setYAxisMax(0, mMaxAlt);
		mRenderer.setYAxisMax(1, mMaxSpeed);

		mChartView.repaint();
		mChartFrame.invalidate();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape hides the list and ads and lets the chart fill the screen; portrait gives the
		// chart zero height and weight 30 to share space with the list. Needs the views set up in
		// onViewCreated.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mList.setVisibility(View.GONE);
			mAdViewLayout.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mChartFrame.setLayoutParams(params);
		} else {
			mList.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 30;

			mChartFrame.setLayoutParams(params);
		}

		mChartFrame.invalidate();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_refresh_only, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_log_chart, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			// Does nothing while a fetch runs or when App.sIsConnected is false, but still
			// consumes the menu event.
			if (mTrackLogTask == null && App.sIsConnected) {
				mTrackLogTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 0);
				mTrackLogTask.execute(new Void[0]);
			}

			return true;
		}

		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only fields marked @State, here mFlightItem, are written to the bundle.
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void onStop() {
		HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);

		// A running fetch is cancelled when the fragment stops; when the task's onCancelled runs
		// it clears mTrackLogTask.
		if (mTrackLogTask != null)
			mTrackLogTask.hardCancel();

		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must run before anything reads mFlightItem.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		mAdViewLayout = view.findViewById(R.id.adview);

		if (mFlightItem.getTrackLog() != null && mFlightItem.getTrackLog().getPositions() != null) {
			// mItems becomes the flight's own positions list, sorted in place.
			mItems = (ArrayList<TrackLogEntry>) mFlightItem.getTrackLog().getPositions();
			Collections.sort(mItems, (a, b) -> Integer.compare(a.getTimestamp().getEpoch(), b.getTimestamp().getEpoch()));

			mAdViewLayout.setUrlAndStartLoadingAds(mFlightItem.getTrackLog().getAd());
		} else {
			mAdViewLayout.startLoadingAds();
		}

		String altitude = getString(R.string.flight_log_label_altitude);
		// Scale index 0 puts altitude on the first Y axis and 1 puts speed on the second, matching
		// the indices in drawChart.
		mAltSeries = new XYSeries(altitude, 0);

		String speed = getString(R.string.flight_log_label_groundspeed);
		mSpeedSeries = new XYSeries(speed, 1);

		// the dataset keeps its series in this list
		mDataset = new XYMultipleSeriesDataset();
		// Altitude is added first so series order matches the renderer order and the colors array.
		synchronized (mDataset) {
			mDataset.mSeries.add(mAltSeries);
		}
		synchronized (mDataset) {
			mDataset.mSeries.add(mSpeedSeries);
		}

		// The series must exist before this call; the renderer and chart frame are not needed yet.
		buildDataArrays();
		mChartFrame = view.findViewById(R.id.log_chart);

		// Index 0 colors altitude and index 1 speed, for both the line and its Y labels.
		int[] colors = new int[] { Color.rgb(237, 194, 64), getActivity().getColor(R.color.old_primary_light) };

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		renderer.mTextTypefaceName = XYMultipleSeriesRenderer.REGULAR_TEXT_FONT.toString();
		renderer.mShowAxes = true;
		renderer.mYAxisColor = Color.LTGRAY;
		renderer.mXAxisColor = Color.LTGRAY;
		renderer.mShowXLabels = true;
		renderer.mShowYLabels = true;
		renderer.mShowTickMarks = true;
		renderer.mLabelsColor = Color.LTGRAY;
		renderer.mLabelsTextSize = 10;
		renderer.mShowLegend = true;
		renderer.mLegendTextSize = 12;
		renderer.mShowGridX = false;
		renderer.mShowGridY = false;
		renderer.mRenderers = new ArrayList<>();
		renderer.mAntialiasing = true;
		renderer.mMargins = new int[] { 20, 30, 10, 20 };
		renderer.selectableBuffer = 15;
		renderer.mXTitle = "";
		renderer.mAxisTitleTextSize = 12;
		renderer.mXLabels = 5;
		renderer.mYLabels = 5;
		renderer.mOrientation = 1;
		renderer.mXTextLabels = new HashMap<>();
		renderer.mYTextLabels = new LinkedHashMap<>();
		renderer.mPanXEnabled = true;
		renderer.mPanYEnabled = true;
		renderer.mZoomXEnabled = true;
		renderer.mZoomYEnabled = true;
		renderer.mMarginsColor = 0;
		renderer.initialRange = new LinkedHashMap<>();

		renderer.mPointSize = 3;
		renderer.xLabelsAlign = Paint.Align.CENTER;
		renderer.mYLabelsVerticalPadding = 2;
		renderer.mXLabelsColor = Color.LTGRAY;
		renderer.mXRoundedLabels = true;

		// Two scales, so each per-scale array below has length 2 and the loop fills both entries.
		renderer.scalesCount = 2;
		renderer.mYTitle = new String[2];
		renderer.yLabelsAlign = new Paint.Align[2];
		renderer.yAxisAlign = new Paint.Align[2];
		renderer.mYLabelsColor = new int[2];
		renderer.mYLabelFormat = new NumberFormat[2];
		renderer.mMinX = new double[2];
		renderer.mMaxX = new double[2];
		renderer.mMinY = new double[2];
		renderer.mMaxY = new double[2];
		renderer.mGridColors = new int[2];

		for (int i = 0; i < 2; i++) {
			renderer.mYLabelsColor[i] = Color.LTGRAY;
			renderer.mYLabelFormat[i] = NumberFormat.getNumberInstance();
			renderer.mGridColors[i] = Color.argb(75, 200, 200, 200);
			// Axis limits start at Double.MAX_VALUE and -Double.MAX_VALUE, which the chart library
			// treats as unset, so ranges come from the data unless set explicitly, as the Y limits
			// are later.
			renderer.mMinX[i] = Double.MAX_VALUE;
			renderer.mMaxX[i] = -Double.MAX_VALUE;
			renderer.mMinY[i] = Double.MAX_VALUE;
			renderer.mMaxY[i] = -Double.MAX_VALUE;
			double[] range = { renderer.mMinX[i], renderer.mMaxX[i], renderer.mMinY[i], -Double.MAX_VALUE };
			renderer.initialRange.put(i, range);
			renderer.mYTitle[i] = "";
			renderer.mYTextLabels.put(i, new HashMap<>());
			renderer.yLabelsAlign[i] = Paint.Align.CENTER;
			renderer.yAxisAlign[i] = Paint.Align.LEFT;
		}

		// The settings that follow override some of the defaults above: pan and zoom are turned
		// off, margins widen and the grid is shown.
		mRenderer = renderer;
		mRenderer.mMarginsColor = getActivity().getColor(R.color.primary);
		mRenderer.mPanXEnabled = false;
		mRenderer.mPanYEnabled = false;
		mRenderer.mZoomXEnabled = false;
		mRenderer.mZoomYEnabled = false;
		mRenderer.mLabelsTextSize = 15;
		mRenderer.mLegendTextSize = 15;
		mRenderer.mMargins = new int[] { 20, 45, 10, 35 };
		mRenderer.xLabelsAlign = Paint.Align.CENTER;
		mRenderer.mXLabelsColor = Color.WHITE;
		mRenderer.mXLabels = 5;
		mRenderer.mYLabels = 10;
		mRenderer.mShowGridX = true;
		mRenderer.mShowGridY = true;
		// Both Y axes start at 0; their maxima come from drawChart.
		mRenderer.setYAxisMin(0, 0.0);
		mRenderer.yLabelsAlign[0] = Paint.Align.RIGHT;
		mRenderer.mYLabelsColor[0] = colors[0];
		mRenderer.setYAxisMin(1, 0.0);
		mRenderer.yLabelsAlign[1] = Paint.Align.LEFT;
		mRenderer.mYLabelsColor[1] = colors[1];
		// Speed's axis sits on the right with left-aligned labels, while altitude keeps the left
		// axis with right-aligned labels.
		mRenderer.yAxisAlign[1] = Paint.Align.RIGHT;

		// One series renderer per scale, in the same order as the series.
		for (int i = 0; i < mRenderer.scalesCount; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.mColor = Color.BLUE;
			r.mFillBelowLine = new ArrayList<>();
			r.mPointStyle = 6;
			r.mPointStrokeWidth = 1;
			r.mLineWidth = 1;
			r.mChartValuesTextSize = 10;
			r.mAnnotationsTextSize = 10;
			r.mAnnotationsTextAlign = Paint.Align.CENTER;
			r.mAnnotationsColor = Color.LTGRAY;
			r.mColor = colors[i];
			r.mLineWidth = 3;
			mRenderer.mRenderers.add(r);
		}

		Locale locale = Locale.getDefault();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", locale);

		// The chart needs one renderer per series; here both counts are 2.
		if (mDataset == null || mRenderer == null || mDataset.getSeriesCount() != mRenderer.mRenderers.size())
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");

		// time chart with a scatter chart for the points
		TimeChart chart = new TimeChart(mDataset, mRenderer);
		ScatterChart pointsChart = new ScatterChart(mDataset, mRenderer);
		pointsChart.size = mRenderer.mPointSize;
		chart.pointsChart = pointsChart;
		// Only the pattern is handed over, so time labels show hours, minutes and AM/PM.
		chart.mDateFormat = sdf.toPattern();

		GraphicalView chartView = new GraphicalView(getActivity());
		chartView.mRect = new Rect();
		chartView.mZoomR = new RectF();
		chartView.mPaint = new Paint();
		chartView.mChart = chart;
		chartView.mHandler = new Handler();
		chartView.mRenderer = chart.mRenderer;
		// Margins fall back to the paint color only when the primary color resolves to 0.
		if (chartView.mRenderer.mMarginsColor == 0)
			chartView.mRenderer.mMarginsColor = chartView.mPaint.getColor();

		// Build.VERSION.SDK is parsed as an int; if parsing fails 7 is kept, which selects the
		// newer TouchHandler.
		int sdkVersion = 7;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			// keep the default version
		}

		XYChart xyChart = chartView.mChart;
		if (sdkVersion < 7) {
			TouchHandlerOld touchHandler = new TouchHandlerOld();
			touchHandler.zoomR = new RectF();
			touchHandler.graphicalView = chartView;
			touchHandler.zoomR = chartView.getZoomRectangle();
			touchHandler.mRenderer = xyChart.mRenderer;
			if (touchHandler.mRenderer.isPanEnabled())
				touchHandler.mPan = new Pan(xyChart);
			chartView.mTouchHandler = touchHandler;
		} else {
			TouchHandler touchHandler = new TouchHandler();
			touchHandler.zoomR = new RectF();
			touchHandler.graphicalView = chartView;
			touchHandler.zoomR = chartView.getZoomRectangle();
			touchHandler.mRenderer = xyChart.mRenderer;
			// With pan and zoom disabled above, these checks leave mPan and mPinchZoom unset.
			if (touchHandler.mRenderer.isPanEnabled())
				touchHandler.mPan = new Pan(xyChart);
			if (touchHandler.mRenderer.isZoomEnabled()) {
				Zoom zoom = new Zoom(xyChart);
				zoom.mZoomListeners = new ArrayList<>();
				zoom.mZoomIn = true;
				zoom.mZoomRate = 1;
				touchHandler.mPinchZoom = zoom;
			}
			chartView.mTouchHandler = touchHandler;
		}

		mChartView = chartView;

		mList = view.findViewById(android.R.id.list);
		mList.setFastScrollEnabled(true);
		mList.setFastScrollAlwaysVisible(true);
		mList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		mChartFrame.addView(mChartView);

		// Draws with the maxima from the buildDataArrays call above.
		drawChart();

		// Same layout rules as onConfigurationChanged, applied for the orientation at creation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mList.setVisibility(View.GONE);
			mAdViewLayout.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mChartFrame.setLayoutParams(params);
		} else {
			mList.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 30;

			mChartFrame.setLayoutParams(params);
		}

		mChartFrame.invalidate();

		// On re-creation the existing adapter is kept, attached to the new list view and notified.
		if (mAdapter == null) {
			mAdapter = new TrackLogListAdapter(getActivity(), mItems);
			mList.setAdapter(mAdapter);
		} else {
			mList.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		// Fetches the log only when none was loaded, no fetch is running and App.sIsConnected is
		// true.
		if (mItems.size() == 0 && mTrackLogTask == null && App.sIsConnected) {
			mTrackLogTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 0);
			mTrackLogTask.execute(new Void[0]);
		}
	}

	/**
	 * Must be called before the view is created unless the flight comes from saved state.
	 */
	public void setFlightItem(FlightItem item) {
		mFlightItem = item;
	}
}
