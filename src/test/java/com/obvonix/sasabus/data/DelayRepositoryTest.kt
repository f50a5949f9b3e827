/*
 * Tests DelayRepository's cache against a mock server with three queued answers. The first
 * getDelays fetches and caches, and a second one within the cache age makes no request.
 * fetchDelays always fetches and replaces the cache. Once the last fetch time is moved back past
 * the age, getDelays fetches again.
 */
package com.obvonix.sasabus.data

import com.obvonix.sasabus.LocalApi
import com.obvonix.sasabus.data.network.model.DelayData
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import rx.observers.TestSubscriber

@RunWith(RobolectricTestRunner::class)
class DelayRepositoryTest {
    @get:Rule
    val api = LocalApi()
    private val server get() = api.server

    @Test
    fun getServesTheCacheWithinItsAgeFetchReplacesItAndErrorsReachTheSubscriber() {
        // The server answers requests in queue order, one response per request.
        server.enqueue(MockResponse().setBody("""{"delays": [{"trip": 101, "delay": 3}, {"trip": 201, "delay": -1}]}"""))
        server.enqueue(MockResponse().setBody("""{"delays": [{"trip": 101, "delay": 5}, {"trip": 202, "delay": 0}]}"""))
        server.enqueue(MockResponse().setResponseCode(500))

        val got = DelayRepository.instance.delays.toBlocking().single()
        assertEquals(DelayData(listOf(DelayData.Delay(101, 3), DelayData.Delay(201, -1))), got)
        assertEquals(got, DelayRepository.getCachedDelays(DelayRepository.instance))
        // Confirms the path that RealtimeApi requests.
        assertEquals("/realtime/delays", server.takeRequest().path)

        assertEquals(got, DelayRepository.instance.delays.toBlocking().single())
        // Still one request, so the second queued answer is untouched.
        assertEquals(1, server.requestCount)

        val fetched = DelayRepository.instance.fetchDelays().toBlocking().single()
        assertEquals(DelayData(listOf(DelayData.Delay(101, 5), DelayData.Delay(202, 0))), fetched)
        assertEquals(fetched, DelayRepository.getCachedDelays(DelayRepository.instance))
        // fetchDelays bypassed the cache and took the second answer.
        assertEquals(2, server.requestCount)

        // Past the cache age, getDelays fetches again; the server's error reaches the subscriber.
        DelayRepository.setLastFetchTime(DelayRepository.instance, System.currentTimeMillis() - 61_000)
        // TestSubscriber records the error, where toBlocking would have thrown it.
        val failed = TestSubscriber<DelayData>()
        DelayRepository.instance.delays.subscribe(failed)
        failed.awaitTerminalEvent()
        failed.assertError(HttpException::class.java)
        assertEquals(3, server.requestCount)
        // The failed fetch leaves the data cached by fetchDelays in place.
        assertEquals(fetched, DelayRepository.getCachedDelays(DelayRepository.instance))
    }

    companion object {
        /** DelayRepository reads the max cache age once, when its class loads. */
        @BeforeClass
        @JvmStatic
        fun setMaxCacheAge() {
            // Must be set before DelayRepository loads. The test later moves the last fetch 61,000
            // ms back, which passes this age.
            System.setProperty("realtime_max_cache_age", "60")
        }
    }
}
