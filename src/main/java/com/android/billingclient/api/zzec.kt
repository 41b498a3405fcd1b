/*
 * A single class implements many unrelated callback, cache, encoder and service interfaces, and
 * each instance picks its behaviour in toString, zza_6 and zza from the integer classId given at
 * construction. Its other overrides ignore classId, so they work the same on every instance. The
 * instance methods either do nothing, log, or forward work to the passed-in objects, such as the
 * retriever, the location client, the GIF resource or the version source. The companion object
 * holds shared instances, one per id, and a builder that turns a Lockable into a configured
 * HttpURLConnection. No instance keeps mutable state, so the methods need no particular call
 * order.
 */
package com.android.billingclient.api

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.location.Location
import android.media.MediaMetadataRetriever
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.SystemClock
import android.util.Log

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.compose.ui.text.font.PlatformResolveInterceptor
import androidx.core.view.MenuHostHelper
import androidx.profileinstaller.ProfileInstaller

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifFrameLoader
import com.bumptech.glide.util.ByteBufferUtil
import com.solraren.core.network.`HttpRequestHandlerDefault$sslSocketFactory$2`
import com.solraren.core.util.Lockable
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.ads.internal.util.client.zzq
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.ads.zzbmj
import com.google.android.gms.internal.ads.zzbml
import com.google.android.gms.internal.ads.zzbyv
import com.google.android.gms.internal.ads.zzbyx
import com.google.android.gms.internal.ads.zzgd
import com.google.android.gms.internal.appset.zzo
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzu
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpa
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpm
import com.google.android.gms.internal.measurement.zzrd
import com.google.android.gms.internal.measurement.zzre
import com.google.android.gms.internal.measurement.zzrf
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.measurement.internal.zzbn
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.ResultKt
import kotlin.text.Charsets

/**
 * classId is only read by the when blocks in toString, zza_6 and zza, and an id that matches no
 * branch falls to each block's else case.
 */
