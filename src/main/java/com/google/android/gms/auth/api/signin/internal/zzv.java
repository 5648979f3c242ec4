/*
 * Binder-style caller for the sign-in service interface zzu. The constructor pairs an IBinder with
 * the ISignInService descriptor. Each of the three methods packs the same two arguments into a
 * Parcel and passes it to u under its own code: 101, 102 or 103.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zzv extends com.google.android.gms.internal.auth_api.zzc implements zzu {
    zzv(IBinder pos) {
        super(pos, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    @Override
    public final void zzc(zzs origin, GoogleSignInOptions options) throws RemoteException {
        Parcel t = t();
        // The zzs callback is written before the options, and a Parcel is read back in the order
        // it was written, so the receiving side must read them in this order.
        com.google.android.gms.internal.auth_api.zze.zzc(t, origin);
        com.google.android.gms.internal.auth_api.zze.zzc(t, options);
        u(101, t);
    }

    @Override
    public final void zzd(zzs origin, GoogleSignInOptions options) throws RemoteException {
        Parcel t = t();
        com.google.android.gms.internal.auth_api.zze.zzc(t, origin);
        com.google.android.gms.internal.auth_api.zze.zzc(t, options);
        u(102, t);
    }

    @Override
    public final void zze(zzs origin, GoogleSignInOptions options) throws RemoteException {
        Parcel t = t();
        com.google.android.gms.internal.auth_api.zze.zzc(t, origin);
        com.google.android.gms.internal.auth_api.zze.zzc(t, options);
        u(103, t);
    }
}
