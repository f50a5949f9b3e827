/*
 * Pairs departure and arrival stop ids with optional BusStop objects; the four display strings
 * start empty until assigned.
 */
package com.obvonix.sasabus.data.model.route

import com.obvonix.sasabus.data.model.BusStop

/**
 * A route between two stops, with the names and municipalities that the screens show.
 */
class RouteStop(val id: Int, val departureId: Int, val departure: BusStop?, val arrivalId: Int, val arrival: BusStop?) {
    var departureName = ""
    var departureMunicipality = ""
    var arrivalName = ""
    var arrivalMunicipality = ""
}