open class zzec(@JvmField val classId: Int) : MenuPresenter.Callback,
    PlatformResolveInterceptor, ProfileInstaller.DiagnosticsCallback, DiskCache,
    VideoDecoder.MediaMetadataRetrieverInitializer<Any>, ResourceEncoder<GifDrawable>, Clock, zzq,
    DynamiteModule.VersionPolicy, RemoteCall<Api.Client, TaskCompletionSource<Location?>>, zzbn {

    /**
     * The no-arg form uses id 19, which no branch names, so toString uses the default, zza_6 wraps
     * the native ad view creator and zza returns the String flag.
     */
    constructor() : this(19) {
        lazy(`HttpRequestHandlerDefault$sslSocketFactory$2`.INSTANCE)
    }

    /**
     * Returning false declines to handle the submenu, so the menu code takes its own default path.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = false

    /**
     * Every lookup misses because get always returns null, which makes this cache a no-op.
     */
    override operator fun get(key: Key): File? {
        return null
    }

    /**
     * Nothing is stored, so a later get still returns null.
     */
    override fun put(key: Key, helper: MenuHostHelper) {
        return
    }

    /**
     * Logs that the profile is compressed.
     */
    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun initialize(
        retriever: MediaMetadataRetriever, data: Any?,
    ) {
        // Any data that is not an AssetFileDescriptor throws ClassCastException here.
        val afd: AssetFileDescriptor = data as AssetFileDescriptor
        // Passing the offset and length makes the retriever read only this descriptor's slice,
        // which matters when the asset sits inside a larger file.
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * elapsedRealtime counts from boot, including deep sleep, and does not change when the wall
     * clock is reset.
     */
    override fun getTime(): Long = SystemClock.elapsedRealtime()

    /**
     * Delivers the last known location, using the newest service call the connected client supports.
     */
    override fun accept(
        client: Api.Client,
        source: TaskCompletionSource<Location?>,
    ) {
        // The client must be a zzdz, otherwise the cast throws before any call is made.
        val zzdzVar: zzdz = client as zzdz

        // One request object is built here and written by both feature-gated paths below, while
        // the fallback path does not use it.
        val locationRequest = LastLocationRequest(Long.MAX_VALUE, 0, false, null)

        // The newest call is tried first, and each missing or too-old feature drops to the next
        // path.
        val availableFeatures: Array<Feature>? = zzdzVar.availableFeatures
        if (availableFeatures != null) {
            val feature: Feature? = availableFeatures.firstOrNull {
                "location_updates_with_callback" == it.zza
            }

            // The feature must be present with version 1 or higher, and a null version list skips
            // this path entirely.
            if (feature != null && feature.version >= 1L) {
                val service = zzdzVar.service as zzu
                // The callback wraps source, so the task is completed later when the service
                // replies, not in this method.
                val callback = zzo(source, 1)
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService")
                parcel.writeInt(1)
                locationRequest.writeToParcel(parcel, 0)
                parcel.writeInt(1)
                // The block opened by ResultKt.zzb is closed by ResultKt.zzc with the position it
                // returned, so the two calls must stay paired around the fields between them.
                val headerStart = ResultKt.zzb(20293, parcel)
                ResultKt.zza(parcel, 1, 4)
                parcel.writeInt(4)
                ResultKt.writeIBinder(parcel, 3, callback)
                ResultKt.zzc(headerStart, parcel)
                service.zzc(90, parcel)
                // Returning here leaves source pending until the callback fires.
                return
            }
        }

        // The feature list is read again for the second feature name, with the same version rule.
        val availableFeatures2: Array<Feature>? = zzdzVar.availableFeatures
        if (availableFeatures2 != null) {
            val requiredFeature: Feature? = availableFeatures2.firstOrNull {
                "get_last_location_with_request" == it.zza
            }

            if (requiredFeature != null && requiredFeature.version >= 1L) {
                val service = zzdzVar.service as zzu
                val callback = zzo(source, 1)
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService")
                parcel.writeInt(1)
                locationRequest.writeToParcel(parcel, 0)
                // Unlike the first path, the callback is written as a plain strong binder with no
                // enclosing block.
                parcel.writeStrongBinder(callback)
                service.zzc(82, parcel)
                return
            }
        }

        // The fallback makes a synchronous call and reads the location straight from the reply.
        val service = zzdzVar.service as zzu
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService")
        val reply = Parcel.obtain()
        try {
            service.zza.transact(7, parcel, reply, 0)
            // readException rethrows any exception that the remote side wrote into the reply.
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            parcel.recycle()
        }
        // A nonzero int marks a following Location, and a zero int completes the task with null.
        val location: Location? = if (reply.readInt() != 0) Location.CREATOR.createFromParcel(reply) else null
        reply.recycle()
        source.setResult(location)
    }

    /**
     * With hashCode 255, id 9 prints "CreationExtras.Key@ff<String>", and a negative hash keeps
     * its minus sign, so -1 gives "@-1".
     */
    override fun toString(): String {
        return when (this.classId) {
            9 -> {
                "CreationExtras.Key@${hashCode().toString(16)}<${String::class.simpleName}>"
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Each shared instance holds only its immutable classId, so one object per id can serve every
     * caller.
     */
    companion object {

        @JvmField
        val factory22 = zzec(22)

        @JvmField
        val factory23 = zzec(23)

        @JvmField
        val stringFlagFactory25 = zzec(25)

        @JvmField
        val booleanFlagFactory26 = zzec(26)

        @JvmField
        val booleanFlagFactory27 = zzec(27)

        @JvmField
        val intFactory28 = zzec(28)

        @JvmField
        val stringFactory29 = zzec(29)

        /**
         * JvmName gives the Java-visible name a module suffix, while Kotlin callers use
         * openConnection.
         */
        @JvmStatic
        @JvmName("openConnection\$sdk_core_release")
        fun openConnection(
            lockable: Lockable,
        ): HttpURLConnection {
            // lockable.lock must be a String URL, and the returned connection is configured but
            // not yet connected.
            val instrumentedConnection =
                FirebasePerfUrlConnection.instrument(URL(lockable.lock as String).openConnection()) as HttpURLConnection

            instrumentedConnection.setRequestProperty("Charset", Charsets.UTF_8.name())
            instrumentedConnection.useCaches = false
            instrumentedConnection.allowUserInteraction = false
            // Connecting may take up to 1000 ms and each read up to 10000 ms before a timeout
            // exception.
            instrumentedConnection.connectTimeout = 1000
            instrumentedConnection.readTimeout = 10000

            // lockable.data must be a Map, and its keys and values must be String or null, or the
            // casts throw.
            val headerEntries = lockable.data as Map<*, *>
            // The headers are applied after the defaults, so a "Charset" entry in the map replaces
            // the value set above, and a null key makes setRequestProperty throw
            // NullPointerException.
            for (element in headerEntries.entries) {
                val key: String? = element.key as String?
                val value: String? = element.value as String?
                instrumentedConnection.setRequestProperty(key, value)
            }
            return instrumentedConnection
        }

    }

    override fun selectModule(
        context: Context,
        name: String,
        versions: DynamiteModule.VersionPolicy.IVersions,
    ): zzgd {
        val hostSelectionResult = zzgd()
        // The first query passes true, and any nonzero answer ends the search with zzc set to 1,
        // so zzb is never asked.
        hostSelectionResult.zzb = versions.zza(
            context, name, true
        )
        if (hostSelectionResult.zzb != 0) {
            hostSelectionResult.zzc = 1
            return hostSelectionResult
        }
        // This query runs only when the first returned 0, and if both return 0, zzc keeps the
        // value zzgd starts with.
        hostSelectionResult.zza = versions.zzb(context, name)
        if (hostSelectionResult.zza != 0) {
            hostSelectionResult.zzc = -1
        }
        return hostSelectionResult
    }

    override fun encode(
        data: Resource<GifDrawable>,
        file: File,
        options: Options,
    ): Boolean {
        val gifDrawable = data.get() as GifDrawable
        try {
            // The decoder's original bytes are written unchanged, and the read-only view has its
            // own position, so writing does not move the decoder's buffer.
            val gifData = (gifDrawable.state.frameLoader as GifFrameLoader).gifDecoder.rawData.asReadOnlyBuffer()
            ByteBufferUtil.toFile(gifData, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun getEncodeStrategy(options: Options): Int {
        return 1
    }

    // Wraps a binder in the matching ads creator interface, or returns null for a null binder.
    override fun zza_6(o: Any?): Any? {
        val binder = o as IBinder?
        return when (classId) {
            22 -> {
                if (binder == null) {
                    null
                } else {
                    // queryLocalInterface returns an in-process implementation if one exists, and
                    // the proxy is built only when it does not.
                    val localInterface: IInterface? =
                        binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator")
                    if (localInterface is zzbyx) {
                        localInterface
                    } else {
                        zzbyv(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator")
                    }
                }
            }
            else -> {
                if (binder == null) {
                    null
                } else {
                    val localInterface: IInterface? =
                        binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator")
                    if (localInterface is zzbml) {
                        localInterface
                    } else {
                        zzbmj(binder)
                    }
                }
            }
        }
    }

    /**
     * Menu closing is ignored, whatever the value of allMenusAreClosing.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    /**
     * Logs the result code; failures are logged as errors together with the given throwable.
     */
    override fun onResultReceived(resultCode: Int, data: Any?) {
        // Codes with no name, such as 9, produce an empty message.
        val resultMessage = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only codes 6, 7 and 8 read data, which must then be a Throwable or null, so code 7 with
        // an IOException logs that exception as an error.
        when (resultCode) {
            6,
            7,
            8
            -> {
                val throwable = data as Throwable?
                Log.e("ProfileInstaller", resultMessage, throwable)
            }
            else -> {
                Log.d("ProfileInstaller", resultMessage)
            }
        }
    }

    override fun zza(): Any {
        when (this.classId) {
            26 -> {
                zzpk.zza.zzb.instance as zzpl
                val flagValue = zzpm.zza.zzd() as Boolean
                // The Boolean is returned boxed as Any, so callers must cast it back.
                return flagValue
            }
            27 -> {
                zzfx.zzbk
                zzrd.zza.zzb.instance as zzre
                val flagValue = zzrf.zza.zzd() as Boolean
                return flagValue
            }
            28 -> {
                zzfx.zzbk
                zzoy.zza.get()
                val flagValue = zzpa.zzal.zzd() as Long
                // toInt keeps only the low 32 bits, so 4294967297L becomes 1.
                return flagValue.toInt()
            }
            else -> {
                zzfx.zzbk
                zzoy.zza.get()
                // Ids 25, 29, 19 and any other unlisted id all return this String flag.
                return zzpa.zzau.zzd() as String
            }
        }
    }
}
