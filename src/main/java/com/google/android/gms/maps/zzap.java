/*
 * Adapts a street view panorama fragment's lifecycle to a remote
 * IStreetViewPanoramaFragmentDelegate. Each lifecycle method forwards to the delegate held in zzb,
 * and any RemoteException from it is rethrown as the unchecked RuntimeRemoteException. Methods
 * that take a Bundle pass it through zzcb.zzb into a fresh Bundle, call the delegate with that
 * copy, then pass the copy back through zzcb.zzb into the caller's Bundle, so state the delegate
 * writes reaches the host. onCreate also adds the StreetViewPanoramaOptions argument of the
 * Fragment kept in zza to the bundle it hands over.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.StreetViewLifecycleDelegate;
import com.google.android.gms.maps.internal.zzcb;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Both fields are final and set once by the constructor, so an instance stays bound to one
 * fragment and one delegate for its whole life.
 */
final class zzap implements StreetViewLifecycleDelegate {
    private final IStreetViewPanoramaFragmentDelegate zzb;
    private final Fragment zza;

    public zzap(Fragment fragment,
                IStreetViewPanoramaFragmentDelegate iStreetViewPanoramaFragmentDelegate) {
        // Null checks run before assignment, so a missing fragment or delegate fails at
        // construction rather than at the first lifecycle call.
        com.google.android.gms.common.internal.zzae.checkNotNull(iStreetViewPanoramaFragmentDelegate);
        this.zzb = iStreetViewPanoramaFragmentDelegate;
        com.google.android.gms.common.internal.zzae.checkNotNull(fragment);
        this.zza = fragment;
    }

    @Override
    public final void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback) {
        try {
            // The caller's callback is wrapped in zzao together with this adapter before it goes
            // to the delegate.
            this.zzb.getStreetViewPanoramaAsync(new zzao(this, onStreetViewPanoramaReadyCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.zzb(bundle, bundle2);
            // Options come from the fragment's arguments, not from saved state; when there are no
            // arguments or no StreetViewPanoramaOptions key, the delegate gets only the copied
            // state.
            Bundle arguments = this.zza.getArguments();
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                zzcb.zzc(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            this.zzb.onCreate(bundle2);
            zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.zzb(bundle, bundle2);
            IObjectWrapper onCreateView = this.zzb.onCreateView(new ObjectWrapper(layoutInflater), new ObjectWrapper(viewGroup), bundle2);
            zzcb.zzb(bundle2, bundle);
            // The delegate returns its view wrapped in an IObjectWrapper, and unwrap turns it back
            // into a local View for the caller.
            return (View) ObjectWrapper.unwrap(onCreateView);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.zzb.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            this.zzb.onDestroyView();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        try {
            Bundle bundle3 = new Bundle();
            zzcb.zzb(bundle2, bundle3);
            // The activity crosses the remote boundary wrapped in ObjectWrapper, and only the copy
            // of the last Bundle is sent.
            this.zzb.onInflate(new ObjectWrapper(activity), null, bundle3);
            zzcb.zzb(bundle3, bundle2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.zzb.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.zzb.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.zzb.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzcb.zzb(bundle, bundle2);
            this.zzb.onSaveInstanceState(bundle2);
            zzcb.zzb(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onStart() {
        try {
            // Lifecycle calls without arguments, like this one, forward straight to the delegate
            // with no bundle copying.
            this.zzb.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.zzb.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException((Throwable) e);
        }
    }
}
