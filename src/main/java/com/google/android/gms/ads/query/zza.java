/*
 * Packs four background tasks into one Runnable. Each constructor stores its arguments in the
 * shared Object fields and sets $r8$classId, and run() switches on that id to cast the fields back
 * and do the work. Task 0 generates query info for an ad request. Task 1 fetches trigger URIs and
 * returns them to a remote callback. Tasks 2 and 3 fetch conditional properties from a connected
 * service: task 2 stores them in an AtomicReference and wakes a waiting thread, while task 3
 * passes them to a listener.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzgm;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class zza implements Runnable {

  /**
   * Holds a different argument for each task: the context, the service implementation, the
   * AtomicReference that serves as both lock and result slot, or the expression string.
   */
  public final Object zza;

  // Selects which task run() performs.
  public final int $r8$classId;

  public final String zzd;

  public final Object zze;

  public final Object zzb;

  public final Object zzc;

  /**
   * Builds task 0. A null ad request is allowed.
   */
  public zza(Context context, AdFormat adFormat,
      AdRequest adRequest, String adUnitId, QueryInfoGenerationCallback queryInfoGenerationCallback) {
    this.$r8$classId = 0;
    this.zza = context;
    this.zzb = adFormat;
    this.zzc = adRequest;
    this.zzd = adUnitId;
    this.zze = queryInfoGenerationCallback;
  }


  @Override
  public final void run() {
    switch (this.$r8$classId) {
      case 0:
        AdRequest adRequest = (AdRequest) this.zzc;
        // A null AdRequest is passed on as null rather than having zza() called on it.
        new zzgm(
          (Context) this.zza,
          (AdFormat) this.zzb,
          adRequest == null ? null : adRequest.zza(),
          this.zzd,
          1).zzb((QueryInfoGenerationCallback) this.zze);
      return;
      case 1:
        zzjc serviceImpl = (zzjc) this.zza;
        zzr appInfo = (zzr) this.zzb;
        Bundle bundle = (Bundle) this.zzc;
        zzgd callback = (zzgd) this.zze;
        String appId = this.zzd;
        zzpf manager = serviceImpl.zza;
        manager.zzY();
        List triggerUris = manager.zzap(bundle, appInfo);
        try {
          callback.zze(triggerUris);
        } catch(RemoteException remoteException){
          // A failed remote delivery is only logged along with the app id, and the fetched URIs
          // are dropped.
          manager.zzaV().zzd.zzc("Failed to return trigger URIs for app", appId, remoteException);
        }
      return;
      case 2:
        AtomicReference reference = (AtomicReference) this.zza;
        // Runs while holding the reference's monitor, because the notify() in the finally block
        // needs that monitor. A thread waiting on the reference wakes only after a result has been
        // set.
        synchronized (reference) {
          try {
            zznk client = (zznk) this.zze;
            zzga service = client.zzb;
            // With no service connection the result becomes an empty list. The return still passes
            // through finally, so the waiter is notified.
            if (service == null) {
              zzgt log = ((zzib) client.isRunning$delegate).zzh;
              zzib.zzP(log);
              log.zzd.zzd("(legacy) Failed to get conditional properties; not connected to service",
                  null, this.zzd, (String) this.zzb);
              ((AtomicReference) this.zza).set(Collections.emptyList());
              return;
            }
            if (TextUtils.isEmpty(null)) {
              reference.set(service.zzr(this.zzd, (String) this.zzb, (zzr) this.zzc));
            } else {
              reference.set(service.zzs(null, this.zzd, (String) this.zzb));
            }
            // Reached only after a result was stored. It is skipped on both the disconnected path
            // and the exception path.
            client.zzae();
          } catch (RemoteException e) {
            zzgt log = ((zzib) ((zznk) this.zze).isRunning$delegate).zzh;
            zzib.zzP(log);
            // A remote failure also stores an empty list before the notify, so the waiter gets a
            // list on this path too.
            log.zzd.zzd("(legacy) Failed to get conditional properties; remote exception", null, this.zzd, e);
            ((AtomicReference) this.zza).set(Collections.emptyList());
          } finally {
            ((AtomicReference) this.zza).notify();
          }
        }
      return;
      default:
        zzcu listener = (zzcu) this.zzc;
        String expression = (String) this.zza;
        String origin = this.zzd;
        zznk client = (zznk) this.zze;
        // Starts empty, so the listener receives an empty list when the service is missing or the
        // call throws.
        ArrayList list = new ArrayList();
        try {
          zzga service = client.zzb;
          if (service != null) {
            list = zzpo.zzas(service.zzr(origin, expression, (zzr) this.zzb));
            client.zzae();
          } else {
            zzgt log = ((zzib) client.isRunning$delegate).zzh;
            zzib.zzP(log);
            log.zzd.zzc("Failed to get conditional properties; not connected to service", origin, expression);
          }
        } catch (RemoteException e2) {
          zzgt log = ((zzib) client.isRunning$delegate).zzh;
          zzib.zzP(log);
          log.zzd.zzd("Failed to get conditional properties; remote exception", origin, expression, e2);
        } finally {
          // Runs in finally, so the listener gets the list whether the fetch succeeded, failed or
          // was skipped.
          zzpo utils = ((zzib) client.isRunning$delegate).zzk;
          zzib.zzN(utils);
          utils.zzar(listener, list);
        }
      return;
    }
  }

  public zza(zzjc serviceImpl, zzr appInfo, Bundle bundle, zzgd callback, String appId) {
    this.$r8$classId = 1;
    this.zza = serviceImpl;
    this.zzb = appInfo;
    this.zzc = bundle;
    this.zze = callback;
    this.zzd = appId;
  }

  public zza(zznk client, String origin, String expression, zzr appInfo, zzcu listener) {
    // Id 3 is handled by the default branch of run(). Here zza holds the expression, zzb the app
    // info and zzc the listener.
    this.$r8$classId = 3;
    this.zzd = origin;
    this.zza = expression;
    this.zzb = appInfo;
    this.zzc = listener;
    this.zze = client;
  }

  public zza(zznk client, AtomicReference reference,
      String origin, String expression, zzr appInfo) {
    // Unlike the listener task, zzb holds the expression and zzc the app info here.
    this.$r8$classId = 2;
    this.zza = reference;
    this.zzd = origin;
    this.zzb = expression;
    this.zzc = appInfo;
    this.zze = client;
  }
}
