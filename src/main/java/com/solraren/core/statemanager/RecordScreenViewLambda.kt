/*
 * One function object does three unrelated jobs, chosen by classId, and casts its three captured
 * values to different types in each branch. With classId 1 it places a Placeable aligned inside a
 * size packed into timestamp. With 0 it records a screen view into the SdkState passed in: it
 * extends the session, bumps the persisted screen count, builds one ScreenviewInfo and derives the
 * DXA and PA views from it, then reports success through a BooleanRef. Any other classId stores a
 * fetched remote configuration with its etag and may move the active session's expiration to the
 * new timeout.
 */
package com.solraren.core.statemanager

import android.net.Uri

import androidx.compose.animation.AnimatedContentTransitionScopeImpl.SizeModifierNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

import com.solraren.core.statemanager.model.DXAScreenView
import com.solraren.core.statemanager.model.ManualScreenViewProperties
import com.solraren.core.statemanager.model.ScreenView
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.statemanager.model.SdkState.ServiceMode.TRACKING
import com.solraren.core.util.CsqLogger
import com.solraren.proto.state.v1.RemoteConfig.RemoteConfiguration
import com.solraren.proto.state.v1.State
import com.solraren.proto.state.v1.configMetadata
import com.solraren.proto.state.v1.copy
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.EventIdentifier
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.ScreenCustomVariable
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.URL
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsContextProtos.ScreenviewInfo

import java.util.Date

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.toDate
import kotlin.math.toProtoTimestamp
import kotlin.random.Random
import kotlin.ranges.buildRandom
import kotlin.toUnifiedAnalytics
import kotlin.toUnifiedValue

/**
 * The types of recorded and screenView depend on classId, and timestamp is either a packed size or
 * epoch milliseconds; a value of the wrong type for the chosen classId fails with
 * ClassCastException at its first cast.
 */
