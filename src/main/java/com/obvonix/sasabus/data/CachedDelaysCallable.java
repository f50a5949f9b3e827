/*
 * Supplies the delay data currently held in DelayRepository as a Callable, so getDelays can wrap a
 * still-fresh cache in Observable.fromCallable without making a network request.
 */
package com.obvonix.sasabus.data;

import com.obvonix.sasabus.data.network.model.DelayData;

import java.util.concurrent.Callable;

final class CachedDelaysCallable implements Callable {

    public static final CachedDelaysCallable instance = new CachedDelaysCallable();

    public final DelayData getCachedDelays() {
        DelayData cachedDelays = DelayRepository.getCachedDelays(DelayRepository.instance);
        return cachedDelays;
    }

    @Override
    public Object call() {
        return getCachedDelays();
    }
}
