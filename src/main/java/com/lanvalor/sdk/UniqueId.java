/*
 * Gives objects a Parcelable int identity that compares by value, so a copy rebuilt from a Parcel
 * equals the original. create() draws values from one counter shared across the process.
 */
package com.lanvalor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;

public class UniqueId implements Parcelable {

    /**
     * The counter starts at 0 and is updated atomically, so concurrent create() calls never get
     * the same value until it wraps past Integer.MAX_VALUE.
     */
    private static AtomicInteger counter = new AtomicInteger();
    private int value;

    public UniqueId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UniqueId uniqueId = (UniqueId) o;

        return value == uniqueId.value;

    }

    @Override
    public int hashCode() {
        return Integer.valueOf(value).hashCode();
    }

    /**
     * Reads the single int that writeToParcel writes, so the two must stay in step.
     */
    protected UniqueId(Parcel in) {
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UniqueId> CREATOR = new Parcelable.Creator<UniqueId>() {
        @Override
        public UniqueId createFromParcel(Parcel in) {
            return new UniqueId(in);
        }

        @Override
        public UniqueId[] newArray(int size) {
            return new UniqueId[size];
        }
    };

    public static UniqueId create() {
        // The first call returns 0 and the next returns 1.
        return new UniqueId(counter.getAndIncrement());
    }
}