class RecordScreenViewLambda(
    val recorded: Any?,
    val screenView: Any?,
    val timestamp: Long,
    val classId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every branch returns Unit, so callers see only the side effects on p1 and on the captured
     * objects.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            1 -> {
                p1 as Placeable.PlacementScope
                val placeable = screenView as Placeable
                // Alignment always uses left-to-right direction. For example, if width 300 and
                // height 200 are packed into timestamp, shr 32 yields 300 and toInt() keeps the
                // low 32 bits, which yields 200.
                val offset = (recorded as SizeModifierNode).scope.contentAlignment.align(
                    IntSize(placeable.width, placeable.height),
                    // The available space arrives packed into the long argument.
                    IntSize((timestamp shr 32).toInt(), timestamp.toInt()),
                    LayoutDirection.Ltr,
                )
                // place is a member of PlacementScope, so it has to run with p1 as the receiver.
                with(p1) { placeable.place(offset) }
                Unit
            }
            0 -> {
                val state = p1 as SdkState
                // This local shadows the constructor property. Its element is the out-value
                // telling the caller whether a screen view was recorded.
                val recorded = recorded as Ref.BooleanRef
                val screenView = screenView as ScreenView

                val source = screenView.source

                // These logs read the state before any mutation below.
                CsqLogger.d("PRE CHANGE sdkUser?.dxaProject?.session?.lastScreenView: ${state.sdkUser?.dxaProject?.session?.lastScreenView}")
                CsqLogger.d("PRE CHANGE sdkUser?.paEnvironment?.session?.hasTrackedPageview: ${state.sdkUser?.paEnvironment?.session?.let {
                        it.lastPageviewInfo.id != it.unattributedScreenViewId
                    }}")

                // If neither DXA nor PA is tracking, return early
                if (state.dxaMode != TRACKING && state.paMode != TRACKING) {
                    CsqLogger.d("RecordScreenView: No service is in TRACKING mode. Exiting.")
                    // Exiting here leaves the state untouched: the session is not extended, the
                    // count is not bumped and screenView gets no info.
                    recorded.element = false
                    return Unit
                }

                // This runs before the count update, so the copy below reads the session as this
                // call left it.
                state.extendOrCreateSession(timestamp)

                val date = Date(timestamp)

                // region Update Screen Count Data.
                var updatedScreenCount = 0L
                // updatedScreenCount is read inside the outer builder after the nested assignment,
                // so it holds the incremented value. For example, a stored count of 4 becomes 5,
                // and 5 is captured.
                state.persistedState = state.persistedState.copy {
                    user = user.copy {
                        session = session.copy {
                            screenCount = screenCount + 1
                            lastScreenViewDate = this@RecordScreenViewLambda.timestamp.toProtoTimestamp()
                        }
                    }
                    updatedScreenCount = user.session.screenCount
                }
                // The warning only logs; recording continues either way.
                if (state.persistedState.hasUser() && updatedScreenCount == 0L) {
                    CsqLogger.w(
                        "UpdateAndGetScreenCount: screenCount is 0 after user session update for user " +
                            "${state.persistedState.user.javascriptCompatibleUserId}, this might indicate an issue.",
                    )
                }
                // endregion

                // Only create the actual protobuf object if at least one service is TRACKING:
                val screenviewInfo = ScreenviewInfo.newBuilder().apply {
                    id = EventIdentifier.newBuilder().buildRandom()
                    // The screen number is the count just incremented, narrowed to Int, so the
                    // fifth screen in a session gets number 5.
                    screenNumber = state.persistedState.user.session.screenCount.toInt()
                    screenStartTime = date.time.toProtoTimestamp()
                    source.properties.componentOrClassName?.let { screenName = it }
                    // When title capture is off, title stays unset, and hasTitle() later makes the
                    // PA title null.
                    if (state.paConfig.autocapture.pageview.enableTitleCapture) {
                        source.properties.title?.let { title = it }
                    }
                    source.properties.screenviewUri?.let { uri ->
                        url = URL.newBuilder().apply {
                            uri.authority?.let { domain = it }
                            // The path falls back from the encoded path to the decoded path to an
                            // empty string. Domain, query and hash are left unset when their parts
                            // are null.
                            path = uri.encodedPath ?: uri.path ?: ""
                            uri.encodedQuery?.let { query = it }
                            uri.encodedFragment?.let { hash = it }
                        }.build()
                    }
                    putAllSourceProperties(
                        source.properties.sourceProperties.toUnifiedAnalytics(),
                    )

                    // Custom variables are added in the iteration order of the properties map, and
                    // each value goes through toUnifiedValue.
                    addAllCustomVariables(
                        source.properties.properties.map { (name, value) ->
                            ScreenCustomVariable.newBuilder().apply {
                                this.name = name
                                this.value = value.toUnifiedValue()
                            }.build()
                        },
                    )
                    // The authority is the lowercased application package name, with fixed path
                    // segments and the DXA screen name as the title query parameter.
                    dataEncodingUrl = Uri.Builder()
                        .scheme("app-and")
                        .authority(state.infoBuilder.applicationInfo.packageName.lowercase())
                        .appendPath("root")
                        .appendPath("null")
                        .appendQueryParameter("title", source.dxaScreenName)
                        .build().toString()
                }.build()

                screenView.screenViewInfo = screenviewInfo
                // The partial batch header is taken at recording time, before updateFields runs.
                screenView.batchHeaderForEndOfScreenView = state.sdkUser?.partialBatchHeader

                // 4. Conditionally build and attach the service-specific part.
                if (state.dxaMode == TRACKING) {
                    screenView.dxaScreenView = screenviewInfo.run {
                        DXAScreenView(
                            screenViewDate = screenStartTime.toDate(),
                            screenViewNumberInSession = screenNumber.toLong(),
                            dxaScreenName = source.dxaScreenName,
                            customVariables = customVariablesList.mapNotNull {
                                // Variables with a negative index are dropped from the DXA list
                                // only; the PA list below keeps them.
                                if (it.index < 0) {
                                    return@mapNotNull null
                                }

                                // Only the string form of each value is carried over.
                                ManualScreenViewProperties.CustomVariable(
                                    it.index,
                                    it.name,
                                    it.value.string,
                                )
                            },
                            uri = source.uri,
                            source = source,
                        )
                    }
                }
                if (state.paMode == TRACKING) {
                    // Unset screen name or title fields become null, not empty strings.
                    screenView.paPageviewInfo = screenviewInfo.run {
                        ScreenView.PAPageviewInfo(
                            screenId = id.javascriptCompatibleId,
                            startDate = screenStartTime,
                            screenName = if (hasScreenName()) screenName else null,
                            title = if (hasTitle()) title else null,
                            uri = source.uri,
                            // First occurrence of each name wins
                            customVariables = customVariablesList
                                .distinctBy { it.name }
                                .associate {
                                    // The value is rebuilt as a State.Value holding the string
                                    // form of the unified value.
                                    it.name to State.Value.newBuilder()
                                        .setString(it.value.string)
                                        .build()
                                },
                            sourceProperties = sourcePropertiesMap.mapValues {
                                State.Value.newBuilder()
                                    .setString(it.value.string)
                                    .build()
                            },
                            source = source,
                        )
                    }
                }

                // 5. Attach the current state of the user.
                screenView.user = state.sdkUser

                // The deep copy is taken before updateFields, so lastScreenViewEvent keeps the
                // user as it was before the update, while screenView gets the updated user below.
                state.lastScreenViewEvent = screenView.deepCopy()
                state.updateFields(timestamp)

                // 6. Re-attach the user as it is after the state update.
                screenView.user = state.sdkUser

                // The success flag is set only after the state has been fully updated.
                recorded.element = true
                Unit
            }

            else -> {
                // Here recorded holds the fetched configuration, screenView holds its etag, and
                // timestamp is the fetch time in milliseconds.
                val state = p1 as SdkState
                val remoteConfiguration = recorded as RemoteConfiguration
                val etag = screenView as String

                // Both values are read before the new configuration is stored, so the check below
                // compares the old state against the new one.
                val isDxaConfigInitialized = state.configProjectId != null
                val previousTimeoutInterval = state.sessionExpirationTimeIntervalMillis

                state.persistedState = state.persistedState.copy {
                    val projectSample = remoteConfiguration.projectConfigurations.projectConfig.sample
                    val localSampleValue = state.config.sample

                    // A changed project sample rate gets a freshly drawn sampling value.
                    if (projectSample != localSampleValue) {
                        // A new value in [0, 1) is drawn only when the project sample differs from
                        // the local one; otherwise the stored value is kept.
                        dxaSampleValue = Random.nextDouble()
                    }

                    // The configuration and its metadata are set in the same copy, so they are
                    // persisted together.
                    this.remoteConfiguration = remoteConfiguration
                    configMetadata = configMetadata {
                        this.etag = etag
                        // Expires one week after the fetch.
                        this.expirationTimestamp =
                            (this@RecordScreenViewLambda.timestamp + 604_800_000L).toProtoTimestamp()
                        this.timestamp = this@RecordScreenViewLambda.timestamp.toProtoTimestamp()
                    }
                }
                // This reads the interval again after the new configuration was stored.
                val currentTimeoutInterval = state.sessionExpirationTimeIntervalMillis
                // The session expiration is recomputed only when configProjectId was null before
                // this call and the timeout interval actually changed.
                if (!isDxaConfigInitialized && previousTimeoutInterval != currentTimeoutInterval) {
                    CsqLogger.d("Updating session timeout from $previousTimeoutInterval to $currentTimeoutInterval")
                    // A persisted user and a session active at timestamp are both required;
                    // otherwise only the configuration is stored.
                    if (state.persistedState.hasUser() && state.isSessionActive(timestamp)) {
                        val newTimeout = currentTimeoutInterval
                        state.persistedState = state.persistedState.copy {
                            user = user.copy {
                                // Only a session that already has an expiration date is rewritten.
                                if (hasSession() && session.hasExpirationDate()) {
                                    // The base is the last event date if one is set, otherwise the
                                    // session time. For example, a last event at 1_000_000 ms with
                                    // a new timeout of 1_800_000 ms gives an expiration of
                                    // 2_800_000 ms.
                                    val baseTimeForExpiration = (if (session.hasLastEventDate()) session.lastEventDate else null) ?: session.time
                                    val lastEventOrSessionStart = baseTimeForExpiration.toDate().time
                                    session = session.copy {
                                        expirationDate = (lastEventOrSessionStart + newTimeout).toProtoTimestamp()
                                    }
                                }
                            }
                        }
                    }
                }

                // updateFields runs at the end of this branch and of the screen-view branch, after
                // all persisted changes.
                state.updateFields(timestamp)
                Unit
            }
        }
    }
}
