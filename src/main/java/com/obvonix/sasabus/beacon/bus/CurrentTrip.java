/*
 * Tracks the trip a bus beacon is on. At construction and on reset, it looks up the stop times for
 * the beacon's trip id, copies them into times and builds path with one bus stop per stop time, in
 * the same order. If the trip has no stop times, it disables the beacon and hides the trip
 * notification, leaving path empty. The context is transient and set separately. It must be
 * non-null before showNotification, or before any reload that finds no stop times. The
 * notification flag is kept in an AtomicBoolean, so each read and write is atomic.
 */
package com.obvonix.sasabus.beacon.bus;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.obvonix.sasabus.beacon.notification.TripNotifier;
import com.obvonix.sasabus.core.trip.TripRepository;
import com.obvonix.sasabus.core.trip.model.TripTime;
import com.obvonix.sasabus.core.realm.RealmManager;
import com.obvonix.sasabus.data.model.BusStop;
import com.obvonix.sasabus.data.model.JsonSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Trip of a bus beacon, holding the stop times of the trip and the path of bus stops.
 */
public final class CurrentTrip implements JsonSerializable {
    public final void setBeacon(BusBeacon beacon) {
        Intrinsics.checkParameterIsNotNull(beacon, "<set-?>");
        this.beacon = beacon;
    }

    private List<TripTime> times;
    private final List<BusStop> path;
    private boolean hasReachedSecondBusStop;
    /**
     * Transient, so it is not serialized. After restoring, setContext must be called before any
     * path that unwraps it, since those throw on null.
     */
    private transient Context context;
    private BusBeacon beacon;
    private final AtomicBoolean notificationVisible;

    public final void setHasReachedSecondBusStop(boolean hasReachedSecondBusStop) {
        this.hasReachedSecondBusStop = hasReachedSecondBusStop;
    }

    public final boolean getHasReachedSecondBusStop() {
        return this.hasReachedSecondBusStop;
    }

    public final List<BusStop> getPath() {
        return this.path;
    }

    public final void setNotificationVisible(boolean visible) {
        this.notificationVisible.set(visible);
    }

    public final List<TripTime> getTimes() {
        return this.times;
    }

    public final int getBeaconDistance() {
        return this.beacon.getDistance();
    }

    public final int getBeaconTime() {
        return this.beacon.getTime();
    }

    public final void showNotification() {
        // Shows the notification only when the beacon allows trip notifications and the visible
        // flag is set; otherwise it does nothing.
        if (this.beacon.isTripNotifiable() && this.isNotificationVisible()) {
            TripNotifier notifier = TripNotifier.INSTANCE;
            Context currentContext = this.context;
            if (currentContext == null) {
                Intrinsics.throwNpe();
            }
            notifier.show(currentContext, this);
        }

    }

    public final void resetTrip() {
        Timber.e("Trip reset");
        this.reloadTrips();
    }

    public final CharSequence getBeaconName() {
        return String.valueOf(this.beacon.getName());
    }

    private final void reloadTrips() {
        // Both lists are emptied first, so a reset never mixes stops from the previous trip. times
        // is null before the first load, hence the check.
        this.path.clear();
        if (this.times != null) {
            List<TripTime> currentTimes = this.times;
            if (currentTimes == null) {
                Intrinsics.throwNpe();
            }

            currentTimes.clear();
        }

        // Progress past the second stop starts over for the reloaded trip.
        this.hasReachedSecondBusStop = false;
        List trips = TripRepository.findTrips(this.beacon.getTripId(), false).getTrips();
        // For a trip id with no stop times, the beacon is disabled and the notification hidden.
        // path stays empty, and times keeps its cleared list, or null on the first load.
        if (trips.isEmpty()) {
            Timber.e("Trips for trip %s do not exist", this.beacon.getTripId());
            BusBeacon currentBeacon = this.beacon;
            Context currentContext = this.context;
            if (currentContext == null) {
                Intrinsics.throwNpe();
            }

            currentBeacon.setEnabled(currentContext, false);
            TripNotifier notifier = TripNotifier.INSTANCE;
            Context notifierContext = this.context;
            if (notifierContext == null) {
                Intrinsics.throwNpe();
            }

            notifier.hide(notifierContext, this);
        } else {
            // A new list is built, so later clearing of times empties only this copy.
            this.times = new ArrayList<>(trips);
            List<TripTime> currentTimes = this.times;
            if (currentTimes == null) {
                Intrinsics.throwNpe();
            }

            // One bus stop per stop time, in the order of the trip
            Collection<BusStop> destination = this.path;
            // Index i of path matches index i of times.
            for (TripTime time : currentTimes) {
                destination.add(new BusStop(RealmManager.findStop(time.getStopId(), null)));
            }
        }

    }

    public final void setContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final boolean isNotificationVisible() {
        return this.notificationVisible.get();
    }

    public final BusBeacon getBeacon() {
        return this.beacon;
    }

    /**
     * The context is not null-checked here. If it is null and the trip has no stop times, the
     * reload below throws.
     */
    public CurrentTrip(Context context, BusBeacon beacon) {
        super();
        Intrinsics.checkParameterIsNotNull(beacon, "beacon");
        this.context = context;
        this.beacon = beacon;
        this.notificationVisible = new AtomicBoolean();
        this.path = new ArrayList<>();
        // path must be created before this call, because reloadTrips clears and fills it.
        this.reloadTrips();

    }
}
