/*
 * Top-level helpers that serve several layers of an app: filling or hiding labels, opening a
 * consent preference screen, preference cleanup, data-store migrations, list finalizing, argument
 * checks, character comparison, SQLite statements and errors, zip parsing, protocol names, dialog
 * casting, styled-attribute lookups and device state checks. The functions are independent and
 * call each other nowhere. They share no state: the two top-level fields are read by none of them.
 * The main sequence is in showPreferenceCenter, which chooses a fragment, shows it, and then
 * reports a UI event.
 */
package kotlin.text

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.SQLException
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHostHelper
import androidx.datastore.core.DataMigration
import androidx.datastore.core.`DataStoreImpl$InitDataStore$doRun$initData$1$api$1`
import androidx.fragment.app.FragmentActivity
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection
import kotlin.collections.builders.ListBuilder
import kotlin.jvm.Volatile
import kotlin.ranges.RangesKt

import com.pelrivan.android.liveFlightTracker.analytics.HeapTrackEvent
import com.google.android.gms.internal.ads.zzacq
import com.google.android.gms.internal.ads.zzsq
import com.google.common.base.Optional
import com.google.gson.stream.`JsonReader$1`
import com.lansano.otpublishers.headless.Internal.Event.a
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.UI.TVUI.fragments.A
import com.lansano.otpublishers.headless.UI.fragment.i
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.f
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.I

import io.heap.autocapture.ViewAutocaptureSource
import io.heap.core.Heap
import io.heap.core.logs.HeapLogger

import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.zip.ZipException

import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.internal.connection.Exchange

/**
 * Plain mutable top-level field exposed to Java as a static field, with no synchronization.
 */
@JvmField
var state = 2

/**
 * Volatile, so a write from one thread is visible to reads on other threads, but read-modify-write
 * sequences are not atomic.
 */
@Volatile
@JvmField
var optionalValue: Optional<*>? = null

/**
 * Either hides the organisation row or fills both text views, never both. The else branch does not
 * change llOrg's visibility, so a row hidden by an earlier call stays hidden.
 */
fun setTextOrHide(
    textView: TextView,
    name: String?,
    subTxtView: TextView,
    org: String?,
    llOrg: LinearLayout
) {
    // When d.d(org) is true, the two text views keep whatever text they already had.
    if (d.d(org)) {
        llOrg.visibility = View.GONE
    } else {
        textView.text = name
        subTxtView.text = org
    }
}

/**
 * Shows nothing when d.a(context, "OT_PC") is true. Otherwise it picks one fragment by device type
 * and DBUtil.a_2, attaches it under a tag, and notifies the listener with a single event.
 */
