package com.pelrivan.android.liveFlightTracker.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The group holding the map layer choices of the base map layout (FragmentBaseMapBinding.layerRadios). */
class CheckableGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
