/*
 * Builds a CSProperties message from a batch header and two timestamps, or returns null when the
 * header lacks a project id or a visitor id. Five string fields are set: project id, visitor id,
 * session number, event index, and the message's millisecond offset from the batch timestamp. Each
 * field write follows the protobuf-lite builder pattern of copyOnWrite followed by a static setter
 * on the builder's instance, and build() produces the finished message.
 */
package io.heap.core.api.event.mapping;

import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos$BatchHeader;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.Timestamp;

import io.heap.core.common.proto.TrackProtos$CSProperties;

abstract public class CoreSdkMessageEventMappingKt {

    public static final TrackProtos$CSProperties buildCsPropertiesOrNull(UnifiedAnalyticsEnvelopeProtos$BatchHeader header, Timestamp messageTimestamp, int eventIndex, Timestamp batchTimestamp) {
        GeneratedMessageLite$Builder trackPropertiesBuilder;
        String value;
        long currentMillis;
        long baseMillis;
        long diff;
        // Both ids are required; if either is missing, no properties are built.
        if (!header.getEnvironmentInfo().hasDxaProjectId() || !header.getUserInfo().getId().hasVisitorId()) {
            return null;
        }
        // Converts to epoch milliseconds with nanos truncated: 5 s and 999,999,999 ns give 5999
        // ms.
        currentMillis = messageTimestamp.getSeconds() * 1000L + messageTimestamp.getNanos() / 1000000L;
        // Example: a message at 12.500 s and a batch at 12.000 s give 500; a message 200 ms before
        // the batch gives 0.
        baseMillis = batchTimestamp.getSeconds() * 1000L + batchTimestamp.getNanos() / 1000000L;
        // Offset of the message from the batch, never negative.
        diff = Long.max(currentMillis - baseMillis, 0L);
        trackPropertiesBuilder = TrackProtos$CSProperties.newBuilder();
        value = String.valueOf(header.getEnvironmentInfo().getDxaProjectId());
        // copyOnWrite gives the builder a private mutable instance before each setter writes to
        // it.
        trackPropertiesBuilder.copyOnWrite();
        TrackProtos$CSProperties._access$100((TrackProtos$CSProperties) trackPropertiesBuilder.instance, value);
        value = header.getUserInfo().getId().getVisitorId();
        trackPropertiesBuilder.copyOnWrite();
        TrackProtos$CSProperties._access$1300((TrackProtos$CSProperties) trackPropertiesBuilder.instance, value);
        // The session number is turned into a decimal string, as are the other numeric fields.
        value = String.valueOf(header.getSessionInfo().getSessionNumber());
        trackPropertiesBuilder.copyOnWrite();
        TrackProtos$CSProperties._access$700((TrackProtos$CSProperties) trackPropertiesBuilder.instance, value);
        // eventIndex is copied as given, with no range check.
        value = String.valueOf(eventIndex);
        trackPropertiesBuilder.copyOnWrite();
        TrackProtos$CSProperties._access$400((TrackProtos$CSProperties) trackPropertiesBuilder.instance, value);
        value = String.valueOf(diff);
        trackPropertiesBuilder.copyOnWrite();
        TrackProtos$CSProperties._access$1000((TrackProtos$CSProperties) trackPropertiesBuilder.instance, value);
        // build() returns the message without its specific type, hence the cast.
        return (TrackProtos$CSProperties) trackPropertiesBuilder.build();
    }
}
