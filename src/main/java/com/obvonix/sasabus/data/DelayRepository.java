package com.obvonix.sasabus.data;

import com.obvonix.sasabus.data.network.ApiClient;
import com.obvonix.sasabus.data.network.model.DelayData;
import com.obvonix.sasabus.data.network.api.RealtimeApi;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class should act as a local cache for delays. Most of the time,
 * you're requesting a cached data object to use.
 * If there are no last delays or the age of the last delays exceeds the max cache
 * age defined in Firebase Remote Config, the delays object will be refreshed.
 */
public final class DelayRepository {
    public static final DelayRepository instance;
    private static DelayData cachedDelays;

    private static long maxCacheAgeMillis;
    private static long lastFetchTime;

    private DelayRepository() {}

    static {
        instance = new DelayRepository();
    }

    /**
     * The repository argument is ignored; the cache and timestamps are static and shared by every
     * caller.
     */
    public static final DelayData getCachedDelays(DelayRepository repository) {
        return cachedDelays;
    }

    public static final void setLastFetchTime(DelayRepository repository, long time) {
        lastFetchTime = time;
    }

    public static final void setCachedDelays(DelayRepository repository, DelayData delays) {
        cachedDelays = delays;
    }

    private final long remoteMaxCacheAge() {
        return FirebaseRemoteConfig.getInstance().getLong("realtime_max_cache_age");
    }

    public final Observable<DelayData> getDelays() {
        long deltaTime = System.currentTimeMillis() - lastFetchTime;

        Observable observable;
        // A null cache always refetches, whatever its age. Until the first fetch, lastFetchTime is
        // the class-load time.
        if (cachedDelays != null && deltaTime < maxCacheAgeMillis) {
            Timber.d("Delay data is up to date, last fetch was %ss ago",
                    TimeUnit.MILLISECONDS.toSeconds(deltaTime));
            observable = Observable.fromCallable(CachedDelaysCallable.instance);
        } else {
            Timber.d("Re-fetching delay data (last refresh was %ss ago)", TimeUnit.MILLISECONDS
                    .toSeconds(deltaTime));
            RealtimeApi realtimeApi = ApiClient.Companion.getRetrofit().create(RealtimeApi.class);
            observable = realtimeApi.delays()
                    .subscribeOn(Schedulers.io())
                    .doOnNext(DelaysFetchHandler.instance);
        }

        return observable;
    }

    /**
     * Always hits the network and skips the age check, but still stores the result and resets the
     * fetch time.
     */
    public final Observable<DelayData> fetchDelays() {
        RealtimeApi realtimeApi = ApiClient.Companion.getRetrofit().create(RealtimeApi.class);
        Observable observable = realtimeApi.get()
                .subscribeOn(Schedulers.io())
                .doOnNext(DataFetchHandler.instance);
        return observable;
    }

    static {
        // Held in milliseconds, so it can be compared with deltaTime directly: a remote value of
        // 60 becomes 60000. This block runs after the one that creates instance.
        maxCacheAgeMillis = TimeUnit.SECONDS.toMillis(instance.remoteMaxCacheAge());
        lastFetchTime = System.currentTimeMillis();
    }
}
