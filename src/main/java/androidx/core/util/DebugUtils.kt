/*
 * Collects unrelated static helpers in one abstract class whose subclasses must supply writeLazy
 * and clean and may override two nullable flags. The helpers cover view alpha and visibility
 * through hidden or reflected members, focus order and layout direction, styling a logo TextView,
 * null-tolerant string building and formatting, index checks, copying platform Topics responses,
 * probing image headers, materializing Compose modifiers and building analytics protos. The alpha
 * helpers share one companion flag, and the visibility helper depends on a reflected field that is
 * looked up once and cached in the companion. Most other helpers are stateless and can be called
 * in any order.
 */
package androidx.core.util

import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.ComposedModifier
import androidx.compose.ui.Modifier
import androidx.privacysandbox.ads.adservices.topics.EncryptedTopic
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.Topic
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.solraren.core.util.SDKLibraryInfo
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.LibraryInfo
import com.google.android.gms.internal.ads.zzdm
import com.google.android.gms.internal.ads.zztl
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.i
import com.lansano.otpublishers.headless.UI.UIProperty.h
import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.UI.fragment.m
import dagger.hilt.EntryPoints
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.io.CloseableKt
import kotlin.math.MathKt
import org.json.JSONObject

abstract class DebugUtils {

    /**
     * Defaults to null; subclasses override it to supply a value.
     */
    open val metadataFlag: String?
        get() = null


    open val deviceCacheFlag: String?
        get() = null


    @Throws(IOException::class)
    abstract fun writeLazy(offset: Int, length: Int, bytes: ByteArray)

    abstract fun clean(value: String, list: List<*>): List<*>

    /**
     * Tries the hidden View.getTransitionAlpha first and falls back to the public alpha. The first
     * NoSuchMethodError clears the companion flag, so from then on this method and
     * setTransitionAlpha both skip the hidden call for the rest of the process.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (sTryHiddenTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                sTryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    open fun setTransitionAlpha(view: View, alpha: Float) {
        val tryHidden = sTryHiddenTransitionAlpha
        if (tryHidden) {
            try {
                view.setTransitionAlpha(alpha)
            } catch (e: NoSuchMethodError) {
                sTryHiddenTransitionAlpha = false
                // Sets the public alpha here as well, so the value asked for on the first failing
                // call is not lost.
                view.setAlpha(alpha)
            }
        } else {
            view.setAlpha(alpha)
        }
    }

    /**
     * Writes the visibility bits straight into View's reflected flags field. If the field lookup
     * failed, sViewFlagsField stays null and the call does nothing.
     */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        DebugUtils.fetchViewFlagsField()
        val f: Field? = DebugUtils.sViewFlagsField

