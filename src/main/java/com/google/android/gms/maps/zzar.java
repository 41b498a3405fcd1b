/*
 * Rebuilds a StreetViewPanoramaOptions from a Parcel, acting as the creator for that type. It
 * reads a header that gives the end position of the object, then loops over the fields. Each field
 * starts with an int whose low 16 bits select it, and that id picks a typed reader; ids it does
 * not know are skipped. Fields never seen keep their defaults, null for objects and 0 for the five
 * byte flags, before all ten values go to the constructor.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

import kotlin.ranges.RangesKt;

public final class zzar implements Parcelable.Creator {
    public zzar() {}

    @Override
    public final Object createFromParcel(Parcel source) {
        int validateObjectHeader = RangesKt.validateObjectHeader(source);
        StreetViewPanoramaCamera streetViewPanoramaCamera = null;
        String str = null;
        LatLng latLng = null;
        Integer num = null;
        StreetViewSource streetViewSource = null;
        byte flag10 = 0;
        byte flag9 = 0;
        byte flag8 = 0;
        byte flag7 = 0;
        byte flag6 = 0;
        // Fields are read by their id until the end of the object header.
        while (source.dataPosition() < validateObjectHeader) {
            int readInt = source.readInt();
            // Casting to char keeps the low 16 bits of the header int, while the whole int still
            // goes to each reader.
            switch ((char) readInt) {
                case 2:
                    streetViewPanoramaCamera = (StreetViewPanoramaCamera) RangesKt.createParcelable(source, readInt, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    str = RangesKt.createString(readInt, source);
                    break;
                case 4:
                    latLng = (LatLng) RangesKt.createParcelable(source, readInt, LatLng.CREATOR);
                    break;
                case 5:
                    num = RangesKt.readIntegerObject(readInt, source);
                    break;
                case 6:
                    flag6 = RangesKt.readByte(readInt, source);
                    break;
                case 7:
                    flag7 = RangesKt.readByte(readInt, source);
                    break;
                case 8:
                    flag8 = RangesKt.readByte(readInt, source);
                    break;
                case 9:
                    flag9 = RangesKt.readByte(readInt, source);
                    break;
                case 10:
                    flag10 = RangesKt.readByte(readInt, source);
                    break;
                case 11:
                    streetViewSource = (StreetViewSource) RangesKt.createParcelable(source, readInt, StreetViewSource.CREATOR);
                    break;
                default:
                    // Skipping rather than failing lets parcels carrying extra field ids still be
                    // read.
                    RangesKt.skipUnknownField(readInt, source);
                    break;
            }
        }
        RangesKt.ensureAtEnd(validateObjectHeader, source);
        // Flags are passed in field id order, 6 through 10, though they are declared in reverse.
        return new StreetViewPanoramaOptions(streetViewPanoramaCamera, str, latLng, num, flag6, flag7, flag8, flag9, flag10, streetViewSource);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the given length with every slot null, as Parcelable.Creator
        // requires for typed arrays.
        return new StreetViewPanoramaOptions[i];
    }

    public zzar(int i) {}
}
