/*
 * Stand-in for Realm's query results (see Realm in this folder): a list of the objects found.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observable;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public boolean isLoaded() {
        return true;
    }

    public Observable<RealmResults<E>> asObservable() {
        // Emits once and completes here, unlike Realm, which emits again on every change.
        return Observable.just(this);
    }
}
