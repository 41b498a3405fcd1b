/*
 * Bundles three unrelated callbacks in one class. apply either serializes a SessionEvent into
 * UTF-8 JSON bytes or, for any other classId, groups metadata rows from a Cursor into a map held
 * by the caller. onChanged fills in a consent banner's views whenever its observed data model
 * changes. The classId given at construction picks the apply branch, and capture carries the
 * context: branch 0 ignores it, the cursor branch fills it as a map, and onChanged treats it as
 * the banner fragment. onChanged wires click listeners, then lays out and styles titles,
 * description, links, close controls and logo, and every path that returns normally ends by
 * calling fragment.a with the model, UI property and link style.
 */
package com.google.firebase.sessions

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.work.impl.utils.`IdGenerator$$ExternalSyntheticOutline2` as IdGeneratorOutline2

import com.pelrivan.android.liveFlightTracker.R
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.internal.ads.`zzbgw$$ExternalSyntheticOutline0` as LogOutline
import com.google.android.gms.internal.ads.`zzcfa$$ExternalSyntheticOutline1` as ErrorLogOutline
import com.google.android.gms.internal.ads.zzog
import com.lansano.otpublishers.headless.Internal.b as OTUtils
import com.lansano.otpublishers.headless.Internal.Helper.u as OTHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.f as OTPreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.UI.DataModels.a as BannerDataModel
import com.lansano.otpublishers.headless.UI.UIProperty.b0 as TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.c as ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.d as CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.k as LinkProperty
import com.lansano.otpublishers.headless.UI.UIProperty.q as BannerUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.r as LinkStyleProperty
import com.lansano.otpublishers.headless.UI.fragment.b as BannerFragment
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda1` as BannerFragmentLambda1
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda10` as BannerFragmentLambda10
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda2` as BannerFragmentLambda2
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda3` as BannerFragmentLambda3
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda4` as BannerFragmentLambda4
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda5` as BannerFragmentLambda5
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda6` as BannerFragmentLambda6
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda7` as BannerFragmentLambda7
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda8` as BannerFragmentLambda8
import com.lansano.otpublishers.headless.UI.fragment.`b$$ExternalSyntheticLambda9` as BannerFragmentLambda9
import com.lansano.otpublishers.headless.databinding.a as BannerFragmentBinding

import java.io.IOException
import java.io.StringWriter
import java.net.URL
import java.util.HashSet
import java.util.regex.Pattern

import kotlin.ExceptionsKt

/**
 * classId is fixed at construction and only steers apply; onChanged never reads it and always
 * expects capture to be a BannerFragment.
 */
class EventGDTLoggerLambda1(
    val capture: Any?,
    val classId: Int
) : SQLiteEventStore.Function<Any?, Any?>, Transformer<Any?, Any?>, Observer<Any?> {
  /**
   * Returns the encoded bytes for id 0 and null for every other id; the cursor branch delivers its
   * result only by mutating the map held in capture.
   */
  override fun apply(input: Any?): Any? {
    when (classId) {
      0 -> {
        // The cast throws ClassCastException for any input that is not a SessionEvent.
        val sessEvent: SessionEvent = input as SessionEvent
        val encoder = SessionEvents.SESSION_EVENT_ENCODER
        val out = StringWriter()
        try {
          encoder.encode(out, sessEvent)
        } catch (ex: IOException) { }
        val jsonSessionEvent = out.toString()

        Log.d("EventGDTLogger", "Session Event: " + jsonSessionEvent)

        // The logged JSON text becomes the transport payload as UTF-8 bytes.
        return jsonSessionEvent.toByteArray(charset = Charsets.UTF_8)
      }
      else -> {
        // Both casts are unchecked: capture must be the map to fill, and input a Cursor whose
        // columns 0, 1 and 2 are a row id and two strings.
        val metadataForBatch: MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>> =
          capture as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        val cursor: Cursor = input as Cursor
        // Every remaining row is grouped by row id; for example, rows (5,"k","v"), (5,"a","b") and
        // (7,"x","y") give key 5 with two metadata entries and key 7 with one.
        while (cursor.moveToNext()) {
          val rowId = cursor.getLong(0)
          // Looking up before inserting lets ids already in the map, including entries from
          // earlier calls, keep accumulating.
          var set = metadataForBatch[rowId]
          if (set == null) {
            set = HashSet<SQLiteEventStore.Metadata>()
            // cache the set so subsequent additions are made to the correct set
            metadataForBatch.put(rowId, set)
          }
          set.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }

        return null
      }
    }
  }

  /**
   * Rebuilds the banner from the latest model: listeners first, then layout, then styling. The
   * passed BannerDataModel is read throughout, while most colors are re-read from
   * fragment.b().c.getValue() at each use.
   */
  override fun onChanged(value: Any?) {
    // Both casts are unchecked; a capture that is not a BannerFragment, or a value of another
    // type, throws ClassCastException.
    val fragment = capture as BannerFragment
    val bannerDataModel = value as BannerDataModel
    val bannerUIProperty: BannerUIProperty = bannerDataModel.t
    val clickBinding: BannerFragmentBinding = fragment.a()
    // Listeners are reattached on every model change; setOnClickListener replaces any earlier
    // listener, so repeated emissions do not stack handlers.
    clickBinding.l.setOnClickListener(BannerFragmentLambda1(fragment, 0))
    clickBinding.t.setOnClickListener(BannerFragmentLambda2(fragment))
    clickBinding.s.setOnClickListener(BannerFragmentLambda3(fragment))
    clickBinding.v.setOnClickListener(BannerFragmentLambda4(fragment))
    clickBinding.m.setOnClickListener(BannerFragmentLambda5(fragment, 0))
    // This is the only listener that also captures the banner UI property, taken from the model
    // that triggered this call.
    clickBinding.r.setOnClickListener(BannerFragmentLambda6(fragment, bannerUIProperty))
    clickBinding.w.setOnClickListener(BannerFragmentLambda7(fragment))
    clickBinding.o.setOnClickListener(BannerFragmentLambda8(fragment))
    clickBinding.q.setOnClickListener(BannerFragmentLambda9(fragment))
    clickBinding.p.setOnClickListener(BannerFragmentLambda10(fragment, 0))
    val bannerFragmentBinding: BannerFragmentBinding = fragment.a()
    val bannerUIProperty2: BannerUIProperty = bannerDataModel.t
    // In the one_third layout the text block is pinned below view y and above the button row
    // (RelativeLayout rule 3 is BELOW and 2 is ABOVE). The -1/-2 arguments mean match-parent width
    // and wrap-content height.
    if ("one_third" == bannerUIProperty2.b) {
      val bannerTextButtonLayoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(-1, -2)
      bannerTextButtonLayoutParams.addRule(3, bannerFragmentBinding.y.getId())
      val buttonLayout: View = bannerFragmentBinding.n
      bannerTextButtonLayoutParams.addRule(2, buttonLayout.getId())
      bannerFragmentBinding.u.setLayoutParams(bannerTextButtonLayoutParams)
      // Bottom padding of the button row depends on orientation: landscape uses
      // ot_button_layout_padding and any other orientation ot_margin_very_small. Both sides get
      // ot_margin_text.
      val smallPaddingDimen: Int = if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) fragment.getResources().getDimensionPixelSize(R.dimen.ot_button_layout_padding) else fragment.getResources().getDimensionPixelSize(R.dimen.ot_margin_very_small)
      val horizontalPaddingDimen: Int = fragment.getResources().getDimensionPixelSize(R.dimen.ot_margin_text)
      buttonLayout.setPadding(horizontalPaddingDimen, 0, horizontalPaddingDimen, smallPaddingDimen)
    }
    val smallBannerTopLayout: View = fragment.a().y
    // Visibility 0 is View.VISIBLE and 8 is View.GONE. This check reads the live data in
    // fragment.b().c, so a null anywhere in the chain hides the layout.
    smallBannerTopLayout.setVisibility(if ("one_third" == fragment.b().c.getValue()?.t?.b) 0 else 8)
    if ("one_third" == bannerUIProperty2.b) {
      val closeView: ImageView = fragment.a().w
      val properties: CloseButtonProperty = bannerUIProperty2.h
      val closeColorData = fragment.b().c
      // Fall back to the banner-wide text color when no specific color is set
      val closeColor: String? = closeColorData.getValue()?.t?.h?.e?.takeUnless { it.isEmpty() }
        ?: closeColorData.getValue()?.h
      // A null or empty resolved color leaves the icon untinted. Example: if t.h.e is "", the
      // color falls back to h, and if h is also empty no filter is set.
      logoViewColor(closeView, closeColor)
      closeView.setVisibility(0)
      closeView.setContentDescription(properties.b)
      val iABTitleView: TextView = fragment.a().x
      val iABTitleProperty: TextProperty = bannerUIProperty2.c
      // The title shows only when property f is exactly 0; any other value hides it.
      iABTitleView.setVisibility(if (iABTitleProperty.f == 0) 0 else 8)
      val iABTitleData = fragment.b().c
      val iABTitleColor: String? = iABTitleData.getValue()?.t?.c?.c?.takeUnless { it.isEmpty() }
        ?: iABTitleData.getValue()?.h
      ExceptionsKt.a(iABTitleView, iABTitleProperty, iABTitleColor, true, fragment.e)
      ExceptionsKt.a(iABTitleView, iABTitleProperty.e)
    }
    val topBinding: BannerFragmentBinding = fragment.a()
    val bannerTopLayout: View = topBinding.k
    // This is the inverse of the one_third check on layout y and reads the same live value, so
    // exactly one of the two layouts is visible.
    bannerTopLayout.setVisibility(if ("one_third" != fragment.b().c.getValue()?.t?.b) 0 else 8)
    val backgroundData = fragment.b().c
    val backgroundColor: String? = backgroundData.getValue()?.t?.a?.takeUnless { it.isEmpty() }
      ?: backgroundData.getValue()?.k
    // A null or empty color keeps the current background. A non-empty string must be parseable by
    // Color.parseColor, which throws IllegalArgumentException otherwise.
    if (!backgroundColor.isNullOrEmpty()) {
      topBinding.h.setBackgroundColor(Color.parseColor(backgroundColor))
    }
    val closeIconData = fragment.b().c
    val closeIconColor: String? = closeIconData.getValue()?.t?.h?.e?.takeUnless { it.isEmpty() }
      ?: closeIconData.getValue()?.h
    if (!OTUtils.c(closeIconColor)) {
      topBinding.o.getDrawable().setTint(Color.parseColor(closeIconColor))
    }
    val descriptionProperty: TextProperty = bannerUIProperty2.e
    val alertNoticeView: TextView = topBinding.b
    if (OTHelper.a(descriptionProperty)) {
      ExceptionsKt.a(alertNoticeView, descriptionProperty.e)
    } else {
      alertNoticeView.setVisibility(8)
    }
    val policyLinkView: TextView = topBinding.r
    // The string l.d is parsed with toBoolean, which is true only for "true" in any letter case;
    // anything else, including null, hides the policy link.
    policyLinkView.setVisibility(if (bannerUIProperty2.l.d.toBoolean()) 0 else 8)
    policyLinkView.setText(bannerUIProperty2.l.a.e)
    val titleBinding: BannerFragmentBinding = fragment.a()
    val listTitleView: TextView = titleBinding.j
    val vendorListProperty: TextProperty = bannerUIProperty2.c
    val listTitleData = fragment.b().c
    val listTitleColor: String? = listTitleData.getValue()?.t?.c?.c?.takeUnless { it.isEmpty() }
      ?: listTitleData.getValue()?.h
    ExceptionsKt.a(listTitleView, vendorListProperty, listTitleColor, true, fragment.e)
    // one_third hides the list title. Other layouts pass f straight to setVisibility, so f must
    // hold a View visibility constant.
    if ("one_third" == bannerUIProperty2.b) {
      listTitleView.setVisibility(8)
    } else {
      listTitleView.setVisibility(vendorListProperty.f)
      ExceptionsKt.a(listTitleView, vendorListProperty.e)
    }
    val purposeTitleProperty: TextProperty = bannerUIProperty2.d
    val purposeTitleView: TextView = titleBinding.g
    val purposeTitleData = fragment.b().c
    val purposeTitleColor: String? = purposeTitleData.getValue()?.t?.d?.c?.takeUnless { it.isEmpty() }
      ?: purposeTitleData.getValue()?.h
    ExceptionsKt.a(purposeTitleView, purposeTitleProperty, purposeTitleColor, true, fragment.e)
    val activePurposesSummary: String? = bannerDataModel.q
    val showIabSummary: Boolean = bannerDataModel.p
    // The purpose title and the SDK title both need showIabSummary and a non-empty active purposes
    // summary, and the purpose title also needs non-empty iabTitleText. Example: p = true with q =
    // "" hides both.
    val hasIabSummary: Boolean = showIabSummary && !activePurposesSummary.isNullOrEmpty()
    val iabTitleText: String = bannerDataModel.r
    purposeTitleView.setVisibility(if (hasIabSummary && iabTitleText.length > 0) 0 else 8)
    ExceptionsKt.a(purposeTitleView, iabTitleText)
    val descriptionBinding: BannerFragmentBinding = fragment.a()
    val alertNoticeProperty: TextProperty = bannerUIProperty2.e
    val alertNoticeTextView: TextView = descriptionBinding.b
    val alertNoticeData = fragment.b().c
    val alertNoticeColor: String? = alertNoticeData.getValue()?.t?.e?.c?.takeUnless { it.isEmpty() }
      ?: alertNoticeData.getValue()?.h
    ExceptionsKt.a(alertNoticeTextView, alertNoticeProperty, alertNoticeColor, false, fragment.e)
    val sdkTitleProperty: TextProperty = bannerUIProperty2.f
    val sdkTitleView: TextView = descriptionBinding.f
    val sdkTitleData = fragment.b().c
    val sdkTitleText: String? = sdkTitleData.getValue()?.t?.f?.c?.takeUnless { it.isEmpty() }
      ?: sdkTitleData.getValue()?.h
    ExceptionsKt.a(sdkTitleView, sdkTitleProperty, sdkTitleText, false, fragment.e)
    sdkTitleView.setVisibility(if (showIabSummary && !activePurposesSummary.isNullOrEmpty()) 0 else 8)
    val summaryData = fragment.b().c
    // A null summary is shown as an empty string. Text with an HTML-like tag keeps its punctuation
    // unless it starts with [ or ends with ]; other text is always stripped.
    var summaryText: String? = summaryData.getValue()?.s
    if (summaryText != null) {
      // Strip JSON array brackets, quotes and escapes from the summary
      if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL).matcher(summaryData.getValue()?.s ?: "").matches()) {
        summaryText = summaryData.getValue()?.s!!.replace("\\/", "/")
        if (summaryText.startsWith("[") || summaryText.endsWith("]")) {
          summaryText = if (summaryData.getValue() == null) null else summaryText
            .replace("[", "")
            .replace("]", "")
            .replace("\"", "")
            .replace("\\", "")
        }
      } else {
        // Example: ["Ads","Analytics"] has no tag and becomes Ads,Analytics.
        summaryText = if (summaryData.getValue() == null) null else summaryText
          .replace("[", "")
          .replace("]", "")
          .replace("\"", "")
          .replace("\\", "")
      }
    } else {
      summaryText = ""
    }
    sdkTitleView.setText(summaryText)
    val linkBinding: BannerFragmentBinding = fragment.a()
    val vlLinkYOWView: TextView = linkBinding.v
    val vlLinkYOWTextProperty: TextProperty = bannerUIProperty2.m.a
    val vlLinkYOWTitleTextProperty: LinkProperty = bannerUIProperty2.m
    val otConfiguration: OTConfiguration? = fragment.e
    val linkStyle: LinkStyleProperty = bannerDataModel.u
    // The vendor list link is styled from link property m and the model's link style. Its text and
    // visibility then come from m.a, and it is shown only when f is 0.
    ExceptionsKt.a(vlLinkYOWView, vlLinkYOWTitleTextProperty, linkStyle, bannerDataModel, otConfiguration)
    vlLinkYOWView.setText(vlLinkYOWTextProperty.e)
    vlLinkYOWView.setVisibility(if (vlLinkYOWTextProperty.f == 0) 0 else 8)
    val policyLinkProperty: LinkProperty = bannerUIProperty2.l
    val policyLinkTextView: TextView = linkBinding.r
    ExceptionsKt.a(policyLinkTextView, policyLinkProperty, linkStyle, bannerDataModel, fragment.e)
    ViewCompat.setAccessibilityDelegate(
      policyLinkTextView,
      com.lansano.otpublishers.headless.UI.extensions.d(policyLinkProperty.a())
    )
    val closeButtonProperty: CloseButtonProperty = bannerUIProperty2.h
    val closeBanner = linkBinding.o
    // With d not "true", the close icon is hidden. Otherwise, c true plus a non-empty label shows
    // either the button or the text link, chosen by h; if not, the icon is shown with content
    // description b. Example: d = "true", c = "true", label "Close", h = "false" shows text view
    // q.
    if (!closeButtonProperty.d.toBoolean()) {
      closeBanner.setVisibility(8)
    } else {
      val isCloseLinkVisible: Boolean = closeButtonProperty.c.toBoolean() && !closeButtonProperty.f.a()
        .isNullOrEmpty()
      if (isCloseLinkVisible) {
        val closeBannerButton: Button = fragment.a().p
        val buttonProperty: ButtonProperty = closeButtonProperty.f
        if (buttonProperty.h.toBoolean()) {
          closeBannerButton.setText(closeButtonProperty.f.a())
          closeBannerButton.setVisibility(0)
          val buttonColorData = fragment.b().c
          // Button colors fall back separately, skipping any level that is null or empty: the
          // background tries t.h.f.b and then i; the text tries t.h.f.b(), then t.h.a, then j.
          val buttonBackgroundColor: String? = buttonColorData.getValue()?.t?.h?.f?.b?.takeUnless { it.isEmpty() }
            ?: buttonColorData.getValue()?.i
          val buttonTextData = fragment.b().c
          val buttonTextColor: String? = buttonTextData.getValue()?.t?.h?.f?.b()?.takeUnless { it.isEmpty() }
            ?: buttonTextData.getValue()?.t?.h?.a?.takeUnless { it.isEmpty() }
            ?: buttonTextData.getValue()?.j
          OTHelper.a(
            closeBannerButton,
            buttonProperty,
            buttonBackgroundColor,
            buttonTextColor,
            buttonProperty.d,
            fragment.e
          )
        }
        val closeBannerText: TextView = fragment.a().q
        val textButtonProperty: ButtonProperty = closeButtonProperty.f
        if (!textButtonProperty.h.toBoolean()) {
          closeBannerText.setText(closeButtonProperty.f.a())
          val linkColorData = fragment.b().c
          // The text link color tries u.b, then t.h.a, then h; if all are null or empty, the text
          // keeps its current color.
          val linkColor: String? = linkColorData.getValue()?.u?.b?.takeUnless { it.isEmpty() }
            ?: linkColorData.getValue()?.t?.h?.a?.takeUnless { it.isEmpty() }
            ?: linkColorData.getValue()?.h
          if (!linkColor.isNullOrEmpty()) {
            closeBannerText.setTextColor(Color.parseColor(linkColor))
          }
          closeBannerText.setVisibility(0)
          ExceptionsKt.a(closeBannerText, linkStyle)
        }
      } else {
        closeBanner.setVisibility(0)
        closeBanner.setContentDescription(closeButtonProperty.b)
      }
    }
    val additionalBinding: BannerFragmentBinding = fragment.a()
    val additionalDescProperty: TextProperty = bannerUIProperty2.g
    val afterTitleView: TextView = additionalBinding.e
    // All three placement slots (after title, after description, after DPD) get the same g styling
    // and color. Only the slot named by bannerDataModel.o is made visible and filled below.
    ExceptionsKt.a(afterTitleView, additionalDescProperty, fragment.b().a(), false, fragment.e)
    val afterDescView: TextView = additionalBinding.c
    ExceptionsKt.a(afterDescView, additionalDescProperty, fragment.b().a(), false, fragment.e)
    val afterDpdView: TextView = additionalBinding.d
    ExceptionsKt.a(afterDpdView, additionalDescProperty, fragment.b().a(), false, fragment.e)
    val descriptionTextProperty: TextProperty = bannerUIProperty2.g
    val additionalDescText = descriptionTextProperty.e
    if (OTHelper.a(descriptionTextProperty)) {
      val htmlTextPosition: String = bannerDataModel.o
      // Placement o picks at most one slot. Example: "AfterDPD" shows and fills view d, while any
      // unknown value leaves all three slots untouched.
      val htmlView: TextView? = when (htmlTextPosition) {
        "AfterTitle" -> additionalBinding.e
        "AfterDescription" -> afterDescView
        "AfterDPD" -> afterDpdView
        else -> null
      }
      if (htmlView != null) {
        htmlView.setVisibility(0)
        ExceptionsKt.a(htmlView, additionalDescText)
      }
    }
    val logoImageView: ImageView = fragment.a().i
    logoImageView.setVisibility(if ("one_third" != fragment.b().c.getValue()?.t?.b) 0 else 8)
    // Logo handling runs only outside one_third, where the logo view was just made visible.
    if ("one_third" != bannerUIProperty2.b) {
      val logoModel: zzog = bannerUIProperty2.n
      if (logoModel.b()) {
        if (OTHelper.b(logoImageView.getContext())) {
          // The layout params use wrap-content width, ot_image_height height and gravity 8388611
          // (Gravity.START), with ot_logo_margin on the top and right. Max width and height bound
          // the image to ot_image_width by ot_image_height.
          val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-2, logoImageView.getResources().getDimensionPixelSize(R.dimen.ot_image_height))
          layoutParams.gravity = 8388611
          layoutParams.setMargins(0, logoImageView.getResources().getDimensionPixelSize(R.dimen.ot_logo_margin), logoImageView.getResources().getDimensionPixelSize(R.dimen.ot_logo_margin), 0)
          logoImageView.setMaxWidth(logoImageView.getResources().getDimensionPixelSize(R.dimen.ot_image_width))
          logoImageView.setMaxHeight(logoImageView.getResources().getDimensionPixelSize(R.dimen.ot_image_height))
          logoImageView.setLayoutParams(layoutParams)
        }
        val context: Context = logoImageView.getContext()
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val defaultPreferences: SharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        // Use the active profile's preferences when multi-profile is enabled
        val preferences: SharedPreferences =
          if (IdGeneratorOutline2.m(false, defaultPreferences, "OT_ENABLE_MULTI_PROFILE")) {
            // With multi-profile enabled, an OTPreferences built with the stored
            // OT_ACTIVE_PROFILE_ID, or "" when unset, is read instead of the default file.
            OTPreferences(context, sharedPreferences, sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
          } else {
            sharedPreferences
          }
        // When OTT_LOAD_OFFLINE_DATA is true, the logo comes only from the configuration's banner
        // logo and no URL load is attempted. If there is no configuration or no logo, the view is
        // left as it is.
        if (preferences.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
          if (fragment.e != null && fragment.e!!.getBannerLogo() != null) {
            logoImageView.setImageDrawable(fragment.e!!.getBannerLogo())
          }
        } else {
          val offlineContext: Context = logoImageView.getContext()
          val offlineSharedPreferences: SharedPreferences = offlineContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
          val offlinePreferences: SharedPreferences =
            if (IdGeneratorOutline2.m(
                false,
                offlineContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0),
                "OT_ENABLE_MULTI_PROFILE"
              )
            ) {
              OTPreferences(offlineContext, offlineSharedPreferences, offlineSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
            } else {
              offlineSharedPreferences
            }
          // If offline data is set and there is no connection, the offline logo is used when
          // present. The method then returns early after making the same closing fragment.a call
          // itself, skipping the URL load.
          if (offlinePreferences.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
            val activeNetworkInfo: NetworkInfo? = (logoImageView.getContext()
                .getSystemService("connectivity") as ConnectivityManager).getActiveNetworkInfo()
            // getActiveNetworkInfo returns null when there is no active network, and that counts
            // as disconnected.
            val isConnected: Boolean = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
            LogOutline.m("isConnected = ", isConnected, 4, "NWUtils")
            if (!isConnected) {
              if (fragment.e != null && fragment.e!!.getBannerLogo() != null) {
                OTLogger.a_4(Log.DEBUG, "OTSDKBanner", "Loading offline set logo for Banner.")
                logoImageView.setImageDrawable(fragment.e!!.getBannerLogo())
              }
              fragment.a(bannerDataModel, bannerUIProperty2, linkStyle)
              return
            }
          }
          // If building the URL or the proxy lookup throws, for example with MalformedURLException
          // for a bad logo address, baseUrl keeps its initial value. The error is logged at level
          // 6 and the load below still runs.
          var baseUrl: String? = ""
          try {
            baseUrl = OTCustomConfigurator.getProxyDomainURLString(
              OTProxyType.BannerLogo(URL(logoModel.a()))
            )
          } catch (ex: Exception) {
            ErrorLogOutline.m(ex, StringBuilder("error while populating banner logo using proxy"), 6, "OTSDKBanner")
          }
          OTHelper.a(R.drawable.ic_ot, logoImageView, baseUrl, logoModel.a(), "Banner")
        }
      } else {
        // When logoModel.b() is false, the view's height is reset to wrap-content (-2) and the
        // view is hidden.
        logoImageView.getLayoutParams().height = -2
        logoImageView.setVisibility(8)
      }
    }
    // Every normal path reaches this call except the offline early return, which makes the same
    // call before returning.
    fragment.a(bannerDataModel, bannerUIProperty2, linkStyle)
  }

  /**
   * The color is applied as a color filter only when it is non-empty; a malformed string makes
   * Color.parseColor throw IllegalArgumentException.
   */
  private fun logoViewColor(view: ImageView, color: String?) {
    if (!color.isNullOrEmpty()) {
      view.setColorFilter(Color.parseColor(color))
    }
  }
}
