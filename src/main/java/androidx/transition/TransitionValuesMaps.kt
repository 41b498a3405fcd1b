/*
 * Holds four untyped slots, mViewValues, mNameValues, mIdValues and mItemIdValues, whose contents
 * depend on which constructor or setter filled them. Each method casts the slots back to the types
 * it expects, so a method works only on an instance built for it, and a mismatched cast throws
 * ClassCastException. The roles are: converting a NotificationCompat.Builder into a platform
 * Notification.Builder, requesting query info and showing ads by AdFormat, forwarding a JavaScript
 * engine call, and reading consent status from two JSON objects. They also include collecting AES
 * key parameters, evaluating statements against a scope, and decoding segmented bitmap data into
 * cues. The companion keeps one lazily created query info generator in a static field.
 */
package androidx.transition

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.core.app.AppOpsManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompatBuilder
import androidx.core.graphics.drawable.IconCompat
import androidx.room.util.`CursorUtil$$ExternalSyntheticOutline0`
import androidx.work.Data

import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbb
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.client.zzek
import com.google.android.gms.ads.internal.client.zzn
import com.google.android.gms.ads.internal.client.zzq
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzakl
import com.google.android.gms.internal.ads.zzakt
import com.google.android.gms.internal.ads.zzalg
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzbke
import com.google.android.gms.internal.ads.zzbnm
import com.google.android.gms.internal.ads.zzboc
import com.google.android.gms.internal.ads.zzboj
import com.google.android.gms.internal.ads.zzbop
import com.google.android.gms.internal.ads.zzboz
import com.google.android.gms.internal.ads.zzbpa
import com.google.android.gms.internal.ads.zzbpm
import com.google.android.gms.internal.ads.zzbrp
import com.google.android.gms.internal.ads.zzbug
import com.google.android.gms.internal.ads.zzbvt
import com.google.android.gms.internal.ads.zzbyi
import com.google.android.gms.internal.ads.zzbza
import com.google.android.gms.internal.ads.zzbze
import com.google.android.gms.internal.ads.zzcak
import com.google.android.gms.internal.ads.zzcao
import com.google.android.gms.internal.ads.zzcu
import com.google.android.gms.internal.ads.zzcve
import com.google.android.gms.internal.ads.zzcwl
import com.google.android.gms.internal.ads.zzcwq
import com.google.android.gms.internal.ads.zzdgm
import com.google.android.gms.internal.ads.zzdgn
import com.google.android.gms.internal.ads.zzen
import com.google.android.gms.internal.ads.zzex
import com.google.android.gms.internal.ads.zzfca
import com.google.android.gms.internal.ads.zzfds
import com.google.android.gms.internal.ads.zzfeq
import com.google.android.gms.internal.ads.zzfeu
import com.google.android.gms.internal.ads.zzgfb
import com.google.android.gms.internal.ads.zzghm
import com.google.android.gms.internal.ads.zznb
import com.google.android.gms.internal.measurement.zzah
import com.google.android.gms.internal.measurement.zzan
import com.google.android.gms.internal.measurement.zzao
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zze
import com.google.android.gms.internal.measurement.zzj
import com.google.android.gms.internal.measurement.zzje
import com.google.android.gms.internal.measurement.zzw
import com.google.android.gms.internal.measurement.zzz
import com.lansano.otpublishers.headless.Internal.Network.e
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse

import dagger.hilt.EntryPoints

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.UUID
import java.util.zip.Inflater

import org.json.JSONException
import org.json.JSONObject

/**
 * The overrides below serve these interfaces, and each override is usable only on an instance
 * whose slots hold the types that override casts to.
 */
class TransitionValuesMaps : zzakt, zzcao, zzdgn, OTCallback {
    /**
     * Leaves every slot null; the setter methods below can then fill them.
     */
    constructor()

    /**
     * The slots are typed Any? because their role changes per constructor; for example, the
     * notification constructor stores a Context here and the kind 3 constructor stores the raw
     * input buffer.
     */
    @JvmField
    var mViewValues: Any? = null
    @JvmField
    var mIdValues: Any? = null
    @JvmField
    var mItemIdValues: Any? = null
    @JvmField
    var mNameValues: Any? = null

    companion object {
        /**
         * Cached query info generator, filled on the first successful zza(context) call and reused
         * afterwards.
         */
        @JvmField
        var zza: zzbza? = null

        /**
         * Synchronized on the class object, so concurrent first calls create only one generator.
         * The Context of the first caller is the one passed to zzt, and later contexts are
         * ignored. A null result leaves the field null, so the next call tries again.
         */
        @JvmStatic
        fun zza(context: Context?): zzbza? {
            synchronized(TransitionValuesMaps::class.java) {
                if (zza == null) {
                    zza = zzbb.zza().zzt(context, zzbpm())
                }
                return zza
            }
        }
    }

