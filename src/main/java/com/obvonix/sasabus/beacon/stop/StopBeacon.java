package com.obvonix.sasabus.beacon.stop;

import kotlin.jvm.internal.Intrinsics;

import com.obvonix.sasabus.beacon.BaseBeacon;
import com.obvonix.sasabus.core.realm.RealmManager;
import com.obvonix.sasabus.data.model.BusStop;

/**
 * Beacon of a bus stop, holding the stop it belongs to and whether it has been passed.
 */
public final class StopBeacon extends BaseBeacon {
    /**
     * The stop is normally looked up in the constructor; this replaces it without touching the
     * passed flag.
     */
    public final void setStop(BusStop stop) {
        Intrinsics.checkParameterIsNotNull(stop, "<set-?>");
        this.stop = stop;
    }

    private transient BusStop stop;
    private boolean passed;

    public final boolean isPassed() {
        return this.passed;
    }

    public final BusStop getStop() {
        return this.stop;
    }

    /**
     * Nothing here ever clears this flag.
     */
    public final void markPassed() {
        this.passed = true;
    }

    public StopBeacon(int stopId) {
        super(stopId);
        // The stop is resolved once, at construction, and is transient, so serialization leaves it
        // out.
        this.stop = new BusStop(RealmManager.findStop(stopId, null));
    }
}
