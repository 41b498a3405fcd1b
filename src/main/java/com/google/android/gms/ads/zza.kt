/*
 * Runs one of many small deferred tasks, chosen by the integer id given at construction, on the
 * two untyped objects stored in zza and zzb. run() switches on that id and casts each stored
 * object to the type its branch expects, so the pair passed in must match the id or a
 * ClassCastException is thrown. The branches cover ad loading, WorkManager scheduling and
 * foreground constraint tracking, applying a RecyclerView list diff, activity recreation, billing
 * client callbacks and loading ad preferences. toString() builds its own text only for id 1 and
 * uses Object's default for every other id.
 */
package com.google.android.gms.ads

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.appcompat.widget.`Toolbar$1`
import androidx.browser.customtabs.`CustomTabsClient$3`
import androidx.compose.foundation.text.`TextLinkScope$$ExternalSyntheticLambda9`
import androidx.core.app.ActivityRecreator
import androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks
import androidx.core.content.res.CamUtils
import androidx.emoji2.text.MetadataRepo
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.`AsyncListDiffer$1`
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil.Diagonal
import androidx.recyclerview.widget.DiffUtil.DiffResult
import androidx.recyclerview.widget.DiffUtil.PostponedUpdate
import androidx.room.TransactionExecutor
import androidx.work.Constraints
import androidx.work.Logger.LogcatLogger
import androidx.work.impl.background.greedy.DelayedWorkTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.`LiveDataUtils$1`

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.Builder
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.zzcn
import com.android.billingclient.api.zzdh
import com.android.billingclient.api.zzds
import com.bumptech.glide.load.engine.executor.`GlideExecutor$DefaultThreadFactory$1`
import com.solraren.core.util.Lockable
import com.pelrivan.android.liveFlightTracker.adapters.AirportSearchListAdapter
import com.pelrivan.android.liveFlightTracker.adapters.MyAirportsListAdapter
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.billing.`MyBillingClient$queryPurchases$1$$ExternalSyntheticLambda0`
import com.pelrivan.android.liveFlightTracker.fragments.OmniSearchFragment
import com.pelrivan.android.liveFlightTracker.fragments.SearchPagerFragment
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.services.FcmRegistrationService
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zzeh
import com.google.android.gms.ads.internal.client.zzek
import com.google.android.gms.ads.internal.overlay.zzm
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzj
import com.google.android.gms.ads.internal.zzf
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.TaggingLibraryJsInterface
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzbaq
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzbki
import com.google.android.gms.internal.ads.zzcey
import com.google.android.gms.internal.ads.zzcez
import com.google.android.gms.internal.ads.zzdux
import com.google.android.gms.internal.ads.zzdzl
import com.google.android.gms.internal.ads.zzimh
import com.google.android.gms.internal.ads.zzqn
import com.google.android.gms.internal.play_billing.zzby
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzcj
import com.google.android.gms.measurement.internal.zzib
import com.google.android.gms.measurement.internal.zzli
import com.google.android.gms.measurement.internal.zzog
import com.google.android.gms.tasks.zzac
import com.google.android.gms.tasks.zzs
import com.google.common.util.concurrent.ListenableFuture

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import kotlinx.coroutines.CoroutineDispatcher

import okio.Okio

import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable whose work is chosen by [`$r8$classId`] and which acts on the two stored objects.
 */
