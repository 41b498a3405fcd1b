/*
 * Builds one protobuf sub-message and attaches it to the Event.Builder passed to invoke. The
 * variant fixed at construction picks the message. The untyped properties field must match that
 * variant: NotificationInteractionProperties for variant 0, SdkState otherwise, or the casts throw
 * ClassCastException. Each call builds a fresh message and keeps no state between calls, so one
 * instance can be invoked repeatedly.
 */
package io.heap.core.api.event

import com.solraren.core.statemanager.model.SdkState
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.ApplicationInfo
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos.Event
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEventsProtos.AppVersionChangeEvent
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEventsProtos.NotificationInteraction
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEventsProtos.NotificationInteraction.NotificationSource
import io.heap.core.api.model.NotificationInteractionProperties
import kotlin.jvm.internal.Lambda

/**
 * Fills an event builder with a notification interaction (variant 0)
 * or with an app version change (any other variant).
 */
internal class TrackNotificationInteractionLambda(@JvmField val properties: Any, @JvmField val variant: Int) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(eventBuilder: Any) {
        when (variant) {
            0 -> {
                val builder = NotificationInteraction.newBuilder()
                val titleText = (properties as NotificationInteractionProperties).titleText
                // Optional text fields are set only when non-null, because protobuf setters reject
                // null; fields left unset keep their protobuf defaults.
                if (titleText != null) {
                    builder.setTitleText(titleText)
                }
                val bodyText = (properties as NotificationInteractionProperties).bodyText
                if (bodyText != null) {
                    builder.setBodyText(bodyText)
                }
                val category = (properties as NotificationInteractionProperties).category
                if (category != null) {
                    builder.setCategory(category)
                }
                val componentOrClassName = (properties as NotificationInteractionProperties).componentOrClassName
                if (componentOrClassName != null) {
                    builder.setComponentOrClassName(componentOrClassName)
                }
                val action = (properties as NotificationInteractionProperties).action
                if (action != null) {
                    builder.setAction(action)
                }
                // The source is mapped by the kind's ordinal, not its name, so reordering that
                // enum changes the result; for example, ordinal 2 yields SOURCE_GEOFENCE, while
                // ordinals 0 and 5 both give SOURCE_UNKNOWN.
                val ordinal = (properties as NotificationInteractionProperties).source.kind.ordinal
                // Any ordinal above 5 throws NoWhenBranchMatchedException before anything is
                // attached to the event.
                val source = when (ordinal) {
                    0 -> NotificationSource.SOURCE_UNKNOWN
                    1 -> NotificationSource.SOURCE_PUSH_SERVICE
                    2 -> NotificationSource.SOURCE_GEOFENCE
                    3 -> NotificationSource.SOURCE_CALENDAR
                    4 -> NotificationSource.SOURCE_TIME_INTERVAL
                    5 -> NotificationSource.SOURCE_UNKNOWN
                    else -> throw NoWhenBranchMatchedException()
                }
                builder.setNotificationSource(source)
                val notificationInteraction = builder.build()
                // The cast also acts as a check: an argument that is not an Event.Builder throws
                // ClassCastException, and the smart cast allows the setter call below.
                eventBuilder as Event.Builder
                eventBuilder.setNotificationInteraction(notificationInteraction)
            }
            else -> {
                val newBuilder = AppVersionChangeEvent.newBuilder()
                val previousAppVersion = (properties as SdkState).previousAppVersion
                val infoBuilder = (properties as SdkState).infoBuilder
                // When there is no previous version, the change event is still attached, just
                // without previousVersion set.
                if (previousAppVersion != null) {
                    val builder2 = ApplicationInfo.newBuilder()
                    // Name and bundle identifier are read from the current application info; only
                    // the version string comes from the previous version.
                    val applicationInfo = infoBuilder.applicationInfo

                    val name = applicationInfo.appName
                    builder2.setName(name)
                    val applicationInfo2 = infoBuilder.applicationInfo
                    val packageName = applicationInfo2.packageName
                    builder2.setBundleIdentifier(packageName)
                    builder2.setVersionString(previousAppVersion)
                    val build2 = builder2.build()
                    newBuilder.setPreviousVersion(build2)
                }
                val appVersionChangeEvent = newBuilder.build()
                eventBuilder as Event.Builder
                eventBuilder.setAppVersionChange(appVersionChangeEvent)
            }
        }
    }
}