    /**
     * Stores 12 as the IV size that zze_3 reads from mNameValues.
     */
    fun zza_5() {
        mNameValues = 12
    }

    /**
     * Stores 16 as the tag size that zze_3 reads from mIdValues.
     */
    fun zzc() {
        mIdValues = 16
    }

    /**
     * Accepts only the three AES key lengths in bytes and stores the size for zze_3. For example,
     * zzb(24) stores 24, while zzb(20) throws with 20 in the message and leaves the slot
     * unchanged.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun zzb(keyInt: Int) {
        if (keyInt != 16 && keyInt != 24 && keyInt != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                    keyInt
                )
            )
        }
        mViewValues = keyInt
    }

    /**
     * Ad-showing setup: the configuration, adapter and format are later read by zza_8 and by the
     * zzb(success, activity, callback) overload. mItemIdValues stays null, so the zzcwq step after
     * a show is skipped.
     */
    constructor(
        adConfiguration: zzfca?,
        rtbAdapter: zzbrp?,
        adFormat: AdFormat?
    ) {
        mItemIdValues = null
        mViewValues = adConfiguration
        mNameValues = rtbAdapter
        mIdValues = adFormat
    }

    /**
     * Stores the four values as given; the argument order is view, name, id, then itemId.
     */
    constructor(
        viewValues: Any?,
        nameValues: Any?,
        idValues: Any?,
        itemIdValues: Any?
    ) {
        mViewValues = viewValues
        mNameValues = nameValues
        mIdValues = idValues
        mItemIdValues = itemIdValues
    }

