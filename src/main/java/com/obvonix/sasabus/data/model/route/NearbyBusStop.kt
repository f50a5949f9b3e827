package com.obvonix.sasabus.data.model.route

import com.obvonix.sasabus.data.model.BusStop

/**
 * A stop near the user, [distance] metres away.
 */
class NearbyBusStop(val distance: Int, val busStop: BusStop)
