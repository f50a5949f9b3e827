/*
 * Configures the plan realm and looks stops up in it by id.
 */
package com.obvonix.sasabus.core.realm;

import com.obvonix.sasabus.core.realm.model.StopEntity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the plan data, the stops and trip times that ship with the app as an asset.
 */
public final class RealmManager {
    /**
     * Named plan.realm and built from the bundled asset plan.json.
     */
    public static final RealmConfiguration config = new RealmConfiguration.Builder()
            .name("plan.realm")
            .assetFile("plan.json")
            .build();

    private RealmManager() {
    }

    /**
     * Looks the stop up in the given realm, or, when it is null, in the plan data opened for the
     * lookup. Null when no stop has the id.
     */
    public static final StopEntity findStop(int id, Realm realm) {
        // A caller's realm is used as it is; only without one is the plan realm opened here.
        Realm planRealm = realm != null ? realm : Realm.getInstance(config);
        StopEntity stop = planRealm.where(StopEntity.class).equalTo("id", id).findFirst();
        // Only the realm opened in this method is closed; a caller's realm stays open for the
        // caller to close.
        if (realm == null) {
            planRealm.close();
        }
        return stop;
    }

    public static final String getBusStopName(int id) {
        return findStop(id, null).getName();
    }

    public static final String getBusStopMunicipality(int id) {
        return findStop(id, null).getMunicipality();
    }
}
