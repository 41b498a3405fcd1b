/*
 * Implements several unrelated behaviours in one class, chosen by the integer id passed at
 * construction. The id decides what the shared flag `zzc` and the two untyped slots `zza_3` and
 * `zzb_2` hold, and each method casts those slots to the types its own variant stores there.
 * Variants include a selection-layout description, a request tracker that clears, restarts or
 * parks requests while paused, a lock-guarded queue drained by one caller at a time, success and
 * failure report callbacks, a GServices value reader gated on the user being unlocked, and a
 * consent UI callback. Methods must only be called on instances built for the matching variant,
 * because the casts are unchecked against the id.
 */
package com.google.android.gms.tasks

import android.content.Context
import android.content.SharedPreferences
import android.os.Binder
import android.os.Process
import android.os.UserManager
import android.util.Log
import androidx.collection.CircularArray
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.util.Util
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.ads.internal.util.client.zzb
import com.google.android.gms.internal.ads.zzawo
import com.google.android.gms.internal.ads.zzbha
import com.google.android.gms.internal.ads.zzbic
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzcfw
import com.google.android.gms.internal.ads.zzci
import com.google.android.gms.internal.ads.zzelv
import com.google.android.gms.internal.ads.zzelw
import com.google.android.gms.internal.ads.zzequ
import com.google.android.gms.internal.ads.zzfpw
import com.google.android.gms.internal.ads.zzfqg
import com.google.android.gms.internal.ads.zzhbt
import com.google.android.gms.internal.measurement.zzjg
import com.google.android.gms.internal.measurement.zzjv
import com.google.android.gms.internal.measurement.zzz
import com.google.gson.stream.`JsonToken$EnumUnboxingLocalUtility`
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.B
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.ResultKt
import kotlin.io.TextStreamsKt
import kotlin.text.UStringsKt
import okhttp3.internal.connection.Exchange
import okio._SegmentedByteString
import org.json.JSONObject

public class zzr(public val `$r8$classId`: Int) : zzhbt, OTCallback {
    /**
     * Per-variant flag: the paused state for id 4, the start-handle flag for id 3, the
     * drain-in-progress marker for the queue, the registered-observer marker for id 1 and the
     * one-shot guard for id 8.
     */
    public var zzc: Boolean = false
    public var zzb_2: Any? = null
    public var zza_3: Any? = null

    /**
     * Runs before every secondary constructor, which then overwrites the slots it needs; ids not
     * listed get a fresh object in `zza_3`.
     */
    init {
        when (`$r8$classId`) {
            1 -> {
                this.zza_3 = null
                this.zzb_2 = null
                this.zzc = false
            }
            4 -> {
                // Tracked requests are held weakly, so a request nobody else references drops out;
                // the list in `zzb_2` keeps strong references to requests parked while paused.
                val set = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                this.zza_3 = set
                this.zzb_2 = ArrayList<Any>()
            }
            7 -> {
                val executor: Executor = zzb.zzb
                this.zzb_2 = executor
            }
            10 -> {
                this.zza_3 = ArrayList<Any>()
                this.zzb_2 = HashMap<Any, Any>()
                this.zzc = false
            }
            else -> {
                // This plain object is the monitor that `zza(request)`, `zzb(task)` and `zzb()`
                // synchronize on, so it must stay non-null for those variants.
                this.zza_3 = Any()
            }
        }
    }

    /**
     * Id 9: `zzc` decides whether the reporter's `zzh` runs after each success or failure
     * callback.
     */
    constructor(primary: zzfqg, secondary: zzfpw, flag: Boolean) : this(9) {
        this.zza_3 = primary
        this.zzb_2 = secondary
        this.zzc = flag
    }

    /**
     * Id 5: copies three values out of `source` before calling its `zzd`.
     */
    constructor(source: zzawo) : this(5) {
        this.zza_3 = source.zza()
        this.zzc = source.zzb()
        this.zzb_2 = source.zzc()
        source.zzd()
    }

