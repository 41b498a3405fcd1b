/*
 * Gathers unrelated top-level helpers under one JVM class name: byte-range and capacity
 * arithmetic, serializer and DataStore factories, a WorkManager database move, screen-view session
 * matching, a least-squares fit and velocity sampling for pointer input, task waiting and
 * combining, and consent lookups in SharedPreferences. Most functions stand alone. The links are
 * these: polyFitLeastSquares calls dot and HIGHEST_DEGREE, getProgressionLastElement uses
 * differenceModulo, both getSp overloads call pack, awaitEachGesture loops over
 * awaitAllPointersUp, whenAllComplete builds on whenAll, and both await overloads end in
 * getTaskResult. The consent functions each repeat one step that reads OT_ENABLE_MULTI_PROFILE and
 * OT_ACTIVE_PROFILE_ID and then chooses which SharedPreferences to read.
 */
@file:JvmName("_SegmentedByteString")

package okio

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.util.Log
import android.window.BackEvent
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.`Toolbar$1`
import androidx.compose.foundation.text.input.internal.WedgeAffinity
import androidx.compose.runtime.Applier
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.core.os.HandlerCompat
import androidx.datastore.core.CorruptionHandler
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.FileStorage
import androidx.datastore.core.`FileStorage$1`
import androidx.datastore.core.Serializer
import androidx.lifecycle.`BlockRunner$maybeRun$1`
import androidx.navigationevent.NavigationEvent
import androidx.work.Logger.LogcatLogger
import androidx.work.OperationKt
import androidx.work.impl.DATABASE_EXTRA_FILES
import androidx.work.impl.TAG
import com.bumptech.glide.load.`Option$1`
import com.solraren.core.events.UncommittedEvent.ScreenViewBehavior.OmitScreenView
import com.solraren.core.events.UncommittedEvent.ScreenViewBehavior.Resolve
import com.solraren.core.events.UncommittedEvent.ScreenViewBehavior.ResolveWithPreferredScreenView
import com.solraren.core.statemanager.model.ScreenView
import com.solraren.proto.state.v1.State.SdkState
import com.solraren.proto.state.v1.State.SdkUser as StateSdkUser
import com.pelrivan.android.liveFlightTracker.R
import com.google.android.gms.ads.zzd
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.measurement.internal.zzat
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzaa
import com.google.android.gms.tasks.zzt
import com.google.android.gms.tasks.zzu
import com.google.android.gms.tasks.zzw
import com.google.android.gms.tasks.zzz
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.a
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.gcm.consent.OTGCMConsentStatus
import com.lansano.otpublishers.headless.gcm.consent.OTGoogleConsentModeData
import com.lansano.otpublishers.headless.gcm.consent.OTSDKStatus
import dagger.hilt.EntryPoints
import io.heap.core.api.plugin.model.Pageview
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.ResultKt
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.isActive
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.internal.connection.Exchange
import org.json.JSONException
import org.json.JSONObject

@JvmField
var userManager: UserManager? = null

