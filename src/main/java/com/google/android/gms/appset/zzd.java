/*
 * Reads Android Parcels into one of thirty parcelable types, and writes three of those types back
 * out. A single zzd instance acts as the Parcelable.Creator for whichever type its $r8$classId
 * selects. createFromParcel and newArray switch on that id in the same order: ids 0 to 28 each map
 * to one type, and any other id falls through to zzpk. Every branch except 1 and 2 decodes the
 * same tagged layout: an object header that bounds the data, then a loop that reads field headers
 * whose low 16 bits pick the field, skipping ids it does not list. The three static zza writers
 * produce that layout for GetServiceRequest, zzpk and zzbg, so their field ids must stay in step
 * with branch 14, the default branch and branch 24.
 */
package com.google.android.gms.appset;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zab;
import com.google.android.gms.common.internal.zaw;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.zzr;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzog;
import com.google.android.gms.measurement.internal.zzol;
import com.google.android.gms.measurement.internal.zzon;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.measurement.internal.zzpk;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.ranges.RangesKt;

/**
 * Implements both Creator methods by switching on one id fixed at construction, so one instance
 * handles exactly one type. To get a Creator for another type, construct another zzd with that
 * type's id; for example, new zzd(15) reads and allocates ConnectionResult.
 */
public final class zzd implements Parcelable.Creator {
   // Selects which parcelable type this merged creator produces.
   public final int $r8$classId;

   /**
    * Accepts any int. Ids 0 to 28 select a specific type, and every other value, including
    * negative ones, selects zzpk in both createFromParcel and newArray. The id is stored in a
    * final field and never changes after this.
    */
   public zzd(int classId) {
      super();
      this.$r8$classId = classId;
   }

   /**
    * Serializes a GetServiceRequest as fields 1 to 8 and 10 to 15, the ids that branch 14 of
    * createFromParcel reads back. Id 9 is neither written here nor listed there. The flags
    * argument is only forwarded to the typed-array and parcelable writers used for nested values.
    */
   public static void zza(GetServiceRequest request, Parcel parcel, int flags) {
      // The position returned here is passed to ResultKt.zzc at the end, so every field write for
      // this object has to happen between these two calls. All three writers open their object
      // with the same constant 20293.
      int start = ResultKt.zzb(20293, parcel);
      int field1 = request.zzc_2;
      // Each primitive field uses the same two-step pattern: ResultKt.zza records the field id
      // with a byte size, then the raw value is written. The size is 4 for int and boolean and 8
      // for long and double, and it has to match the width of the value written right after it.
      ResultKt.zza(parcel, 1, 4);
      parcel.writeInt(field1);
      int field2 = request.zzd_2;
      ResultKt.zza(parcel, 2, 4);
      parcel.writeInt(field2);
      int field3 = request.zze;
      ResultKt.zza(parcel, 3, 4);
      parcel.writeInt(field3);
      // Object-valued fields go through ResultKt helpers that take the field id directly, with no
      // separate size call before them.
      ResultKt.writeString(parcel, 4, request.zzf);
      ResultKt.writeIBinder(parcel, 5, request.zzg);
      // Fields 6, 10 and 11 are typed arrays. When one of them is absent on the reading side in
      // branch 14, the static GetServiceRequest.zza or zzb array takes its place instead of null.
      ResultKt.writeTypedArray(parcel, 6, request.zzh, flags);
      ResultKt.writeBundle(parcel, 7, request.zzi);
      ResultKt.writeParcelable(parcel, 8, request.zzj, flags);
      ResultKt.writeTypedArray(parcel, 10, request.zzk, flags);
      ResultKt.writeTypedArray(parcel, 11, request.zzl, flags);
      // Booleans travel as ints, true as 1 and false as 0, and branch 14 reads fields 12 and 14
      // back with readBoolean.
      int field12 = request.zzm ? 1 : 0;
      ResultKt.zza(parcel, 12, 4);
      parcel.writeInt(field12);
      int field13 = request.zzn;
      ResultKt.zza(parcel, 13, 4);
      parcel.writeInt(field13);
      int field14 = request.zzo ? 1 : 0;
      ResultKt.zza(parcel, 14, 4);
      parcel.writeInt(field14);
      ResultKt.writeString(parcel, 15, request.zzp);
      // Closes the object opened at start. Nothing further may be written for this object after
      // this call.
      ResultKt.zzc(start, parcel);
   }