fun showPreferenceCenter(
    context: FragmentActivity,
    eventListener: a?,
    otConfiguration: OTConfiguration?,
    uiDisplayReason: OTUIDisplayReason,
    oTPublishersHeadlessSDK: OTPublishersHeadlessSDK?
) {
    if (!d.a(
            context,
            "OT_PC")
    ) {
        OTLogger.a(
            Log.INFO,
            "OneTrust",
            "Showing Preference Center"
        )
        OTLogger.a(
            Log.INFO,
            "OneTrust",
            uiDisplayReason.logReason()
        )
        // The event object is built before any fragment is chosen, so every branch that reaches a
        // listener call reports this same instance.
        val uiEvent = zzsq(
            5,
            3,
        )

        uiEvent.zzf = uiDisplayReason

        // Only the result value 101 takes the TV branch. Any other value, including failure codes,
        // falls through to the mobile path.
        val deviceType = MultipartBody.Builder(
            17,
            context
        ).a(context)

        // Both TV fragments receive the same bundle tag, listener and g = 1. They differ only in
        // which field holds the configuration (l versus k).
        if (deviceType == 101) {

            if (DBUtil.a_2) {
                val tvFragment = I()
                val args = Bundle()
                args.putString(
                    "FRAGMENT_TAG",
                    "OT_TV_CONTAINER"
                )
                tvFragment.arguments = args
                Log.d("TV", "setEventListener: $eventListener")
                tvFragment.f = eventListener
                tvFragment.g = 1
                tvFragment.l = otConfiguration
                `JsonReader$1`.a(
                    context,
                    tvFragment,
                    "OT_TV_CONTAINER"
                )
            } else {
                val tvFragmentContainer = A()
                val args = Bundle()
                args.putString(
                    "FRAGMENT_TAG",
                    "OT_TV_CONTAINER"
                )
                tvFragmentContainer.arguments = args
                tvFragmentContainer.f = eventListener
                tvFragmentContainer.g = 1
                tvFragmentContainer.k = otConfiguration
                `JsonReader$1`.a(
                    context,
                    tvFragmentContainer,
                    "OT_TV_CONTAINER"
                )
            }
        } else {
            // This i fragment is configured before DBUtil.a_2 is checked, but it is displayed only
            // when that flag is false.
            val preferenceFragment = i()
            val args2 = Bundle()
            args2.putString(
                "FRAGMENT_TAG",
                "OT_PC"
            )
            preferenceFragment.arguments = args2
            preferenceFragment.C = eventListener
            preferenceFragment.D = otConfiguration

            // A null configuration makes the safe call produce null, which is not true, so y is
            // left unset.
            if (otConfiguration?.issSncOTUIWithBYOUIMethodsEnabled() == true) {
                preferenceFragment.y = oTPublishersHeadlessSDK
            }

            // When this flag is set, f is shown in place of i. Its listener call and counter
            // update are duplicated here because the return below skips the shared tail.
            if (DBUtil.a_2) {
                val pcFragment = f()
                val args3 = Bundle()
                args3.putString(
                    "FRAGMENT_TAG",
                    "OT_PC"
                )
                pcFragment.arguments = args3
                pcFragment.C = eventListener
                pcFragment.D = otConfiguration
                `JsonReader$1`.a(
                    context,
                    pcFragment,
                    "OT_PC"
                )
                if (eventListener != null) {
                    eventListener.a(uiEvent)
                } else {
                    OTLogger.a(
                        Log.ERROR,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }

                if (d.a(context) < 1) {
                    d.a(1, context)
                }
                // This early return keeps the tail from sending the UI event a second time.
                return
            } else {
                `JsonReader$1`.a(
                    context,
                    preferenceFragment,
                    "OT_PC"
                )
            }
        }

        // Reached by both TV branches and by the mobile path without the flag, so each successful
        // display sends exactly one event.
        if (eventListener != null) {
            eventListener.a(uiEvent)
        } else {
            OTLogger.a(
                Log.ERROR,
                "OneTrust",
                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
            )
        }
        // Raises the stored value to 1 only when it is below 1, so repeated displays leave a value
        // of 1 or more unchanged.
        if (d.a(context) < 1) {
            d.a(1, context)
        }
    }
}

/**
 * Removes one key through the store returned by b() and then logs whether that store still reports
 * the key.
 */
fun Exchange.removePayloadKey(
    payloadKeyId: String
) {
    b().edit().remove(payloadKeyId).apply()
    // b() is called a second time after apply(), so the logged boolean reflects the state after
    // the removal was queued.
    OTLogger.a(
        Log.DEBUG,
        "CPWorker",
        "payloadKeyId: $payloadKeyId,data present in pref:" + b().contains(payloadKeyId)
    )
}

/**
 * Applies the migrations in list order inside one updateData transform, so each migration sees the
 * output of the ones before it.
 */
suspend fun <T> runMigrations(
    migrations: List<DataMigration<T>>,
    api: `DataStoreImpl$InitDataStore$doRun$initData$1$api$1`
) {
    // Cleanups are deferred and collected here so that they run only after updateData has
    // returned. If the transform throws, none of them run.
    val completeList: MutableList<suspend () -> Unit> = mutableListOf()

    api.updateData { startingData ->
        var currentProto = startingData
        for (migrator in migrations) {
            // Only migrations that report shouldMigrate as true get a cleanup. With three
            // migrations where only the second applies, exactly one cleanup runs.
            if (migrator.shouldMigrate(currentProto)) {
                currentProto = migrator.migrate(currentProto)
                completeList.add {
                    migrator.cleanUp()
                }
            }
        }
        // The last expression of the lambda is the value stored back. If no migration applies, the
        // original data is returned unchanged.
        currentProto
    }

    // Run every cleanup, keeping the first failure and suppressing the rest into it
    var finalException: Throwable? = null
    completeList.forEach {
        try {
            it()
        } catch (throwable: Throwable) {
            finalException?.addSuppressed(throwable)
                ?: run { finalException = throwable }
        }
    }

    finalException?.also {
        throw it
    }
}

/**
 * Finalizes a builder as read-only. An empty builder is swapped for the shared ListBuilder.Empty,
 * so callers get a different instance than they passed in.
 */
fun build(builder: ListBuilder<*>): ListBuilder<*> {
    builder.`checkIsMutable$1`()
    builder.isReadOnly = true
    // Because the read-only flag is set before this length check, the flag is also set on an empty
    // builder even though that builder is not returned.
    return if (builder.length > 0) builder else ListBuilder.Empty
}

/**
 * Throws NullPointerException with the given message, which may itself be null, and returns
 * normally for any non-null value.
 */
fun checkNotNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Accepts any radix from Character.MIN_RADIX to MAX_RADIX inclusive. For example, 2, 10 and 36
 * pass, while 1 and 37 throw.
 */
fun checkRadix(radix: Int) {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
}

/**
 * Identical characters match regardless of ignoreCase. With ignoreCase false, 'a' and 'A' differ.
 * With it true, both uppercase to 'A' and match.
 */
fun Char.equals(
    other: Char,
    ignoreCase: Boolean
): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }

    // If characters don't match but case may be ignored, try converting both characters to
    // uppercase. If the results match, then the comparison scan should continue.
    val uppercaseChar = uppercaseChar()
    val otherUppercaseChar = other.uppercaseChar()
    // Otherwise also compare the lowercase forms of the uppercased characters.
    return uppercaseChar == otherUppercaseChar ||
            uppercaseChar.lowercaseChar() == otherUppercaseChar.lowercaseChar()
}

