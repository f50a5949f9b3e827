/*
 * Runs as the doOnNext step of fetchDelays. Each DelayData the API emits makes the current time
 * the last fetch time and replaces the repository's cached delays.
 */
package com.obvonix.sasabus.data;

import com.obvonix.sasabus.data.network.model.DelayData;

import rx.functions.Action1;

final class DataFetchHandler implements Action1 {

    public static final DataFetchHandler instance = new DataFetchHandler();

    public final void onDataFetched(DelayData it) {
        DelayRepository.setLastFetchTime(DelayRepository.instance, System.currentTimeMillis());
        DelayRepository.setCachedDelays(DelayRepository.instance, it);
    }

    @Override
    public void call(Object o) {
        // Action1 is used raw, so the argument arrives as Object; anything other than DelayData
        // fails here with a ClassCastException.
        onDataFetched((DelayData) o);
    }
}