   /**
    * Writes a zzpk with field ids 1, 2, 3, 4, 6, 7 and 8, which the default branch of
    * createFromParcel decodes. Unlike the other two writers it takes no flags, because none of
    * these fields is a nested parcelable: they are ints, longs, strings and a boxed Long and
    * Double.
    */
   public static void zza(zzpk item, Parcel dest) {
      int intValue = item.zza;
      // The int is fetched from item before the object is begun. Only the order of writes into
      // dest matters, not when values are read from item.
      int start = ResultKt.zzb(20293, dest);
      ResultKt.zza(dest, 1, 4);
      dest.writeInt(intValue);
      ResultKt.writeString(dest, 2, item.zzb);
      long longValue = item.zzc;
      ResultKt.zza(dest, 3, 8);
      dest.writeLong(longValue);
      Long optionalLong = item.zzd_2;
      // A null Long leaves field 4 out entirely rather than writing a placeholder, so the reader's
      // field4 keeps its null default. A non-null value is unboxed and written as 8 bytes after an
      // 8-byte header.
      if (optionalLong != null) {
         ResultKt.zza(dest, 4, 8);
         dest.writeLong(optionalLong);
      }
      ResultKt.writeString(dest, 6, item.zze);
      ResultKt.writeString(dest, 7, item.zzf);
      // Same optional rule as field 4: field 8 is written only for a non-null Double, and
      // otherwise the reader leaves it null.
      Double optionalDouble = item.zzg;
      if (optionalDouble != null) {
         ResultKt.zza(dest, 8, 8);
         dest.writeDouble(optionalDouble);
      }
      ResultKt.zzc(start, dest);
   }

   /**
    * Writes a zzbg as fields 2 to 5, matching branch 24 of createFromParcel. Neither side uses
    * field id 1. The int i is forwarded as flags to the nested parcelable written in field 3.
    */
   public static void zza(zzbg value, Parcel writeHelper, int i) {
      String text = value.zza;
      int start = ResultKt.zzb(20293, writeHelper);
      ResultKt.writeString(writeHelper, 2, text);
      ResultKt.writeParcelable(writeHelper, 3, value.zzb, i);
      ResultKt.writeString(writeHelper, 4, value.zzc);
      // Field 5 is the only primitive here. It is always written as 8 bytes, even when the long is
      // zero, so on reading it is present whenever this writer produced the parcel.
      long longValue = value.zzd_2;
      ResultKt.zza(writeHelper, 5, 8);
      writeHelper.writeLong(longValue);
      ResultKt.zzc(start, writeHelper);
   }