class zza(
    @JvmField val `$r8$classId`: Int,
    @JvmField val zza: Any?,
    @JvmField val zzb: Any?
) : Runnable {
    // Same as the primary constructor, but takes the two objects in reverse order.
    constructor(classId: Int, zzb: Any?, zza: Any?, reversed: Boolean) : this(classId, zza, zzb)

    /**
     * Ids 20 to 22 have no branch of their own, so they fall to the else branch with any other
     * unlisted id, and that branch treats zza as a TaggingLibraryJsInterface.
     */
    override fun run() {
        when (`$r8$classId`) {
            // Loads an ad using the AdLoader's own fields, with zzb as the request argument; a
            // RemoteException from the remote call is logged, so the caller never sees the
            // failure.
            0 -> (zza as AdLoader).run {
                try {
                    zzc.zze(zza.zza(zzb_2, this@zza.zzb as zzeh))
                } catch (e: RemoteException) {
                    zzo.zzg("Failed to load ad.", e)
                }
            }
            // Finishes a registration once the future in zza has completed; if getDone throws for
            // any reason, the error goes to lockable.onFailure and none of the state changes below
            // happen.
            1 -> {
                val lockable = zzb as Lockable
                val future = zza as ListenableFuture<*>?
                try {
                    // An ExecutionException is unwrapped so that onFailure receives the task's own
                    // cause, while any other Throwable is passed on as it is; both paths return
                    // early.
                    Okio.getDone(future)
                } catch (e: ExecutionException) {
                    lockable.onFailure(e.cause)
                    return
                } catch (t: Throwable) {
                    lockable.onFailure(t)
                    return
                }
                // On success the shared zzli state is reset in a fixed order: zzg() and
                // lockable.zza() run first, then zzi is cleared and zzj set to 1. After that the
                // success message is logged with the value from lockable.lock, and zzz$1() is
                // called last.
                val state = lockable.data as zzli
                state.zzg()
                lockable.zza()
                state.zzi = false
                state.zzj = 1
                val log = (state.`isRunning$delegate` as zzib).zzh
                zzib.zzP(log)
                log.zzk.zzb((lockable.lock as zzog).zza, "Successfully registered trigger URI")
                state.`zzz$1`()
            }
            // Forwards the Bundle in zza to the callback held by the CustomTabsClient$3 in zzb; a
            // null Bundle is passed through unchanged.
            2 -> (zzb as `CustomTabsClient$3`).`val$callback`.onMessageChannelReady(zza as Bundle?)
            // Stores zzb as the token of the activity being recreated, so the lifecycle callbacks
            // can compare against it.
            3 -> (zza as LifecycleCheckCallbacks).currentlyRecreatingToken = zzb
            // Removes the lifecycle callbacks in zzb from the Application in zza, so they stop
            // receiving activity events.
            4 -> (zza as Application).unregisterActivityLifecycleCallbacks(zzb as LifecycleCheckCallbacks?)
            5 -> run {
                // zzb is the activity token and zza is the object the stop method is invoked on.
                // The three-parameter reflective method is preferred, and the two-parameter one is
                // the fallback.
                val token = zzb
                val activity = zza
                try {
                    val performStopActivity3 = ActivityRecreator.performStopActivity3ParamsMethod
                    if (performStopActivity3 != null) {
                        performStopActivity3.invoke(activity, token, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStopActivity2ParamsMethod.invoke(activity, token, false)
                    }
                } catch (e: RuntimeException) {
                    // Only a plain RuntimeException reporting a failed stop is rethrown.
                    if (e.javaClass == RuntimeException::class.java && e.message != null
                            && e.message!!.startsWith("Unable to stop")) {
                        // Any other RuntimeException, including every subclass, ends in this
                        // handler without being logged.
                        throw e
                    }
                } catch (t: Throwable) {
                    // Reflection failures such as InvocationTargetException or
                    // IllegalAccessException are checked exceptions, so they land here and are
                    // logged instead of propagating.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                }
            }
            // Passes the Typeface in zzb to the CamUtils held by the Toolbar$1; when that holder
            // is null, nothing happens.
            6 -> (zza as `Toolbar$1`).run {
                (`this$0` as CamUtils?)?.onFontRetrieved(this@zza.zzb as Typeface?)
            }
            // Hands zzb to the consumer in zza.
            7 -> (zza as zzcn).accept(zzb)
            // Applies a finished diff to the AsyncListDiffer only when no newer submission has
            // started since this one. A result from a stale generation is dropped, so an older
            // diff cannot overwrite a newer list.
            8 -> (zzb as `AsyncListDiffer$1`).run {
                val differ = `this$0` as AsyncListDiffer
                if (differ.mMaxScheduledGeneration == `val$runGeneration`) {
                    val newList = `val$newList` as List<Any>
                    val result = this@zza.zza as DiffResult
                    differ.run {
                        // The list and its read-only view are swapped before any update is
                        // dispatched, so observers that read the differ's list during the
                        // callbacks see the new contents.
                        mList = newList
                        mReadOnlyList = Collections.unmodifiableList(newList)
                        val updateCallback = mUpdateCallback
                        val mOldItemStatuses = result.mOldItemStatuses
                        val diagonals = result.mDiagonals

                        // mOldListSize is decreased on each removal and increased on each
                        // insertion, so it tracks the size of the list as the callbacks have left
                        // it so far; postponed positions are measured back from this end.
                        var mOldListSize = result.mOldListSize
                        val mCallback = result.mCallback
                        // The wrapper merges consecutive events of the same kind: for example,
                        // removals at 5 and then at 4 become one removal of two items at 4. For
                        // this reason dispatchLastEvent must be called at the end to flush the
                        // last pending batch.
                        val batchingCallback = BatchingListUpdateCallback(updateCallback)
                        val postponedUpdates = ArrayDeque<PostponedUpdate>()

                        // The walk runs backwards from the end of both lists, one diagonal at a
                        // time, so a position reported for an earlier item is not shifted by
                        // changes already dispatched to its right.
                        var posX = mOldListSize
                        var posY = result.mNewListSize
                        // Each diagonal is a run of matching items. The items between its end and
                        // the current cursor are the unmatched ones, handled first for the old
                        // list and then for the new one.
                        for (i in diagonals.indices.reversed()) {
                            val snake = diagonals[i] as Diagonal
                            val snakeX = snake.x + snake.size
                            val snakeY = snake.y + snake.size
                            while (posX > snakeX) {
                                --posX
                                // statuses are in old list coordinates; a moved item carries its new position
                                val status = mOldItemStatuses[posX]
                                // Bits 4 and 8 of the low four bits mark an item that moved, and
                                // bit 4 also means its contents changed; the upper bits hold its
                                // position in the other list. For example, a status of 0x34 means
                                // moved and changed, with position 3.
                                if ((status and 0xc) != 0) {
                                    val newPos = status shr 4
                                    // Looks for a matching insertion already seen in the new list;
                                    // when one is found, the item is moved to the position that
                                    // update recorded, counted back from the current end.
                                    val pair = DiffResult.getPostponedUpdate(postponedUpdates, newPos, false)
                                    if (pair != null) {
                                        // currentPos counts from the end of the list, so with
                                        // mOldListSize 10 and currentPos 2 the target index is 10
                                        // - 2 - 1 = 7.
                                        val updatedNewPos = mOldListSize - pair.currentPos - 1
                                        batchingCallback.onMoved(posX, updatedNewPos)
                                        if ((status and 4) != 0) {
                                            mCallback.getChangePayload(posX, newPos)
                                            batchingCallback.onChanged(null, updatedNewPos, 1)
                                        }
                                    } else {
                                        // no matching update yet, postpone it
                                        postponedUpdates.add(PostponedUpdate(posX, mOldListSize - posX - 1, true))
                                    }

                                } else {
                                    // plain removal
                                    batchingCallback.onRemoved(posX, 1)
                                    // The working size drops by one, so later index arithmetic
                                    // uses the list as it stands after this removal.
                                    --mOldListSize
                                }
                            }

                            // Unmatched new-list items are either the destination of a move or a
                            // plain insertion. Both are reported at posX, because everything to
                            // the right of posX is already in its final form.
                            while (posY > snakeY) {
                                --posY
                                val status = result.mNewItemStatuses[posY]
                                if ((status and 0xc) != 0) {
                                    val oldPose = status shr 4
                                    // true asks for a postponed removal from the old list. If none
                                    // is waiting, the target is recorded as mOldListSize - posX,
                                    // for example 10 - 6 = 4, so that a later scan of removals can
                                    // complete the move.
                                    val pair = DiffResult.getPostponedUpdate(postponedUpdates, oldPose, true)
                                    if (pair == null) {
                                        postponedUpdates.add(
                                                PostponedUpdate(posY, mOldListSize - posX, false)
                                        )
                                    } else {
                                        // Uses the same end-relative conversion as for removals:
                                        // size 8 and currentPos 5 give source index 2, and the
                                        // item there is moved to posX.
                                        val updatedPose = mOldListSize - pair.currentPos - 1
                                        batchingCallback.onMoved(updatedPose, posX)
                                        if ((status and 4) != 0) {
                                            mCallback.getChangePayload(oldPose, posY)
                                            batchingCallback.onChanged(null, posX, 1)
                                        }
                                    }
                                } else {
                                    // The item is inserted at posX, and the working size grows by
                                    // one to match.
                                    batchingCallback.onInserted(posX, 1)
                                    ++mOldListSize
                                }
                            }
                            // Both cursors are reset to the diagonal's start, so the loop below
                            // walks its matching items in step.
                            posX = snake.x
                            posY = snake.y
                            for (j in 0 until snake.size) {
                                // report items on the diagonal that are marked as changed
                                val statusX = mOldItemStatuses[posX] and 0xf
                                // A low four-bit value of exactly 2 marks an item that stayed in
                                // place but whose contents changed; moved items were already
                                // handled above.
                                if (statusX == 2) {
                                    mCallback.getChangePayload(posX, posY)
                                    batchingCallback.onChanged(null, posX, 1)
                                }
                                ++posX
                                ++posY
                            }
                            // After the walk the cursors go back to the diagonal's start, which
                            // becomes the end bound for the gaps before the next, earlier
                            // diagonal.
                            posX = snake.x
                            posY = snake.y
                        }
                        // The last batched event is flushed first, so list listeners are notified
                        // only after every update has been dispatched.
                        batchingCallback.dispatchLastEvent()
                        onCurrentListChanged()
                    }
                }
            }
            9 -> {
                // Logs the work id, then hands the WorkSpec to the immediate scheduler held by the
                // tracker in zzb.
                val workSpec = zza as WorkSpec
                LogcatLogger.get().debug(DelayedWorkTracker.TAG, "Scheduling work ${workSpec.id}")
                (zzb as DelayedWorkTracker).mImmediateScheduler.schedule(workSpec)
            }
            10 -> {
                // Starts constraint tracking for a foreground work item. The WorkSpec is looked up
                // by id under the processor's lock, and nothing happens if no running worker has
                // that id or if its constraints equal Constraints.NONE.
                val dispatcher = zzb as SystemForegroundDispatcher
                val processor = dispatcher.mWorkManagerImpl.mProcessor
                val workSpecId = zza as String
                val spec: WorkSpec? = synchronized(processor.mLock) {
                    processor.getWorkerWrapperUnsafe(workSpecId)?.workSpec
                }
                if (spec != null && Constraints.NONE != spec.constraints) {
                    synchronized(dispatcher.mLock) {
                        // Both maps are keyed by the same generational id and updated within a
                        // single hold of the dispatcher's lock, so each stored spec and its
                        // listening job stay paired.
                        dispatcher.mWorkSpecById.put(Okio.generationalId(spec), spec)
                        // listen returns the job that reports the spec's constraint changes to the
                        // dispatcher, running on the CoroutineDispatcher read from the task
                        // executor.
                        val job = listen(
                                dispatcher.mConstraintsTracker,
                                spec,
                                (dispatcher.mTaskExecutor as MetadataRepo).mEmojiCharArray as CoroutineDispatcher,
                                dispatcher
                        )
                        dispatcher.mTrackedWorkSpecs.put(Okio.generationalId(spec), job)
                    }
                }
            }
            11 -> (zzb as `LiveDataUtils$1`).run {
                synchronized(`val$lock`) {
                    // Maps the incoming value zza and posts the result only when it differs from
                    // the last stored output. A first non-null result is always posted, while a
                    // null result is skipped when nothing is stored yet.
                    val output = (`val$mappingMethod` as zzds).apply(this@zza.zza)
                    val currentOutput = mCurrentOutput
                    if (currentOutput == null && output != null) {
                        mCurrentOutput = output
                        // postValue allows this to run off the main thread; observers receive the
                        // value later, on the main thread.
                        `val$outputLiveData`.postValue(output)
                    } else if (currentOutput != null && !currentOutput.equals(output)) {
                        mCurrentOutput = output
                        `val$outputLiveData`.postValue(output)
                    }
                }
            }
            // runs the task, then schedules the next one
            12 -> try {
                (zzb as Runnable).run()
            } finally {
                // finally makes sure the next task is scheduled even if this one throws, which
                // keeps the serial queue moving; any exception still propagates after scheduleNext
                // has run under syncLock.
                val executor = zza as TransactionExecutor
                synchronized(executor.syncLock) {
                    executor.scheduleNext()
                }
            }
            // Focuses the dialog's input field and forces the soft keyboard open, using the input
            // method service from the builder's context; if that service is null, the keyboard
            // request is skipped.
            13 -> (zza as MaterialDialog).run {
                input.requestFocus()
                val inputMethodManager = (this@zza.zzb as Builder)
                        .context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.showSoftInput(input, InputMethodManager.SHOW_FORCED)
            }
            14 -> {
                val client = zza as BillingClientImpl
                val listener = zzb as `MyBillingClient$queryPurchases$1$$ExternalSyntheticLambda0`
                // Reports to the client with codes 24 and 9 and the result zzdh.zzk, then answers
                // the listener with zzcj.zza as its purchase list.
                client.zzbE(24, 9, zzdh.zzk)
                val ignored: zzby = zzca.zza
                listener.onQueryPurchasesResponse(zzcj.zza)
            }
            15 -> {
                val client = zza as BillingClientImpl
                // The purchases listener is read from the client's zzf holder. When present, it
                // receives the BillingResult from zzb with a null purchase list; when missing, the
                // case is only logged.
                val listener = client.zzf.typeTokenCache as MyBillingClient?
                if (listener != null) {
                    listener.onPurchasesUpdated(zzb as BillingResult, null)
                } else {
                    com.google.android.gms.internal.play_billing.zzc.zzn(
                            "BillingClient", "No valid listener is set in BroadcastManager"
                    )
                }
            }
            16 -> {
                val client = zza as BillingClientImpl
                val listener = zzb as `TextLinkScope$$ExternalSyntheticLambda9`
                val billingResult = zzdh.zzk
                // Reports codes 24 and 3 to the client, then passes the same result to the
                // acknowledge listener.
                client.zzbE(24, 3, billingResult)
                listener.onAcknowledgePurchaseResponse(billingResult)
            }
            17 -> {
                val future = zza as Future<*>
                // A future that has already finished or been cancelled is left alone. Otherwise it
                // is cancelled with interruption, the cancellation is logged, and the runnable in
                // zzb runs if there is one.
                if (!future.isDone && !future.isCancelled) {
                    val onTimeout = zzb as Runnable?
                    future.cancel(true)
                    com.google.android.gms.internal.play_billing.zzc.zzn(
                            "BillingClient", "Async task is taking too long, cancel it!"
                    )
                    // Run timeout runnable if exists.
                    onTimeout?.run()
                }
            }
            18 -> {
                val client = zza as BillingClientImpl
                val listener = zzb as `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
                val billingResult = zzdh.zzk
                // Reports codes 24 and 7 to the client. Only when the result's zza is 0 is each
                // ProductDetails from zzcj.zza stored in the listener's map under its zzc, and a
                // later entry with the same key replaces an earlier one.
                client.zzbE(24, 7, billingResult)
                val ignored: zzby = zzca.zza
                val list = zzcj.zza as Iterable<ProductDetails>
                (listener.`f$0` as MyBillingClient).run {
                    if (billingResult.zza == 0) {
                        list.forEach { skusWithDetails[it.zzc] = it }
                    }
                }
            }
            // Sets the Bitmap in zza on the holder's map image view; a null bitmap clears the
            // image.
            19 -> (zzb as AirportSearchListAdapter.GetDelayThread).mHolder.map.setImageBitmap(zza as Bitmap?)
            23 -> {
                // Loads the request into the ad view; an IllegalStateException from the load is
                // reported through zzqn with the view's context instead of propagating.
                val adView = zza as AdManagerAdView
                val request = zzb as AdManagerAdRequest
                try {
                    adView.zza.zzg(request.zza())
                } catch (e: IllegalStateException) {
                    zzqn.zza(adView.context).zzh("AdManagerAdView.loadAd", e)
                }
            }

            24 -> {
                val host = zza as zzek
                // Unwraps the View held in zzb and adds it to host.zzm; the wrapped object must be
                // a View, or the unwrap fails.
                val view = ObjectWrapper.unwrap<View>(zzb as IObjectWrapper)
                host.zzm.addView(view)
            }
            // Sets the BitmapDrawable in zzb as the background of the window owned by zzm.zzb,
            // which is reached through the zzcez in zza.
            25 -> ((zza as zzcez).zza as zzm).zzb.window.setBackgroundDrawable(zzb as BitmapDrawable?)
            26 -> (zza as zzj).run {
                // Loads values from the "admob" preferences into this object's fields while
                // holding its lock zza. Every read uses the field's current value as its default,
                // so a key missing from the file leaves its field unchanged.
                val sharedPreferences = (this@zza.zzb as Context).getSharedPreferences("admob", Context.MODE_PRIVATE)
                val edit = sharedPreferences.edit()
                try {
                    synchronized(this.zza) {
                        zzf = sharedPreferences
                        zzg = edit
                        // queried, but the result is not used
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                        zzh = zzf.getBoolean("use_https", zzh)
                        zzu = zzf.getBoolean("content_url_opted_out", zzu)
                        zzi = zzf.getString("content_url_hashes", zzi)
                        zzk = zzf.getBoolean("gad_idless", zzk)
                        zzv = zzf.getBoolean("content_vertical_opted_out", zzv)
                        zzj = zzf.getString("content_vertical_hashes", zzj)
                        zzr = zzf.getInt("version_code", zzr)
                        // When both flags are set, the stored app settings are not read and zzn
                        // becomes a fresh zzcey with timestamp 0; otherwise both parts are read,
                        // with the current values as defaults.
                        if ((zzbki.zzg.zze() as Boolean) && zzba.zzc().zzj) {
                            zzn = zzcey("", 0L)
                        } else {
                            zzn = zzcey(
                                    zzf.getString("app_settings_json", zzn.zze),
                                    zzf.getLong("app_settings_last_update_ms", zzn.zzf)
                            )
                        }
                        zzo_2 = zzf.getLong("app_last_background_time_ms", zzo_2)
                        zzq = zzf.getInt("request_in_session_count", zzq)
                        zzp = zzf.getLong("first_ad_req_time_ms", zzp)
                        zzs = zzf.getStringSet("never_pool_slots", zzs)
                        zzw = zzf.getString("display_cutout", zzw)
                        zzB = zzf.getInt("app_measurement_npa", zzB)
                        zzC = zzf.getInt("sd_app_measure_npa", zzC)
                        zzD = zzf.getLong("sd_app_measure_npa_ts", zzD)
                        zzx = zzf.getString("inspector_info", zzx)
                        zzy = zzf.getBoolean("linked_device", zzy)
                        zzz = zzf.getString("linked_ad_unit", zzz)
                        zzA = zzf.getString("inspector_ui_storage", zzA)
                        zzl = zzf.getString("IABTCF_TCString", zzl)
                        zzm = zzf.getInt("gad_has_consent_for_cookies", zzm)
                        zzE = zzf.getBoolean("is_install_referrer_reported", zzE)
                        zzF = zzf.getInt("total_inflight_ad_limit", zzF)
                        zzG = zzf.getInt("default_queue_capacity", zzG)
                        try {
                            // A missing key yields "{}", an empty JSON object. Stored JSON that is
                            // malformed is logged, and the previous zzt_2 is kept.
                            zzt_2 = JSONObject(zzf.getString("native_advanced_settings", "{}"))
                        } catch (e: JSONException) {
                            zzo.zzj("Could not convert native advanced settings to json object", e)
                        }
                        // zzY() runs last, still under the lock, after every field has been
                        // loaded.
                        zzY()
                    }
                } catch (t: Throwable) {
                    // Any failure during loading is reported and logged instead of thrown, so
                    // fields loaded before the failure keep their new values.
                    zzt.zzh().zzg("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", t)
                    com.google.android.gms.ads.internal.util.zze.zzb(
                            "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ",
                            t
                    )
                }
            }
            27 -> {
                // Records under "cld_r" the milliseconds elapsed since startTime on the
                // elapsedRealtime clock, so startTime must come from that same clock; for example,
                // a start of 5000 and a current time of 5250 give 250.
                val event = zza as zzdzl?
                val startTime = zzb as Long
                // the clock in use must be the default clock
                zzt.zzk() as DefaultClock
                zzf.zzf(event, "cld_r", SystemClock.elapsedRealtime() - startTime)
            }
            28 -> (zza as zzap).run {
                // Only the first array element is used, and a null first element ends the run
                // without queuing anything. The future is pushed at the head of the deque under
                // the queue's lock, ahead of the entries already there.
                val signal = (this@zza.zzb as Array<zzdux?>)[0] ?: return
                val queue = this.zzj
                val future = zzimh.zza(signal)
                synchronized(queue) {
                    queue.zza.addFirst(future)
                }
            }
            else -> (zza as TaggingLibraryJsInterface).run {
                // The runnable's own zzb is the click URL, while zzb and zza inside this block are
                // the interface's fields, used as the web view and the context.
                val url = this@zza.zzb as String?
                val webView = zzb
                val context = zza
                var uri = Uri.parse(url)
                try {
                    // When the zzbiq.zznw flag is on, the signer zzd is preferred and zzc is the
                    // fallback; when it is off, zzc is used directly. If appending fails, the
                    // error is logged and reported, and the parsed URI is still sent unchanged.
                    if (zzba.zzc().zzd(zzbiq.zznw) as Boolean) {
                        val signer = zzd
                        uri = if (signer != null) {
                            signer.zza(uri, context, webView, null)
                        } else {
                            zzc.zzd(uri, context, webView, null)
                        }
                    } else {
                        uri = zzc.zzd(uri, context, webView, null)
                    }
                } catch (e: zzbaq) {
                    zzo.zze("Failed to append the click signal to URL: ", e)
                    zzt.zzh().zzg("TaggingLibraryJsInterface.recordClick", e)
                }
                // The resulting URI string is passed to zzi.zzb in every case, whether or not the
                // signal was appended.
                zzi.zzb(uri.toString(), null, null, null)
            }
        }
    }

    /**
     * Only id 1 builds its own text, made by zzac from the runnable class's simple name with the
     * Lockable from zzb linked in as a new entry; every other id uses Object's default.
     */
    override fun toString(): String {
        return when (`$r8$classId`) {
            1 -> {
                val helper = zzac(com.google.android.gms.ads.zza::class.java.simpleName, 22)
                val callback = zzb as Lockable?
                val holder = Lockable(29, false)
                (helper.zzc as Lockable).lock = holder
                // Appends holder to the chain: the old tail, helper.zzc, links to it through lock,
                // then helper.zzc moves to holder, whose data is set to the callback.
                helper.zzc = holder
                holder.data = callback
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
