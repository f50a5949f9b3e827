/*
 * Data classes, so two answers compare equal by their delays.
 */
package com.obvonix.sasabus.data.network.model

/**
 * The realtime API's answer: the delay of each trip that runs now.
 */
data class DelayData(val delays: List<Delay>) {

    data class Delay(val trip: Int, val delay: Int)
}
