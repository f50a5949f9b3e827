/*
 * Describes one stop on a line's course: the stop, a time string, on-time, delayed and bus flags,
 * and an optional line label set after construction. It is Parcelable: writeToParcel writes the
 * id, the time, the three flags as bytes and the label. The Parcel constructor reads these back in
 * the same order, then restores the stop by looking it up through RealmManager with the id, so the
 * stop object itself never travels in the parcel.
 */
package com.obvonix.sasabus.data.model.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvonix.sasabus.core.realm.RealmManager;
import com.obvonix.sasabus.core.realm.model.StopEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LineCourse implements Parcelable {
    public static final LineCourse.Companion Companion = new LineCourse.Companion(null);
    /**
     * Rebuilds instances through the marker constructor, which forwards to the private Parcel
     * constructor; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<LineCourse> CREATOR = new Creator<LineCourse>() {
        public LineCourse createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new LineCourse(source, null);
        }

        public LineCourse[] newArray(int size) {
            return new LineCourse[size];
        }
    };

    private final String time;

    private final StopEntity busStop;

    private final int id;

    private final boolean isOnTime;
    private final boolean isDelayed;
    private final boolean isBus;

    /**
     * The public constructor does not set this; it stays null until setLineText is called, and a
     * null label is written and read back as null.
     */
    private String lineText;

    public LineCourse(int id, StopEntity busStop, String time, boolean isOnTime, boolean isDelayed,
                      boolean isBus) {
        // Rejects a null stop or time; the id and flags are not checked.
        Intrinsics.checkParameterIsNotNull(busStop, "busStop");
        Intrinsics.checkParameterIsNotNull(time, "time");
        this.id = id;
        this.busStop = busStop;
        this.time = time;
        this.isOnTime = isOnTime;
        this.isDelayed = isDelayed;
        this.isBus = isBus;
    }

    public final StopEntity getBusStop() {
        return busStop;
    }

    public final void setLineText(String lineText) {
        this.lineText = lineText;
    }

    public final String getTime() {
        return time;
    }

    private LineCourse(Parcel parcel) {
        this.id = parcel.readInt();
        String time = parcel.readString();
        // Fails if the time read back is null, which keeps the public constructor's non-null rule
        // across a parcel round trip.
        Intrinsics.checkExpressionValueIsNotNull(time, "`in`.readString()");
        this.time = time;
        // Each flag was written as one byte, 1 or 0; any non-zero byte reads back as true.
        this.isOnTime = parcel.readByte() != 0;
        this.isDelayed = parcel.readByte() != 0;
        this.isBus = parcel.readByte() != 0;
        this.lineText = parcel.readString();
        // The bus stop is not written to the parcel; it is looked up again by id
        this.busStop = RealmManager.findStop(this.id, null);
    }

    /**
     * CREATOR calls this public entry point; the marker argument is ignored, and callers pass
     * null.
     */
    public LineCourse(Parcel parcel, DefaultConstructorMarker marker) {
        this(parcel);
    }

    public final boolean isOnTime() {
        return this.isOnTime;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final boolean isDelayed() {
        return this.isDelayed;
    }

    public final boolean isBus() {
        return this.isBus;
    }

    public final String getLineText() {
        return this.lineText;
    }

    /**
     * isOnTime and isDelayed are left out of this text.
     */
    public String toString() {
        return "LineCourse{id=" + this.id + ", busStop=" + this.busStop + ", time=\'" + time + "\', bus=" + this
                .isBus + ", lineText=\'" + this.lineText + "\'}";
    }

    /**
     * The field order here must match the reads in the Parcel constructor exactly; busStop is
     * skipped because it is recovered from the id on read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeInt(this.id);
        dest.writeString(this.time);
        dest.writeByte((byte) (this.isOnTime ? 1 : 0));
        dest.writeByte((byte) (this.isDelayed ? 1 : 0));
        dest.writeByte((byte) (this.isBus ? 1 : 0));
        dest.writeString(this.lineText);
    }

    /**
     * An empty holder with no members; the Companion instance carries no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
