/*
 * Helpers for the tests: a loop that waits while driving the main looper, and a JUnit rule that
 * runs a mock web server and points the API base URL at it.
 */
package com.obvonix.sasabus

import android.os.Looper
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds, while RxJava's worker threads and the network finish.
 */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
        // Each round runs 20 ms of the paused main looper so that posted results arrive, then
        // sleeps so that background threads progress. After 5 seconds the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < deadline)
        Thread.sleep(20)
    }
}

/**
 * A local server that the app's API base URL points at while a test runs.
 */
class LocalApi : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.start()
        // ApiClient reads this property on each build, so clients made during the run reach this
        // server.
        System.setProperty("sasabus.api.url", server.url("/").toString())
    }

    override fun after() {
        server.shutdown()
        // Cleared so that later runs fall back to the default URL.
        System.clearProperty("sasabus.api.url")
    }
}
