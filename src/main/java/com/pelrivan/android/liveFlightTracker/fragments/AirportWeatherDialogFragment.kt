/*
 * Fills an airport weather dialog from the AirportItem passed in its arguments. The view binding
 * is created in onCreateView and dropped in onDestroyView, so it may be read only between those
 * two calls. onViewCreated reads the item and sets the dialog title. It then turns each optional
 * weather value into display text, using "-" wherever a value is missing or empty. Temperatures
 * follow the "pref_fahrenheit" preference.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.databinding.FragmentDialogWeatherBinding
import com.pelrivan.android.liveFlightTracker.model.AirportItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AirportWeatherDialogFragment : AppCompatDialogFragment() {
    private var _binding: FragmentDialogWeatherBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var mAirportItem: AirportItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDialogWeatherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "airport" parcelable is required: if it is missing, the !! throws, and with no
        // arguments at all the lateinit field stays unset and the title step throws.
        arguments?.let {
            mAirportItem = it.getParcelable("airport")!!
        }

        dialog?.setTitle(
            String.format(getString(R.string.dialog_airport_weather_title), mAirportItem.name)
        )

        // With no weather data only the title is set, and the other views keep their layout text.
        val weather = mAirportItem.airportWeather ?: return

        val useFahrenheit = App.sPrefs.getBoolean("pref_fahrenheit", false)
        val format = SimpleDateFormat("dd-MMM hh:mm a", Locale.getDefault())

        // The weather time is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        binding.timestamp.text = format.format(Date(weather.time * 1000L))

        val windBuilder = StringBuilder(weather.windFriendly)
        var windDisplay: CharSequence = windBuilder
        val windSpeed: Int? = weather.windSpeed

        // Friendly text "Light", direction 270 and speed 8 give "Light, 270°, 8 kts". At speed 0
        // the direction is left out, giving "Light, 0 kts".
        if (windSpeed != null) {
            if (windBuilder.isNotEmpty()) {
                windBuilder.append(", ")
            }

            if (windSpeed > 0) {
                windBuilder.append(weather.windDirection).append('°').append(", ")
            }

            windBuilder.append(windSpeed).append(" kts")

        } else if (windBuilder.isEmpty()) {
            windDisplay = "-"
        }

        binding.wind.text = windDisplay

        val windGustSpeed: Int? = weather.windSpeedGust
        // Gusts show only when above the sustained speed, with a missing speed counted as 0: gust
        // 15 with speed 8 shows "15 kts", while gust 8 shows "-".
        binding.gusts.text = if (windGustSpeed != null && windGustSpeed > (windSpeed ?: 0)) {
            "$windGustSpeed kts"
        } else {
            "-"
        }

        val visibility: Number? = weather.visibility
        binding.visibility.text =
            if (visibility != null) String.format("%.2f sm", visibility.toFloat()) else "-"

        val altitude: Number? = weather.cloudAltitude
        binding.clouds.text = if (altitude != null) {
            val alt = altitude.toInt()
            // "Broken" at altitude 2500 gives "Broken, 2500 ft"; with empty friendly text it gives
            // just "2500 ft".
            StringBuilder(weather.cloudFriendly).apply {
                if (isNotEmpty()) {
                    append(", ")
                }
                append(alt)
                append(" ft")
            }
        } else {
            weather.cloudFriendly.ifEmpty { "-" }
        }

        // The value is truncated to whole degrees before converting: 20.7 °C becomes 20, then 20 ×
        // 1.8 + 32 = 68 °F.
        binding.temp.text = weather.tempAir?.toInt()?.let { temp ->
            if (useFahrenheit) "${(temp * 1.8 + 32).toInt()} °F" else "$temp °C"
        } ?: "-"

        binding.dewpoint.text = weather.tempDewpoint?.toInt()?.let { dewpoint ->
            if (useFahrenheit) "${(dewpoint * 1.8 + 32).toInt()} °F" else "$dewpoint °C"
        } ?: "-"

        binding.relhum.text = weather.tempRelhum?.let { "${it.toInt()}%" } ?: "-"

        binding.pressure.text = weather.pressure?.let { pres ->
            val p = pres.toFloat()
            // Pressure arrives in inHg, so 30 gives "30.00 inHg, 762.0 mmHg, 14.73 psi".
            String.format("%2.2f inHg, %3.1f mmHg, %2.2f psi", p, p * 25.4f, p * 0.4911f)
        } ?: "-"

        binding.remarks.text = weather.conditions.takeIf { it.isNotEmpty() } ?: "-"
        binding.metar.text = weather.rawData.takeIf { it.isNotEmpty() } ?: "-"
    }
}
