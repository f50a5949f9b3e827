/*
 * Carries the live details of one vehicle on a line: its current station, an index, the last
 * station and its time, a platform, a delay value and a bus flag. All fields are final once built.
 * It is Parcelable, and writeToParcel and the Parcel constructor both use one order:
 * currentStation, index, lastStation, lastTime, platform, delay, isBus. A second constructor
 * builds an instance from a platform alone, with every other field blank or zero.
 */
package com.obvonix.sasabus.data.model.line;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LineDetail implements Parcelable {
    public static final LineDetail.Companion Companion = new LineDetail.Companion(null);
    private final String currentStation;
    private final int index;
    private final String lastStation;
    /**
     * The only string field without a null check, so it can be null in both constructors and
     * across a parcel.
     */
    private final String platform;
    private final String lastTime;
    private final int delay;
    private final boolean isBus;
    /**
     * Rebuilds instances through the marker constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<LineDetail> CREATOR = new Creator<LineDetail>() {
        public LineDetail createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new LineDetail(source, null);
        }

        public LineDetail[] newArray(int size) {
            return new LineDetail[size];
        }
    };

    public LineDetail(String currentStation, int index, String lastStation, String lastTime, String platform, int delay, boolean isBus) {
        // Rejects null for the two station names and the time; platform and the numeric fields are
        // not checked.
        Intrinsics.checkParameterIsNotNull(currentStation, "currentStation");
        Intrinsics.checkParameterIsNotNull(lastStation, "lastStation");
        Intrinsics.checkParameterIsNotNull(lastTime, "lastTime");
        this.currentStation = currentStation;
        this.index = index;
        this.lastStation = lastStation;
        this.lastTime = lastTime;
        this.platform = platform;
        this.delay = delay;
        this.isBus = isBus;
    }

    public final String getCurrentStation() {
        return this.currentStation;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getLastStation() {
        return this.lastStation;
    }

    public final String getPlatform() {
        return this.platform;
    }

    private LineDetail(Parcel parcel) {
        String currentStation = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(currentStation, "`in`.readString()");
        this.currentStation = currentStation;
        this.index = parcel.readInt();
        // The local variable is reused for the second string read, which is lastStation; fields
        // are filled in write order so each read matches its write.
        currentStation = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(currentStation, "`in`.readString()");
        this.lastStation = currentStation;
        String lastTime = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(lastTime, "`in`.readString()");
        this.lastTime = lastTime;
        // Read without a null check, because platform is allowed to be null.
        this.platform = parcel.readString();
        this.delay = parcel.readInt();
        // isBus was written as one byte, 1 or 0; any non-zero byte reads back as true.
        this.isBus = parcel.readByte() != 0;
    }

    /**
     * CREATOR calls this public entry point; the marker argument is ignored.
     */
    public LineDetail(Parcel parcel, DefaultConstructorMarker marker) {
        this(parcel);
    }

    public final int getDelay() {
        return this.delay;
    }

    public final boolean isBus() {
        return this.isBus;
    }

    public final String getLastTime() {
        return this.lastTime;
    }

    /**
     * Skips the main constructor's null checks, but the station and time strings get empty text
     * rather than null; index and delay are set to 0 and isBus to false.
     */
    public LineDetail(String platform) {
        this.currentStation = "";
        this.index = 0;
        this.lastStation = "";
        this.lastTime = "";
        this.platform = platform;
        this.delay = 0;
        this.isBus = false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in the same order as the Parcel constructor; changing one side alone shifts every
     * later field, for example turning delay into the isBus byte. A null platform is written as a
     * null string and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.currentStation);
        dest.writeInt(this.index);
        dest.writeString(this.lastStation);
        dest.writeString(this.lastTime);
        dest.writeString(this.platform);
        dest.writeInt(this.delay);
        dest.writeByte((byte)(this.isBus ? 1 : 0));
    }

    /**
     * An empty holder class; its instance carries no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