    /**
     * Id 8: `primary` is not stored; `zzc` starts false so the first `zzb(Int)` is the one that
     * reports.
     */
    constructor(primary: zzequ, secondary: zzelv, sink: zzcfw) : this(8) {
        this.zza_3 = secondary
        this.zzb_2 = sink
        this.zzc = false
    }

    constructor(flag: Boolean, primary: Selection, secondary: CircularArray<*>) : this(3) {
        this.zzc = flag
        this.zza_3 = primary
        this.zzb_2 = secondary
    }

    /**
     * Id 11: `zzc` picks which fragment method runs after consent data is loaded or recovered.
     */
    constructor(fragment: B, flag: Boolean, activity: FragmentActivity) : this(11) {
        this.zza_3 = fragment
        this.zzc = flag
        this.zzb_2 = activity
    }

    constructor(flag: Boolean) : this(2) {
        this.zzc = flag
        this.zza_3 = AtomicReference<Any?>(null)
        this.zzb_2 = ParcelableSnapshotMutableFloatState(0.0f)
    }

    /**
     * Id 7 hands a `zzci` task holding this instance and the context to the executor, so that work
     * runs off the calling thread; any other unlisted id, such as 1 from the companion, stores the
     * context and a fresh `zzjv` observer.
     */
    constructor(classId: Int, context: Context) : this(classId) {
        when (classId) {
            6 -> {
                this.zza_3 = Any()
            }
            7 -> {
                val executor: Executor = zzb.zzb
                this.zzb_2 = executor
                executor.execute(zzci(7, this, context, false))
            }
            else -> {
                this.zzc = false
                this.zza_3 = context
                this.zzb_2 = zzjv(null)
            }
        }
    }

