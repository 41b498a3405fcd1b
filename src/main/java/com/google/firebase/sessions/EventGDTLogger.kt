/*
 * Sends each SessionEvent to the FIREBASE_APPQUALITY_SESSION data-transport channel as JSON at
 * default priority. It looks the transport up from the injected factory provider on each call.
 */
package com.google.firebase.sessions

import com.bumptech.glide.load.engine.`DecodeJob$Stage$EnumUnboxingLocalUtility` as SchedulingCallback
import com.google.android.datatransport.AutoValue_Event
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.TransportFactory
import com.google.firebase.inject.Provider

class EventGDTLogger(
  val transportFactoryProvider: Provider<TransportFactory>
) : EventGDTLoggerInterface {
  override fun log(sessionEvent: SessionEvent) {
    // The lambda with id 0 is the transformer that turns each event into UTF-8 JSON bytes before
    // scheduling.
    val transport =
      transportFactoryProvider
        .get()
        .getTransport("FIREBASE_APPQUALITY_SESSION", Encoding("json"), EventGDTLoggerLambda1(this, 0))
    transport.schedule(AutoValue_Event(sessionEvent, Priority.DEFAULT), SchedulingCallback())
  }
}
