/*
 * Runs as the doOnNext step in the refetch branch of getDelays. Each emitted DelayData becomes the
 * cached copy and restarts the cache age, so later getDelays calls within the max age are served
 * from memory.
 */
package com.obvonix.sasabus.data;

import com.obvonix.sasabus.data.network.model.DelayData;

import rx.functions.Action1;

final class DelaysFetchHandler implements Action1 {

    public static final DelaysFetchHandler instance = new DelaysFetchHandler();

    public final void onDelaysFetched(DelayData it) {
        DelayRepository.setLastFetchTime(DelayRepository.instance, System.currentTimeMillis());
        DelayRepository.setCachedDelays(DelayRepository.instance, it);
    }

    @Override
    public void call(Object o) {
        onDelaysFetched((DelayData) o);
    }
}