/**
 * Prepares the statement, advances it exactly once, and closes it through use even if step throws.
 * Result rows beyond the first are not read.
 */
fun SQLiteConnection.execSQL(sql: String) {
    prepare(sql).use {
        it.step()
    }
}

/**
 * Scans backward from the last offset where the end record could start, looking for its signature.
 * It then reads the central directory's size into zzb and its offset into zza.
 */
@Throws(IOException::class)
fun findCentralDirectory(
    raFile: RandomAccessFile
): zzacq {
    val fileLength: Long = raFile.length()

    // check if this is a zip file
    if (fileLength - 22L < 0) {
        throw ZipException("File too short to be a zip file: ${raFile.length()}")
    }

    // Limits the backward scan to 0xffff bytes before the last candidate position. For a 100-byte
    // file this start is negative and is clamped to 0.
    val startScanningAt = fileLength - 0xffff - 22L
    val stopScanningAt = if (startScanningAt > 0) startScanningAt else 0

    // readInt reads big-endian, so the signature constant is byte-reversed to match the
    // little-endian bytes stored in a zip file.
    val endSigReverse = Integer.reverseBytes(101010256)
    // For a file exactly 22 bytes long the scan starts at offset 0 and checks only that one
    // position.
    var position: Long = fileLength - 22L

    do {
        raFile.seek(position)

        // Check for the end of central directory signature
        if (raFile.readInt() == endSigReverse) {
            // Four 2-byte fields come before the size field, so 8 bytes are skipped after the
            // 4-byte signature.
            raFile.skipBytes(2)
            raFile.skipBytes(2)
            raFile.skipBytes(2)
            raFile.skipBytes(2)

            // Each value is byte-reversed for little-endian order and masked to an unsigned 32-bit
            // Long. A raw -1 therefore becomes 4294967295 rather than a negative size.
            val centralDirectory = zzacq(0)

            centralDirectory.apply {
                // get size of central directory
                zzb = (Integer.reverseBytes(raFile.readInt())).toLong() and 0xFFFFFFFFL // u4

                // get offset of central directory
                zza = (Integer.reverseBytes(raFile.readInt())).toLong() and 0xFFFFFFFFL // u4
            }
            return centralDirectory
        }
        // Moves one byte back per iteration until stopScanningAt, so the worst case costs about
        // 65,557 seeks and reads.
        position--
    } while (position >= stopScanningAt)

    // Not found
    throw ZipException("End Of Central Directory signature not found")
}

/**
 * Matching is exact and case-sensitive: "HTTP/1.1" throws, while "http/1.1" maps to HTTP_1_1. Note
 * that "h2" maps to HTTP_2.
 */
@Throws(IOException::class)
fun get(protocol: String): Protocol {
    return when (protocol) {
        "http/1.0" -> Protocol.HTTP_1_0
        "http/1.1" -> Protocol.HTTP_1_1
        "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        "h2" -> Protocol.HTTP_2
        "spdy/3.1" -> Protocol.SPDY_3
        "quic" -> Protocol.QUIC
        else -> throw IOException("Unexpected protocol: $protocol")
    }
}

/**
 * Returns the dialog cast to the androidx AlertDialog type, or null if that class cannot be loaded
 * or the dialog is of another type. Each null path except the last logs a trace message.
 */