@Volatile
@JvmField
var userUnlocked: Boolean = false

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    // No active network at all (null) counts as not connected, and a network that is still
    // connecting already counts as connected.
    val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
    // The flag is passed to ResultKt.a with the "NWUtils" tag before it is returned; the returned
    // value is a local val, so that call cannot change it.
    ResultKt.a("isConnected = ", 4, "NWUtils", isConnected)
    return isConnected
}
inline fun checkOffsetAndCount(
    arraySize: Long,
    offset: Long,
    byteCount: Long,
) {
    // `or` is an infix call and binds tighter than `<`, so the test is (offset or byteCount) < 0,
    // which is true when either value is negative because the sign bit survives the OR. Checking
    // arraySize - offset < byteCount instead of offset + byteCount > arraySize keeps the sum from
    // overflowing Long. Example: size 6, offset 2, byteCount 5 gives 6 - 2 = 4 < 5, so it throws.
    if (offset or byteCount < 0 || offset > arraySize || arraySize - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$arraySize offset=$offset byteCount=$byteCount")
    }
}
inline fun arrayRangeEquals(
    a: ByteArray,
    aOffset: Int,
    bOffset: Int,
    b: ByteArray,
    byteCount: Int,
): Boolean {
    // There are no bounds checks, so the caller must keep aOffset + byteCount and bOffset +
    // byteCount within the arrays or indexing throws. A byteCount of zero or less runs no
    // iterations and returns true, and the first mismatch returns false at once.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}
fun decoderErrorMessage(serialName: String, decoder: Decoder): String {
    // simpleName is null for anonymous decoder classes, and in that case the message shows null
    // inside the quotes.
    return "Cannot deserialize $serialName with '${decoder::class.simpleName}'. This serializer can " +
        "only be used with SavedStateDecoder. Use 'decodeFromSavedState' instead."
}
/**
 * A serializer whose descriptor already reports nullable is returned as it is, only cast, so it is
 * never wrapped twice; any other serializer is wrapped in NullableSerializer.
 */
@Suppress("UNCHECKED_CAST")
fun getNullable(serializer: KSerializer<Any>): KSerializer<Any?> =
    if (serializer.descriptor.isNullable) serializer as KSerializer<Any?> else NullableSerializer(serializer)
/**
 * Inline builder for an Array<T> serializer: kClass and elementSerializer pass unchanged to
 * ReferenceArraySerializer, with T as both the element type and the array type parameter.
 */
inline fun <T : Any> ArraySerializer(
    kClass: KClass<T>,
    elementSerializer: KSerializer<T>,
): ReferenceArraySerializer<T, T> = ReferenceArraySerializer(kClass, elementSerializer)
/**
 * Builds a DataStoreImpl over a FileStorage. produceFile is handed on without being called, so no
 * file is created here. A null corruptionHandler falls back to `Option$1`(6). The whole migrations
 * list goes into one `BlockRunner$maybeRun$1` entry, so DataStoreImpl always receives a
 * one-element list, even when migrations is empty.
 */
fun create(
    serializer: Serializer<Any>,
    corruptionHandler: DrawResult?,
    migrations: List<Any>,
    scope: ContextScope,
    produceFile: () -> File,
): DataStoreImpl<Any> {
    val handler: CorruptionHandler<Any> = corruptionHandler ?: `Option$1`(6)
    return DataStoreImpl(
        FileStorage(serializer, `FileStorage$1`.INSTANCE, produceFile),
        listOf(`BlockRunner$maybeRun$1`(migrations, null, 25)),
        handler,
        scope,
    )
}
/**
 * Returns the last value that a progression from start toward end by step actually reaches. With
 * step 4 from 1 to 10, differenceModulo(10, 1, 4) is 1, so the result is 9 (1, 5, 9). With step -4
 * from 10 to 1, differenceModulo(10, 1, 4) is 1, so the result is 2 (10, 6, 2). A start already at
 * or past end returns end unchanged, and a step of zero throws.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
/**
 * Unlike Kotlin's own checkNotNull, a null here throws IllegalArgumentException with the given
 * message, not IllegalStateException.
 */
fun checkNotNull(parameter: Any?, errorMessage: String) {
    if (parameter == null) {
        throw IllegalArgumentException(errorMessage)
    }
}

/**
 * Moves the WorkManager database and its side files from the regular databases directory into
 * noBackupFilesDir. When the old main database file is absent, it returns before logging or
 * touching anything.
 */
fun migrateDatabase(context: Context) {

    // Migrate the database if needed.
    val oldWorkDatabase = context.getDatabasePath("androidx.work.workdb")
        .takeIf { it.exists() }
        ?: return
    LogcatLogger.get().debug(
        TAG,
        "Migrating WorkDatabase to the no-backup directory"
    )
    val noBackupDir = context.noBackupFilesDir
    val newWorkDatabase = File(noBackupDir, "androidx.work.workdb")
    // Each suffix in DATABASE_EXTRA_FILES is appended to both full paths, so the side files keep
    // their names next to the moved database.
    val extraFilesMap = DATABASE_EXTRA_FILES.associate { name ->
        val oldDbFile = File(oldWorkDatabase.path + name)
        val newDbFile = File(newWorkDatabase.path + name)
        oldDbFile to newDbFile
    }
    // The main database pair is added after the side-file pairs, so the loop visits it last.
    val otherFilesMap = extraFilesMap + Pair(
        oldWorkDatabase,
        newWorkDatabase
    )
    otherFilesMap.forEach { (oldDbFile, newDbFile) ->
        if (oldDbFile.exists()) {
            // An existing target is only logged, and the rename is still attempted over it.
            if (newDbFile.exists()) {
                LogcatLogger.get().warning(
                    TAG,
                    "Over-writing contents of $newDbFile"
                )
            }
            // renameTo reports failure through its return value instead of throwing, so a failed
            // move is logged and the loop goes on with the next file; nothing is rolled back.
            val hasMoved = oldDbFile.renameTo(newDbFile)
            val message = if (hasMoved) "Migrated ${oldDbFile}to $newDbFile"
            else "Renaming $oldDbFile to $newDbFile failed"
            LogcatLogger.get().debug(TAG, message)
        }
    }
}
/**
 * Returns this screen view only when it belongs to the same PA session as the persisted state. The
 * current user, its paEnvironment and that environment's session must all be present, and the
 * persisted state must have a user with a session. The JavaScript-compatible user ID, environment
 * ID and session ID must all match. Any missing piece or any mismatch gives null.
 */
fun ScreenView.ifMatchesPersistedPASession(
    persistedState: SdkState
): ScreenView? {
    val sdkUser = user ?: return null
    val paEnvironment = sdkUser.paEnvironment ?: return null
    val session = paEnvironment.session ?: return null
    if (persistedState.hasUser() && persistedState.user.hasSession()) {
        val persistedUser: StateSdkUser = persistedState.user
        val isSameJSCompatibleUserID =
            sdkUser.javascriptCompatibleUserId == persistedUser.javascriptCompatibleUserId
        val isSamePAEnvironment = paEnvironment.environmentId == persistedUser.paEnvironmentId
        val isSamePaSession = session.sessionId == persistedUser.session.sessionId
        if (isSameJSCompatibleUserID && isSamePAEnvironment && isSamePaSession) {
            return this
        }
    }
    return null
}
/**
 * Same check as ifMatchesPersistedPASession, but for DXA: it compares the projectId and the
 * sessionNumber in place of the environment ID and session ID. The JavaScript-compatible user ID
 * must still match.
 */
fun ScreenView.ifMatchesPersistedDXASession(
    persistedState: SdkState
): ScreenView? {
    val sdkUser = user ?: return null
    val dxaProject = sdkUser.dxaProject ?: return null
    val session = dxaProject.session ?: return null
    if (persistedState.hasUser() && persistedState.user.hasSession()) {
        val persistedUser: StateSdkUser = persistedState.user
        val isSameJSCompatibleUserID =
            sdkUser.javascriptCompatibleUserId == persistedUser.javascriptCompatibleUserId
        val isSameDXAProjectId = dxaProject.projectId == persistedUser.dxaProjectId
        val isSameDXASession = session.sessionNumber == persistedUser.session.sessionNumber
        if (isSameJSCompatibleUserID && isSameDXAProjectId && isSameDXASession) {
            return this
        }
    }
    return null
}
/**
 * Fits y ≈ c0 + c1·x + c2·x² to the first count points and writes c_i into coefficients[i]. x and
 * y need at least count entries, and coefficients needs at least degree + 1. Entries past degree
 * are left untouched, so with one point only coefficients[0] is written. Example with points (0,
 * 1) and (1, 3): degree is 1, and back substitution gives c1 = 2 and then c0 = 1, the line y = 1 +
 * 2x.
 */
fun polyFitLeastSquares(x: FloatArray, y: FloatArray, count: Int, coefficients: FloatArray) {
    require(count != 0) { "At least one point must be provided" }
    // Use a polynomial of a maximum degree of two, or a lesser degree if there are not sufficient
    // data points.
    val degree = min(HIGHEST_DEGREE, count - 1)
    // The number of rows, which also corresponds with the number of coefficients being determined.
    val m = degree + 1
    // Vandermonde matrix for ordinary least squares minimization. It has a size of mn where n is
    // the number of points, and has the columns:
    //  1  x_i  x_i^2 ...
    val v = Array(m) { FloatArray(count) }
    // Row j of v holds x_i^j, each entry built by multiplying row j - 1 by x_i, so no pow calls
    // are needed.
    for (i in 0 until count) {
        v[0][i] = 1f
        for (j in 1 until m) {
            v[j][i] = v[j - 1][i] * x[i]
        }
    }
    // To tackle ordinary least squares problems a decomposition of matrix V is used. In
    // particular, the transpose of V is first decomposed to QR. The approach here uses the
    // modified Gram-Schmidt algorithm to calculate the skinny QR decomposition.
    //
    // In solving Vc = y for c, substitution of V = QR gives QRc = y. From here, the calculation
    // of c can be determined by multiplying both sides by the transpose of Q, which results in
    // Rc = Q^Ty. Multiplication of Q^T by y is distributive, and therefore each column of Q^T can
    // be handles one at a time using back substitution.

    val q = Array(m) { FloatArray(count) }
    val rt = Array(m) { FloatArray(m) } // upper triangular matrix
    for (i in 0 until m) {
        val currentQ = q[i]
        val currentV = v[i]
        // Each q row starts as a copy of v row i, and the projections on the earlier q rows are
        // then removed from it.
        currentV.copyInto(currentQ, 0, 0, count)
        // Apply the Gram-Schmidt process to column i of V.
        for (j in 0 until i) {
            val previousQ = q[j]
            // currentQ is updated in place while looping over the earlier rows, so each projection
            // is taken from the already reduced vector, which is the modified form of
            // Gram-Schmidt.
            val vq = dot(currentQ, previousQ)
            for (k in 0 until count) {
                currentQ[k] -= previousQ[k] * vq
            }
        }
        // Normalize qi to a unit vector, which corresponds to the diagonal of matrix R.
        // Bound the lowest value to guard against division by zero.
        val norm = max(1E-6f, sqrt(dot(currentQ, currentQ)))
        val inverseNorm = 1.0f / norm
        for (j in 0 until count) {
            currentQ[j] *= inverseNorm
        }
        // Since matrix Q is being built from V (which has lower diagonal values of 0),
        // the matrix product QT is upper triangular.
        val currentRt = rt[i]
        // rt[i] is row i of R, where R[i][j] = q_i · v_j; entries left of the diagonal are written
        // as zero, and back substitution never reads them.
        for (j in 0 until m) {
            currentRt[j] = if (j < i) 0f else dot(currentQ, v[j])
        }
    }
    // Back substitution of Rc = Q^Ty.
    for (i in degree downTo 0) {
        var sum = dot(q[i], y)
        val currentR = rt[i]
        for (j in degree downTo  i + 1) {
            sum -= currentR[j] * coefficients[j]
        }
        coefficients[i] = sum / currentR[i]
    }
}
/**
 * Caps the fit at a quadratic; with fewer points the degree drops further.
 */
private const val HIGHEST_DEGREE = 2
/**
 * requestedLocale is used as a string resource ID. The text is always resolved for English: the
 * current Configuration is copied, its locale is set to "en", and a configuration context is built
 * from the copy, so the caller's context keeps its own locale.
 */
fun getLocaleStringResource(requestedLocale: Int, context: Context): String {
    val config: Configuration = Configuration(context.getResources().getConfiguration())
    config.setLocale(Locale("en"))
    return context
        .createConfigurationContext(config)
        .getText(requestedLocale)
        .toString()
}
/**
 * Runs over lhs.indices only, so rhs must be at least as long as lhs; an empty lhs yields 0.
 */
fun dot(lhs: FloatArray, rhs: FloatArray): Float {
    var sum = 0f
    for (i in lhs.indices) {
        sum += lhs[i] * rhs[i]
    }
    return sum
}
/**
 * Resolves one purpose's consent status. A purpose key absent from consentObject gives UNDEFINED,
 * and an empty value gives UNASSIGNED. The stored value is then treated as a group ID that must
 * appear as a key in the jsonKey object; otherwise the result is UNDEFINED. For a mapped group,
 * the stored consent is read from profile-selected SharedPreferences: 1 means GRANTED, while 0, -1
 * and read errors all give DENIED. Malformed JSON in jsonKey or in the stored preferences throws
 * JSONException to the caller.
 */
@Throws(JSONException::class)
fun getPurposeConsentStatus(
    context: Context,
    purposePropertyName: String,
    jsonKey: String?,
    consentObject: JSONObject
): OTGCMConsentStatus {
    if (!consentObject.has(purposePropertyName)) {
        return OTGCMConsentStatus.UNDEFINED
    }

    // "DNAC" marks a purpose without an assigned consent value.
    if (consentObject.getString(purposePropertyName).equals("DNAC", ignoreCase = true)) {
        return OTGCMConsentStatus.UNASSIGNED
    }
    val purposeValue = consentObject.getString(purposePropertyName)
    if (purposeValue.isNullOrEmpty()) {
        return OTGCMConsentStatus.UNASSIGNED
    }
    val groupId = consentObject.getString(purposePropertyName)
    // jsonKey and groupId are both lowercased with Locale.ENGLISH, so the key lookup ignores case
    // without depending on the device locale. jsonKey is parsed only when d.d(jsonKey) returns
    // false; when it returns true, the group counts as unmapped.
    val isMappedGroup = if (!d.d(jsonKey)) {
        JSONObject(jsonKey!!.lowercase(Locale.ENGLISH)).has(groupId.lowercase(Locale.ENGLISH))
    } else {
        false
    }
    if (!isMappedGroup) {
        return OTGCMConsentStatus.UNDEFINED
    }

    val purposeConsents = JSONObject()
    JSONObject()
    // Each run profile@ block follows one pattern. When ResultKt.a_2 is set and the profile
    // settings enable OT_ENABLE_MULTI_PROFILE, the CMP variant handles the active profile ID.
    // Otherwise the OTT variant runs, provided multi-profile is enabled. A missing
    // OT_ACTIVE_PROFILE_ID reads as the empty default.
    val ottUserPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val cmpMode = ResultKt.a_2
    run profile@{
        if (cmpMode) {
            val profileSettings = (if (cmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = ottUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val preferenceName = EntryPoints.a(
                    3, "activeprofileId = ", profileId, "OTCMP",
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
                // When d(profileId) yields null, the elvis falls back to profileResolver.d().
                val resolvedProfileId = profileResolver.d(profileId)
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, ottUserPreferences
                )
                // return@profile exits only the labelled run lambda, not the function, so
                // execution continues with the next step of getPurposeConsentStatus.
                return@profile
            }
        }
        // Reached only when the CMP branch did not return; the Exchange is chosen again from the
        // current ResultKt.a_2 at this point.
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = ottUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val preferenceName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val resolvedProfileId = profileResolver.d(profileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(
                preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, ottUserPreferences
            )
        }
    }

    // groupDetails supplies the consent value for groupId when ResultKt.a_2 is false and
    // purposeConsents has no such key.
    val groupDetails = MultipartBody.Builder(4, context)
    JSONObject()
    val ottGroupPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val groupCmpMode = ResultKt.a_2
    run profile@{
        if (groupCmpMode) {
            val profileSettings = (if (groupCmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = ottGroupPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val preferenceName = `JsonToken$EnumUnboxingLocalUtility`.m(
                    3, "activeprofileId = ", profileId, "OTCMP",
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
                val resolvedProfileId = profileResolver.d(profileId)
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, ottGroupPreferences
                )
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = ottGroupPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val preferenceName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val resolvedProfileId = profileResolver.d(profileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(
                preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, ottGroupPreferences
            )
        }
    }

    val ottDefaultPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val ottCmpMode = ResultKt.a_2
    run profile@{
        if (ottCmpMode) {
            val profileSettings = (if (ottCmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = ottDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(3, "OTCMP", "activeprofileId = $profileId")
                // `a` receives mode 0 in the CMP branch and mode 1 in the OTT branch, each time
                // with the preferences file opened just above.
                a(context, ottDefaultPreferences, profileId, 0)
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = ottDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            a(context, ottDefaultPreferences, profileId, 1)
        }
    }

    val cmpDefaultPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val defaultCmpMode = ResultKt.a_2
    run profile@{
        if (defaultCmpMode) {
            val profileSettings = (if (defaultCmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(3, "OTCMP", "activeprofileId = $profileId")
                a(context, cmpDefaultPreferences, profileId, 0)
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            a(context, cmpDefaultPreferences, profileId, 1)
        }
    }

    JSONObject()
    JSONObject()
    var consentStatusMap = JSONObject()
    JSONObject()
    JSONObject()
    JSONObject()
    JSONObject()
    JSONObject()
    val purposeOverrides = JSONObject()
    JSONObject()

    val cmpUserPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val userCmpMode = ResultKt.a_2
    run profile@{
        if (userCmpMode) {
            val exchange = if (userCmpMode) {
                Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            } else {
                Exchange(context, 0, "OTT_DEFAULT_USER")
            }
            val profileSettings = exchange.b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = cmpUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                val preferenceName = `JsonToken$EnumUnboxingLocalUtility`.m(
                    3, "activeprofileId = ", profileId, "OTCMP",
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                )
                val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
                val resolvedProfileId = profileResolver.d(profileId)
                `JsonToken$EnumUnboxingLocalUtility`.m(
                    preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, cmpUserPreferences
                )
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = cmpUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val preferenceName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileResolver = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val resolvedProfileId = profileResolver.d(profileId)
            `JsonToken$EnumUnboxingLocalUtility`.m(
                preferenceName, resolvedProfileId ?: profileResolver.d(), context, 0, cmpUserPreferences
            )
        }
    }

    // Pick the preferences of the active profile, if any.
    val cmpPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val resolveCmpMode = ResultKt.a_2
    // Both profile slots start null and useProfilePreferences starts false; only the branch that
    // takes the multi-profile path fills one slot and sets the flag.
    var ottProfilePreferences: SharedPreferences? = null
    var cmpProfilePreferences: SharedPreferences? = null
    var useProfilePreferences = false
    run profile@{
        if (resolveCmpMode) {
            val profileSettings = (if (resolveCmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(3, "OTCMP", "activeprofileId = $profileId")
                cmpProfilePreferences = a(context, cmpPreferences, profileId, 0)
                useProfilePreferences = true
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ottProfilePreferences = a(context, cmpPreferences, profileId, 1)
            useProfilePreferences = true
        }
    }
    // With ResultKt.a_2 and a profile, the CMP profile preferences are read. With a profile but no
    // a_2, the OTT ones are read, and without a profile, the default OT_CMP_DEFAULT_USER file is
    // read. The !! below throws if the chosen slot is null.
    val consentPreferences: SharedPreferences? = if (ResultKt.a_2 && useProfilePreferences) {
        cmpProfilePreferences
    } else if (useProfilePreferences) {
        ottProfilePreferences
    } else {
        cmpPreferences
    }

    // The empty-string default together with isNullOrEmpty skips parsing for both a missing key
    // and an empty one, so only stored text is parsed, and malformed text throws JSONException.
    val consentStatusJson = consentPreferences!!.getString("OT_CMP_CONSENT_STATUS_MAP", "")
    if (!consentStatusJson.isNullOrEmpty()) {
        consentStatusMap = JSONObject(consentStatusJson)
    }
    // Each stored JSON text below is parsed with the same guard, so malformed text under any of
    // these keys throws JSONException out of this function.
    val legitimateInterestJson = consentPreferences.getString("OT_CMP_LI_STATUS_MAP", "")
    if (!legitimateInterestJson.isNullOrEmpty()) {
        JSONObject(legitimateInterestJson)
    }
    val sdkIdsJson = consentPreferences.getString("OT_CMP_SDK_IDS", "")
    if (!sdkIdsJson.isNullOrEmpty()) {
        JSONObject(sdkIdsJson)
    }
    val alwaysActiveGroupsJson = consentPreferences.getString("OT_CMP_ALWAYS_ACTIVE_GROUPS", "")
    if (!alwaysActiveGroupsJson.isNullOrEmpty()) {
        JSONObject(alwaysActiveGroupsJson)
    }
    val alwaysActiveSdksJson = consentPreferences.getString("OT_CMP_ALWAYS_ACTIVE_SDKS", "")
    if (!alwaysActiveSdksJson.isNullOrEmpty()) {
        JSONObject(alwaysActiveSdksJson)
    }

    // Outside ResultKt.a_2 mode, the value comes from purposeConsents if it holds groupId, else
    // from groupDetails.a(groupId). In that mode, an override boolean wins (true as 1, false as
    // 0), then an integer from the stored consent status map, and otherwise -1. Example: a stored
    // map {"g1": 1} with groupId "g1" yields 1, hence GRANTED.
    val consentValue = try {
        if (!ResultKt.a_2) {
            if (purposeConsents.has(groupId)) purposeConsents.getInt(groupId) else groupDetails.a(groupId)
        } else if (purposeOverrides.has(groupId)) {
            if (purposeOverrides.optBoolean(groupId)) 1 else 0
        } else if (consentStatusMap.has(groupId)) {
            consentStatusMap.getInt(groupId)
        } else {
            -1
        }
    } catch (e: JSONException) {
        // A JSONException while reading, such as a non-integer value in the map, is logged and
        // mapped to -1 instead of being thrown.
        `JsonToken$EnumUnboxingLocalUtility`.m(
            "Error while getting updated value of Purpose Consent ", e, 6, "CustomGroupDetails"
        )
        -1
    }
    // Only exactly 1 grants; 0, -1 and any other integer give DENIED.
    return if (consentValue == 1) OTGCMConsentStatus.GRANTED else OTGCMConsentStatus.DENIED
}
/**
 * Builds OTGoogleConsentModeData from the OT_CMP_GCM_DATA JSON, read from the same
 * profile-selected SharedPreferences as in getPurposeConsentStatus. With no stored text, the
 * object is returned as constructed, with none of its fields set here.
 */
@Throws(JSONException::class)
fun getGoogleConsentModeData(context: Context): OTGoogleConsentModeData {
    val consentModeData = OTGoogleConsentModeData()
    val cmpPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val cmpMode = ResultKt.a_2
    var ottProfilePreferences: SharedPreferences? = null
    var cmpProfilePreferences: SharedPreferences? = null
    var useProfilePreferences = false
    run profile@{
        if (cmpMode) {
            val profileSettings = (if (cmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(3, "OTCMP", "activeprofileId = $profileId")
                cmpProfilePreferences = a(context, cmpPreferences, profileId, 0)
                useProfilePreferences = true
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ottProfilePreferences = a(context, cmpPreferences, profileId, 1)
            useProfilePreferences = true
        }
    }
    // The preferences are chosen as follows: the CMP profile when ResultKt.a_2 is set and a
    // profile was found, the OTT profile when only a profile was found, and otherwise the default
    // CMP file. The !! throws if the chosen slot is null.
    val sharedPreferences: SharedPreferences? = if (ResultKt.a_2 && useProfilePreferences) {
        cmpProfilePreferences
    } else if (useProfilePreferences) {
        ottProfilePreferences
    } else {
        cmpPreferences
    }
    val gcmData = sharedPreferences!!.getString("OT_CMP_GCM_DATA", "")
    if (!gcmData.isNullOrEmpty()) {
        val gcmObject = JSONObject(gcmData)
        // A missing or non-boolean userConsented reads as false through optBoolean, which gives
        // NOT_CONSENTED.
        consentModeData.sdkStatus =
            if (gcmObject.optBoolean("userConsented")) OTSDKStatus.CONSENT_GIVEN else OTSDKStatus.NOT_CONSENTED
        val gcmConsents = gcmObject.optJSONObject("gcmConsents")
        // Without a gcmConsents object, the seven consent types keep whatever the constructor set.
        // With one, each type is read through getConsentStatus, so a missing type key becomes
        // DENIED.
        if (gcmConsents != null) {
            consentModeData.consentType.adStorage = getConsentStatus("adStorage", gcmConsents)
            consentModeData.consentType.adUserData = getConsentStatus("adUserData", gcmConsents)
            consentModeData.consentType.adPersonalization = getConsentStatus("adPersonalization", gcmConsents)
            consentModeData.consentType.functionalityStorage = getConsentStatus("functionalityStorage", gcmConsents)
            consentModeData.consentType.personalizationStorage =
                getConsentStatus("personalizationStorage", gcmConsents)
            consentModeData.consentType.securityStorage = getConsentStatus("securityStorage", gcmConsents)
            consentModeData.consentType.analyticsStorage = getConsentStatus("analyticsStorage", gcmConsents)
        }
    }
    return consentModeData
}
/**
 * optString returns an empty string for a missing key, so only a value equal to GRANTED, ignoring
 * case, grants. For example, "granted" gives GRANTED, while "DENIED", "yes" or a missing key give
 * DENIED.
 */
fun getConsentStatus(consentKey: String, consents: JSONObject): OTGCMConsentStatus {
    return if (consents.optString(consentKey).equals("GRANTED", ignoreCase = true)) {
        OTGCMConsentStatus.GRANTED
    } else {
        OTGCMConsentStatus.DENIED
    }
}
/**
 * A pageview that carries a screenView always resolves with it as the preferred one. Otherwise
 * Pageview.NONE omits the screen view, and any other pageview resolves normally. A null pageview
 * reaches Resolve because null == Pageview.NONE is false.
 */
fun getResolutionBehavior(pageview: Pageview?): OperationKt {
    val preferredScreenView = pageview?.screenView
    if (preferredScreenView != null) {
        return ResolveWithPreferredScreenView(preferredScreenView)
    }
    return if (pageview == Pageview.NONE) {
        OmitScreenView
    } else {
        Resolve
    }
}
fun encoderErrorMessage(
    serialName: String,
    encoder: EntryPoints
): String {
    // Mirrors decoderErrorMessage; the class name comes from the encoder's runtime class, and an
    // anonymous class shows as null.
    return "Cannot serialize $serialName with '${encoder::class.simpleName}'. This serializer can " +
        "only be used with SavedStateEncoder. Use 'encodeToSavedState' instead."
}
@Suppress("UNCHECKED_CAST")
fun whenAll(tasks: List<zzw?>?): zzw {
    // Null or empty input returns an already built forResult(null) without creating any listener.
    if (tasks == null || tasks.isEmpty()) {
        return forResult<Void?>(null)
    }
    // All entries are checked before any listener is attached, so a null entry throws
    // NullPointerException while no task holds a listener yet.
    for (task in tasks) {
        if (task == null) {
            throw NullPointerException("null tasks are not accepted")
        }
    }

    val result: zzw = zzw()
    // countDown receives the task count and result. The same object is attached to each task as
    // its success, failure and cancel listener on TaskExecutors.zza, so every task reports to it
    // whichever way the task ends.
    val countDown = com.google.android.gms.tasks.zzae(tasks.size, result)
    // The cast drops the nullable element type, which the loop above has just ruled out.
    for (task in tasks as List<zzw>) {
        task.addOnSuccessListener(TaskExecutors.zza, countDown)
        task.addOnFailureListener(TaskExecutors.zza, countDown)
        task.addOnCanceledListener(TaskExecutors.zza, countDown)
    }
    return result
}
/**
 * Empty input returns a task built with Collections.EMPTY_LIST. Otherwise the tasks go through
 * whenAll, and zzz(taskList) is chained on as a continuation on the main-thread executor.
 */
fun whenAllComplete(vararg tasks: zzw): zzw {
    if (tasks.isEmpty()) {
        return forResult(Collections.EMPTY_LIST)
    }
    val taskList: List<zzw> = Arrays.asList(*tasks)
    val mainThreadExecutor: zzu = TaskExecutors.MAIN_THREAD
    if (taskList.isNotEmpty()) {
        return whenAll(taskList).continueWithTask(mainThreadExecutor, zzz(taskList))
    }
    return forResult(Collections.EMPTY_LIST)
}
/**
 * Example: 2.0 becomes 2f, whose raw bits are 0x40000000; 4294967296L is 1 shl 32, so pack returns
 * 0x1_4000_0000. A Double is narrowed to Float first and may lose precision.
 */
inline fun getSp(value: Double): Long = pack(value.toFloat(), 4294967296L)
/**
 * Runs block repeatedly inside one pointer-event scope for as long as the calling coroutine stays
 * active. After each run it waits until no pointer is pressed, so the next run never starts in the
 * middle of an earlier press. scope must be a SuspendingPointerInputModifierNodeImpl, or the cast
 * throws.
 */
suspend fun awaitEachGesture(
    scope: PointerInputScope,
    block: suspend AwaitPointerEventScope.() -> Unit,
) {
    // The caller's context is captured outside the lambda, so isActive checks the calling
    // coroutine rather than the event-handler coroutine.
    val currentContext = coroutineContext
    (scope as SuspendingPointerInputModifierNodeImpl).awaitPointerEventScope {
        // Runs the gesture again for as long as the calling coroutine is active.
        while (currentContext.isActive) {
            try {
                block()
                awaitAllPointersUp(this as PointerEventHandlerCoroutine, PointerEventPass.Final)
            } catch (e: CancellationException) {
                if (currentContext.isActive) {
                    awaitAllPointersUp(this as PointerEventHandlerCoroutine, PointerEventPass.Final)
                } else {
                    throw e
                }
            }
        }
    }
}
/**
 * Starts from the event already delivered, so it returns without suspending when no pointer is
 * pressed. Otherwise it waits on the given pass until an event shows every pointer released.
 */
suspend fun awaitAllPointersUp(coroutine: PointerEventHandlerCoroutine, pass: PointerEventPass) {
    var changes: List<PointerInputChange> = coroutine.`this$0`.currentEvent.changes
    // Keep waiting for events while any pointer is still pressed.
    while (changes.any { it.pressed }) {
        changes = coroutine.awaitPointerEvent(pass).changes
    }
}
/**
 * Reads OTGCMEnabled, defaulting to false, from profile-selected preferences. Unlike the other
 * consent helpers, useProfilePreferences starts true here and is cleared only when the OTT branch
 * finds multi-profile disabled; in that case the default OTT_DEFAULT_USER file is read.
 */
fun isGcmEnabled(context: Context): Boolean {
    val defaultPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
        Context.MODE_PRIVATE
    )
    val cmpMode = ResultKt.a_2
    var useProfilePreferences = true
    var ottProfilePreferences: SharedPreferences? = null
    var cmpProfilePreferences: SharedPreferences? = null
    run profile@{
        if (cmpMode) {
            val profileSettings = (if (cmpMode) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(3, "OTCMP", "activeprofileId = $profileId")
                cmpProfilePreferences = a(context, defaultPreferences, profileId, 0)
                return@profile
            }
        }
        val profileSettings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
        else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
        if (`JsonToken$EnumUnboxingLocalUtility`.m(false, profileSettings, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ottProfilePreferences = a(context, defaultPreferences, profileId, 1)
        } else {
            useProfilePreferences = false
        }
    }
    val sharedPreferences: SharedPreferences? = if (ResultKt.a_2 && useProfilePreferences) {
        cmpProfilePreferences
    } else if (useProfilePreferences) {
        ottProfilePreferences
    } else {
        defaultPreferences
    }
    return sharedPreferences!!.getBoolean("OTGCMEnabled", false)
}
/**
 * Computes (a - b) mod c as a value in 0 until c for a positive c, reducing a and b first so that
 * a - b never overflows. Example: a = -3, b = 2, c = 4: -3 % 4 is -3, shifted to 1; 2 % 4 is 2; (1
 * - 2) % 4 is -1, shifted to 3, which matches -5 mod 4.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    val aMod = a % c
    val bMod = b % c
    val difference = ((if (aMod < 0) aMod + c else aMod) - (if (bMod < 0) bMod + c else bMod)) % c
    return if (difference < 0) difference + c else difference
}
/**
 * Int counterpart of the Double overload. Inside pack, the mask with 0xffffffffL keeps a negative
 * float's sign from spreading into the upper 32 bits when Int widens to Long. For example, -1 has
 * raw bits 0xBF800000 and packs to 0x1_BF80_0000.
 */
fun getSp(value: Int): Long = pack(value.toFloat(), 4294967296L)
// Keeps the unit type in the upper bits and the raw float bits in the lower 32 bits.
fun pack(value: Float, unitType: Long): Long =
    unitType or (value.toRawBits().toLong() and 0xffffffffL)
/**
 * Wraps the callable in zzd(29, result, callable), hands it to executor, and returns result at
 * once; the callable runs whenever executor gets to it, possibly on another thread.
 */
fun call(callable: Callable<*>, executor: Executor): zzw {
    zzae.checkNotNull(executor, "Executor must not be null")
    val result: zzw = zzw()
    executor.execute(zzd(29, result, callable))
    return result
}
fun forException(exception: Exception): zzw {
    val result: zzw = zzw()
    result.zzc(exception)
    return result
}
fun <T> forResult(result: T): zzw {
    val task: zzw = zzw()
    task.zza(result)
    return task
}
/**
 * The order matters: success returns the result, then task.zzd raises CancellationException, and
 * only after that is the stored exception wrapped in ExecutionException, so a task with zzd set
 * never surfaces as an ExecutionException. Both await overloads call it only after the task is
 * complete.
 */
@Throws(ExecutionException::class)
fun getTaskResult(task: zzw): Any? {
    if (task.isSuccessful) {
        return task.result
    }
    if (task.zzd) {
        throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(task.exception)
}
/**
 * Shifts 0..4 up by one to 1..5; any other input, negatives included, maps to 0. For example, 3
 * gives 4 and 7 gives 0.
 */
fun toOneBasedValue(value: Int): Int =
    when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }
/**
 * Tints the track and the thumb independently. Null and empty codes both fall back to a resource
 * color, while a non-empty code goes to Headers.Companion.a together with Color.GRAY for the track
 * or Color.GREEN for the thumb.
 */
fun setSwitchColors(
    switchCompat: androidx.appcompat.widget.SwitchCompat,
    toggleOnColorCode: String?,
    toggleThemeColor: String?,
) {
    // Toggle ON background
    if (toggleOnColorCode.isNullOrEmpty()) {
        switchCompat.trackDrawable.setTint(
            switchCompat.context.getColor(R.color.light_greyOT)
        )
    } else {
        switchCompat.trackDrawable.setTint(
            Headers.Companion.a(Color.GRAY, toggleOnColorCode)
        )
    }

    // Toggle thumb color
    if (toggleThemeColor.isNullOrEmpty()) {
        switchCompat.thumbDrawable.setTint(
            switchCompat.context.getColor(R.color.contentTextColorOT)
        )
    } else {
        switchCompat.thumbDrawable
            .setTint(Headers.Companion.a(Color.GREEN, toggleThemeColor))
    }
}
/**
 * Copies a platform BackEvent into a NavigationEvent; progress goes first in the constructor even
 * though it is read third.
 */
fun NavigationEvent(event: BackEvent): NavigationEvent {
    val touchX = event.touchX
    val touchY = event.touchY
    val progress = event.progress
    val swipeEdge = event.swipeEdge
    // frameTimeMillis exists on BackEvent only from API 36, so older devices report 0.
    val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) event.frameTimeMillis else 0L
    return NavigationEvent(progress, touchX, touchY, swipeEdge, frameTimeMillis)
}
/**
 * Blocks the calling thread until task finishes, then returns its result through getTaskResult.
 * The main thread and a looper thread named GoogleApiHandler are refused up front. On a thread
 * without a Looper, the ?. chain yields null, so that check passes.
 */
fun await(task: zzw): Any? {
    zzae.checkNotMainThread("Must not be called on the main application thread")
    if (Looper.myLooper()?.thread?.name == "GoogleApiHandler") {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }

    zzae.checkNotNull(task, "Task must not be null")

    // A finished task is answered at once, without registering any listener.
    if (task.isComplete) {
        return getTaskResult(task)
    }
    // latch is attached for all three outcomes on TaskExecutors.zza, and latch.zza.await() blocks
    // until one of them fires.
    val latch = zzaa(0)
    val executor: zzt = TaskExecutors.zza
    task.addOnSuccessListener(executor, latch)
    task.addOnFailureListener(executor, latch)
    task.addOnCanceledListener(executor, latch)
    latch.zza.await()
    return getTaskResult(task)
}
/**
 * Same as the untimed await, but the wait is bounded: when latch.zza.await(timeout, unit) returns
 * false, the task is still unfinished and TimeoutException is thrown.
 */
@Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
fun await(task: zzw, timeout: Long, unit: TimeUnit): Any? {
    zzae.checkNotMainThread("Must not be called on the main application thread")
    if (Looper.myLooper()?.thread?.name == "GoogleApiHandler") {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }

    zzae.checkNotNull(task, "Task must not be null")
    zzae.checkNotNull(unit, "TimeUnit must not be null")

    if (task.isComplete) {
        return getTaskResult(task)
    }
    val latch = zzaa(0)
    task.addOnSuccessListener(TaskExecutors.zza, latch)
    task.addOnFailureListener(TaskExecutors.zza, latch)
    task.addOnCanceledListener(TaskExecutors.zza, latch)
    if (!latch.zza.await(timeout, unit)) {
        throw TimeoutException("Timed out waiting for Task")
    }
    return getTaskResult(task)
}
/**
 * Returns a Handler that posts asynchronous messages where possible. From API 28 on, the public
 * factory is used. Below that, the three-argument constructor is looked up by reflection and
 * called with async set to true.
 */
fun createAsync(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return HandlerCompat.Api28Impl.`createAsync$1`(looper)
    }
    try {
        val constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
        return constructor.newInstance(looper, null, true)
    } catch (e: IllegalAccessException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
    } catch (e: InstantiationException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
    } catch (e: NoSuchMethodException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
    } catch (e: InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        }
        if (cause is Error) {
            throw cause
        }
        throw RuntimeException(cause)
    }
}
fun <T : Any> ListSerializer(elementSerializer: KSerializer<T>): ArrayListSerializer<T> =
    ArrayListSerializer(elementSerializer)
/**
 * Returns a capacity of at least minCapacity; a negative minCapacity means the requested size
 * already overflowed Int. Growth is old + old/2 + 1, and when that falls short, the smallest power
 * of two at or above minCapacity. Example: old 10 and min 12 give 16; old 10 and min 40 give
 * highestOneBit(39) shl 1 = 64.
 */
fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
    if (minCapacity < 0) {
        throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
    }
    if (minCapacity <= oldCapacity) {
        return oldCapacity
    }
    // Grow by half plus one, or to the next power of two when that is not enough.
    var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
    if (newCapacity < minCapacity) {
        newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
    }
    // A result that wrapped negative past Int.MAX_VALUE is clamped to Int.MAX_VALUE.
    return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
}
/**
 * Reads the lower 32 bits written by constructor_impl: 0 is Start, any other non-negative value is
 * End, and a negative value, such as all lower bits set, gives null. Example: constructor_impl(5,
 * End) is 0x5_0000_0001, whose lower half of 1 gives End.
 */
fun component2_impl(value: Long): WedgeAffinity? {
    val affinityBits = (value and 0xffffffffL).toInt()
    if (affinityBits < 0) {
        return null
    }
    return if (affinityBits == 0) WedgeAffinity.Start else WedgeAffinity.End
}
fun constructor_impl(offset: Int, affinity: WedgeAffinity): Long {
    // The offset goes into the upper 32 bits, the affinity into the lower 32 bits.
    val affinityBits = when (affinity) {
        WedgeAffinity.Start -> 0
        WedgeAffinity.End -> 1
    }
    return (offset.toLong() shl 32) or (affinityBits.toLong() and 0xffffffffL)
}
/**
 * Closes groups in writer until index lies strictly after the current parent and before
 * currentGroupEnd, or until parent and index are both 0 at the root. Each round skips to the end
 * of the open group, calls applier.up() if that parent is a node so the applier climbs in step
 * with the writer, and then ends the group. isNode is checked before endGroup because endGroup
 * changes writer.parent.
 */
fun positionToParentOf(writer: SlotWriter, applier: Applier<*>, index: Int) {
    while (true) {
        val parent = writer.parent
        if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
            return
        }
        writer.skipToGroupEnd()
        if (writer.isNode(writer.parent)) {
            applier.up()
        }
        writer.endGroup()
    }
}
/**
 * Feeds one pointer change into the two axis trackers reached through tracker.`this$0`, where zzc
 * holds the uptime of the previous change. Positions of changes that are not ups are added with
 * offset applied. Example of the 40 ms rule: a previous change at 1000 ms and an up at 1050 ms
 * give 50 > 40, so the samples are cleared, while an up at 1030 ms keeps them.
 */
fun addPointerInputChange_0AR0LA0(tracker: `Toolbar$1`, change: PointerInputChange, offset: Long) {
    val velocityTracker = tracker.`this$0` as zzat
    val xAxisTracker = velocityTracker.zza as VelocityTracker1D
    val yAxisTracker = velocityTracker.zzb as VelocityTracker1D
    val isDown = PointerId.changedToDownIgnoreConsumed(change)
    val uptimeMillis = change.uptimeMillis
    // A new pointer down starts a new gesture, so older samples are dropped.
    if (isDown) {
        // Both axis buffers are emptied, their write indexes are reset and zzc is zeroed, all
        // before this change's own positions are added.
        yAxisTracker.samples.fill(null)
        yAxisTracker.index = 0
        xAxisTracker.samples.fill(null)
        xAxisTracker.index = 0
        velocityTracker.zzc = 0L
    }
    // An up change adds no position; only its timing is checked below.
    if (!PointerId.changedToUpIgnoreConsumed(change)) {
        val historical: List<HistoricalChange> = change._historical ?: emptyList()
        // Historical samples are added before the current position, so the trackers receive them
        // in the order they are listed.
        for (i in historical.indices) {
            val historicalChange = historical[i]
            velocityTracker.addPosition_Uv8p0NA(
                historicalChange.uptimeMillis,
                Offset.plus_MK_Hz9U(historicalChange.originalEventPosition, offset)
            )
        }
        velocityTracker.addPosition_Uv8p0NA(uptimeMillis, Offset.plus_MK_Hz9U(change.originalEventPosition, offset))
    }
    // A pointer lifted more than 40 ms after the last sample counts as stopped.
    if (PointerId.changedToUpIgnoreConsumed(change) && uptimeMillis - velocityTracker.zzc > 40L) {
        yAxisTracker.samples.fill(null)
        yAxisTracker.index = 0
        xAxisTracker.samples.fill(null)
        xAxisTracker.index = 0
        velocityTracker.zzc = 0L
    }
    // zzc is written last, so the up test above compares against the previous change's time, not
    // this one's.
    velocityTracker.zzc = uptimeMillis
}
