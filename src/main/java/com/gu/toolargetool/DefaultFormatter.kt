/*
 * Groups several unrelated jobs into one class: callbacks for library interfaces (a request
 * factory, a fade evaluator, a log store that keeps nothing, a stack-trace trimmer, a clock, and a
 * value supplier chosen by classId), plus companion helpers. The helpers search a
 * newline-separated byte table, fill consent data-model objects from JSON, drive accessibility
 * announcements and focus, and edit consent records kept in SharedPreferences. An instance holds
 * only classId, which zza switches on, and the companion keeps one shared instance per preset id.
 * Most helpers hold no state. removeNoToggePurposes loads five stored JSON strings, calls
 * markPurposeOptOut and removePurposeFromConsent on the parsed copies, and writes all five back in
 * one edit.
 */
package com.gu.toolargetool

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityManager

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpa
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpj
import com.google.android.gms.internal.measurement.zzpq
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.internal.measurement.zzps
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzqk
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.internal.measurement.zzqn
import com.google.android.gms.internal.measurement.zzqu
import com.google.android.gms.internal.measurement.zzqv
import com.google.android.gms.internal.measurement.zzqw
import com.google.android.gms.internal.measurement.zzrg
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.internal.measurement.zzri
import com.google.android.gms.measurement.internal.zzbn
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.material.transition.FadeModeEvaluator
import com.google.android.material.transition.FadeModeResult
import com.google.android.material.transition.TransitionUtils
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.metadata.FileLogStore
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.a
import com.lansano.otpublishers.headless.UI.DataModels.b
import com.lansano.otpublishers.headless.UI.DataModels.c
import com.lansano.otpublishers.headless.UI.DataModels.d
import com.lansano.otpublishers.headless.UI.DataModels.e
import com.lansano.otpublishers.headless.accessibility.`a$$ExternalSyntheticLambda0`

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlin.ExceptionsKt
import kotlin.ResultKt
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.internal.connection.Exchange

import okio.ByteString

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The opt-in is required because Clock and kotlin.time.Instant are experimental APIs, and now()
 * implements Clock with them. classId is fixed at construction and is read only by zza, so each
 * instance always takes the same branch there.
 */
@OptIn(ExperimentalTime::class)
class DefaultFormatter(val classId: Int) : zzbn, FadeModeEvaluator, ComponentFactory<Any>, FileLogStore, StackTraceTrimmingStrategy, Formatter, Clock {

    override fun create(request: Request): Any {
        // Hands the request straight to AnalyticsConnectorRegistrar.zza and returns its result
        // unchanged and uncast.
        return AnalyticsConnectorRegistrar.zza(request)
    }

    override fun evaluate(first: Float, second: Float, third: Float): FadeModeResult {
        // The threshold splits the range between second and third into two spans, one for each
        // alpha.
        val threshold = `Scale$$ExternalSyntheticOutline0`.m(third, second, 0.35f, second)
        // Start alpha has endpoints 255 and 0 over the span from second to threshold, so it fades
        // out as first moves through that span.
        val startAlpha: Int = TransitionUtils.lerp(second, threshold, first, 255, 0)
        // End alpha has endpoints 0 and 255 over the span from threshold to third, so it fades in
        // only after the start alpha's span.
        val endAlpha: Int = TransitionUtils.lerp(threshold, third, first, 0, 255)
        return FadeModeResult(startAlpha, endAlpha, false)
    }

    /**
     * The log store keeps nothing, so there is no file to close.
     */
    override fun closeLogFile() {
    }

    override fun getLogAsString(): String? {
        // Always null, so callers that read the log never get any content from this store.
        return null
    }

    /**
     * Collapses recursive repetition in a trace. When an element comes back, the distance to its
     * previous index is a candidate block length. If the next block of that length equals the
     * previous one, the block is a repeat. A run keeps at most 9 repeats after its first
     * occurrence, and later repeats are skipped. Example: [A,B,A,B,A,B,C] keeps A,B, then copies
     * the two repeats of A,B with maxRepeat going to 2 and 3, then C. All 7 are kept, so the
     * original array comes back.
     */
    override fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each element to its most recent starting index, so a repeat is measured against the
        // nearest earlier occurrence.
        val seenElements: MutableMap<StackTraceElement, Int> = HashMap()
        // Sized to the input because each input position is written at most once, so the output
        // can never be longer.
        val filteredTrace = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var outputIndex = 0
        // Counts the blocks copied in the current run of repeats. The check against 10 caps a run
        // at 9 extra copies.
        var maxRepeat = 1