fun getAndroidxAlertDialog(dialog: DialogInterface): Any? {
    val alertDialogClass: Class<*>? = try {
        AlertDialog::class.java
    } catch (e: ClassNotFoundException) {
        HeapLogger.trace(
            "Unable to find androidx.appcompat.app.AlertDialog.",
            ViewAutocaptureSource.sourceInfo.name,
            e
        )
        null
    }

    if (alertDialogClass != null) {
        // isAssignableFrom also accepts subclasses of AlertDialog, not only the exact class.
        return if (alertDialogClass.isAssignableFrom(dialog.javaClass)) {
            alertDialogClass.cast(dialog)
        } else {
            HeapLogger.trace(
                "Dialog type (${dialog.javaClass.name}) not recognized. Event will not be captured.",
                ViewAutocaptureSource.sourceInfo.name
            )
            null
        }
    }
    return null
}

/**
 * Resolves a resource reference through ContextCompat first, so that theme-aware lookup is used.
 * It falls back to the TypedArray's own lookup when there is no value, the resource id is 0, or
 * that lookup returns null.
 */
fun getColorStateList(
    context: Context,
    attributes: TypedArray,
    index: Int
): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val value = ContextCompat.getColorStateList(resourceId, context)
            if (value != null) {
                return value
            }
        }
    }

    // Also reached for inline color values, which have no resource id.
    return attributes.getColorStateList(index)
}

/**
 * Same fallback order as the TypedArray overload, but the final lookup goes through the helper
 * instead of the array.
 */
fun getColorStateList(
    context: Context,
    helper: MenuHostHelper,
    index: Int
): ColorStateList? {
    val attributes = helper.mMenuProviders as TypedArray
    if (attributes.hasValue(index)) {
        val styleId = attributes.getResourceId(index, 0)
        if (styleId != 0) {
            val colorStateList = ContextCompat.getColorStateList(styleId, context)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }

    return helper.getColorStateList(index)
}

/**
 * A value that refers to a theme attribute is resolved against the context's current theme before
 * it is converted. Any other value is read directly with the same default.
 */
fun getDimensionPixelSize(
    context: Context,
    attributes: TypedArray,
    index: Int,
    default: Int
): Int {
    val value = TypedValue()
    val hasValue = attributes.getValue(index, value)
    if (hasValue && value.type == TypedValue.TYPE_ATTRIBUTE) {
        val t = intArrayOf(value.data)
        val a = context.theme.obtainStyledAttributes(t)

        val dimensionPixelSize = a.getDimensionPixelSize(0, default)
        // The styled array obtained from the theme is recycled before returning, so the resolved
        // size is copied into a local variable first.
        a.recycle()
        return dimensionPixelSize
    }

    return attributes.getDimensionPixelSize(index, default)
}

/**
 * Prefers RangesKt.getDrawable for a non-zero resource id and falls back to the TypedArray when
 * that yields null or no id is present.
 */
fun getDrawable(
    context: Context,
    attributes: TypedArray,
    index: Int
): Drawable? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val value = RangesKt.getDrawable(resourceId, context)
            if (value != null) {
                return value
            }
        }
    }

    return attributes.getDrawable(index)
}

/**
 * Inclusive threshold: a font scale of exactly 1.3 returns true, while 1.15 returns false.
 */
fun Context.isFontScaleAtLeast1_3(): Boolean {
    val configuration = resources.configuration
    return configuration.fontScale >= 1.3f
}

/**
 * Returns whether the current user's storage is unlocked, as reported by UserManager.
 */
fun isUserUnlocked(context: Context): Boolean {
    val userManager = context.getSystemService(UserManager::class.java)
    return userManager.isUserUnlocked
}

fun Char.isWhitespace(): Boolean =
    Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * The returned list has a fixed size of one, and any attempt to add or remove elements throws.
 */
fun <T> listOf(element: T): List<T> = Collections.singletonList(element)

/**
 * Always throws and never returns. Code 5 with message "busy" gives "Error code: 5, message:
 * busy", and with a null message gives just "Error code: 5".
 */
fun throwSQLiteException(code: Int, message: String?) {
    throw SQLException(
        buildString {
        append("Error code: ")
        append(code)
        if (message != null) {
            append(", message: ")
            append(message)
        }
    }
    )
}

// Returns the value among 1..3 whose zero-based position equals the given one, or 1 if none does.
fun findMatchingValue(target: Int): Int {
    // The comparison is next minus 1, so a target of 0 returns 1, 1 returns 2, and 2 returns 3.
    val values = intArrayOf(1, 2, 3)
    for (position in 0..2) {
        val next = values[position]
        if (next - 1 == target) {
            return next
        }
    }
    // Any target outside 0..2, such as -1 or 7, falls through to this default, which equals the
    // result for a target of 0.
    return 1
}
