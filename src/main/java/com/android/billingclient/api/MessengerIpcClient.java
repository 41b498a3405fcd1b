/*
 * Holds three separately configured setups, chosen by which constructor builds the instance. The
 * shared getInstance singleton queues requests onto a connection object in queue and replaces it
 * when it refuses a request. The four-argument form logs failures and then runs a callback. Fields
 * are typed Object and each method casts them back, so handleError works only on four-argument
 * instances and enqueue only on context-built ones.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.core.app.FrameMetricsAggregator$FrameMetricsApi24Impl$1;
import androidx.core.util.Consumer;

import com.google.android.gms.cloudmessaging.zzp;
import com.google.android.gms.cloudmessaging.zzr;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.zzw;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public static HandlerThread sHandlerThread;
    public int state;
    /**
     * Holds a Runnable in the four-argument form, an ArrayList in the default form and the
     * scheduled executor in the context form.
     */
    public final Object failureCallback;
    public Object context;
    public Object queue;

    public static Handler sHandler;

    /**
     * Puts the logger in queue because handleError casts queue back to that type.
     */
    public MessengerIpcClient(zzda billingLogger, int initialState, Consumer consumer, Runnable runnable) {
        this.state = initialState;
        this.context = consumer;
        this.failureCallback = runnable;
        this.queue = billingLogger;
    }

    public MessengerIpcClient() {
        // Nine slots, each null until assigned.
        this.context = new SparseIntArray[9];
        this.failureCallback = new ArrayList<>();
        this.queue = new FrameMetricsAggregator$FrameMetricsApi24Impl$1(this);
        this.state = 1;
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.queue = new zzp(this);
        this.state = 1;
        this.failureCallback = scheduledExecutorService;
        // Keeps the application context, so the long-lived singleton does not hold the caller's
        // own context.
        this.context = context.getApplicationContext();
    }


    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                // Built only on the first call, so contexts passed to later calls are ignored; the
                // one-thread pool is wrapped so callers cannot reconfigure it.
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new zzbo("MessengerIpcClient", 2))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }



    public void handleError(Throwable throwable) {
        zzda billingLogger = (zzda) this.queue;
        // Timeouts report code 102 and every other error reports 95, both with 28.
        if (throwable instanceof TimeoutException) {
            billingLogger.zzaW(102, 28, zzdh.zzF);
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", throwable);
        } else {
            billingLogger.zzaW(95, 28, zzdh.zzF);
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", throwable);
        }
        ((Runnable) this.failureCallback).run();
    }

    // Queues the request on the current connection, opening a new one if it no longer accepts requests.
    public synchronized zzw enqueue(zzr request) {
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        if (!((zzp) this.queue).zzg(request)) {
            // The refused request goes to a fresh connection, which replaces the old one for all
            // later calls.
            zzp connection = new zzp(this);
            this.queue = connection;
            connection.zzg(request);
        }
        return request.zzb.zza;
    }
}
