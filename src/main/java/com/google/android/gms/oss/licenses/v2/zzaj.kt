/*
 * Bundles nine separate coroutine bodies into one SuspendLambda. classId picks the branch, and zza
 * holds the one object that branch works on, cast to a different type in each. A caller runs a
 * body through invoke, which builds a fresh instance (through create, or directly for classId 8)
 * and drives its invokeSuspend once. No branch calls a suspending function, so each body runs to
 * completion in that single call and returns either Unit or a value. The branches cover launching
 * a view-model job, running a Function0, opening a text-classification session, pruning log files,
 * querying in-app purchases, setting flightIsFavoritedStateFlow, returning a stored value and
 * reporting an OTResponse failure.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import android.content.Context
import android.view.textclassifier.TextClassificationManager

import androidx.activity.`EdgeToEdgeApi28$$ExternalSyntheticApiModelOutline0`
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.lifecycle.`BlockRunner$cancel$1`
import androidx.lifecycle.ViewModelKt
import androidx.multidex.ZipUtil

import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.zzag
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.billing.`MyBillingClient$queryPurchases$1$$ExternalSyntheticLambda0`
import com.pelrivan.android.liveFlightTracker.fragments.FlightMapWithDetailsFragment
import com.pelrivan.android.liveFlightTracker.model.FlightItem
import com.pelrivan.android.liveFlightTracker.model.MyAircraft
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzcj
import com.google.firebase.sessions.settings.SessionConfigs
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse

import java.io.File
import java.util.HashSet

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.FileWalkDirection
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.coroutines.JobKt

import retrofit2.HttpException

// One class carries several coroutine bodies; classId selects which one runs.
class zzaj(
    @JvmField val zza: Any?,
    completion: Continuation<Any?>?,
    @JvmField val classId: Int
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Builds a new instance with the same zza and classId, casting zza to the type that branch
     * expects, so a mismatched zza fails here with ClassCastException; value is ignored because no
     * branch reads it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (classId) {
            0 -> zzaj(zza as zzbk, completion as Continuation<Any?>, 0) as Continuation<Unit>
            1 -> zzaj(zza as Function0<*>, completion as Continuation<Any?>, 1) as Continuation<Unit>
            2 -> zzaj(zza as PlatformSelectionBehaviorsImpl, completion as Continuation<Any?>, 2) as Continuation<Unit>
            3 -> zzaj(zza as PersistentLogger, completion as Continuation<Any?>, 3) as Continuation<Unit>
            4 -> zzaj(zza as MyBillingClient, completion as Continuation<Any?>, 4) as Continuation<Unit>
            5 -> zzaj(zza as FlightMapWithDetailsFragment, completion as Continuation<Any?>, 5) as Continuation<Unit>
            6 -> zzaj(zza as Application, completion as Continuation<Any?>, 6) as Continuation<Unit>
            7 -> zzaj(zza as SessionConfigs, completion as Continuation<Any?>, 7) as Continuation<Unit>
            else -> zzaj(zza as OTCallback, completion as Continuation<Any?>, 8) as Continuation<Unit>
        }
    }

    /**
     * Branches 0, 1, 3, 4 and 5 discard the body's result and return Unit. Branches 2, 6 and 7
     * pass it back, so their caller gets the session, the ZipUtil.zza result or the
     * SessionConfigs.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        return when (classId) {
            0, 1, 3, 4, 5 -> {
                val create = create(p1, p2)
                (create as zzaj).invokeSuspend(Result.success(Unit))
                Unit
            }
            2, 6, 7 -> {
                val create = create(p1, p2)
                (create as zzaj).invokeSuspend(Result.success(Unit))
            }
            else -> {
                // classId 8 and any other unlisted value skip create and build a classId 8
                // instance directly, so zza must still be an OTCallback.
                zzaj(zza as OTCallback, p2, 8).invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                // Rethrows a failure passed in as the resume result before any work is done; every
                // branch starts this way.
                p1.getOrThrow()
                val viewModel = (zza as zzbk)
                val licenseDetailsStateFlow = viewModel.zza
                // A job is launched only while the flow's current value is not a zzbd, so calls
                // made in that state start nothing. The job runs in the view model's scope, with
                // the default context and start mode, and is cancelled along with that scope.
                if (licenseDetailsStateFlow.value !is zzbd) {
                    JobKt.`launch$default`(
                        ViewModelKt.getViewModelScope(viewModel),
                        null,
                        null,
                        `BlockRunner$cancel$1`(viewModel, null, 22),
                        3
                    )
                }
                return Unit
            }
            1 -> {
                p1.getOrThrow()
                (zza as Function0<*>).invoke()
                return Unit
            }
            2 -> {
                p1.getOrThrow()
                val widgetType: String
                val platformSelectionBehaviorsImpl: PlatformSelectionBehaviorsImpl = (zza as PlatformSelectionBehaviorsImpl)
                val context: Context = platformSelectionBehaviorsImpl.context
                val selectedTextType: SelectedTextType = platformSelectionBehaviorsImpl.selectedTextType
                // The !! makes a missing TextClassificationManager fail with NullPointerException
                // before any session is created.
                val textClassificationManager = (context.getSystemService(TextClassificationManager::class.java))!!
                // Ordinal 0 maps to "edittext" and 1 to "textview"; any other SelectedTextType
                // ends the body with an exception and no session is made.
                val ordinal = selectedTextType.ordinal
                if (ordinal == 0) {
                    widgetType = "edittext"
                } else {
                    if (ordinal == 1) {
                        widgetType = "textview"
                    } else {
                        throw HttpException()
                    }
                }
                `EdgeToEdgeApi28$$ExternalSyntheticApiModelOutline0`.`m$2`()
                val createTextClassificationSession = textClassificationManager.createTextClassificationSession(
                    `EdgeToEdgeApi28$$ExternalSyntheticApiModelOutline0`.m(context.packageName, widgetType).build()
                )
                // The session is stored on the impl as well as returned, so invoke's caller and
                // later readers of textClassificationSession get the same object.
                platformSelectionBehaviorsImpl.textClassificationSession = createTextClassificationSession
                return createTextClassificationSession
            }
            3 -> {
                p1.getOrThrow()
                // now is read once before the loop, so every file's age is measured against the
                // same instant.
                val now = Clock.System.now()
                val directory = (zza as PersistentLogger).directory
                // listFiles gives only the top-level entries that may be deleted, while the walk
                // below sums the length of every entry in the tree, nested ones included. When
                // listFiles returns null, nothing is deleted.
                val fileArray: Array<File>? = directory.listFiles()
                var size = 0L
                for (entry in directory.walk(FileWalkDirection.TOP_DOWN)) {
                    size += entry.length()
                }
                // Delete log files older than 60 days, or any file while the logs are over the size limit.
                if (fileArray != null) {
                    for (file in fileArray) {
                        try {
                            // The timestamp is the part of the name before the first underscore,
                            // or the whole name when there is none; for example, "A_B.log" gives
                            // "A". A prefix that Instant.parse rejects throws, and the catch skips
                            // that file.
                            var timestamp = file.name
                            val separatorIndex = timestamp.indexOf("_")
                            if (separatorIndex != -1) {
                                timestamp = timestamp.substring(0, separatorIndex)
                            }
                            val instant = Instant.parse(timestamp)
                            // The running size drops by each deleted file, so the size rule stops
                            // firing once the total is at or below 16744448. For example, a total
                            // of 16744548 with a 200-byte first file leaves 16744348 after that
                            // delete, and later files then go only if older than 60 days.
                            // listFiles returns entries in no fixed order.
                            if ((now - instant).inWholeDays > 60L || size > 16744448L) {
                                size -= file.length()
                                file.delete()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                return Unit
            }
            4 -> {
                p1.getOrThrow()
                // The set and the client are handed only to the listener; this body never reads
                // the set again.
                val listOfPurchases = HashSet<Any>()
                val client = zza as MyBillingClient
                val purchasesListener = `MyBillingClient$queryPurchases$1$$ExternalSyntheticLambda0`(listOfPurchases, client, 0)
                val billingClient = client.billingClient
                // BillingClientImpl.zzP receives the query task, 30000L, a zza(14, ...) object and
                // two values taken from the client; only a null return is acted on here.
                if (BillingClientImpl.zzP(
                        zzag(
                            billingClient,
                            purchasesListener,
                            "inapp"
                        ),
                        30000L,
                        com.google.android.gms.ads.zza(14, billingClient, purchasesListener),
                        billingClient.zzaE(),
                        billingClient.zzO()
                    ) == null) {
                    // On a null return, zzbE records 25, 9 and the zzaH result. The listener is
                    // then called once directly with zzcj.zza, so it still receives a response.
                    val billingResult = billingClient.zzaH()
                    billingClient.zzbE(25, 9, billingResult)
                    zzca.zza
                    purchasesListener.onQueryPurchasesResponse(zzcj.zza)
                }
                return Unit
            }
            5 -> {
                p1.getOrThrow()
                (zza as FlightMapWithDetailsFragment).flightIsFavoritedStateFlow.updateState(
                    null,
                    (run {
                        // A fresh MyAircraft is looked up by the current flight's ident through
                        // the fragment's mResolver. Whether its id is non-null after retrieve
                        // becomes the new favourite state.
                        val myAircraft = MyAircraft()
                        val flightInfoFlow = (zza as FlightMapWithDetailsFragment).flightInfoFlow
                        // flightInfoFlow must hold a FlightItem here; a null or any other value
                        // makes the cast throw, and the state is not updated.
                        val flightIdent = (flightInfoFlow.value as FlightItem).ident
                        myAircraft.identity = flightIdent
                        myAircraft.retrieve((zza as FlightMapWithDetailsFragment).mResolver)
                        // Use id property to check if aircraft exists
                        myAircraft.id != null
                    })
                )
                return Unit
            }
            7 -> {
                p1.getOrThrow()
                // Returns the SessionConfigs unchanged as the body's result.
                return (zza as SessionConfigs)
            }
            6 -> {
                p1.getOrThrow()
                val application = (zza as Application)
                // Returns whatever ZipUtil.zza gives for the application; invoke passes it through
                // to its caller.
                return ZipUtil.zza(application)
            }
            else -> {
                p1.getOrThrow()
                (zza as OTCallback).onFailure(OTResponse("OTError", 3, "Failed to fetch OT CMP data", ""))
                return Unit
            }
        }
    }
}
