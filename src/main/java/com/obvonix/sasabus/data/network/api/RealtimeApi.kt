/*
 * Retrofit interface for realtime delays; both methods issue the same GET request.
 */
package com.obvonix.sasabus.data.network.api

import com.obvonix.sasabus.data.network.model.DelayData
import retrofit2.http.GET
import rx.Observable

interface RealtimeApi {

    @GET("realtime/delays")
    fun delays(): Observable<DelayData>

    @GET("realtime/delays")
    fun get(): Observable<DelayData>
}