   /**
    * Builds one instance from the parcel's current read position, with the type chosen by
    * $r8$classId. A field that never appears keeps the initial value set before its loop. A field
    * id that appears twice is read twice and the later value wins, because every case is a plain
    * assignment.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Each case returns directly, so no branch falls through into the next.
      switch (this.$r8$classId) {
         case 0: {
            // Pattern shared by all tagged branches: validateObjectHeader consumes the object
            // header and returns the absolute end position, and the loop below reads field headers
            // until the read position reaches that end.
            int end = RangesKt.validateObjectHeader(parcel);
            String field1 = null;
            int field2 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // The (char) cast keeps only the low 16 bits of the header as the field id, while
               // the full header is passed to the read helper. For example, a header of 65537
               // selects case 1.
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.createString(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  default:
                     // Unlisted ids go to skipUnknownField instead of stopping the loop, so a
                     // parcel carrying additional field ids still reaches the listed ones after
                     // them.
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            // Runs once after the loop, with the end taken from the object header, and before the
            // result object is constructed.
            RangesKt.ensureAtEnd(end, parcel);
            return new zzc(field1, field2);
         }
         case 1:
            // ParcelImpl receives the parcel itself and does all of its own reading, so this
            // branch consumes no object header.
            return new ParcelImpl(parcel);
         case 2: {
            // Untagged branch: the constructor reads from the parcel first, then fourteen values
            // follow in a fixed order with no ids or sizes. Reordering, adding or removing a read
            // here would shift every later value, so this sequence has to mirror the order in
            // which the state was written.
            FloatingActionButton.ProgressSavedState state = new FloatingActionButton.ProgressSavedState(parcel);
            state.mCurrentProgress = parcel.readFloat();
            state.mTargetProgress = parcel.readFloat();
            // Booleans are stored as ints, and any nonzero value reads as true.
            state.mProgressBarEnabled = parcel.readInt() != 0;
            state.mSpinSpeed = parcel.readFloat();
            state.mProgress = parcel.readInt();
            state.mProgressWidth = parcel.readInt();
            state.mProgressColor = parcel.readInt();
            state.mProgressBackgroundColor = parcel.readInt();
            state.mProgressBarVisibilityChanged = parcel.readInt() != 0;
            state.mProgressIndeterminate = parcel.readInt() != 0;
            state.mShouldProgressIndeterminate = parcel.readInt() != 0;
            state.mShouldSetProgress = parcel.readInt() != 0;
            state.mAnimateProgress = parcel.readInt() != 0;
            state.mShowProgressBackground = parcel.readInt() != 0;
            return state;
         }
         // Decodes fields 2 to 12 of a GoogleSignInAccount. Id 1 is not listed, so a field 1 takes
         // the skip path.
         case 3: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field2 = null;
            String field3 = null;
            String field4 = null;
            String field5 = null;
            Uri field6 = null;
            String field7 = null;
            String field9 = null;
            ArrayList field10 = null;
            String field11 = null;
            String field12 = null;
            // field8 is the only primitive in this branch, so a parcel without field 8 yields 0
            // for it, while every missing reference stays null.
            long field8 = 0L;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.createString(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.createString(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.createString(header, parcel);
                     break;
                  case 6:
                     // Nested values such as this Uri are built by the CREATOR passed in. When the
                     // field is absent, the reference stays null.
                     field6 = (Uri) RangesKt.createParcelable(parcel, header, Uri.CREATOR);
                     break;
                  case 7:
                     field7 = RangesKt.createString(header, parcel);
                     break;
                  case 8:
                     field8 = RangesKt.readLong(header, parcel);
                     break;
                  case 9:
                     field9 = RangesKt.createString(header, parcel);
                     break;
                  case 10:
                     // Field 10 becomes a list built with Scope.CREATOR. When the field is absent
                     // the list stays null, not empty.
                     field10 = RangesKt.createTypedList(parcel, header, Scope.CREATOR);
                     break;
                  case 11:
                     field11 = RangesKt.createString(header, parcel);
                     break;
                  case 12:
                     field12 = RangesKt.createString(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // Constructor arguments follow field-id order, 2 through 12.
            return new GoogleSignInAccount(
                  field2,
                  field3,
                  field4,
                  field5,
                  field6,
                  field7,
                  field8,
                  field9,
                  field10,
                  field11,
                  field12
            );
         }
         // Scope has an int in field 1 and a string in field 2, and the constructor takes them in
         // that order.
         case 4: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field2 = null;
            int field1 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new Scope(field1, field2);
         }
         // Status reads fields 1 to 4 in id order. Fields 3 and 4 are nested objects decoded by
         // PendingIntent.CREATOR and ConnectionResult.CREATOR, and they stay null when missing.
         case 5: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field2 = null;
            ConnectionResult field4 = null;
            int field1 = 0;
            PendingIntent field3 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = (PendingIntent) RangesKt.createParcelable(parcel, header, PendingIntent.CREATOR);
                     break;
                  case 4:
                     field4 = (ConnectionResult) RangesKt.createParcelable(parcel, header, ConnectionResult.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new Status(field1, field2, field3, field4);
         }
         // Field 2 is a list decoded element by element with MethodInvocation.CREATOR.
         case 6: {
            int end = RangesKt.validateObjectHeader(parcel);
            ArrayList field2 = null;
            int field1 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createTypedList(parcel, header, MethodInvocation.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // TelemetryData receives the list from field 2 before the int from field 1, so the
            // constructor order reverses the id order.
            return new TelemetryData(field2, field1);
         }
         case 7: {
            int end = RangesKt.validateObjectHeader(parcel);
            int field1 = 0;
            int field4 = 0;
            boolean field5 = false;
            long field3 = 0L;
            String field2 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readLong(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.readInt(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readBoolean(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zab receives the ids in the order 1, 4, 3, 2, 5, not in id order. Keep this mapping
            // when changing the field numbers or the constructor.
            return new zab(field1, field4, field3, field2, field5);
         }
         case 8: {
            int end = RangesKt.validateObjectHeader(parcel);
            // Field 9 defaults to -1 rather than 0 when missing from the parcel. The other ints
            // and longs in this branch default to 0.
            int field9 = -1;
            int field1 = 0;
            int field2 = 0;
            int field3 = 0;
            int field8 = 0;
            String field6 = null;
            String field7 = null;
            long field4 = 0L;
            long field5 = 0L;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.readLong(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readLong(header, parcel);
                     break;
                  case 6:
                     field6 = RangesKt.createString(header, parcel);
                     break;
                  case 7:
                     field7 = RangesKt.createString(header, parcel);
                     break;
                  case 8:
                     field8 = RangesKt.readInt(header, parcel);
                     break;
                  case 9:
                     field9 = RangesKt.readInt(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // MethodInvocation takes all nine fields in id order.
            return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
         }
         // zaw reads an int, an Account, an int and a GoogleSignInAccount from ids 1 to 4 and
         // passes them in that order.
         case 9: {
            int end = RangesKt.validateObjectHeader(parcel);
            Account field2 = null;
            int field1 = 0;
            int field3 = 0;
            GoogleSignInAccount field4 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = (Account) RangesKt.createParcelable(parcel, header, Account.CREATOR);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  case 4:
                     field4 = (GoogleSignInAccount) RangesKt.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zaw(field1, field2, field3, field4);
         }
         case 10: {
            int end = RangesKt.validateObjectHeader(parcel);
            int field1 = 0;
            boolean field4 = false;
            boolean field5 = false;
            IBinder field2 = null;
            ConnectionResult field3 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     // Field 2 is a binder reference read by readIBinder rather than a parcelable.
                     // It stays null when absent.
                     field2 = RangesKt.readIBinder(header, parcel);
                     break;
                  case 3:
                     field3 = (ConnectionResult) RangesKt.createParcelable(parcel, header, ConnectionResult.CREATOR);
                     break;
                  case 4:
                     field4 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readBoolean(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zay gets fields 1 to 5 in id order.
            return new zay(field1, field2, field3, field4, field5);
         }
         // Two ints and two booleans fill ids 1 to 5 here, with booleans at ids 2 and 3.
         case 11: {
            int end = RangesKt.validateObjectHeader(parcel);
            int field1 = 0;
            int field4 = 0;
            int field5 = 0;
            boolean field2 = false;
            boolean field3 = false;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.readInt(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readInt(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // RootTelemetryConfiguration takes the ids in the order 1, 4, 5, 2, 3: the ints from
            // fields 4 and 5 come before the booleans from fields 2 and 3.
            return new RootTelemetryConfiguration(field1, field4, field5, field2, field3);
         }
         case 12: {
            int end = RangesKt.validateObjectHeader(parcel);
            Bundle field1 = null;
            ConnectionTelemetryConfiguration field4 = null;
            int field3 = 0;
            Feature[] field2 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.createBundle(header, parcel);
                     break;
                  case 2:
                     // An absent field 2 leaves the Feature array null, not empty.
                     field2 = (Feature[]) RangesKt.createTypedArray(parcel, header, Feature.CREATOR);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  case 4:
                     field4 = (ConnectionTelemetryConfiguration) RangesKt.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zzj is created with its no-argument constructor and then filled by direct
            // assignment, with zza to zzd taking ids 1 to 4.
            zzj instance = new zzj();
            instance.zza = field1;
            instance.zzb = field2;
            instance.zzc = field3;
            instance.zzd = field4;
            return instance;
         }
         // ConnectionTelemetryConfiguration reads fields 1 to 6. The two int arrays in fields 4
         // and 6 are read by hand here rather than through a helper.
         case 13: {
            int end = RangesKt.validateObjectHeader(parcel);
            RootTelemetryConfiguration field1 = null;
            int[] field4 = null;
            int[] field6 = null;
            boolean field2 = false;
            boolean field3 = false;
            int field5 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = (RootTelemetryConfiguration) RangesKt.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                     break;
                  case 2:
                     field2 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 4: {
                     // The declared size of the field is read first, and the position just after
                     // it is saved. A size of 0 means the array is null and nothing more is read.
                     int readSize = RangesKt.readSize(header, parcel);
                     int dataPosition = parcel.dataPosition();
                     if (readSize == 0) {
                        field4 = null;
                        break;
                     }
                     // createIntArray reads a length prefix and then that many ints. For example,
                     // a declared size of 12 holds a length of 2 followed by two 4-byte values.
                     field4 = parcel.createIntArray();
                     // The position is then set to the saved start plus the declared size. The
                     // next header is therefore read where the field's size says it ends, not
                     // wherever createIntArray stopped.
                     parcel.setDataPosition(dataPosition + readSize);
                     break;
                  }
                  case 5:
                     field5 = RangesKt.readInt(header, parcel);
                     break;
                  // Field 6 repeats the field 4 procedure exactly.
                  case 6: {
                     int readSize = RangesKt.readSize(header, parcel);
                     int dataPosition = parcel.dataPosition();
                     if (readSize == 0) {
                        field6 = null;
                        break;
                     }
                     field6 = parcel.createIntArray();
                     parcel.setDataPosition(dataPosition + readSize);
                     break;
                  }
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // Arguments follow id order 1 to 6.
            return new ConnectionTelemetryConfiguration(field1, field2, field3, field4, field5, field6);
         }
         case 14: {
            int end = RangesKt.validateObjectHeader(parcel);
            // Defaults here differ from other branches: a missing field 7 yields an empty Bundle,
            // and missing fields 6, 10 and 11 fall back to the static arrays GetServiceRequest.zza
            // and zzb rather than null.
            Bundle field7 = new Bundle();
            Scope[] field6 = GetServiceRequest.zza;
            Feature[] field10 = GetServiceRequest.zzb;
            String field4 = null;
            IBinder field5 = null;
            Account field8 = null;
            String field15 = null;
            int field1 = 0;
            int field2 = 0;
            int field3 = 0;
            boolean field12 = false;
            int field13 = 0;
            boolean field14 = false;
            // field11 starts as the same reference as field10, GetServiceRequest.zzb. Reading
            // field 10 replaces only field10, so field11 keeps the static array unless id 11 is
            // present.
            Feature[] field11 = field10;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.createString(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readIBinder(header, parcel);
                     break;
                  case 6:
                     field6 = (Scope[]) RangesKt.createTypedArray(parcel, header, Scope.CREATOR);
                     break;
                  case 7:
                     field7 = RangesKt.createBundle(header, parcel);
                     break;
                  case 8:
                     field8 = (Account) RangesKt.createParcelable(parcel, header, Account.CREATOR);
                     break;
                  // Id 9 is not listed, so a field 9 takes the skip path, just as the static
                  // writer never emits it.
                  case 10:
                     field10 = (Feature[]) RangesKt.createTypedArray(parcel, header, Feature.CREATOR);
                     break;
                  case 11:
                     field11 = (Feature[]) RangesKt.createTypedArray(parcel, header, Feature.CREATOR);
                     break;
                  case 12:
                     field12 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 13:
                     field13 = RangesKt.readInt(header, parcel);
                     break;
                  case 14:
                     field14 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 15:
                     field15 = RangesKt.createString(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // Fourteen arguments in id order with field 9 left out, mirroring the static
            // zza(GetServiceRequest) writer.
            return new GetServiceRequest(
                  field1,
                  field2,
                  field3,
                  field4,
                  field5,
                  field6,
                  field7,
                  field8,
                  field10,
                  field11,
                  field12,
                  field13,
                  field14,
                  field15
            );
         }
         // ConnectionResult reads fields 1 to 5 in id order.
         case 15: {
            int end = RangesKt.validateObjectHeader(parcel);
            PendingIntent field3 = null;
            String field4 = null;
            Integer field5 = null;
            int field1 = 0;
            int field2 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = (PendingIntent) RangesKt.createParcelable(parcel, header, PendingIntent.CREATOR);
                     break;
                  case 4:
                     field4 = RangesKt.createString(header, parcel);
                     break;
                  case 5:
                     // Field 5 is held as a boxed Integer that starts null, so an absent field can
                     // be told apart from an explicit 0.
                     field5 = RangesKt.readIntegerObject(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new ConnectionResult(field1, field2, field3, field4, field5);
         }
         case 16: {
            int end = RangesKt.validateObjectHeader(parcel);
            int field2 = 0;
            boolean field4 = false;
            // Field 3 defaults to -1 when missing. Feature receives fields 1 to 4 in id order.
            long field3 = -1L;
            String field1 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.createString(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readLong(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.readBoolean(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new Feature(field1, field2, field3, field4);
         }
         case 17: {
            int end = RangesKt.validateObjectHeader(parcel);
            // Field 5 defaults to -1 when missing, and the other primitives default to 0 or false.
            long field5 = -1L;
            int field3 = 0;
            int field4 = 0;
            boolean field1 = false;
            String field2 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.readInt(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readLong(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zzr takes the ids in the order 3, 4, 5, 2, 1, so the boolean from field 1 is the
            // last argument.
            return new zzr(field3, field4, field5, field2, field1);
         }
         // Decodes a location zze from ids 1, 3, 4, 6, 7 and 8. Ids 2 and 5 are not listed and go
         // to the skip path.
         case 18: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field3 = null;
            String field4 = null;
            String field6 = null;
            ArrayList field8 = null;
            com.google.android.gms.internal.location.zze field7 = null;
            int field1 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.createString(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.createString(header, parcel);
                     break;
                  case 6:
                     field6 = RangesKt.createString(header, parcel);
                     break;
                  case 7:
                     // Field 7 holds another location zze, decoded through zze.CREATOR. It stays
                     // null when absent.
                     field7 = (com.google.android.gms.internal.location.zze) RangesKt.createParcelable(parcel, header, com.google.android.gms.internal.location.zze.CREATOR);
                     break;
                  case 8:
                     field8 = RangesKt.createTypedList(parcel, header, Feature.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // The constructor receives the list from field 8 before the nested zze from field 7.
            return new com.google.android.gms.internal.location.zze(field1, field3, field4, field6, field8, field7);
         }
         case 19: {
            int end = RangesKt.validateObjectHeader(parcel);
            com.google.android.gms.internal.location.zze field5 = null;
            int field2 = 0;
            boolean field3 = false;
            // field1 defaults to Long.MAX_VALUE when absent, unlike the 0 or -1 long defaults used
            // in other branches of this method.
            long field1 = Long.MAX_VALUE;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readLong(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 5:
                     field5 = (com.google.android.gms.internal.location.zze) RangesKt.createParcelable(parcel, header, com.google.android.gms.internal.location.zze.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // Ids 1, 2, 3 and 5 are passed in order. Id 4 is not read and takes the skip path.
            return new LastLocationRequest(field1, field2, field3, field5);
         }
         case 20: {
            int end = RangesKt.validateObjectHeader(parcel);
            long field1 = 0L;
            long field3 = 0L;
            int field2 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readLong(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readInt(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readLong(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zzaf receives the int from field 2 before the two longs from fields 1 and 3.
            return new zzaf(field2, field1, field3);
         }
         // Decodes zzah from ids 2 to 12. Fields 4, 8, 10 and 12 are nested values, and three of
         // them are zzbg, whose layout is the one the static zza(zzbg) method writes.
         case 21: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field2 = null;
            String field3 = null;
            zzpk field4 = null;
            String field7 = null;
            zzbg field8 = null;
            zzbg field10 = null;
            zzbg field12 = null;
            long field5 = 0L;
            long field9 = 0L;
            long field11 = 0L;
            boolean field6 = false;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.createString(header, parcel);
                     break;
                  case 4:
                     field4 = (zzpk) RangesKt.createParcelable(parcel, header, zzpk.CREATOR);
                     break;
                  case 5:
                     field5 = RangesKt.readLong(header, parcel);
                     break;
                  case 6:
                     field6 = RangesKt.readBoolean(header, parcel);
                     break;
                  case 7:
                     field7 = RangesKt.createString(header, parcel);
                     break;
                  case 8:
                     field8 = (zzbg) RangesKt.createParcelable(parcel, header, zzbg.CREATOR);
                     break;
                  case 9:
                     field9 = RangesKt.readLong(header, parcel);
                     break;
                  case 10:
                     field10 = (zzbg) RangesKt.createParcelable(parcel, header, zzbg.CREATOR);
                     break;
                  case 11:
                     field11 = RangesKt.readLong(header, parcel);
                     break;
                  case 12:
                     field12 = (zzbg) RangesKt.createParcelable(parcel, header, zzbg.CREATOR);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // Arguments follow id order, 2 through 12.
            return new zzah(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
         }
         case 22: {
            int end = RangesKt.validateObjectHeader(parcel);
            Bundle field1 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Single-field branch: with only id 1 to match, an if replaces the switch, and any
               // other id is skipped.
               if ((char) header != 1) {
                  RangesKt.skipUnknownField(header, parcel);
               } else {
                  field1 = RangesKt.createBundle(header, parcel);
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzao(field1);
         }
         case 23: {
            int end = RangesKt.validateObjectHeader(parcel);
            Bundle field2 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Same as branch 22, except that the one field sits at id 2.
               if ((char) header != 2) {
                  RangesKt.skipUnknownField(header, parcel);
               } else {
                  field2 = RangesKt.createBundle(header, parcel);
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzbe(field2);
         }
         // zzbg reads ids 2 to 5 in order, the same ids the static zza(zzbg) writer emits. Field 3
         // is a nested zzbe, and field 5 defaults to 0.
         case 24: {
            int end = RangesKt.validateObjectHeader(parcel);
            long field5 = 0L;
            String field2 = null;
            zzbe field3 = null;
            String field4 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = (zzbe) RangesKt.createParcelable(parcel, header, zzbe.CREATOR);
                     break;
                  case 4:
                     field4 = RangesKt.createString(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readLong(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzbg(field2, field3, field4, field5);
         }
         case 25: {
            int end = RangesKt.validateObjectHeader(parcel);
            int field3 = 0;
            long field2 = 0L;
            String field1 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.createString(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.readLong(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readInt(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // zzog receives the int from field 3 first, then fields 1 and 2.
            return new zzog(field3, field1, field2);
         }
         case 26: {
            int end = RangesKt.validateObjectHeader(parcel);
            byte[] field2 = null;
            String field3 = null;
            Bundle field4 = null;
            String field7 = null;
            long field1 = 0L;
            long field6 = 0L;
            int field5 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readLong(header, parcel);
                     break;
                  case 2:
                     // zzol reads ids 1 to 7 and passes them in order. The byte array in field 2
                     // stays null when absent.
                     field2 = RangesKt.createByteArray(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.createString(header, parcel);
                     break;
                  case 4:
                     field4 = RangesKt.createBundle(header, parcel);
                     break;
                  case 5:
                     field5 = RangesKt.readInt(header, parcel);
                     break;
                  case 6:
                     field6 = RangesKt.readLong(header, parcel);
                     break;
                  case 7:
                     field7 = RangesKt.createString(header, parcel);
                     break;
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzol(field1, field2, field3, field4, field5, field6, field7);
         }
         case 27: {
            int end = RangesKt.validateObjectHeader(parcel);
            ArrayList field1 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               if ((char) header != 1) {
                  RangesKt.skipUnknownField(header, parcel);
               } else {
                  // Field 1 becomes a list of Integers through createIntegerList, and stays null
                  // when absent.
                  field1 = RangesKt.createIntegerList(header, parcel);
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzon(field1);
         }
         case 28: {
            int end = RangesKt.validateObjectHeader(parcel);
            ArrayList field1 = null;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               if ((char) header != 1) {
                  RangesKt.skipUnknownField(header, parcel);
               } else {
                  // Field 1 is a list of zzol objects built with zzol.CREATOR, each laid out as
                  // branch 26 reads it.
                  field1 = RangesKt.createTypedList(parcel, header, zzol.CREATOR);
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            return new zzop(field1);
         }
         // Reached for ids 29 and above and for negative ids. It decodes zzpk from ids 1 to 8, the
         // layout the static zza(zzpk) writer produces.
         default: {
            int end = RangesKt.validateObjectHeader(parcel);
            String field2 = null;
            // The boxed fields 4, 5 and 8 start as null, so an absent field yields null rather
            // than 0. The writer leaves out fields 4 and 8 when their values are null.
            Long field4 = null;
            Float field5 = null;
            String field6 = null;
            String field7 = null;
            Double field8 = null;
            long field3 = 0L;
            int field1 = 0;

            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     field1 = RangesKt.readInt(header, parcel);
                     break;
                  case 2:
                     field2 = RangesKt.createString(header, parcel);
                     break;
                  case 3:
                     field3 = RangesKt.readLong(header, parcel);
                     break;
                  case 4: {
                     // A declared size of 0 keeps field4 null. Otherwise the size and the expected
                     // width 8 go to RangesKt.zzb before the 8-byte long is read and boxed.
                     int readSize = RangesKt.readSize(header, parcel);
                     if (readSize == 0) {
                        field4 = null;
                        break;
                     }
                     RangesKt.zzb(parcel, readSize, 8);
                     field4 = parcel.readLong();
                     break;
                  }
                  case 5:
                     // Field 5 is read as a boxed Float through readFloatObject.
                     field5 = RangesKt.readFloatObject(header, parcel);
                     break;
                  case 6:
                     field6 = RangesKt.createString(header, parcel);
                     break;
                  case 7:
                     field7 = RangesKt.createString(header, parcel);
                     break;
                  // Field 8 follows the field 4 procedure, but reads a double.
                  case 8: {
                     int readSize = RangesKt.readSize(header, parcel);
                     if (readSize == 0) {
                        field8 = null;
                        break;
                     }
                     RangesKt.zzb(parcel, readSize, 8);
                     field8 = parcel.readDouble();
                     break;
                  }
                  default:
                     RangesKt.skipUnknownField(header, parcel);
                     break;
               }
            }

            RangesKt.ensureAtEnd(end, parcel);
            // All eight fields go to zzpk in id order.
            return new zzpk(
                  field1,
                  field2,
                  field3,
                  field4,
                  field5,
                  field6,
                  field7,
                  field8
            );
         }
      }
   }

   /**
    * Allocates an array of the type chosen by $r8$classId, with every element null. The case order
    * must stay identical to createFromParcel so both methods agree on the type. For example, id 13
    * gives a ConnectionTelemetryConfiguration[] here and a ConnectionTelemetryConfiguration there.
    */
   @Override
   public final Object[] newArray(int size) {
      switch (this.$r8$classId) {
         case 0:
            return new zzc[size];
         case 1:
            return new ParcelImpl[size];
         case 2:
            return new FloatingActionButton.ProgressSavedState[size];
         case 3:
            return new GoogleSignInAccount[size];
         case 4:
            return new Scope[size];
         case 5:
            return new Status[size];
         case 6:
            return new TelemetryData[size];
         case 7:
            return new zab[size];
         case 8:
            return new MethodInvocation[size];
         case 9:
            return new zaw[size];
         case 10:
            return new zay[size];
         case 11:
            return new RootTelemetryConfiguration[size];
         case 12:
            return new zzj[size];
         case 13:
            return new ConnectionTelemetryConfiguration[size];
         case 14:
            return new GetServiceRequest[size];
         case 15:
            return new ConnectionResult[size];
         case 16:
            return new Feature[size];
         case 17:
            return new zzr[size];
         case 18:
            return new com.google.android.gms.internal.location.zze[size];
         case 19:
            return new LastLocationRequest[size];
         case 20:
            return new zzaf[size];
         case 21:
            return new zzah[size];
         case 22:
            return new zzao[size];
         case 23:
            return new zzbe[size];
         case 24:
            return new zzbg[size];
         case 25:
            return new zzog[size];
         case 26:
            return new zzol[size];
         case 27:
            return new zzon[size];
         case 28:
            return new zzop[size];
         // As in createFromParcel, any id outside 0 to 28 yields a zzpk array.
         default:
            return new zzpk[size];
      }
   }
}
