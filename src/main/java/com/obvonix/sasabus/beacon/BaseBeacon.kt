package com.obvonix.sasabus.beacon

/**
 * A beacon of a bus or a stop, known by its id.
 */
open class BaseBeacon(val id: Int)