        var pos = 0
        while (pos < stackTrace.size) {
            val element = stackTrace[pos]
            val lastSee = seenElements[element]
            var nextPos = pos
            var traceTrunged = false
            if (lastSee != null) {
                val lastSeePos = lastSee
                // Block length is the gap between the two occurrences. For example, A seen at 0
                // and again at 2 gives a block of 2.
                val correspondingElements = pos - lastSeePos
                // Only compares when the candidate block fits inside the array, so the
                // element-by-element check cannot index past the end.
                if (pos + correspondingElements <= stackTrace.size) {
                    var i = 0
                    while (i < correspondingElements) {
                        // Any mismatch leaves i short of the block length, so the element is then
                        // handled as an ordinary one.
                        if (stackTrace[lastSeePos + i] != stackTrace[pos + i]) {
                            break
                        }
                        i++
                    }
                    if (i >= correspondingElements) {
                        val length = correspondingElements
                        if (maxRepeat < 10) {
                            // Copies the whole repeated block at once, while the run is still
                            // under the cap.
                            System.arraycopy(stackTrace, pos, filteredTrace, outputIndex, length)
                            outputIndex += length
                            maxRepeat++
                        }
                        // Skip the rest of the repeated block.
                        nextPos = length - 1 + pos
                        // Marks the block as handled so the single-element copy below is skipped,
                        // whether the block was copied or dropped.
                        traceTrunged = true
                    }
                }
            }

            if (!traceTrunged) {
                // Elements outside a repeated block are always kept.
                filteredTrace[outputIndex] = stackTrace[pos]
                outputIndex++
                maxRepeat = 1
            }
            // Only the first element of a handled block is recorded, because the rest of the block
            // is jumped over.
            seenElements[element] = pos
            pos = nextPos + 1
        }
        // Trims the work array to the exact number of kept elements.
        val rv = arrayOfNulls<StackTraceElement>(outputIndex)
        System.arraycopy(filteredTrace, 0, rv, 0, outputIndex)

