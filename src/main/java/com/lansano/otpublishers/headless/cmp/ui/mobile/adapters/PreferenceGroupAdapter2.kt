package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.internal.ads.zzdm
import com.google.gson.stream.`JsonReader$1`
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.h
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.e
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.f

import okhttp3.Headers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * groups is a var and getItemCount reads its length on each call, so replacing the array needs a
 * notify call to refresh rows. context must be an AppCompatActivity for row taps to work.
 */
class PreferenceGroupAdapter2(
    val context: Context,
    val sdk: OTPublishersHeadlessSDK,
    val eventListener: com.lansano.otpublishers.headless.Internal.Event.a?,
    val purposeListener: f?,
    val otConfig: OTConfiguration?,
    var groups: JSONArray,
    val  pcData: com.lansano.otpublishers.headless.cmp.ui.datamodels.a
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), com.lansano.otpublishers.headless.UI.a {
    /**
     * Taken once at construction, so a later reassignment of pcData.k is not seen here. Changes to
     * this object's fields, such as n in the switch listeners, are shared by all rows.
     */
    val uiProperty: u = pcData.k
    /**
     * Holds the fragment created by the most recent bind; row click listeners read this field at
     * tap time.
     */
    var detailsFragment: e? = null
    /**
     * Refreshed from uiProperty on every bind and passed with the switch to the track-coloring
     * helper.
     */
    var thumbColor: String? = null
    var onTrackColor: String? = null
    var offTrackColor: String? = null

    /**
     * Sets the text on a text view and applies the font color, font size, visibility,
     * font family and font style to it.
     */

    private fun applyTextStyle(textView: TextView, property: zzdm, text: String?) {
        textView.text = text
        // These casts throw ClassCastException if zza is not an h or zzc is not a String, and that
        // exception is not caught by onBindViewHolder's JSONException handler.
        val textPro = property.zza as h
        // The color from this helper is always applied. applyDescriptionStyle instead sets a color
        // only when the string is non-empty.
        textView.setTextColor(Headers.Companion.a(0, property.zzc as String?))
        if (!d.d(textPro.b)) {
            textPro.b?.let { textView.textSize = it.toFloat() }
        }
        `JsonReader$1`.a(textView, property.zzb as String?)
        // Set Visibility
        textView.visibility = property.zzf

        // Apply font family
        val fontFamily: String? = textPro.c
        if (!d.d(fontFamily) && otConfig != null) {
            val typeface = otConfig.getOtTypeFaceMap(fontFamily)
            if (typeface != null) {
                // custom font from the configuration
                textView.typeface = typeface
                // A configured typeface wins, and the early return skips the style branch below,
                // so textPro.a and d_2 are ignored.
                return;
            }
        }
        //Apply font style
        val textStyle = h.a(textView, textPro.d_2)
        if (!d.d(textPro.a)) {
            textView.typeface = Typeface.create(textPro.a, textStyle)
        } else {
            //Apply font style
            Headers.Companion.a(textView, textStyle)
        }
    }

    /**
     * Same steps as applyTextStyle, except the text is set through JsonReader$1.b with the
     * context, the color is parsed only when non-empty, and visibility is left untouched.
     */
    private fun applyDescriptionStyle(textView: TextView, property: zzdm, text: String) {
        // Set the description text
        `JsonReader$1`.b(context, textView, text)

        val fontProperty = property.zza as h
        val textColor = property.zzc as String?
        if (!textColor.isNullOrEmpty()) {
            // Apply font color
            textView.setTextColor(Color.parseColor(textColor))
        }
        if (!d.d(fontProperty.b)) {
            fontProperty.b?.let { textView.textSize = it.toFloat() }
        }
        `JsonReader$1`.a(textView, property.zzb as String?)
        // Apply  font type
        val fontFamily = fontProperty.c
        if (!d.d(fontFamily) && otConfig != null) {
            val typeface = otConfig.getOtTypeFaceMap(fontFamily)
            if (typeface != null) {
                // custom font from the configuration
                textView.typeface = typeface
                return
            }
        }
        //Apply font style
        val fontStyle = h.a(textView, fontProperty.d_2)
        if (!d.d(fontProperty.a)) {
            textView.typeface = Typeface.create(fontProperty.a, fontStyle)
        } else {
            Headers.Companion.a(textView, fontStyle)
        }
    }

    override fun getItemCount(): Int {
        return groups.length()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns PreferenceGroupViewHolder.
        holder as PreferenceGroupViewHolder
        // A missing groupId, groupName or consentToggleStatus throws JSONException, caught below,
        // which logs and leaves the row only partly bound.
        try {
            val sdk: OTPublishersHeadlessSDK = this.sdk
            val uiProperty: u = this.uiProperty
            val itemView: View = holder.itemView
            val divider: View = holder.divider
            val groupName: TextView = holder.groupName
            val vendorCount: TextView = holder.vendorCount
            val consentSwitch: SwitchCompat = holder.consentSwitch

            // The group is picked by adapterPosition, which is captured here so the click listener
            // uses the value from bind time.
            val adapterPosition = holder.adapterPosition
            val group = groups.getJSONObject(adapterPosition)
            // Switch colors: e for the thumb, c for the on track, d for the off track.
            thumbColor = uiProperty.e
            onTrackColor = uiProperty.c
            offTrackColor = uiProperty.d

            val image: ImageView = holder.showMore
            val showMoreColor = uiProperty.h
            if (!d.d(showMoreColor)) {
                // When d.d(showMoreColor) is true no tint is set, so a recycled row's drawable
                // keeps its earlier tint.
                showMoreColor?.let { image.drawable.setTint(Color.parseColor(it)) }
            }
            val prefGrpId = group.getString("groupId")

            // set always active property
            applyTextStyle(
                holder.alwaysActiveText,
                uiProperty.J,
                uiProperty.J.zze as String?
            )
            val groupNamez: String = group.getString("groupName")
            // set group name property
            applyTextStyle(holder.groupName, uiProperty.I, groupNamez)

            // Defaults to an empty string when the key is absent, which hides the view. Clearing
            // the text stops a recycled row from showing another group's count.
            val vendorCounts: String = group.optString("vendorsLinkedInfo", "")
            if (!d.d(vendorCounts)) {
                vendorCount.visibility = View.VISIBLE
                applyDescriptionStyle(vendorCount, uiProperty.A, vendorCounts)
            } else {
                vendorCount.text = ""
                vendorCount.visibility = View.GONE
            }

            `JsonReader$1`.b(divider, uiProperty.b);
            // Logs the divider color at level 3 only when the first row binds.
            if (holder.adapterPosition == 0) {
                OTLogger.a(
                    3,
                    "OT_Automation",
                    "setLineBreakColor PC List: ${uiProperty.b}"
                )
            }

            // A value of 2 shows the always-active label and hides the switch. A value of 0 or 1
            // shows the switch with the label INVISIBLE, so it keeps its space. A value of -1 or
            // lower hides both.
            val consentToggle = groups.getJSONObject(adapterPosition).getInt("consentToggleStatus")
            if (consentToggle == 2) {
                consentSwitch.visibility = View.GONE
                holder.alwaysActiveText.visibility = View.VISIBLE

            } else {
                holder.alwaysActiveText.visibility = View.INVISIBLE

                if (groups.getJSONObject(adapterPosition)
                        .getInt("consentToggleStatus") > -1) {

                    consentSwitch.visibility= View.VISIBLE
                } else {
                    consentSwitch.visibility= View.GONE
                }

            }

            // Listeners are cleared before isChecked is set, so restoring a recycled row does not
            // fire the previous group's listener and write its consent.
            consentSwitch.setOnCheckedChangeListener(null)

            consentSwitch.setOnClickListener(null)

            consentSwitch.contentDescription = uiProperty.n
            groupName.labelFor = R.id.consent_switch

            // The switch is on only when the local consent is exactly 1; 0 or -1 shows it off.
            consentSwitch.isChecked = sdk.getPurposeConsentLocal(prefGrpId) == 1

            val preference: Int = sdk.getPurposeConsentLocal(prefGrpId)

            // The track color follows the stored consent: onTrackColor for 1, offTrackColor
            // otherwise.
            if (preference == 1) `JsonReader$1`.a(
                context,
                consentSwitch,
                thumbColor,
                onTrackColor
            ) else `JsonReader$1`.a(context, consentSwitch, thumbColor, offTrackColor)

            // The click and checked-change listeners both rebuild the accessibility text.
            // getString here runs at click time, outside the bind's try, so a missing key throws
            // uncaught.
            consentSwitch.setOnClickListener({ view: View? ->
                uiProperty.n = if (consentSwitch.isChecked) group.getString("prefCSaidDescriptionCTrue") + System.lineSeparator()+ group.getString("prefCCategoryForLabel") else group.getString("prefCSaidDescriptionCFalse") + System.lineSeparator() + group.getString("prefCCategoryForLabel")
                holder.consentSwitch.setContentDescription(uiProperty.n)
            })

            // Only this listener persists consent, on every toggle. A checked switch yields
            // prefCSaidDescriptionCTrue, a line separator, then prefCCategoryForLabel. Because
            // uiProperty.n is shared, this text becomes the content description given to every row
            // bound afterward.
            consentSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                uiProperty.n = if (!isChecked) group.getString("prefCSaidDescriptionCFalse") + System.lineSeparator()+ group.getString("prefCCategoryForLabel") else group.getString("prefCSaidDescriptionCTrue") + System.lineSeparator() + group.getString("prefCCategoryForLabel")
                consentSwitch.isChecked = isChecked
                sdk.updatePurposeConsent(prefGrpId, isChecked)
                holder.consentSwitch.setContentDescription(uiProperty.n)
            }

            // details screen for the selected group
            val fragment = e()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TAG", "OT_PC_DETAILS")
            fragment.arguments = bundle
            fragment.a0 = eventListener
            fragment.k0 = otConfig
            fragment.l0 = pcData
            detailsFragment = fragment
            fragment.I = this
            fragment.H = sdk
            // On tap the group JSON gets a position key, then R.id.main is replaced with
            // detailsFragment under the back-stack name OT_PC_DETAILS. The cast throws if context
            // is not an AppCompatActivity.
            itemView.setOnClickListener { view: View? ->
                group.put("position", adapterPosition)

                (context as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.main, detailsFragment!!
                    ).addToBackStack("OT_PC_DETAILS").commit()
            }

            `JsonReader$1`.a(itemView, uiProperty.y);

            // The last row hides its divider. With 5 groups, position 4 is GONE and positions 0 to
            // 3 are VISIBLE.
            divider.visibility = if (position == groups.length() - 1) View.GONE else View.VISIBLE

        } catch (exception: JSONException) {
            `JsonToken$EnumUnboxingLocalUtility`.m("error in rendering groups ", exception.message, "OneTrust")
        }
    }

    /**
     * Every row uses one layout regardless of viewType; attachToRoot is false because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.ot_preference_center_item, parent, false)
        return PreferenceGroupViewHolder(item)
    }

    /**
     * With state 4, every row rebinds, so the switches re-read consent from the SDK. Every state,
     * including 4, is then passed to purposeListener when it is set.
     */
    override fun a(state: Int) {
        if(state == 4) {
            notifyItemRangeChanged(0, groups.length())
        }
        purposeListener?.a(state)
    }

    /**
     * Looks up the row's views once per inflated layout so binds reuse them.
     */
    class PreferenceGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val groupName: TextView = view.findViewById(R.id.group_name)
        val vendorCount: TextView = view.findViewById(R.id.group_vendor_count)
        val alwaysActiveText: TextView = view.findViewById(R.id.alwaysActiveText)
        val consentSwitch: SwitchCompat = view.findViewById(R.id.consent_switch)
        val showMore: ImageView = view.findViewById(R.id.show_more)
        val divider : View = view.findViewById(R.id.view3)
    }

    companion object {
        var defaultJson = JSONObject()
    }
}