    /**
     * Chooses slot contents by kind: 3 prepares the segment decoder, 9 the AES parameter holder,
     * 10 the statement evaluator, and any other value four empty collections.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                // Two zzen buffers, one for input data and one as a destination for inflated data,
                // plus a zzalg holding the decoding state that is reset on every call.
                mViewValues = zzen()
                mNameValues = zzen()
                mIdValues = zzalg()
            }

            9 -> {
                // The sizes start null, so zze_3 rejects the object until zzb, zza_5 and zzc have
                // each run; only the variant is preset.
                mViewValues = null
                mNameValues = null
                mIdValues = null
                mItemIdValues = zzgfb.`zzc$1`
            }

            10 -> {
                // This zzz is the one that zza(scope, ...) hands zzap and zzan results to, and
                // this scope is the one passed to EntryPoints.zzl.
                val evaluator = zzz(1)
                mViewValues = evaluator
                val scope = zzbyi(null, evaluator)
                mIdValues = scope
                mNameValues = scope.zzc()
                val registry = zzj(0)
                mItemIdValues = registry
                // Registers a "require" entry backed by the registry, puts "internal.platform"
                // into the registry's map, and seeds "runtime.counter" with 0.0 in the scope.
                scope.zze("require", zzw(registry))
                (registry.zza as HashMap<Any?, Any?>).put("internal.platform", zze.zza)
                scope.zze("runtime.counter", zzah(0.0))
            }

            else -> {
                // Empty ArrayMap, SparseArray, LongSparseArray and ArrayMap; a capacity of 0
                // defers allocation until the first insert.
                mViewValues = ArrayMap<Any?, Any?>(0)
                mIdValues = SparseArray<Any?>()
                mItemIdValues = LongSparseArray<Any?>()
                mNameValues = ArrayMap<Any?, Any?>(0)
            }
        }
    }

    /**
     * Copies a NotificationCompat.Builder into a platform Notification.Builder kept in
     * mNameValues. The compat builder goes in mIdValues, its Context in mViewValues and a fresh
     * extras Bundle in mItemIdValues. Fields the compat builder carries are copied, and several
     * others receive fixed empty values.
     */
    constructor(builder: NotificationCompat.Builder) {
        ArrayList<Any?>()
        mItemIdValues = Bundle()
        mIdValues = builder
        val context = builder.mContext
        var people: ArrayList<*>? = builder.mPeople
        val personList = builder.mPersonList
        val invisibleActions = builder.mInvisibleActions
        mViewValues = context
        val channelId = builder.mChannelId
        // Notification.Builder(Context, String) takes the channel id and needs API 26 or newer.
        val notificationBuilder = Notification.Builder(context, channelId)
        mNameValues = notificationBuilder
        val notification = builder.mNotification
        // Flag bits of the source Notification drive the boolean setters: 0x2 ongoing, 0x8
        // only-alert-once, 0x10 auto-cancel, and 0x80 the high-priority argument of
        // setFullScreenIntent. For flags 0x12, ongoing and auto-cancel are true and the others
        // false.
        notificationBuilder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView).setTicker(notification.tickerText, null)
            .setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults)
            .setContentTitle(builder.mContentTitle).setContentText(builder.mContentText).setContentInfo(null)
            .setContentIntent(builder.mContentIntent).setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0).setNumber(builder.mNumber)
            .setProgress(0, 0, false)
        val largeIcon = builder.mLargeIcon
        // The large icon is converted with the builder's Context; a null large icon clears it.
        notificationBuilder.setLargeIcon(if (largeIcon == null) null else largeIcon.toIcon(context))
        notificationBuilder.setSubText(null).setUsesChronometer(false).setPriority(builder.mPriority)
        // Each visible action becomes a platform action. An action that has only a resource id
        // gets an IconCompat created on the fly and stored back on the compat action itself.
        val actions = builder.mActions
        val size = actions.size
        var i = 0
        while (i < size) {
            val element = actions[i]
            i++
            val action = element as NotificationCompat.Action
            val sdkInt = Build.VERSION.SDK_INT
            if (action.mIcon == null) {
                val iconRes = action.icon
                if (iconRes != 0) {
                    action.mIcon = IconCompat.createWithResource(iconRes)
                }
            }
            val actionIcon = action.mIcon
            val allowGeneratedReplies = action.mAllowGeneratedReplies
            val actionExtras = action.mExtras
            // Here toIcon receives null instead of a Context.
            val icon: Icon? = if (actionIcon != null) actionIcon.toIcon(null) else null
            val title = action.title
            val actionIntent: PendingIntent? = action.actionIntent
            val actionBuilder = Notification.Action.Builder(icon, title, actionIntent)
            // Extras are copied into a new Bundle, so the support keys added next do not alter the
            // action's own extras.
            val bundle = if (actionExtras != null) {
                Bundle(actionExtras)
            } else {
                Bundle()
            }
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies)
            // Semantic action 0 is written to the bundle. Each API 28, 29 and 31 helper runs only
            // when the running SDK is at least that level, because they reach newer platform
            // methods.
            bundle.putInt("android.support.action.semanticAction", 0)
            if (sdkInt >= 28) {
                NotificationCompatBuilder.Api28Impl.setSemanticAction(actionBuilder)
            }
            if (sdkInt >= 29) {
                AppOpsManagerCompat.Api29Impl.setContextual(actionBuilder)
            }
            if (sdkInt >= 31) {
                NotificationCompatBuilder.Api31Impl.setAuthenticationRequired(actionBuilder)
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface)
            actionBuilder.addExtras(bundle)
            notificationBuilder.addAction(actionBuilder.build())
        }
        // Builder extras are merged into this object's Bundle, not into the platform builder;
        // setExtras below uses builder.mExtras.
        val extras = builder.mExtras
        if (extras != null) {
            (mItemIdValues as Bundle).putAll(extras)
        }
        val sdkInt = Build.VERSION.SDK_INT
        notificationBuilder.setShowWhen(builder.mShowWhen)
        notificationBuilder.setLocalOnly(builder.mLocalOnly)
        notificationBuilder.setGroup(null)
        notificationBuilder.setSortKey(null)
        notificationBuilder.setGroupSummary(false)
        notificationBuilder.setCategory(null)
        notificationBuilder.setColor(builder.mColor)
        notificationBuilder.setVisibility(builder.mVisibility)
        notificationBuilder.setPublicVersion(null)
        // Sound and audio attributes are set here, but they are cleared again below when a channel
        // id is present.
        notificationBuilder.setSound(notification.sound, notification.audioAttributes)
        if (sdkInt < 28) {
            val list: ArrayList<Any?>?
            if (personList == null) {
                list = null
            } else {
                list = ArrayList(personList.size)
                val iterator = personList.iterator()
                if (iterator.hasNext()) {
                    throw `CursorUtil$$ExternalSyntheticOutline0`.m(iterator)
                }
            }
            // When a converted list exists, it replaces a null mPeople. Otherwise both lists go
            // through an ArraySet sized for their combined count, which drops duplicates, with
            // list entries added first.
            if (list != null) {
                if (people == null) {
                    people = list
                } else {
                    val listSize = list.size
                    val combinedSize = people.size + listSize
                    val set = ArraySet<Any?>(combinedSize)
                    set.addAll(list)
                    set.addAll(people)
                    people = ArrayList(set)
                }
            }
        }
        // Every entry of people must be a String; any other element throws ClassCastException at
        // the cast.
        if (people != null && !people.isEmpty()) {
            val peopleCount = people.size
            var index = 0
            while (index < peopleCount) {
                val element = people[index]
                index++
                val person = element as String
                notificationBuilder.addPerson(person)
            }
        }
        // Invisible actions go under the "android.car.EXTENSIONS" bundle in builder.mExtras, and
        // either Bundle is created if absent. A copy taken before the "invisible_actions" entry is
        // added gets the same entry and goes into this object's Bundle.
        if (invisibleActions.size > 0) {
            if (builder.mExtras == null) {
                builder.mExtras = Bundle()
            }
            var carExtensions = builder.mExtras.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val invisibleBundle = Bundle()
            var index = 0
            while (index < invisibleActions.size) {
                // Each action is keyed by its index as a string, so three actions give the keys
                // "0", "1" and "2".
                val key = Integer.toString(index)
                val action = invisibleActions[index] as NotificationCompat.Action
                val actionBundle = Bundle()
                if (action.mIcon == null) {
                    val iconRes = action.icon
                    if (iconRes != 0) {
                        action.mIcon = IconCompat.createWithResource(iconRes)
                    }
                }
                val actionIcon = action.mIcon
                val actionExtras = action.mExtras
                // Only the icon's resource id is stored, with 0 when the action has no icon.
                actionBundle.putInt("icon", if (actionIcon != null) actionIcon.getResId() else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val extrasCopy = if (actionExtras != null) {
                    Bundle(actionExtras)
                } else {
                    Bundle()
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.mAllowGeneratedReplies)
                actionBundle.putBundle("extras", extrasCopy)
                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", action.mShowsUserInterface)
                actionBundle.putInt("semanticAction", 0)
                invisibleBundle.putBundle(key, actionBundle)
                index++
            }
            carExtensions.putBundle("invisible_actions", invisibleBundle)
            carExtensionsCopy.putBundle("invisible_actions", invisibleBundle)
            if (builder.mExtras == null) {
                builder.mExtras = Bundle()
            }
            builder.mExtras.putBundle("android.car.EXTENSIONS", carExtensions)
            (mItemIdValues as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        val sdkVersion = Build.VERSION.SDK_INT
        // builder.mExtras, now holding the car extensions, becomes the platform extras; the
        // remaining setters receive fixed defaults.
        notificationBuilder.setExtras(builder.mExtras)
        notificationBuilder.setRemoteInputHistory(null)
        notificationBuilder.setBadgeIconType(0)
        notificationBuilder.setSettingsText(null)
        notificationBuilder.setShortcutId(null)
        notificationBuilder.setTimeoutAfter(0L)
        notificationBuilder.setGroupAlertBehavior(0)
        // With a non-empty channel id, the per-notification sound, defaults, lights and vibration
        // are cleared, because on channel-based platforms these come from the channel.
        if (!TextUtils.isEmpty(builder.mChannelId)) {
            notificationBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
        }
        if (sdkVersion >= 28) {
            val iterator = personList.iterator()
            if (iterator.hasNext()) {
                throw `CursorUtil$$ExternalSyntheticOutline0`.m(iterator)
            }
        }
        // On API 29 and up, sets the contextual-actions flag from the compat builder, then the
        // bubble metadata.
        if (sdkVersion >= 29) {
            AppOpsManagerCompat.Api29Impl.setAllowSystemGeneratedContextualActions(
                notificationBuilder,
                builder.mAllowSystemGeneratedContextualActions
            )
            AppOpsManagerCompat.Api29Impl.setBubbleMetadata(notificationBuilder)
        }
    }

    /**
     * Returns the ad configuration stored by the three-argument ad constructor.
     */
    override fun zza_8(): zzfca? {
        val adConfiguration = mViewValues as zzfca?
        return adConfiguration
    }

    /**
     * Looks up a consent group. The local JSON in mViewValues wins and maps a boolean to 1 or 0;
     * otherwise the integer from the global JSON in mIdValues is returned; otherwise the result is
     * -1. For local {"G":false} the result is 0 even if the global JSON has "G":1, and with
     * neither holding "G" the result is -1.
     */
    @Throws(JSONException::class)
    fun a(groupId: String): Int {
        val consentStatusGlobal = this.mIdValues as JSONObject?
        val consentStatusLocal = this.mViewValues as JSONObject?

        Log.d("OTCMP", "getConsentStatus111: $consentStatusLocal")

        var result: Int

        if (consentStatusLocal!!.has(groupId)) {
            result = if (consentStatusLocal.optBoolean(groupId)) {
                1
            } else {
                0
            }
        } else if (consentStatusGlobal!!.has(groupId)) {
            // getInt throws JSONException when the global value can't be read as an int.
            result = consentStatusGlobal.getInt(groupId)
        } else {
            result = -1
        }

        return result
    }

    /**
     * Forwards success to the callback stored in mViewValues, if there is one.
     */
    override fun onSuccess(response: OTResponse?) {
        val imageScaleType = this.mViewValues as OTCallback?
        imageScaleType?.onSuccess(response)
    }

    /**
     * Calls a on the object in mNameValues, passing the string in mIdValues, the stored callback
     * and the stored response.
     */
    override fun onFailure(e: OTResponse?) {
        val otPublishersHeadlessSDK = this.mNameValues as e
        val headlessSDK = this.mIdValues as String?
        val getLastConsentLocalCallback = this.mViewValues as OTCallback?
        val categoryIdEmpty = this.mItemIdValues as OTResponse?

        otPublishersHeadlessSDK.a(
            headlessSDK,
            getLastConsentLocalCallback,
            categoryIdEmpty
        )
    }

    // Builds the signal request and passes it to the shared query info generator.
    fun zzb(callback: QueryInfoGenerationCallback) {
        // One timestamp is taken up front, so a default request and a stored request both get the
        // same time.
        val requestTime = System.currentTimeMillis()

        // mViewValues must be a Context. It seeds the shared generator, but only when the
        // generator is first created, and it is wrapped for the remote call.
        val context = this.mViewValues as Context?
        val queryGenerator = TransitionValuesMaps.zza(context) ?: run {
            // A null generator fails the callback at once and returns without building a request.
            callback.onFailure("Internal Error, query info generator is null.")
            return
        }

        val wrappedContext = ObjectWrapper(context)

        // With no stored request, a default one is built holding only the timestamp. Otherwise the
        // stored request is stamped with zzp and then converted with the context.
        val adRequest = this.mIdValues as zzek?

        val adRequestObj = if (adRequest == null) {
            val builder = zzn()
            builder.zzg(requestTime)

            builder.zza()
        } else {
            adRequest.zzp(requestTime)

            zzq.zza.zza(context, adRequest)
        }

        // mItemIdValues holds the ad unit id, which may be null, and mNameValues holds the
        // AdFormat, whose enum name is sent.
        val adUnitId = this.mItemIdValues as String?
        val adFormat = this.mNameValues as AdFormat

        val request = zzbze(adUnitId, adFormat.name, null, adRequestObj, 0, null);

        // The generator's answer comes back through zzbug, which holds this object and the
        // callback. A RemoteException from the call is reported as a generic internal error
        // instead of propagating.
        try {
            queryGenerator.zzf(
                wrappedContext,
                request,
                zzbug(this, callback)
            )
        } catch (e: RemoteException) {
            callback.onFailure("Internal Error.")
        }
    }

    /**
     * Assembles a zzfeu from the configuration that the zzcve in mNameValues returns and from the
     * zzfeq held by the zzfds in mViewValues.
     */
    fun zze(): zzfeu {
        val configuration = (this.mNameValues as zzcve).zzf()
        val configization = this.mViewValues as zzfds

        val requestParcel = configuration.zzd
        val adUnitId = configuration.zzf
        val configParcel = configuration.zzj
        val matchManifestExtras = (configization.zzc as zzfeq).zza
        // The zzfeq's zza value is wrapped in zzbvt, and the zzj of its zza() result becomes the
        // bundle argument.
        val bundle = zzbvt(matchManifestExtras).zza().zzj
        return zzfeu(
            requestParcel,
            adUnitId,
            bundle,
            (configization.zzc as zzfeq).zzf,
            configParcel
        );
    }

    /**
     * Evaluates the statements in order against scope and returns only the last result; with no
     * statements, the preset zzao.zzf is returned unchanged.
     */
    fun zza(scope: zzbyi, vararg statements: zzje): zzao? {
        var result: zzao? = zzao.zzf
        for (statement in statements) {
            // Each statement is first turned into a value by Data.Companion.zzb, and
            // EntryPoints.zzl receives the stored scope from mIdValues on every pass.
            result = Data.Companion.zzb(statement)
            EntryPoints.zzl(this.mIdValues as zzbyi?)
            // Only zzap and zzan results are passed to the stored zzz for further evaluation with
            // the caller's scope; other results are kept as they are.
            if (result is zzap || result is zzan) {
                result = (this.mViewValues as zzz).zzb(scope, result)
            }
        }

        return result
    }


    /**
     * Builds a zzghm from the stored sizes. Each size slot must hold an Int, and a null slot
     * throws GeneralSecurityException naming the missing size. For example, after kind 9 followed
     * by zzb(32), zza_5() and zzc(), the result is zzghm(32, variant).
     */
    @Throws(GeneralSecurityException::class)
    fun zze_3(): zzghm {
        val keySize = this.mViewValues as Int?
            ?: throw GeneralSecurityException("Key size is not set")

        val ivSize = this.mNameValues as Int?
            ?: throw GeneralSecurityException("IV size is not set")

        val tagSize = this.mIdValues as Int?
            ?: throw GeneralSecurityException("Tag size is not set")

        val variant = this.mItemIdValues as zzgfb?

        return zzghm(keySize, variant)
    }

    /**
     * Runs once the engine promise resolves, with value as the engine. It registers a zzboz under
     * a random UUID in zzbke.zzo_2 and sends a JSON payload whose "id" is that same UUID, so the
     * registered entry and the outgoing call share one key.
     */
    override fun zza_4(value: Any?) {
        val engine: zzbnm? = value as zzboj?
        com.google.android.gms.ads.internal.util.zze.zza("callJs > getEngine: Promise fulfilled")

        val jsonArgs = this.mNameValues
        val future = this.mIdValues as zzcak?
        val requestEngine = this.mItemIdValues as zzbpa?
        val reference = this.mViewValues as zzboc?

        try {
            zzv.zzr()
            val uuid = UUID.randomUUID().toString()
            val wrapper = zzboz(requestEngine, reference, future)
            zzbke.zzo_2.zzc(uuid, wrapper)
            val json = JSONObject()
            json.put("id", uuid)
            // The zzbop held in requestEngine.zzb turns the stored arguments in mNameValues into
            // the "args" value; requestEngine.zzd supplies the name passed to the engine.
            json.put("args", (requestEngine!!.zzb as zzbop).zzb_3(jsonArgs))
            engine!!.zzp(requestEngine.zzd as String?, json)
        } catch (e: Exception) {
            // Any exception, including a null engine or request caught by the !! checks, fails the
            // future with that exception and is logged. reference.zzb() runs in finally, so it
            // happens even if failing the future throws.
            try {
                future!!.zzd(e)
                zzo.zzh("Unable to invokeJavascript", e)
            } finally {
                reference!!.zzb()
            }
        }
    }

    /**
     * Shows the ad through the stored adapter, chosen by AdFormat ordinal: 1 calls zzs, 2 calls
     * zzt and 5 calls zzr, each with the wrapped Context, while any other ordinal yields false. A
     * false result throws zzdgm("Adapter failed to show."), and anything the adapter throws is
     * wrapped in zzdgm.
     */
    @Throws(zzdgm::class)
    override fun zzb(success: Boolean, activity: Context?, callback: zzcwl?) {
        val rewardedAdapter = this.mNameValues as zzbrp?

        val result = try {
            when ((this.mIdValues as AdFormat).ordinal) {
                1 -> rewardedAdapter!!.zzs(ObjectWrapper(activity))
                2 -> rewardedAdapter!!.zzt(ObjectWrapper(activity))
                5 -> rewardedAdapter!!.zzr(ObjectWrapper(activity))
                else -> false
            }
        } catch (th: Throwable) {
            throw zzdgm(th)
        }

        if (!result) {
            throw zzdgm("Adapter failed to show.")
        } else {
            // After a successful show, the optional zzcwq is triggered only when the zzbde.zzbI
            // setting reads false and the stored configuration's zzY equals 2. A null zzcwq skips
            // this step.
            val voiceAutoRewarder = this.mItemIdValues as zzcwq?

            if (voiceAutoRewarder != null) {
                val adapterFallbackConfig = zzbde.zzbI
                val mobileAdsEnabled = zzbd.zzc().zzb(adapterFallbackConfig) as Boolean

                if (!mobileAdsEnabled && (mViewValues as zzfca).zzY == 2) {
                    voiceAutoRewarder.zza_4()
                }
            }
        }
    }

    // Decodes palette, object and window segments into bitmap cues.
    override fun zza(data: ByteArray, start: Int, limit: Int, output: zznb) {
        // The input buffer in mViewValues is given data with an end of start + limit and moved to
        // start, so only segments in that range are read.
        val buffer = this.mViewValues as zzen

        buffer.zzJ(start + limit, data)
        buffer.zzL(start)

        // The Inflater is created on first use and kept in mItemIdValues for later calls.
        if (this.mItemIdValues as Inflater? == null) {
            this.mItemIdValues = Inflater()
        }

        val inflatedBuffer = this.mNameValues as zzen
        // When zzex.zzO reports that the input was inflated into the second buffer, the input
        // buffer is switched to the inflated bytes and their length, and parsing continues on
        // those.
        if (zzex.zzO(buffer, inflatedBuffer, this.mItemIdValues as Inflater?)) {
            buffer.zzJ(inflatedBuffer.zzf, inflatedBuffer.zzd)
        }

        // All state in the zzalg is cleared before parsing, so nothing from an earlier call
        // reaches this call's cues.
        val cell = this.mIdValues as zzalg

        cell.zzd = 0
        cell.zze = 0
        cell.zzf = 0
        cell.zzg = 0
        cell.zzh = 0
        cell.zzi = 0

        // cell.zza, named palette here, collects object bitmap bytes across segments, and cell.zzb
        // is the colour table indexed by palette entry.
        val palette = cell.zza
        val colors: IntArray

        palette.zzI(0)

        cell.zzc = false
        colors = cell.zzb

        val framesList: MutableList<zzcu> = ArrayList()

        // Each pass reads one segment: a type from zzm and a length from zzq. If the length runs
        // past the limit, the position jumps to the limit and the loop stops. For example, at
        // position 10 with length 50 and limit 40, the new position 60 exceeds 40.
        while (buffer.zza() >= 3) {
            val previousLimit = buffer.zzf
            val segmentType = buffer.zzm()
            val segmentLength = buffer.zzq().toInt()
            val bitmap: zzcu?
            val newPosition = buffer.zze + segmentLength
            if (newPosition > previousLimit) {
                buffer.zzL(previousLimit)
                bitmap = null
            } else {
                when (segmentType) {
                    // Palette segment: two leading bytes are skipped, then each 5-byte entry holds
                    // an index, a luma byte, two chroma bytes offset by 128, and alpha. A length
                    // of 12 passes the % 5 == 2 check and gives 12 / 5 = 2 entries.
                    20 -> {
                        if (segmentLength % 5 == 2) {
                            buffer.zzM(2)
                            // Clearing the table first makes every index that this palette doesn't
                            // name transparent black (0).
                            Arrays.fill(colors, 0)
                            val colorSize = segmentLength / 5
                            for (i in 0..<colorSize) {
                                val colorIndex = buffer.zzm()
                                val y1 = buffer.zzm()
                                val y2 = buffer.zzm()
                                val y = buffer.zzm()
                                val alpha = buffer.zzm()
                                // Converts luma and chroma to RGB with the usual 1.402, 0.34414,
                                // 0.71414 and 1.772 factors and clamps each channel to 0..255.
                                // Luma 128 with both chroma bytes at 128 gives grey 128; luma 255
                                // with the second byte at 255 gives red 255 + 1.402 * 127 = 433,
                                // clamped to 255.
                                val y3 = y1.toDouble()
                                val cr = y2 - 128
                                val red: Int = Math.max(0, Math.min((y3 + 1.402 * cr).toInt(), 255))
                                val cb = y - 128
                                val green: Int = Math.max(
                                    0,
                                    Math.min(
                                        (y3 - (0.34414 * cb) - 0.71414 * cr).toInt(),
                                        255
                                    )
                                )
                                val blue: Int = Math.max(0, Math.min((y3 + 1.772 * cb).toInt(), 255))
                                // Packs ARGB with alpha in the top byte; alpha 255 with grey 128
                                // gives 0xFF808080.
                                colors[colorIndex] =
                                    (alpha shl 24) or (red shl 16) or (green shl 8) or blue
                            }
                            // Marks that a palette exists; without one, the end segment makes no
                            // bitmap.
                            cell.zzc = true
                        }
                        bitmap = null
                    }

                    // Object segment: three bytes are skipped, then a flag byte is read. With bit
                    // 128 set, a size field of at least 4, a width and a height are read, and the
                    // bitmap buffer is resized to size - 4. Whatever data follows the 11 header
                    // bytes is then copied into that buffer.
                    21 -> {
                        var position: Int
                        var bitmapHeight: Int
                        if (segmentLength >= 4) {
                            buffer.zzM(3)
                            var bitsOffset = segmentLength - 4
                            var hasBitmapData = true
                            if ((buffer.zzm() and 128) != 0) {
                                if (bitsOffset >= 7 && (buffer.zzo().also {
                                        position = it
                                    }) >= 4) {
                                    cell.zzh = buffer.zzq()
                                    cell.zzi = buffer.zzq()
                                    palette.zzI(position - 4)
                                    bitsOffset = segmentLength - 11
                                } else {
                                    // A start flag without room for the header, or with a size
                                    // under 4, copies nothing.
                                    hasBitmapData = false
                                }
                            }
                            if (hasBitmapData) {
                                val bitmapPosition = palette.zze
                                val bitmapLimit = palette.zzf
                                // Copies at most the room left in the bitmap buffer. With 9 data
                                // bytes and 5 bytes of room, 5 are copied and the buffer's
                                // position reaches its limit, which the end segment requires.
                                if (bitmapPosition < bitmapLimit && bitsOffset > 0) {
                                    bitmapHeight = minOf(bitsOffset, bitmapLimit - bitmapPosition)
                                    buffer.zzH(bitmapPosition, bitmapHeight, palette.zzd)
                                    palette.zzL(bitmapPosition + bitmapHeight)
                                }
                            }
                        }
                        bitmap = null
                    }

                    // Window segment: reads two values that later divide the bitmap width and
                    // height, skips 11 bytes, then reads the horizontal and vertical offsets.
                    // Segments shorter than 19 bytes leave these values at 0, which blocks the
                    // bitmap.
                    22 -> {
                        if (segmentLength >= 19) {
                            cell.zzd = buffer.zzq().toInt()
                            cell.zze = buffer.zzq().toInt()
                            buffer.zzM(11)
                            cell.zzf = buffer.zzq().toInt()
                            cell.zzg = buffer.zzq().toInt()
                        }
                        bitmap = null
                    }

                    128 -> {
                        // The end segment builds a bitmap only when the window size, the object
                        // size and a palette are all set, and the bitmap buffer is fully received,
                        // meaning its position equals a non-zero limit.
                        if (cell.zzd == 0 || cell.zze == 0 || cell.zzh == 0 || cell.zzi == 0 || palette.zzf == 0 || palette.zze != palette.zzf || !cell.zzc) {
                            bitmap = null
                        } else {
                            // Run-length decoding starts at the beginning of the buffer, and a
                            // non-zero byte is one pixel of that palette colour. A zero byte is
                            // followed by a flags byte: 0 writes nothing. Otherwise, the low 6
                            // bits give the run length, bit 64 adds another length byte, and bit
                            // 128 adds a colour index byte, with colour 0 used when it is clear.
                            palette.zzL(0)
                            val bitmapSize = (cell.zzh * cell.zzi)
                            val argb = IntArray(bitmapSize)
                            var index = 0
                            while (index < bitmapSize) {
                                val byte = palette.zzm()
                                if (byte != 0) {
                                    argb[index++] = colors[byte]
                                } else {
                                    val flags = palette.zzm()
                                    if (flags != 0) {
                                        var runLength = flags and 63
                                        // For example, 00 C1 2C 07 gives a run of (1 shl 8) or
                                        // 0x2C = 300 pixels in colour 7, and 00 05 gives 5 pixels
                                        // of colour 0.
                                        if ((flags and 64) != 0) {
                                            runLength = runLength shl 8 or palette.zzm()
                                        }
                                        val color =
                                            if ((flags and 128) == 0) colors[0] else colors[palette.zzm()]
                                        val start = index
                                        // Runs are clipped at the pixel count, so a long run
                                        // cannot write past the array.
                                        index = minOf(index + runLength, bitmapSize)
                                        Arrays.fill(argb, start, index, color)
                                    }
                                }
                            }
                            val image = Bitmap.createBitmap(
                                argb,
                                cell.zzh,
                                cell.zzi,
                                Bitmap.Config.ARGB_8888
                            )
                            // Positions and sizes become fractions of the window. With a 1920 by
                            // 1080 window, offsets 480 and 810, and a 960 by 200 bitmap, the
                            // values are 0.25, 0.75, 0.5 and about 0.185.
                            val f10 = cell.zzf.toFloat()
                            val f11 = cell.zzd.toFloat()
                            val f12 = cell.zzg.toFloat()
                            val f13 = cell.zze.toFloat()
                            bitmap = zzcu(
                                null,
                                null,
                                null,
                                image,
                                f12 / f13,
                                0,
                                0,
                                f10 / f11,
                                0,
                                Int.MIN_VALUE,
                                -3.4028235E38f,
                                cell.zzh / f11,
                                cell.zzi / f13,
                                Int.MIN_VALUE,
                                0.0f,
                                0
                            )
                        }
                        // State is cleared after every end segment, whether or not a bitmap was
                        // made, so the next set of segments starts fresh.
                        cell.zzd = 0
                        cell.zze = 0
                        cell.zzf = 0
                        cell.zzg = 0
                        cell.zzh = 0
                        cell.zzi = 0
                        palette.zzI(0)
                        cell.zzc = false
                    }

                    else -> bitmap = null
                }
                // Moves to the end of the segment by its declared length, however much the handler
                // consumed.
                buffer.zzL(newPosition)
            }
            if (bitmap != null) {
                framesList.add(bitmap)
            }
        }
        // All cues from this call go to output together in one zzakl.
        output.zza_4(
            zzakl(
                framesList,
                -9223372036854775807L,
                -9223372036854775807L
            )
        )
    }
}
