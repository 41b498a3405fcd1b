package jonathanfinerty.once

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import androidx.work.impl.StartStopTokens
import androidx.work.impl.WorkDatabase
import com.amazon.aps.ads.R
import com.bumptech.glide.`GlideBuilder$1`
import com.bumptech.glide.load.engine.bitmap_recycle.`GroupedLinkedMap$LinkedEntry`
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.network.QueryStringParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.common.util.Hex
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzacx
import com.google.android.gms.internal.ads.zzanx
import com.google.android.gms.internal.ads.zzany
import com.google.android.gms.internal.ads.zzaog
import com.google.android.gms.internal.ads.zzaok
import com.google.android.gms.internal.ads.zzatr
import com.google.android.gms.internal.ads.zzbgc
import com.google.android.gms.internal.ads.zzbtb
import com.google.android.gms.internal.ads.zzbtv
import com.google.android.gms.internal.ads.zzbxk
import com.google.android.gms.internal.ads.zzbxr
import com.google.android.gms.internal.ads.zzceb
import com.google.android.gms.internal.ads.zzcec
import com.google.android.gms.internal.ads.zzead
import com.google.android.gms.internal.ads.zzeey
import com.google.android.gms.internal.ads.zzeez
import com.google.android.gms.internal.ads.zzeon
import com.google.android.gms.internal.ads.zzfkp
import com.google.android.gms.internal.ads.zzfkr
import com.google.android.gms.internal.ads.zzfli
import com.google.android.gms.internal.ads.zzflm
import com.google.android.gms.internal.ads.zzfo
import com.google.android.gms.internal.ads.zzfp
import com.google.android.gms.internal.ads.zzfw
import com.google.android.gms.internal.ads.zzgej
import com.google.android.gms.internal.ads.zzgon
import com.google.android.gms.internal.ads.zzgou
import com.google.android.gms.internal.ads.zzgow
import com.google.android.gms.internal.ads.zzor
import com.google.android.gms.internal.ads.zzyp
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.common.`CrashlyticsController$5`
import com.google.firebase.installations.local.AutoValue_PersistedInstallationEntry
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.c
import com.lansano.otpublishers.headless.Internal.b
import com.lansano.otpublishers.headless.Internal.profile.d
import `j$`.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class PersistedMap : zzanx, MediationAdLoadCallback<Any, Any>, zzfkp, zzgej {
    // Selects which of the behaviours below this instance serves; the two slots are typed by it.
    @JvmField
    val classId: Int

    @JvmField
    var preferences: Any? = null

    @JvmField
    var map: Any? = null

    constructor(classId: Int, preferences: Any?, map: Any?) {
        this.classId = classId
        this.preferences = preferences
        this.map = map
    }

    constructor(classId: Int, marker: Boolean) {
        this.classId = classId
    }

    constructor(owner: zzaog) {
        this.classId = 7
        this.map = owner
        this.preferences = zzfo(
            4,
            byteArrayOf(
                0.toByte(),
                0.toByte(),
                0.toByte(),
                0.toByte()
            )
        )
    }

    constructor(mapValue: Any?, preferencesValue: Any?, classId: Int, marker: Boolean) {
        this.classId = classId
        this.preferences = preferencesValue
        this.map = mapValue
    }

    constructor(tokens: StartStopTokens) {
        this.classId = 9
        val lock = tokens.lock as View
        this.preferences = lock
        val runs = tokens.runs as HashMap<*, *>
        val remoteService = zzbxk.zza(lock.context)
        this.map = remoteService
        if (remoteService != null && !runs.isEmpty()) {
            try {
                remoteService.zzg(zzbxr(ObjectWrapper(lock), ObjectWrapper(runs)))
            } catch (remoteException: RemoteException) {
                zzcec.zzg("Failed to call remote method.")
            }
        }
    }

    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            14 -> {
                this.preferences = HashMap<Any?, Any?>()
                this.map = HashMap<Any?, Any?>()
            }
            else -> {
                this.preferences = `GroupedLinkedMap$LinkedEntry`(null)
                this.map = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        this.classId = 2
        val n = colors.size
        this.preferences = IntArray(n)
        this.map = FloatArray(n)
        for (index in 0..n - 1) {
            (this.preferences as IntArray)[index] = colors[index]
            (this.map as FloatArray)[index] = positions[index]
        }
    }

    constructor(color1: Int, color2: Int, color3: Int) {
        this.classId = 2
        this.preferences = intArrayOf(color1, color2, color3)
        this.map = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(color1: Int, color2: Int) {
        this.classId = 2
        this.preferences = intArrayOf(color1, color2)
        this.map = floatArrayOf(
            0f,
            1f
        )
    }

    constructor(database: WorkDatabase) {
        this.classId = 3
        this.preferences = database
        this.map = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    constructor(other: zzgow) {
        this.classId = 14
        this.preferences = HashMap<Any?, Any?>(other.zza)
        this.map = HashMap<Any?, Any?>(other.zzb)
    }

    constructor(context: Context, classId: Int) {
        this.classId = classId
        when (classId) {
            6 -> {
                zzah.checkNotNull(context)
                val resources = context.resources
                this.preferences = resources
                this.map = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
            19 -> {
                this.preferences = JSONObject()
                val sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                val multiProfilePreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                val z = multiProfilePreferences.getBoolean("OT_ENABLE_MULTI_PROFILE", false)
                if (z) {
                    val userIdKey = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    val userPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OTT_USER_" + d(context).c(userIdKey),
                        0
                    )
                    c(
                            sharedPreferences,
                            userPreferences
                    )
                }
                this.map = context
            }
            else -> {
                this.map = ConcurrentHashMap<String, List<Long>>()
                this.preferences =
                        context.getSharedPreferences("PersistedMapTagLastSeenMap", Context.MODE_PRIVATE)
                for (tag in (this.preferences as SharedPreferences).all.keys) {
                    var list: List<Long>
                    try {
                        val stored = (this.preferences as SharedPreferences).getString(tag, null)
                        if (stored != null && stored.isNotEmpty()) {
                            // Same splitting as String.split: trailing empty parts are dropped
                            val parts = stored.split(",").dropLastWhile { it.isEmpty() }
                            list = parts.map { part ->
                                part.toLong()
                            }.toCollection(ArrayList<Long>(parts.size))
                        } else {
                            list = Collections.emptyList()
                        }
                    } catch (e: ClassCastException) {
                        // Older versions stored a single long instead of a comma separated list
                        val preferences = this.preferences as SharedPreferences
                        val n = preferences.getLong(tag, -1L)
                        val migrated = arrayListOf<Long>().apply { add(n) }
                        preferences.edit().putString(tag, migrated.joinToString(separator = ",", prefix = "", postfix = "")).apply()
                        list = migrated
                    }
                    (this.map as ConcurrentHashMap<String, List<Long>>)[tag] = list
                }
            }
        }
    }

    constructor(map: FirebaseApp) {
        this.classId = 18
        this.map = map
    }

    @Throws(JSONException::class)
    fun fillDsDataPayload(interactionType: String?, country: String?, `object`: JSONObject, customDsElements: String?) {
        if (!b.c(interactionType)) {
            (this.preferences as JSONObject).put("InteractionType", interactionType)
        }
        if (!b.c(country)) {
            (this.preferences as JSONObject).put("Country", country)
        }
        val payload = `object`
        if (!b.c(customDsElements)) {
            val object1 = JSONObject(customDsElements)
            if (object1.has("InteractionType") || object1.has("Country")) {
                object1.remove("InteractionType")
                object1.remove("Country")
            }
            val keys = object1.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                try {
                    (this.preferences as JSONObject).put(next, object1.get(next))
                } catch (jSONException: JSONException) {
                    OTLogger.a_3(6, "DsDataElementPayload", "Error on merging appendedCustomDSElements. Error msg = " + jSONException.message)
                }
            }
        }
        var versionName: String?
        val stringBuilder = StringBuilder()
        stringBuilder.append(
                (this.map as Context).applicationInfo.loadLabel(
                        (this.map as Context).packageManager
                ).toString()
        )
        stringBuilder.append("/")
        try {
            val packageInfo = (this.map as Context).packageManager.getPackageInfo((this.map as Context).packageName, 1)
            versionName = packageInfo.versionName
        } catch (exception: PackageManager.NameNotFoundException) {
            OTLogger.a_3(6, "DsDataElementPayload", "Error on getting Application versionName. Error msg = " + exception.message)
            versionName = ""
        }
        stringBuilder.append(versionName)
        stringBuilder.append(" ")
        stringBuilder.append(System.getProperty("http.agent"))
        val userAgent = stringBuilder.toString()
        if (!b.c(userAgent)) {
            (this.preferences as JSONObject).put("UserAgent", userAgent)
        }
        payload.put("dsDataElements", (this.preferences as JSONObject))
        OTLogger.a_3(4, "DsDataElementPayload", "DS DataElement Object : " + `object`.getJSONObject("dsDataElements"))
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(primitiveConstructor: zzgon?) {
        if (primitiveConstructor == null) {
            throw java.lang.NullPointerException("primitive constructor must be non-null")
        } else {
            val key = zzgou(primitiveConstructor.`zza$1`, primitiveConstructor.zzb)
            val constructors = this.preferences as HashMap<Any?, Any?>

            if (constructors.containsKey(key)) {
                val existing = constructors[key] as zzgon
                if (existing != primitiveConstructor || primitiveConstructor != existing) {
                    throw GeneralSecurityException(
                            "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + key.toString()
                    )
                }
            } else {
                constructors[key] = primitiveConstructor
            }
        }
    }

    @Throws(zzead::class)
    override fun zza(`object`: Any?): Any? {
        return this.sendAdRequest(`object` as zzeey)
    }

    override fun zza(data: zzfp) {
        if (data.zzm() == 0 && (data.zzm() and 128) != 0) {
            data.zzL(6)
            val entryCount = data.zzb() / 4
            var index = 0
            while (index < entryCount) {
                val bits = (this.preferences as zzfo)
                data.zzG(0, 4, bits.zza)
                bits.zzk(0)
                val integer = bits.zzd(16)
                bits.zzm(3)
                if (integer == 0) {
                    bits.zzm(13)
                } else {
                    val integer2 = bits.zzd(13)
                    if ((this.map as zzaog).zzg.get(integer2) == null) {
                        (this.map as zzaog).zzg.put(integer2, zzany(
                                zzyp(this.map as zzaog, integer2)
                        ))
                    }
                }
                ++index
            }
            (this.map as zzaog).zzg.remove(0)
        }
    }

    override fun zza(e: Throwable) {
        val dispatcher = ((this.map as zzor).zzf as zzflm).zzd
        dispatcher.zzu(StartStopTokens(this.preferences as zzfkr, e, 28, false))
    }

    override fun zzb(`object`: Any?) {
        val dispatcher = ((this.map as zzor).zzf as zzflm).zzd
        dispatcher.zzu(zzfli(this.preferences as zzfkr, 0))
    }

    override fun zzb(adjuster: zzfw, output: zzacx, idGenerator: zzaok) {
    }

    @Throws(zzead::class)
    fun sendAdRequest(request: zzeey): zzeez {
        val requestUrl = request.zza
        val connectionOption = request.zzb
        val requestHeaders = request.zzc
        val body = request.zzd
        val contentType = request.zze
        val start = SystemClock.elapsedRealtime()
        try {
            val response = zzeez()
            zzcec.zzi("SDK version: " + (this.map as String?))
            zzcec.zze("AdRequestServiceImpl: Sending request: " + requestUrl)
            var url = URL(requestUrl)
            val headers = HashMap<String, MutableList<String>>()
            var redirects = 0
            while (true) {
                val connection = url.openConnection() as HttpURLConnection
                try {
                    try {
                        zzt.zzp().zzf(this.preferences as Context?, this.map as String?, false, connection, false, connectionOption)
                        for (entry in requestHeaders.entries) {
                            connection.addRequestProperty(entry.key as String, entry.value as String)
                        }
                        if (!TextUtils.isEmpty(contentType)) {
                            connection.setRequestProperty("Content-Type", contentType)
                        }
                        val length = body.size
                        if (length > 0) {
                            connection.doOutput = true
                            connection.setFixedLengthStreamingMode(length)
                            var stream: BufferedOutputStream? = null
                            try {
                                stream = BufferedOutputStream(connection.outputStream)
                                stream.write(body)
                            } finally {
                                Hex.closeQuietly(stream)
                            }
                        }
                        val monitor = zzceb()
                        monitor.zzc(connection, body)
                        val responseCode = connection.responseCode
                        for ((key, value) in connection.headerFields) {
                            if (headers.containsKey(key)) {
                                headers[key]!!.addAll(value)
                            } else {
                                headers[key] = ArrayList(value)
                            }
                        }
                        monitor.zze(connection, responseCode)
                        response.zza = responseCode
                        response.zzb = headers
                        response.zzc = ""
                        if (responseCode >= 200 && responseCode < 300) {
                            var reader: InputStreamReader? = null
                            val responseBody: String?
                            try {
                                reader = InputStreamReader(connection.inputStream)
                                zzt.zzp()
                                responseBody = com.google.android.gms.ads.internal.util.zzt.zzM(reader)
                            } finally {
                                Hex.closeQuietly(reader)
                            }
                            if (zzceb.zzk() && responseBody != null) {
                                monitor.zzn("onNetworkResponseBody", zzatr(1, responseBody.toByteArray()))
                            }
                            response.zzc = responseBody
                            if (TextUtils.isEmpty(responseBody) && !(zzba.zzc().zza(zzbgc.zzft) as Boolean)) {
                                throw zzead(3)
                            }
                            response.zzd = SystemClock.elapsedRealtime() - start
                            return response
                        }
                        if (responseCode < 300 || responseCode >= 400) {
                            zzcec.zzj("Received error HTTP response code: " + responseCode)
                            throw zzead(1, "Received error HTTP response code: " + responseCode)
                        }
                        val location = connection.getHeaderField("Location")
                        if (TextUtils.isEmpty(location)) {
                            zzcec.zzj("No location header to follow redirect.")
                            throw zzead(1, "No location header to follow redirect")
                        }
                        url = URL(location)
                        redirects++
                        if (redirects > (zzba.zzc().zza(zzbgc.zzeT) as Int)) {
                            zzcec.zzj("Too many redirects.")
                            throw zzead(1, "Too many redirects")
                        }
                    } catch (e: zzead) {
                        if (!(zzba.zzc().zza(zzbgc.zzih) as Boolean)) {
                            throw e
                        }
                        response.zzd = SystemClock.elapsedRealtime() - start
                        return response
                    }
                } finally {
                    connection.disconnect()
                }
            }
        } catch (e: IOException) {
            val message = "Error while connecting to ad server: " + e.message
            zzcec.zzj(message)
            throw zzead(message, e)
        }
    }

    fun readPersistedInstallationEntryValue(): AutoValue_PersistedInstallationEntry {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        var jSONObject: JSONObject
        try {
            val fileInputStream = FileInputStream(getDataFile())
            try {
                while (true) {
                    val read = fileInputStream.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    byteArrayOutputStream.write(buffer, 0, read)
                }
                jSONObject = JSONObject(byteArrayOutputStream.toString())
            } finally {
                fileInputStream.close()
            }
        } catch (unused: IOException) {
            jSONObject = JSONObject()
        } catch (unused2: JSONException) {
            jSONObject = JSONObject()
        }
        val optString: String? = jSONObject.optString("Fid", null)
        val optInt: Int = jSONObject.optInt("Status", 0)
        val optString2: String? = jSONObject.optString("AuthToken", null)
        val optString3: String? = jSONObject.optString("RefreshToken", null)
        val optLong: Long = jSONObject.optLong("TokenCreationEpochInSecs", 0L)
        val optLong2: Long = jSONObject.optLong("ExpiresInSecs", 0L)
        val optString4: String? = jSONObject.optString("FisError", null)
        val status = `SolverVariable$Type$EnumUnboxingSharedUtility`.values(5)[optInt]
        if (status != 0) {
            val missing = if (status == 0) " registrationStatus" else ""
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:" + missing)
            }
            return AutoValue_PersistedInstallationEntry(
                    optString,
                    status,
                    optString2,
                    optString3,
                    optLong2,
                    optLong,
                    optString4
            )
        } else {
            throw NullPointerException(
                "Null registrationStatus"
            )
        }
    }

    @Throws(IOException::class)
    fun sendRequest(httpsURLConnection: HttpsURLConnection, contentType: String?, payload: ByteArray?) {
        httpsURLConnection.connectTimeout = 60000
        httpsURLConnection.readTimeout = 60000
        httpsURLConnection.instanceFollowRedirects = true

        Timber.i(httpsURLConnection.requestMethod)
        Timber.i(httpsURLConnection.url.toExternalForm())

        val crashlytics = FirebaseCrashlytics.getInstance()
        val message = "API query: " + httpsURLConnection.url.toExternalForm()
        val core = crashlytics.core
        val elapsed = System.currentTimeMillis() - core.startTime
        val controller = core.controller
        controller.backgroundWorker.submit(`CrashlyticsController$5`(controller, elapsed, message))

        httpsURLConnection.setRequestProperty("X-Locale", Locale.getDefault().toString())
        if (`GlideBuilder$1`.isLive()) {
            httpsURLConnection.setRequestProperty(
                    "Cookie",
                    "session_id=" + App.sPrefs.getString("session_id", null)
            )
        } else {
            httpsURLConnection.setRequestProperty(
                    "Cookie",
                    "device_id=" + (this.preferences as String?)
            )
        }
        httpsURLConnection.setRequestProperty("User-Agent", this.map as String?)
        contentType?.run {
            httpsURLConnection.setRequestProperty("Content-Type", this)
        }
        if (payload != null && payload.isNotEmpty() && httpsURLConnection.doOutput != false) {
            httpsURLConnection.setFixedLengthStreamingMode(payload.size)
            val dos = DataOutputStream(httpsURLConnection.outputStream)
            dos.write(payload)
            dos.flush()
            dos.close()
        }
    }

    override fun onFailure(adError: AdError) {
        val mediationBannerListener = this.preferences as zzbtb
        try {
            zzcec.zze((this.map as zzbtv).zza.javaClass.canonicalName + "failed to loaded mediation ad: ErrorCode = " + adError.code + ". ErrorMessage = " + adError.message + ". ErrorDomain = " + adError.domain)
            mediationBannerListener.zzh(adError.zza())
            mediationBannerListener.zzi(adError.code, adError.message)
            mediationBannerListener.zzg(adError.code)
        } catch (e: RemoteException) {
            zzcec.zzh("", e)
        }

    }

    override fun onFailure(str: String) {
        onFailure(AdError(0, str, "undefined"))
    }

    override fun onSuccess(`object`: Any): Any {
        val mediationBannerListener = this.preferences as zzbtb
        val mediationBannerAd = `object` as MediationBannerAd
        try {
            (this.map as zzbtv).zze = mediationBannerAd.view
            mediationBannerListener.zzo()
        } catch (e: RemoteException) {
            zzcec.zzh("", e)
        }

        return zzeon(mediationBannerListener, 12)
    }

    fun onMessageTriggered(id: Int, bundle: Bundle) {
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + bundle
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Events raised by Crashlytics itself go to the first receiver, all others to the second
            val receiver = if ("clx" == params.getString("_o")) {
                this.preferences as AnalyticsEventReceiver?
            } else {
                this.map as AnalyticsEventReceiver?
            }
            receiver?.onEvent(params, name)
        }
    }

    fun put(poolable: Poolable, value: Any?) {
        val entries = this.map as HashMap<Any?, Any?>
        var entry = entries[poolable] as `GroupedLinkedMap$LinkedEntry`?
        if (entry == null) {
            entry = `GroupedLinkedMap$LinkedEntry`(poolable)
            entry.next = entry
            entry.prev = entry
            val head = this.preferences as `GroupedLinkedMap$LinkedEntry`
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[poolable] = entry
        } else {
            poolable.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    override fun toString(): String {
        when (this.classId) {
            4 -> {
                val arr = StringBuilder("GroupedLinkedMap( ")
                val head = this.preferences as `GroupedLinkedMap$LinkedEntry`
                var hadKeys = false
                var current = head.next
                while (!current.equals(head)) {
                    arr.append('{')
                    arr.append(current.key)
                    arr.append(':')
                    arr.append(current.values?.size ?: 0)
                    arr.append("}, ")
                    current = current.next
                    hadKeys = true
                }
                if (hadKeys) {
                    arr.delete(arr.length - 2, arr.length)
                }
                arr.append(" )")
                return arr.toString()
            }
            else -> return super.toString()
        }
    }

    fun removeLast(): Any? {
        val head = this.preferences as `GroupedLinkedMap$LinkedEntry`
        var last = head.prev
        while (!last.equals(head)) {
            var removed: Any? = null
            val size = last.values?.size ?: 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            last.prev.next = last.next
            last.next.prev = last.prev
            val key = last.key
            (this.map as HashMap<Any?, Any?>).remove(key)
            (key as Poolable).offer()
            last = last.prev
        }
        return null
    }

    @Throws(IOException::class)
    fun post(url: String, contentType: String?, payload: ByteArray?): HttpsURLConnection {
        var httpsURLConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpsURLConnection

        httpsURLConnection.doOutput = true
        sendRequest(httpsURLConnection, contentType, payload)
        return httpsURLConnection
    }

    @Throws(IOException::class)
    fun get(url: String?, queryStringParams: QueryStringParams?): HttpsURLConnection {
        val httpsURLConnection = FirebasePerfUrlConnection.instrument(URL(getUrlWithQueryString(url, queryStringParams)).openConnection()) as HttpsURLConnection
        sendRequest(httpsURLConnection, null, null as ByteArray?)
        return httpsURLConnection
    }

    fun get(poolable: Poolable): Any? {
        val entries = this.map as HashMap<Any?, Any?>
        var entry = entries[poolable] as `GroupedLinkedMap$LinkedEntry`?
        if (entry == null) {
            entry = `GroupedLinkedMap$LinkedEntry`(poolable)
            entries[poolable] = entry
        } else {
            poolable.offer()
        }
        // Move the entry to the front of the list
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = this.preferences as `GroupedLinkedMap$LinkedEntry`
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val size = entry.values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    fun getDataFile(): File {
        if (this.preferences == null) {
            synchronized(this) {
                if (this.preferences == null) {
                    val firebaseApp = this.map as FirebaseApp
                    firebaseApp.checkNotDeleted()
                    this.preferences = File(
                            firebaseApp.applicationContext.filesDir,
                            "PersistedInstallation." + (this.map as FirebaseApp).persistenceKey + ".json"
                    )
                }
            }
        }
        return this.preferences as File
    }

    fun getString(name: String): String? {
        val identifier = (this.preferences as Resources).getIdentifier(name, "string", this.map as String?)
        if (identifier == 0) {
            return null
        }
        return (this.preferences as Resources).getString(identifier)
    }

    fun insertOrUpdatePersistedInstallationEntry(autoValue_PersistedInstallationEntry: AutoValue_PersistedInstallationEntry) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("Fid", autoValue_PersistedInstallationEntry.firebaseInstallationId)
            jSONObject.put("Status", `SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(autoValue_PersistedInstallationEntry.registrationStatus))
            jSONObject.put("AuthToken", autoValue_PersistedInstallationEntry.authToken)
            jSONObject.put("RefreshToken", autoValue_PersistedInstallationEntry.refreshToken)
            jSONObject.put("TokenCreationEpochInSecs", autoValue_PersistedInstallationEntry.tokenCreationEpochInSecs)
            jSONObject.put("ExpiresInSecs", autoValue_PersistedInstallationEntry.expiresInSecs)
            jSONObject.put("FisError", autoValue_PersistedInstallationEntry.fisError)
            val firebaseApp = this.map as FirebaseApp
            firebaseApp.checkNotDeleted()
            val createTempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.applicationContext.filesDir)
            val fileOutputStream = FileOutputStream(createTempFile)
            fileOutputStream.write(jSONObject.toString().toByteArray(Charsets.UTF_8))
            fileOutputStream.close()
            if (!createTempFile.renameTo(getDataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused2: IOException) {
        }

    }

    companion object {
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun getUrlWithQueryString(url: String?, params: QueryStringParams?): String? {
            var result = url
            if (params != null) {
                val builder = StringBuilder()
                for (key in params.keys as Set<String>) {
                    if (builder.length > 0) {
                        builder.append("&")
                    }
                    builder.append(URLEncoder.encode(key, "UTF-8"))
                    builder.append("=")
                    builder.append(URLEncoder.encode(params[key] as String?, "UTF-8"))
                }
                val query = builder.toString()
                result = if (result!!.indexOf("?") == -1) {
                    result + "?" + query
                } else {
                    result + "&" + query
                }
            }
            return result
        }
    }
}