    /**
     * Only ids 3 and 4 get custom text; for example an id 4 tracker with two tracked requests
     * while paused prints the default class text followed by `{numRequests=2, isPaused=true}`.
     */
    override fun toString(): String {
        return when (`$r8$classId`) {
            3 -> {
                StringBuilder().apply {
                    append("SingleSelectionLayout(isStartHandle=")
                    append(zzc)
                    append(", crossed=")
                    append(getCrossStatus())
                    append(", info=\n\t")
                    append(zzb_2.toString())
                    append(')')
                }.toString()
            }
            4 -> {
                val requestSet = zza_3 as Set<*>
                val export = super.toString()
                StringBuilder(export).apply {
                    append("{numRequests=")
                    append(requestSet.size)
                    append(", isPaused=")
                    append(zzc)
                    append("}")
                }.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Compares the head and tail indexes of the `CircularArray` stored for id 3: head 2 and tail 5
     * give NOT_CROSSED, head 5 and tail 2 give CROSSED, and equal indexes give COLLAPSED.
     */
    public fun getCrossStatus(): CrossStatus {
        val bounds = zzb_2 as CircularArray<*>
        val head = bounds.head
        val tail = bounds.tail
        if (head < tail) {
            return CrossStatus.NOT_CROSSED
        }
        if (head > tail) {
            return CrossStatus.CROSSED
        }
        return CrossStatus.COLLAPSED
    }

    /**
     * Returns null when no context was stored (the permission was missing), when the user is still
     * locked, or when loading throws; otherwise it returns what the `zzz` loader yields, cast to
     * String.
     */
    public fun zzb(name: String): String? {
        val context = zza_3 as Context? ?: return null
        var isDeviceUnlocked = true
        // Double-checked: a cheap unsynchronized read first, then a recheck under the class lock
        // so only one thread queries the user state.
        if (!_SegmentedByteString.zzb) {
            synchronized(_SegmentedByteString::class.java) {
                if (!_SegmentedByteString.zzb) {
                    // The user state is queried at most twice; a failed query drops the cached UserManager.
                    var attempt = 1
                    // Each NullPointerException drops the cached UserManager and retries. After
                    // two failed attempts `attempt` reaches 3, the flag stays false and the method
                    // returns null without caching, so a later call tries again.
                    while (true) {
                        isDeviceUnlocked = false
                        if (attempt <= 2) {
                            if (_SegmentedByteString.zza == null) {
                                _SegmentedByteString.zza = context.getSystemService(UserManager::class.java)
                            }
                            val userManager = _SegmentedByteString.zza
                            // A missing UserManager service is treated as unlocked.
                            if (userManager == null) {
                                isDeviceUnlocked = true
                                break
                            }
                            try {
                                // The user counts as unlocked if it is already unlocked or is not
                                // running.
                                if (userManager.isUserUnlocked() || !userManager.isUserRunning(Process.myUserHandle())) {
                                    isDeviceUnlocked = true
                                }
                            } catch (e: NullPointerException) {
                                Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                                _SegmentedByteString.zza = null
                                attempt++
                                continue
                            }
                        }
                        // Once unlocked, the cached UserManager is released because the check will
                        // never run again.
                        if (isDeviceUnlocked) {
                            _SegmentedByteString.zza = null
                        }
                        break
                    }
                    if (isDeviceUnlocked) {
                        // Only an unlocked result is cached; a locked result is re-queried on the
                        // next call.
                        _SegmentedByteString.zzb = true
                    }
                }
            }
        }
        if (!isDeviceUnlocked) return null
        // The try expression evaluates to the caught exception; a successful load returns from
        // inside it.
        val error: RuntimeException = try {
            val gservicesLoader = zzz(this, name)
            val value = try {
                gservicesLoader.zza()
            } catch (ex: SecurityException) {
                // On a SecurityException the load is retried with the caller's Binder identity
                // cleared, so it runs as this process; `finally` restores the identity even if the
                // retry throws, and that second exception reaches the outer catch.
                val ident = Binder.clearCallingIdentity()
                try {
                    gservicesLoader.zza()
                } finally {
                    Binder.restoreCallingIdentity(ident)
                }
            }
            return value as String?
        } catch (ex: IllegalStateException) {
            ex
        } catch (ex: SecurityException) {
            ex
        } catch (ex: NullPointerException) {
            ex
        }
        Log.e("GservicesLoader", "Unable to read GServices for: ".plus(name), error)
        return null
    }

    /**
     * One-shot: the first call sets `zzc`, so later calls do nothing. The code `t` and the message
     * derived from it and `zzelv.zza` are wrapped into a `zze` error and sent on.
     */
    @Synchronized
    public fun zzb(t: Int) {
        if (zzc) return
        zzc = true
        val message = zzequ.zze(t, (zza_3 as zzelv).zza)
        val error = zze(t, message, "undefined", null, null)
        zze(error)
    }

    /**
     * The `zzgz` setting picks the event key, 3 when true and 1 otherwise, before the event goes
     * to the `zzcfw` sink.
     */
    @Synchronized
    public fun zze(ad: zze) {
        val setting: zzbic = zzbiq.zzgz
        val bool = zzba.zzc().zzd(setting) as Boolean
        val key = if (bool) 3 else 1
        val event = zzelw(key, ad)
        val sink = zzb_2 as zzcfw
        sink.zzd(event)
    }

    /**
     * The queue is created lazily on the first add, under the same lock that `zzb(task)` uses to
     * poll.
     */
    public fun zza(request: zzq?) {
        synchronized(zza_3!!) {
            if (zzb_2 == null) {
                zzb_2 = ArrayDeque<Any>()
            }
            (zzb_2 as ArrayDeque<Any>).add(request as Any)
        }
    }

    /**
     * Only one caller drains at a time: `zzc` marks a drain in progress, and other callers return
     * at once. Entries they added are still polled by the running drainer. Each entry's
     * `zza(task)` runs outside the lock, so it can enqueue more entries without deadlocking.
     */
    public fun zzb(task: zzw?) {
        synchronized(zza_3!!) {
            if (zzb_2 == null || zzc) {
                return
            }
            zzc = true
        }
        while (true) {
            val next = synchronized(zza_3!!) {
                (zzb_2 as ArrayDeque<zzq>).poll() ?: run {
                    zzc = false
                    return
                }
            }
            next.zza(task)
        }
    }

    /**
     * Failures are recorded only when `report.zzb()` is true: the throwable is attached, `zzd`
     * gets false and the reporter receives the report.
     */
    override fun zza(e: Throwable) {
        val report = zzb_2 as zzfpw
        if (report.zzb()) {
            val reporter = zza_3 as zzfqg
            report.zzj(e)
            report.zzd(false)
            reporter.zza(report)
            if (zzc) {
                reporter.zzh()
            }
        }
    }

    /**
     * Success is recorded unconditionally, with `zzd(true)`.
     */
    override fun zzb(o: Any?) {
        val report = zzb_2 as zzfpw
        report.zzd(true)
        val reporter = zza_3 as zzfqg
        reporter.zza(report)
        if (zzc) {
            reporter.zzh()
        }
    }

    /**
     * Disconnects the client once and nulls the slot, so repeated calls do nothing; pending Binder
     * commands of this thread are then flushed to the driver.
     */
    public fun zzb() {
        synchronized(zza_3!!) {
            (zzb_2 as zzbha?)?.let {
                it.disconnect()
                zzb_2 = null
                Binder.flushPendingCommands()
            }
        }
    }

    /**
     * A null request counts as success. Removal from the tracked set runs before the `||`, so both
     * collections are always purged. The request is cleared only if either collection held it.
     */
    public fun clearAndRemove(request: Request?): Boolean {
        if (request == null) {
            return true
        }
        val requests = zza_3 as MutableSet<Request>
        val removed = requests.remove(request)
        val pendingRequests = zzb_2 as ArrayList<Request>
        val result = pendingRequests.remove(request) || removed
        if (result) {
            (request as SingleRequest).clear()
        }
        return result
    }

    public fun restartRequests() {
        // Iterates a snapshot, so clearing or beginning requests cannot disturb the iteration.
        val requests = Util.getSnapshot(zza_3 as Set<Request>)
        for (request in requests) {
            val singleRequest = request as SingleRequest
            if (singleRequest.isComplete()) continue
            // The status is read under the request's own lock; requests that are complete or whose
            // status is 6 are left untouched.
            val requestStatus = synchronized(singleRequest.requestLock) {
                singleRequest.status
            }
            if (requestStatus == 6) continue
            singleRequest.clear()
            // While paused, cleared requests are parked in the pending list instead of being
            // started.
            if (!zzc) {
                singleRequest.begin()
            } else {
                (zzb_2 as ArrayList<Request>).add(singleRequest)
            }
        }
    }

    /**
     * Holds the process-wide instance built by `zza(context)`.
     */
    public companion object {
        @JvmField
        public var zza: zzr? = null

        @JvmStatic
        public fun zza(context: Context): zzr {
            // Creation happens once, under the class lock. When the READ_GSERVICES check returns
            // 0, the instance keeps the context and an observer; otherwise `zzr(1)` has no
            // context, so `zzb(name)` always returns null.
            return synchronized(zzr::class.java) {
                zza ?: run {
                    zza = when {
                        UStringsKt.checkSelfPermission(
                            context,
                            "com.google.android.providers.gsf.permission.READ_GSERVICES"
                        ) == 0 -> zzr(1, context)
                        else -> zzr(1)
                    }
                }
                // Registration is retried on every call until it succeeds; `zzc` then prevents a
                // second registration of the same observer.
                zza?.let {
                    val observer = it.zzb_2 as zzjv?
                    if (observer != null && !it.zzc) {
                        try {
                            context.getContentResolver().registerContentObserver(zzjg.zza, true, observer)
                            it.zzc = true
                        } catch (error: SecurityException) {
                            Log.e("GservicesLoader", "Unable to register Gservices content observer", error)
                        }
                    }
                }
                zza!!
            }
        }
    }

    /**
     * Does nothing if the fragment is detached or its activity is finishing. Otherwise it clears
     * the fetch-required flag in the chosen preferences, calls `j?.c()` and continues with the
     * step `zzc` selects.
     */
    public override fun onSuccess(otSuccessResponse: OTResponse) {
        val fragment = zza_3 as B
        val activity = if (fragment.isAdded()) fragment.activity else null
        if (activity == null || activity.isFinishing) {
            OTLogger.a(3, "OTCMP", "OTCMPTVParentContainerFragment: Fragment not attached, skipping UI update")
            return
        }
        // A null fragment context skips only the preference write; the UI update still runs.
        var context = fragment.d_2
        context?.let { mContext ->
            var activeUserPreferences = getPreferences(mContext)!!
            var preferences = activeUserPreferences.edit()
            preferences.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
            preferences.apply()
        }
        fragment.j?.c()
        if (zzc) {
            fragment.`a$6`()
        } else {
            fragment.a(null, false, false)
        }
    }

    public override fun onFailure(e: OTResponse) {
        val fragment = zza_3 as B
        val activity = if (fragment.isAdded()) fragment.activity else null
        if (activity == null || activity.isFinishing) {
            OTLogger.a(3, "OTCMP", "OTCMPTVParentContainerFragment: Fragment not attached, skipping error handling")
            return
        }
        fragment.j?.c()
        // Preferences here are read through the stored activity rather than the fragment's
        // context.
        val context = zzb_2 as FragmentActivity
        JSONObject()
        JSONObject()
        val pref2 = getPreferences(context)

        val otIabData = TextStreamsKt.a(pref2, pref2)
        val otLiConsentMap = pref2!!.getString("OT_CMP_LI_STATUS_MAP", null)
        if (!otIabData.isNullOrEmpty()) {
            JSONObject(otIabData)
        }
        if (!otLiConsentMap.isNullOrEmpty()) {
            JSONObject(otLiConsentMap)
        }
        val pcData = pref2.getString("OT_CMP_PC_DATA", "") ?: ""
        // Missing or empty stored PC data becomes an empty JSON object before the check.
        val json = if (!pcData.isNullOrEmpty()) JSONObject(pcData) else JSONObject()
        val vendorData = pref2.getString("OT_CMP_VENDOR_DATA", "") ?: ""
        // Falls back to the same next step as success only when the external check on the stored
        // PC JSON returns false and vendor data is stored; otherwise it just logs the response.
        if (!com.iab.omid.library.amazon.devicevolume.a.a(json) && vendorData.isNotEmpty()) {
            OTLogger.a(4, "OTCMP", "OTCMPTVParentContainerFragment: Network fetch failed. Falling back to cached/offline PC data.")
            if (zzc) {
                fragment.`a$6`()
            } else {
                fragment.a(null, false, false)
            }
        } else {
            OTLogger.c("OTCMP", "Failed to fetch PC Data and no cached data available: $e")
        }
    }

    // Uses the active profile's preferences when multi-profile is enabled, else the default user preferences.
    private fun getPreferences(context: Context): SharedPreferences? {
        val defaultPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            Context.MODE_PRIVATE
        )
        // The flag is cleared only when neither settings lookup enables multi-profile, which makes
        // the method return the default preferences.
        var multiProfile = true
        var cmpProfilePreferences: SharedPreferences? = null
        var profilePreferences: SharedPreferences? = null
        // When `ResultKt.a_2` is set and the `.OT_CMP_DEFAULT_USER` settings enable multi-profile,
        // the active profile's preferences are built with mode 0.
        if (ResultKt.a_2 && `JsonToken$EnumUnboxingLocalUtility`.m(
                false,
                Exchange(context, 0, ".OT_CMP_DEFAULT_USER").b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a(3, "OTCMP", "activeprofileId = $activeProfileId")
            cmpProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                context, defaultPreferences, activeProfileId, 0
            )
        } else {
            // Otherwise the settings name depends on `ResultKt.a_2`; when multi-profile is enabled
            // there, the profile preferences are built with mode 1.
            val settings = (if (ResultKt.a_2) Exchange(context, 0, ".OT_CMP_DEFAULT_USER")
            else Exchange(context, 0, "OTT_DEFAULT_USER")).b()
            if (`JsonToken$EnumUnboxingLocalUtility`.m(false, settings, "OT_ENABLE_MULTI_PROFILE")) {
                val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                    context, defaultPreferences, activeProfileId, 1
                )
            } else {
                multiProfile = false
            }
        }
        if (ResultKt.a_2 && multiProfile) {
            return cmpProfilePreferences
        }
        if (multiProfile) {
            return profilePreferences
        }
        return defaultPreferences
    }
}
