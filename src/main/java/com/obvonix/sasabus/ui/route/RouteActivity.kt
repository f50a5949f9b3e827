/*
 * Hosts the route feed fragment. When the feed reports a selection, it fills the departure field,
 * and for a recent route the arrival field too, as "name, municipality".
 */
package com.obvonix.sasabus.ui.route

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.data.model.route.NearbyBusStop
import com.obvonix.sasabus.data.model.route.RouteStop
import com.obvonix.sasabus.ui.route.fragment.RouteFeedFragment

/**
 * The route planner: its feed offers nearby stops and recent routes as departure and arrival.
 */
class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route)

        // After recreation the fragment manager restores the feed itself, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.route_feed, RouteFeedFragment()).commit()
        }
    }

    fun onNearbyStopSelected(nearby: NearbyBusStop) {
        findViewById<TextView>(R.id.route_departure).text =
            nearby.busStop.getName(this) + ", " + nearby.busStop.getMunicipality(this)
    }

    fun onRecentRouteSelected(recent: RouteStop) {
        // The strings start empty, so a recent route whose names were never assigned shows just ",
        // ".
        findViewById<TextView>(R.id.route_departure).text = recent.departureName + ", " + recent.departureMunicipality
        findViewById<TextView>(R.id.route_arrival).text = recent.arrivalName + ", " + recent.arrivalMunicipality
    }
}