        // The cast holds because slots 0 until outputIndex were all filled. When nothing was
        // dropped, the caller gets the original array rather than a copy.
        @Suppress("UNCHECKED_CAST")
        return if (outputIndex < stackTrace.size) rv as Array<StackTraceElement> else stackTrace
    }

    override fun writeToLog(logMessage: String?, timestamp: Long) {
    }

    override fun now(): Instant {
        // Seconds and nanoseconds are carried over separately, so the converted instant keeps full
        // nanosecond precision.
        val instant = java.time.Instant.now()
        return Instant.fromEpochSeconds(instant.epochSecond, instant.nano)
    }

    override fun zza(): Any? {
        // The value of each branch's first two expressions is discarded. Only the last expression,
        // a zzd() result cast to Long, Int, String? or Boolean, is returned. Branches 1, 5, 8, 9
        // and 12 narrow a Long with toInt(), which keeps only the low 32 bits. Any classId without
        // a branch goes to else, and that includes the presets built with 18 and 21. An as-cast
        // throws if zzd yields a value of a different type.
        return when (classId) {
            1 -> {
                zzfx.zzbk
                zzoy.zza.get()
                (zzpa.zzK.zzd() as Long).toInt()
            }

            2 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzQ.zzd() as Long
            }

            3 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzah.zzd() as Long
            }

            4 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzV.zzd() as Long
            }

            5 -> {
                zzfx.zzbk
                zzoy.zza.get()
                (zzpa.zzas.zzd() as Long).toInt()
            }

            6 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzG.zzd() as Long
            }

            7 -> {
                zzfx.zzbk
                zzqi.zza.get()
                zzqk.zze.zzd() as Long
            }

            8 -> {
                zzfx.zzbk
                zzoy.zza.get()
                (zzpa.zzu.zzd() as Long).toInt()
            }

            9 -> {
                zzfx.zzbk
                zzoy.zza.get()
                (zzpa.zzaj.zzd() as Long).toInt()
            }

            10 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzaa.zzd() as String?
            }

            11 -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zzab.zzd() as String?
            }

            12 -> {
                zzfx.zzbk
                zzoy.zza.get()
                (zzpa.zzw.zzd() as Long).toInt()
            }

            13 -> {
                zzfx.zzbk
                zzpq.zza.zzb.instance as zzpr
                zzps.zzb.zzd() as Boolean
            }

            14 -> {
                zzfx.zzbk
                zzrg.zza.zzb.instance as zzrh
                zzri.zza.zzd() as Boolean
            }

            15 -> {
                zzfx.zzbk
                zzqu.zza.zzb.instance as zzqv
                zzqw.zza.zzd() as Boolean
            }

            16 -> {
                zzfx.zzbk
                zzql.zza.get()
                zzqn.zzh.zzd() as Boolean
            }

            17 -> {
                zzfx.zzbk
                zzph.zza.zzb.instance as zzpi
                zzpj.zza.zzd() as Boolean
            }

            else -> {
                zzfx.zzbk
                zzoy.zza.get()
                zzpa.zza.zzd() as Long
            }
        }
    }

    companion object {
        /**
         * One shared instance per preset id, so callers reuse these instead of building new ones.
         * The ids run 1 to 18 and then 21. The last two ids, 18 and 21, both reach zza's else
         * branch.
         */
        @JvmField val flagVariant0: DefaultFormatter = DefaultFormatter(1)
        @JvmField val flagVariant1: DefaultFormatter = DefaultFormatter(2)
        @JvmField val flagVariant2: DefaultFormatter = DefaultFormatter(3)
        @JvmField val flagVariant3: DefaultFormatter = DefaultFormatter(4)
        @JvmField val flagVariant4: DefaultFormatter = DefaultFormatter(5)
        @JvmField val flagVariant5: DefaultFormatter = DefaultFormatter(6)
        @JvmField val flagVariant6: DefaultFormatter = DefaultFormatter(7)
        @JvmField val flagVariant7: DefaultFormatter = DefaultFormatter(8)
        @JvmField val flagVariant8: DefaultFormatter = DefaultFormatter(9)
        @JvmField val flagVariant9: DefaultFormatter = DefaultFormatter(10)
        @JvmField val flagVariant10: DefaultFormatter = DefaultFormatter(11)
        @JvmField val flagVariant11: DefaultFormatter = DefaultFormatter(12)
        @JvmField val flagVariant12: DefaultFormatter = DefaultFormatter(13)
        @JvmField val flagVariant13: DefaultFormatter = DefaultFormatter(14)
        @JvmField val flagVariant14: DefaultFormatter = DefaultFormatter(15)
        @JvmField val flagVariant15: DefaultFormatter = DefaultFormatter(16)
        @JvmField val flagVariant16: DefaultFormatter = DefaultFormatter(17)
        @JvmField val flagVariant17: DefaultFormatter = DefaultFormatter(18)
        @JvmField val flagVariant18: DefaultFormatter = DefaultFormatter(21)


        @JvmStatic
        fun binarySearch(labels: ByteArray, labelIndex: Array<ByteArray>, labelIndexOffset: Int): String? {
            var low = 0
            var high = labels.size
            while (low < high) {
                // Search for the path segment boundary.
                var mid = (low + high) / 2
                // A midpoint can land inside an entry, so the search backs up to the preceding
                // newline, or to -1 at the very start, to find where the entry begins.
                while (mid > -1 && labels[mid].toInt() != 10) {
                    mid--
                }
                val dot = mid + 1
                // Starts at 1, which assumes every entry has at least one byte before its newline.
                var end = 1
                while (labels[dot + end].toInt() != 10) {
                    end++
                }
                val publicSuffixLength = end

                // Compare the path segment to the rule.
                var compareResult: Int
                var ruleIndex = labelIndexOffset
                var segmentOffset = 0
                var labelOffset = 0
                var wasDot = false
                // Walks the entry and the target in step. The target is read label by label with a
                // '.' inserted between labels. The loop stops on the first differing byte, at the
                // end of the entry, or after the last target label.
                while (true) {
                    val byte0: Int
                    // wasDot injects the separator without consuming a byte of the target.
                    // segmentOffset was set to -1 so that the increment after this byte brings it
                    // back to 0.
                    if (wasDot) {
                        byte0 = 46
                        wasDot = false
                    } else {
                        byte0 = labelIndex[ruleIndex][segmentOffset].toInt() and 0xff
                    }
                    val byte1 = labels[dot + labelOffset].toInt() and 0xff
                    // Bytes are masked to 0..255, so this is an unsigned comparison. A positive
                    // result means the target sorts after the entry.
                    compareResult = byte0 - byte1
                    if (compareResult != 0) break
                    labelOffset++
                    segmentOffset++
                    if (labelOffset == publicSuffixLength) break
                    if (labelIndex[ruleIndex].size != segmentOffset) continue
                    if (ruleIndex == labelIndex.size - 1) break
                    ruleIndex++
                    segmentOffset = -1
                    wasDot = true
                }

                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        // The target is greater, so the search continues past this entry's
                        // newline.
                        low = dot + end + 1
                        continue
                    }
                    // Found a match.
                    val publicSuffixBytesLeft = publicSuffixLength - labelOffset
                    // Adds the unread part of the current label and every later label. Separators
                    // between later labels are not counted.
                    var labelBytesLeft = labelIndex[ruleIndex].size - segmentOffset
                    for (i in ruleIndex + 1 until labelIndex.size) {
                        labelBytesLeft += labelIndex[i].size
                    }
                    if (labelBytesLeft >= publicSuffixBytesLeft) {
                        if (labelBytesLeft <= publicSuffixBytesLeft) {
                            return String(labels, dot, publicSuffixLength, StandardCharsets.UTF_8)
                        }
                        // More target bytes remain than entry bytes, so the target sorts after
                        // this entry.
                        low = dot + end + 1
                        continue
                    }
                }
                // Reached when the target sorts first, either by a smaller byte or by being
                // shorter, so the upper bound moves to this entry.
                high = mid
            }
            // There was no matching rule.
            return null
        }

        @JvmStatic
        fun parseConsentInfo(oneTrustConsentData: c, jsonObject: JSONObject) {
            if (jsonObject.has("id")) {
                oneTrustConsentData.a = jsonObject.optString("id")
            }
            if (jsonObject.has("label")) {
                oneTrustConsentData.b = jsonObject.optString("label")
            }
            if (jsonObject.has("description")) {
                oneTrustConsentData.c = jsonObject.optString("description")
            }
            if (jsonObject.has("status")) {
                oneTrustConsentData.d = jsonObject.optString("status")
            }
            if (jsonObject.has("newVersionAvailable")) {
                oneTrustConsentData.e = jsonObject.optString("newVersionAvailable")
            }
            if (jsonObject.has("type")) {
                oneTrustConsentData.f = jsonObject.optString("type")
            }
            if (jsonObject.has("consentLifeSpan")) {
                oneTrustConsentData.g = jsonObject.optString("consentLifeSpan")
            }
            if (jsonObject.has("version")) {
                oneTrustConsentData.h = jsonObject.optString("version")
            }
            if (jsonObject.has("userConsentStatus")) {
                oneTrustConsentData.k = jsonObject.optString("userConsentStatus")
            }
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun parseTopics(oneTrustConsentData: c, jsonObject: JSONObject) {
            if (jsonObject.has("topics")) {
                val oTConsentTopics: MutableList<e> = ArrayList()
                val oTTopics = jsonObject.getJSONArray("topics")
                for (i in 0 until oTTopics.length()) {
                    val oTTopic = e()
                    // Set to an empty list first, so a topic without "options" still carries a
                    // non-null, empty list.
                    oTTopic.b = ArrayList()
                    val jsonObjTopic = oTTopics.getJSONObject(i)
                    if (jsonObjTopic.has("name")) {
                        oTTopic.a = jsonObjTopic.optString("name")
                    }
                    if (jsonObjTopic.has("options")) {
                        val oTCPOptions: MutableList<d> = ArrayList()
                        val oTCPs = jsonObjTopic.getJSONArray("options")
                        for (j in 0 until oTCPs.length()) {
                            val oTCP = d()
                            val jsonObjTopicOption = oTCPs.getJSONObject(j)
                            if (jsonObjTopicOption.has("id")) {
                                oTCP.a = jsonObjTopicOption.optString("id")
                            }
                            if (jsonObjTopicOption.has("name")) {
                                oTCP.c = jsonObjTopicOption.optString("name")
                            }
                            if (jsonObjTopicOption.has("integrationKey")) {
                                oTCP.d = jsonObjTopicOption.optString("integrationKey")
                            }
                            if (jsonObjTopicOption.has("customPreferenceId")) {
                                oTCP.i = jsonObjTopicOption.optString("customPreferenceId")
                            }
                            if (jsonObjTopicOption.has("purposeId")) {
                                oTCP.j = jsonObjTopicOption.optString("purposeId")
                            }
                            if (jsonObjTopicOption.has("userConsentStatus")) {
                                oTCP.h = jsonObjTopicOption.optString("userConsentStatus")
                            }
                            if (jsonObjTopicOption.has("purposeTopicId")) {
                                oTCP.l = jsonObjTopicOption.optString("purposeTopicId")
                            }
                            oTCPOptions.add(oTCP)
                        }
                        oTTopic.b = oTCPOptions
                    }
                    oTConsentTopics.add(oTTopic)
                }
                oneTrustConsentData.i = oTConsentTopics
            }
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun parseCustomPreferences(oneTrustConsentData: c, jsonObject: JSONObject) {
            if (jsonObject.has("customPreferences")) {
                val oTConsentCustomPreferences: MutableList<b> = ArrayList()
                val customPreferences = jsonObject.getJSONArray("customPreferences")
                for (i in 0 until customPreferences.length()) {
                    val cp = b()
                    val customPreference = customPreferences.getJSONObject(i)
                    if (customPreference.has("id")) {
                        cp.a = customPreference.optString("id")
                    }
                    if (customPreference.has("name")) {
                        cp.b = customPreference.optString("name")
                    }
                    if (customPreference.has("description")) {
                        cp.c = customPreference.optString("description")
                    }
                    if (customPreference.has("selectionType")) {
                        cp.d = customPreference.optString("selectionType")
                    }
                    if (customPreference.has("purposeId")) {
                        customPreference.optString("purposeId")
                    }
                    if (customPreference.has("customPreferenceOptions")) {
                        val cpOptions: MutableList<d> = ArrayList()
                        val jsonCustomPreferenceOptions = customPreference.getJSONArray("customPreferenceOptions")
                        for (j in 0 until jsonCustomPreferenceOptions.length()) {
                            val cpOption = d()
                            val customPreferenceOption = jsonCustomPreferenceOptions.getJSONObject(j)
                            if (customPreferenceOption.has("id")) {
                                cpOption.a = customPreferenceOption.optString("id")
                            }
                            if (customPreferenceOption.has("label")) {
                                cpOption.e = customPreferenceOption.optString("label")
                            }
                            if (customPreferenceOption.has("order")) {
                                cpOption.f = customPreferenceOption.optString("order")
                            }
                            if (customPreferenceOption.has("isDefault")) {
                                cpOption.g = customPreferenceOption.optString("isDefault")
                            }
                            if (customPreferenceOption.has("canDelete")) {
                                cpOption.b = customPreferenceOption.optString("canDelete")
                            }
                            if (customPreferenceOption.has("purposeOptionsId")) {
                                cpOption.i = customPreferenceOption.optString("purposeOptionsId")
                            }
                            if (customPreferenceOption.has("purposeId")) {
                                cpOption.j = customPreferenceOption.optString("purposeId")
                            }
                            if (customPreferenceOption.has("userConsentStatus")) {
                                cpOption.h = customPreferenceOption.optString("userConsentStatus")
                            }
                            if (customPreferenceOption.has("customPreferenceId")) {
                                cpOption.k = customPreferenceOption.optString("customPreferenceId")
                            }
                            cpOptions.add(cpOption)
                        }
                        cp.f = cpOptions
                    }
                    oTConsentCustomPreferences.add(cp)
                }
                oneTrustConsentData.j = oTConsentCustomPreferences
            }
        }

        @JvmStatic
        fun announce(context: FragmentActivity, text: String) {
            val accessibilityManager =
                getAccessibilityManager(context)
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(`a$$ExternalSyntheticLambda0`(text, accessibilityManager, 0),
                    500L
                )
            }
        }


        @JvmStatic
        fun buildAriaLabel(ariaLabel: String, isSelected: Boolean, isAmazonFireTv: Boolean, isAccessibilityEnabled: Boolean, selectedText: String): String {
            return if (isSelected && isAmazonFireTv && isAccessibilityEnabled)
                "$selectedText. $ariaLabel"
            else
                ariaLabel
        }


        @JvmStatic
        fun joinLabels(label1: String?, label2: String?): String {
            var str1 = label1
            if (str1 == null || str1.length == 0) {
                str1 = ""
            }
            var str2 = label2
            if (str2 == null || str2.length == 0) {
                str2 = ""
            }
            return if (str1.length > 0 && str2.length > 0) {
                "$str1.   $str2"
            } else {
                str1 + str2
            }
        }

        @JvmStatic
        fun isPurposeOptedOut(jsonObject: JSONObject, isFlashAccessibility: Boolean): Boolean {
            val purposeOptOut: Boolean
            val isIAB = jsonObject.optBoolean("IsIabPurpose")
            val purposeStatus  = jsonObject.optString("Status", "")
            if (isIAB && purposeStatus.contains("always")) {
                purposeOptOut = true
            } else {
                if (isFlashAccessibility) {
                    purposeOptOut = (jsonObject.optBoolean("HasConsentOptOut")
                            || jsonObject.optBoolean("HasLegIntOptOut"))
                } else {
                    purposeOptOut = jsonObject.optBoolean("HasConsentOptOut")
                }
            }
            return purposeOptOut
        }

        @JvmStatic
        fun isAccessibilityActive(context: Context): Boolean {
            // Active means accessibility is on and the device is not matched by isAmazonFireTv.
            // The result is logged on every call.
            val isActive = isAccessibilityEnabled(context) && !isAmazonFireTv(context)
            OTLogger.a(
                Log.INFO,
                "otSDKAccessibilityLog",
                "Accessibility enabled = $isActive"
            )
            return isActive
        }

        @JvmStatic
        fun isAccessibilityEnabled(context: Context): Boolean {
            // The safe cast makes a missing or differently typed service count as disabled.
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            return am != null && am.isEnabled
        }

        @JvmStatic
        fun isAmazonFireTv(context: Context): Boolean {
            // Both conditions are needed: the UI mode type must be television, and the
            // manufacturer string must match, ignoring case.
            return (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
                    Build.MANUFACTURER.equals("Amazon", true)
        }

        @JvmStatic
        fun isAmazonAccessibilityEnabled(context: Context): Boolean {
            // The counterpart of isAccessibilityActive: true only when accessibility is on and the
            // device is matched by isAmazonFireTv.
            return isAccessibilityEnabled(context) && isAmazonFireTv(context)
        }

        @JvmStatic
        fun registerAccessibilityListener(
            context: FragmentActivity,
            listener: AccessibilityManager.AccessibilityStateChangeListener,
        ): AccessibilityManager? {
            // Returns the manager even when accessibility is currently off, unlike
            // getAccessibilityManager, so the listener can hear it being turned on. Null means the
            // service is unavailable.
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            am?.let {
                // Removing first means repeated registration of the same listener does not leave
                // duplicate callbacks.
                it.removeAccessibilityStateChangeListener(listener)
                it.addAccessibilityStateChangeListener(listener)
                return am
            }
            return null
        }

        @JvmStatic
        fun getAccessibilityManager(context: Context): AccessibilityManager? {
            // Returns null both when the service is unavailable and when it is disabled. Callers
            // treat null as a reason to skip announcing.
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            return if (am != null && am.isEnabled()) {
                am
            } else {
                null
            }
        }

        @JvmStatic
        fun announceDelayed(context: Context, text: String) {
            val accessibilityManager = getAccessibilityManager(context)
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(`a$$ExternalSyntheticLambda0`(text, accessibilityManager, 1), 100L)
            }
        }

        @JvmStatic
        fun setFocusableIfVisible(view: View?, isFocusable: Boolean) {
            var isFocusable_ = isFocusable
            isFocusable_ = isFocusable_ && view != null && view.visibility == View.VISIBLE
            if (view != null)
                view.isFocusable = isFocusable_
            if (view != null)
                view.isFocusableInTouchMode = isFocusable_
        }


        @JvmStatic
        fun formatAlphabetFilterLabel(alphabetFilterAriaLabel: String, buttonLabel: String, isAmazonFireTv: Boolean, isSelected: Boolean, isAccessibilityEnabled: Boolean, selectedText: String): String {
            return if (isAmazonFireTv && isSelected && isAccessibilityEnabled)
                "$selectedText. " +
                        alphabetFilterAriaLabel
                            .replace("<X>", buttonLabel.first().toString())
                            .replace("<Y>", buttonLabel.last().toString())
            else
                alphabetFilterAriaLabel
                    .replace("<X>", buttonLabel.first().toString())
                    .replace("<Y>", buttonLabel.last().toString())
        }


        @JvmStatic
        fun markPurposeOptOut(iabID: String, preferenceDataJSON: JSONObject) {
            try {
                var purposes: JSONArray = JSONArray()
                if (preferenceDataJSON.has("consentPayload")) {
                    purposes = preferenceDataJSON.getJSONObject(
                        "consentPayload"
                    )
                        .getJSONArray("purposes")
                }
                for (i in 0 until purposes.length()) {
                    if (iabID.equals(purposes.getJSONObject(i).getString("Id"),ignoreCase = true)
                    ) {
                        purposes.getJSONObject(i)
                            .put(
                                "TransactionType", "OPT_OUT"
                            )
                    }
                }
            } catch (e: JSONException) {
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    "exception while changing no  LI toggle purposes from saved Consent data",
                    e,
                    "OneTrust"
                )
            }
        }


        @JvmStatic
        fun removePurposeFromConsent(iabId: String, preferenceDataJSON: JSONObject, logData: JSONObject) {
            try {
                var purposes: JSONArray = JSONArray()
                var logArray: JSONArray = JSONArray()

                if (preferenceDataJSON.has("consentPayload")) {

                    purposes = preferenceDataJSON.getJSONObject(
                        "consentPayload"
                    )
                        .getJSONArray("purposes")

                }
                if (logData.has("consentPayload")) {
                    logArray = logData.getJSONObject(
                        "consentPayload"
                    )
                        .getJSONArray("purposes")
                }
                // Iterates backwards so that removing index i does not shift the entries still to
                // be checked.
                for (i in purposes.length() - 1 downTo 0) {
                    if (iabId.lowercase(Locale.ENGLISH) == purposes.getJSONObject(i)
                            .getString("Id").lowercase(Locale.ENGLISH)
                    ) {
                        purposes.remove(i)
                    }
                }
                for (i in logArray.length() - 1 downTo 0) {
                    if (iabId.lowercase(Locale.ENGLISH) == logArray.getJSONObject(i)
                            .getString("Id").lowercase(Locale.ENGLISH)
                    ) {
                        logArray.remove(i)
                    }
                }
            } catch (e: JSONException) {
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    "exception while removing no toggle purposes from saved Consent data",
                    e,
                    "OneTrust"
                )
            }
        }


        @JvmStatic
        fun removeNoToggePurposes(cl_default_preferences_pref: SharedPreferences, isBannerPurposeLITEnabled: Boolean, noLIBannerPurposes: JSONArray, AllCustPrefsWithOnlyConsent: JSONArray,isLogInnerWithoutApi: Boolean) {
            if (isBannerPurposeLITEnabled && isLogInnerWithoutApi &&
                !ByteString.Companion.a(noLIBannerPurposes)
            ) {
                val savedConsentStatus = cl_default_preferences_pref.getString(
                    "OTT_CONSENT_STATUS", "{}"
                )
                val savedPurposeGroup = cl_default_preferences_pref.getString(
                    "OTT_INTERNAL_PURPOSE_GROUP_MAP", "{}"
                )
                val savedParentGroup = cl_default_preferences_pref.getString(
                    "OTT_CONSENTABLE_PARENT_GROUPS", "{}"
                )
                val consentLogData = cl_default_preferences_pref.getString(
                    "OTT_CONSENT_LOG_DATA", "{}"
                )
                val consentPayload = cl_default_preferences_pref.getString(
                    "OT_CL_DEFAULT_PAYLOAD", "{}"
                )
                try {
                    val consentStatusData = JSONObject(savedConsentStatus)
                    val purposeGroupData = JSONObject(savedPurposeGroup)
                    val parentGroupData = JSONArray(savedParentGroup)
                    val parentConsentLogData = JSONObject(consentLogData)
                    val parentConsentPayload = JSONObject(consentPayload)
                    for (j in 0 until noLIBannerPurposes.length()) {
                        val purposeId = noLIBannerPurposes.getString(j)
                        // Example: purpose "P1" mapped to "G1" loses its mapping, G1's consent
                        // status, and every "G1" entry in the parent group list. The has() checks
                        // matter because an earlier purpose with the same parent may already have
                        // removed them.
                        if (purposeGroupData.has(purposeId)) {
                            val parentId = purposeGroupData.getString(purposeId)
                            purposeGroupData.remove(purposeId)
                            if (consentStatusData.has(parentId)) {
                                consentStatusData.remove(parentId)
                            }
                            // Iterates backwards so that removals do not skip the next entry.
                            for (k in parentGroupData.length() - 1 downTo 0) {
                                if (parentId == parentGroupData.getString(k)) {
                                    parentGroupData.remove(k)
                                }
                            }
                        }
                        // The parsed log data is passed as the first object and the payload as the
                        // second. Each purpose is removed from both, even when it had no group
                        // mapping.
                        removePurposeFromConsent(purposeId, parentConsentLogData, parentConsentPayload)
                    }
                    // Same group cleanup as above, but these purposes are kept in the log data and
                    // marked as opted out instead of removed.
                    for (j in 0 until AllCustPrefsWithOnlyConsent.length()) {
                        val purposeId = AllCustPrefsWithOnlyConsent.getString(j)
                        if (purposeGroupData.has(purposeId)) {
                            val parentId = purposeGroupData.getString(purposeId)
                            purposeGroupData.remove(purposeId)
                            if (consentStatusData.has(parentId)) {
                                consentStatusData.remove(parentId)
                            }
                            for (k in parentGroupData.length() - 1 downTo 0) {
                                if (parentId == parentGroupData.getString(k)) {
                                    parentGroupData.remove(k)
                                }
                            }
                        }
                        markPurposeOptOut(purposeId, parentConsentLogData)
                    }
                    val cl_default_preferences_edit = cl_default_preferences_pref.edit()
                    cl_default_preferences_edit.putString(
                        "OTT_CONSENT_STATUS", consentStatusData.toString()
                    )
                    cl_default_preferences_edit.putString(
                        "OTT_INTERNAL_PURPOSE_GROUP_MAP", purposeGroupData.toString()
                    )
                    cl_default_preferences_edit.putString(
                        "OTT_CONSENTABLE_PARENT_GROUPS", parentGroupData.toString()
                    )
                    cl_default_preferences_edit.putString(
                        "OTT_CONSENT_LOG_DATA",
                        parentConsentLogData.toString()
                    )
                    cl_default_preferences_edit.putString(
                        "OT_CL_DEFAULT_PAYLOAD",
                        parentConsentPayload.toString()
                    )
                    // apply() commits the five values together, in memory, and writes them to disk
                    // asynchronously.
                    cl_default_preferences_edit.apply()
                } catch (e: JSONException) {
                    `JsonToken$EnumUnboxingLocalUtility`.m(
                        "exception while removing no toggle purposes from saved Data ",
                        e,
                        "OneTrust"
                    )
                }
            } else {
                OTLogger.a(
                    Log.DEBUG,
                    "OneTrust",
                    "No changes in purpose toggle configurations found"
                )
            }
        }

        @JvmStatic
        fun putTemplateType(exchange: Exchange, templateType: String) {
            // Forwards the exchange, the fixed key and the template type to ExceptionsKt.a.
            ExceptionsKt.a(exchange, "OT_TEMPLATE_TYPE", templateType)
        }

        @JvmStatic
        fun isIab2Type(templateType: String?): Boolean {
            // Matching ignores case, and a null templateType never matches, so the result is
            // false.
            return "IAB2".equals(templateType, ignoreCase = true) || "IAB2V2".equals(templateType, ignoreCase = true)
        }

        /**
         * This function saves the timestamp of the latest successful API fetch.
         */
        @JvmStatic
        fun saveApiFetchTimestamp(context: Context, response: String?) {
            // Returns without writing anything when Internal.d.d accepts the response.
            if (com.lansano.otpublishers.headless.Internal.d.d(response)) return
            try {
                val sdkListJson = JSONObject(response)
                if (sdkListJson.has("info")) {
                    val sdkListInfo = sdkListJson.getJSONObject("info")

                    if (sdkListInfo.has("lastLaunch")) {
                        // The stored value is info.lastLaunch.date. When "info" or "lastLaunch" is
                        // missing, nothing is written.
                        val timestampJson = sdkListInfo.getJSONObject("lastLaunch")

                        var isMultiProfileEnabled = false
                        val otsdkUserSp: SharedPreferences =
                            context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE)

                        val isCmp = ResultKt.a
                        var fallbackProfileSp: SharedPreferences? = null
                        var otProfileSyncSdkUserSp: SharedPreferences? = null
                        // When ResultKt.a is true and the multi-profile setting passes
                        // MediaType.Companion.b, the active-profile preferences come from a(...)
                        // with mode 0. The else-if repeats the same test, so with ResultKt.a
                        // unchanged, the fallback with mode 1 is reached only when ResultKt.a is
                        // false.
                        if (isCmp && MediaType.Companion.b(
                                (if (isCmp) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                                    .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                            )
                        ) {
                            val profileId = otsdkUserSp.getString("OT_ACTIVE_PROFILE_ID", "")
                            OTLogger.a(Log.DEBUG, "OTCMP", "activeprofileId = $profileId")
                            otProfileSyncSdkUserSp = a(context, otsdkUserSp, profileId, 0)
                            isMultiProfileEnabled = true
                        } else if (MediaType.Companion.b(
                                (if (ResultKt.a) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
                                else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
                                    .getString("OT_ENABLE_MULTI_PROFILE", java.lang.Boolean.FALSE.toString())
                            )
                        ) {
                            val profileId = otsdkUserSp.getString("OT_ACTIVE_PROFILE_ID", "")
                            fallbackProfileSp = a(context, otsdkUserSp, profileId, 1)
                            isMultiProfileEnabled = true
                        }
                        // optString yields an empty string when "date" is absent, so an empty
                        // timestamp can be stored.
                        val timestamp = timestampJson.optString("date")
                        // Picks the preferences that match the branch taken above. Without
                        // multi-profile, the default-user preferences get the value.
                        val targetSp: SharedPreferences? = if (ResultKt.a && isMultiProfileEnabled) {
                            // write to active profile.
                            otProfileSyncSdkUserSp
                        } else if (isMultiProfileEnabled) {
                            fallbackProfileSp
                        } else {
                            // write to normal file.
                            otsdkUserSp
                        }
                        targetSp!!.edit()
                            .putString(
                                "OT_SDK_API_FETCH_TIMESTAMP", timestamp
                            )
                            .apply()

                        OTLogger.a(
                            Log.DEBUG, "AppDataUtils", "saveAPIFetchTimeStamp: value = $timestamp"
                        )
                    }
                }
            } catch (e: JSONException) {
                // Parse errors are logged and nothing is written.
                WindowCompat.a("saveAPIFetchTimeStamp :", e, 6, "AppDataUtils")
            }
        }

        @JvmStatic
        fun checkAndUpdateConsentMap(responseString: String?, consentStatusMap: JSONObject): Boolean {
            if (!com.lansano.otpublishers.headless.Internal.d.d(responseString)) {
                try {
                    val availableStatus = JSONObject(responseString).names()
                        ?: return true // names() is null for an empty object
                    for (i in 0 until availableStatus.length()) {
                        consentStatusMap.put(availableStatus.getString(i).lowercase(Locale.getDefault()), -1)
                    }
                } catch (e: JSONException) {
                    WindowCompat.a("checkAndUpdateConsentMap: ", e, 6, "AppDataUtils")
                }
            }
            return false
        }

        @JvmStatic
        fun announceAfterDelay(context: Context, text: String) {
            val accessibilityManager = getAccessibilityManager(context)
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                Handler(Looper.getMainLooper())
                    .postDelayed(`a$$ExternalSyntheticLambda0`(text, accessibilityManager, 2),
                        500L
                    )
            }
        }
    }
}