        if (f != null) {
            // Field exists.
            try {
                val flags: Int = f.getInt(view)
                // Clears bits 2 and 3 (mask 12) and then ORs in the new value. Example: flags 13
                // with visibility 4 gives 13 and not 12 = 1, then 1 or 4 = 5.
                f.setInt(view, visibility or (flags and 12.inv()))
            } catch (ignore: IllegalAccessException) {
                // Nothing to do
            }
        }
    }

    companion object {
        /**
         * Set once fetchViewFlagsField has run, whether or not the lookup succeeded, so the
         * reflection runs at most once.
         */
        @JvmField
        var sViewFlagsFieldFetched: Boolean = false

        @JvmField
        var sTryHiddenTransitionAlpha: Boolean = true

        @JvmField
        var sViewFlagsField: Field? = null

        // Packs the key code into the upper 32 bits.
        @JvmStatic
        fun Key(keyCode: Int): Long {
            // The low half is always zero, so keyCode 1 gives 4294967296.
            return (keyCode.toLong() shl 32) or (0L and 0xffffffffL)
        }

        // Packs both components into one long, x in the upper 32 bits.
        @JvmStatic
        fun Velocity(x: Float, y: Float): Long {
            // The mask on y is needed because toLong sign-extends negative raw bits. Without it, y
            // = -1.0f would set all of the upper 32 bits and overwrite x.
            return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 4294967295L)
        }

        @JvmStatic
        fun setNextFocusStartId(view: View, id: Int) {
            // When i.a is false, start maps to left. When it is true, start maps to right.
            if (!i.a) {
                view.setNextFocusLeftId(id)
            } else {
                view.setNextFocusRightId(id)
            }
        }

        @JvmStatic
        fun setNextFocusEndId(view: View, id: Int) {
            // This mirrors setNextFocusStartId: end maps to right unless i.a is true.
            if (!i.a) {
                view.setNextFocusRightId(id)
            } else {
                view.setNextFocusLeftId(id)
            }
        }

        @JvmStatic
        fun applyLayoutDirection(tag: String?, useRtl:
        Boolean, view: View?) {
            OTLogger.a(3, tag, "useRTL: $useRtl")
            // This only ever switches to RTL and never resets to LTR. The view must be non-null
            // when useRtl is true, otherwise the !! throws.
            if (useRtl) {
                view!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }

        @JvmStatic
        fun applyOtLogoStyle(viewOtLogo: TextView, oTConfiguration: OTConfiguration?, uiProperty: u?) {
            // A null uiProperty, or one whose j is false, hides the logo. Only the visible branch
            // applies colour, size, typeface and alignment.
            if (uiProperty != null) {
                if (!uiProperty.j) {
                    viewOtLogo.visibility = View.GONE
                } else {
                    viewOtLogo.visibility = View.VISIBLE
                    val textProperty: zzdm = uiProperty.A
                    viewOtLogo.setTextColor(MathKt.a(-7829368, textProperty.zzc as String))
                    // Text size is set only when typography.b is neither null nor empty.
                    if ((textProperty.zza as h).b.isNullOrEmpty()
                            .not()
                    ) {
                        (textProperty.zza as h).b?.let { viewOtLogo.setTextSize(it.toFloat()) }
                    }
                    val typography: h = textProperty.zza as h
                    val fontName: String? = typography.c
                    // When d.d(fontName) is false and a configuration is given, the
                    // configuration's typeface map is tried first. If the map returns null, or
                    // that condition fails, the same fallback runs: a Typeface built from
                    // typography.a with the style from h.a, or MathKt.a when d.d(typography.a) is
                    // true.
                    if (!d.d(fontName) && oTConfiguration != null) {
                        val typeface: Typeface? = oTConfiguration.getOtTypeFaceMap(fontName)
                        if (typeface != null) {
                            viewOtLogo.typeface = typeface
                        } else {
                            val typefaceStyle: Int = h.a(viewOtLogo, typography.d_2)
                            if (!d.d(typography.a)) {
                                viewOtLogo.typeface = Typeface.create(typography.a, typefaceStyle)
                            } else {
                                MathKt.a(viewOtLogo, typefaceStyle)
                            }
                        }
                    } else {
                        val typefaceStyle: Int = h.a(viewOtLogo, typography.d_2)
                        if (!d.d(typography.a)) {
                            viewOtLogo.typeface = Typeface.create(typography.a, typefaceStyle)
                        } else {
                            MathKt.a(viewOtLogo, typefaceStyle)
                        }
                    }
                    // Aligns to the view end when CloseableKt.b(context) is true and centres the
                    // text otherwise.
                    if (CloseableKt.b(viewOtLogo.context)) {
                        viewOtLogo.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                    } else {
                        viewOtLogo.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                }
            } else {
                viewOtLogo.visibility = View.GONE
            }
        }

        @JvmStatic
        @Throws(java.io.IOException::class)
        fun appendElement(builder: StringBuilder, o: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform takes priority for every value, null included. Without one, null goes
            // through append(CharSequence), which writes "null". A Char is appended as a character
            // and anything else through toString.
            if (transform != null) {
                builder.append(transform.invoke(o))
            } else if (o == null || o is CharSequence?) {
                builder.append(o as CharSequence?)
            } else if (o is Char) {
                builder.append(o as Char)
            } else {
                builder.append(o.toString())
            }
        }

        @JvmStatic
        fun buildShortClassTag(`object`: Any?, stringBuilder: StringBuilder) {
            if (`object` == null) {
                stringBuilder.append("null")
            } else {
                var simpleName: String = `object`.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = `object`.javaClass.getName()
                    val lastIndexOf: Int = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                stringBuilder.append(simpleName)
                stringBuilder.append('{')
                stringBuilder.append(Integer.toHexString(System.identityHashCode(`object`)))
            }
        }

        @JvmStatic
        internal fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before ordering, so (-1, -2, 5) throws IndexOutOfBoundsException
            // rather than IllegalArgumentException. (3, 1, 5) passes the bounds check and then
            // throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            if (!expression) {
                // The message is formatted only on failure, with String.format, so the template
                // uses java.util.Formatter specifiers such as %s.
                throw IllegalStateException(String.format(errorMessageTemplate, *errorMessageArgs))
            }
        }

        @JvmStatic
        internal fun convertResponseWithEncryptedTopics(getTopicsResponse: android.adservices.topics.GetTopicsResponse): GetTopicsResponse {
            var result: MutableList<Topic> = mutableListOf<Topic>()
            val topics: List<android.adservices.topics.Topic> = getTopicsResponse.topics
            for (item: android.adservices.topics.Topic in topics) {
                result.add(Topic(item.topicId, item.taxonomyVersion, item.modelVersion))
            }
            var encryptedList: MutableList<EncryptedTopic> = mutableListOf<EncryptedTopic>()
            val encryptedTopics: List<android.adservices.topics.EncryptedTopic> = getTopicsResponse.encryptedTopics
            for (item: android.adservices.topics.EncryptedTopic in encryptedTopics) {
                encryptedList.add(EncryptedTopic(item.encryptedTopic, item.keyIdentifier, item.encapsulatedKey))
            }
            return GetTopicsResponse(result, encryptedList)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getType(list: List<ImageHeaderParser>, inputStream: InputStream?, arrayPool: zztl?): ImageHeaderParser.ImageType {
            val bufferedInputStream: InputStream
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            // Streams without mark support are wrapped, so that every parser can rewind to the
            // same start.
            bufferedInputStream = if (inputStream.markSupported()) inputStream else RecyclableBufferedInputStream(inputStream, arrayPool)
            // Each reset succeeds only if a parser reads no more than this many bytes past the
            // mark.
            bufferedInputStream.mark(5242880)
            for (parser: ImageHeaderParser in list) {
                val type = try {
                    parser.getType(bufferedInputStream)
                } finally {
                    // Resetting in finally rewinds the stream even when a parser throws. The next
                    // caller of the stream therefore starts at the marked position.
                    bufferedInputStream.reset()
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(list: List<ImageHeaderParser>, inputStream: InputStream?, arrayPool: zztl?): Int {
            val bufferedInputStream: InputStream
            if (inputStream == null) {
                return -1
            }
            bufferedInputStream = if (inputStream.markSupported()) inputStream else RecyclableBufferedInputStream(inputStream, arrayPool)
            bufferedInputStream.mark(5242880)
            for (imageHeaderParser: ImageHeaderParser in list) {
                val orientation = try {
                    imageHeaderParser.getOrientation(bufferedInputStream, arrayPool)
                } finally {
                    bufferedInputStream.reset()
                }
                if (orientation != -1) {
                    return orientation
                }
            }
            return -1
        }

        @JvmStatic
        fun materializeImpl(gapComposer: GapComposer, modifier: Modifier): Modifier {
            val modifier2: Modifier
            if (modifier.all { it !is ComposedModifier }) {
                modifier2 = modifier
            } else {
                gapComposer.start_AzEfcrM(null, 1219399079, null, 0)
                modifier2 = modifier.foldIn(Modifier, m(gapComposer, 2))
                gapComposer.end(false)
            }
            return modifier2
        }

        @JvmStatic
        fun materializeModifier(gapComposer: GapComposer, modifier: Modifier): Modifier {
            // Wraps materializeImpl in a replace group. The end call after it closes that group,
            // so the two must stay balanced.
            gapComposer.startReplaceGroup(439770924)
            val materializeImpl = materializeImpl(gapComposer, modifier)
            gapComposer.end(false)
            return materializeImpl
        }

        @JvmStatic
        fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT < 31) {
                return null
            }
            // Integer.MAX_VALUE is the platform's undefined adjustment, and zero means no change.
            // Both cases, or a missing typeface, return null so that callers keep the original
            // typeface.
            if (configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
                return null
            }
            val weight = typeface.weight
            // Example: weight 400 with adjustment 300 passes 700 through EntryPoints.clamp with
            // bounds 1 and 1000, and the italic flag is kept.
            return Typeface.create(typeface, EntryPoints.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic())
        }

        @JvmStatic
        fun putJsonObject(jsonObject: JSONObject, editor: SharedPreferences.Editor, key: String?) {
            // Stores the JSON text as a string under key, replacing any earlier value. apply
            // commits to memory at once and writes to disk in the background.
            editor.putString(key, jsonObject.toString()).apply()
        }

        @JvmStatic
        fun toUnifiedAnalytics(libraryInfo: SDKLibraryInfo): LibraryInfo {
            val builder = LibraryInfo.newBuilder()

            val name: String = libraryInfo.name
            builder.setName(name)
            val versionString: String = libraryInfo.version
            builder.setVersionString(versionString)
            val platform: String = libraryInfo.platform
            builder.setPlatform(platform)
            val flavor = libraryInfo.flavor
            if (flavor != null) {
                builder.setFlavor(flavor)
            }
            libraryInfo.buildNumber?.let { builder.setBuildNumber(it.toInt()) }
            return builder.build()
        }

        @JvmStatic
        fun lenientToString(obj: Any?): String {
            if (obj == null) {
                return "null"
            }
            // Never throws for a failing toString. The failure is logged as a warning and replaced
            // by a marker such as <com.x.Foo@1b6d3586 threw java.lang.RuntimeException>.
            return try {
                obj.toString()
            } catch (e: Exception) {
                var oname: String = obj.javaClass.name
                var valueOf: String = Integer.toHexString(System.identityHashCode(obj))
                val sb = StringBuilder(oname.length + 1 + valueOf.length)
                sb.append(oname)
                sb.append('@')
                sb.append(valueOf)
                oname = sb.toString()
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $oname", e)
                val exceptionName: String = e.javaClass.name
                // The capacity of 8 covers "<" plus " threw ", and the extra 1 covers ">".
                val str = StringBuilder(oname.length + 8 + exceptionName.length + 1)
                str.append("<")
                str.append(oname)
                str.append(" threw ")
                str.append(exceptionName)
                str.append(">")
                str.toString()
            }
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            var templateStart = 0
            var argIndex = 0
            var placeholderStart: Int
            // Capacity reserves 16 characters per argument as an estimate. The builder grows if
            // the text is longer.
            val builder = StringBuilder(template.length + args.size * 16)
            while (argIndex < args.size) {
                placeholderStart = template.indexOf("%s", templateStart)
                // Once the placeholders run out, the remaining arguments are handled by the
                // bracket block below.
                if (placeholderStart == -1) break
                builder.append(template, templateStart, placeholderStart)
                builder.append(lenientToString(args[argIndex]))
                // Skips the two characters of %s.
                templateStart = placeholderStart + 2
                argIndex += 1
            }
            builder.append(template, templateStart, template.length)
            // Arguments without a placeholder are appended in square brackets.
            if (argIndex < args.size) {
                builder.append(" [")
                builder.append(lenientToString(args[argIndex]))
                argIndex += 1
                while (argIndex < args.size) {
                    builder.append(", ")
                    builder.append(lenientToString(args[argIndex]))
                    argIndex += 1
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Looks up View's mViewFlags by reflection and makes it accessible. If the field is
         * absent, it logs and leaves sViewFlagsField null.
         */
        private fun fetchViewFlagsField() {
            if (sViewFlagsFieldFetched) {
                return
            }
            try {
                sViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                sViewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            sViewFlagsFieldFetched = true
        }

        // Maps a zero-based index to its value, falling back to 1.
        @JvmStatic
        fun indexToValue(i: Int): Int {
            // For any i from 0 to 5 this returns i + 1, for example 3 gives 4. Any other index,
            // such as -1 or 9, falls through to 1.
            val iArr: IntArray = intArrayOf(
                1, 2, 3, 4, 5, 6
            )
            for (i2 in 0..5) {
                val i3: Int = iArr[i2]
                val i4: Int = i3 - 1
                if (i3 == 0) {
                    throw NullPointerException()
                }
                if (i4 == i) {
                    return i3
                }

            }
            return 1
        }
    }
}
