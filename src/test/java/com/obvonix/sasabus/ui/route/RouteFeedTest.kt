/*
 * Tests the route screen's feed. It covers nearby stops ordered by distance from the newest known
 * location, recent routes, taps that fill the departure and arrival fields, cards that hide when
 * there is nothing to show, and distance formatting. The first test seeds location fixes and a
 * realm file before building the activity. It then waits with idleUntil, because the lists fill
 * after setup returns.
 */
package com.obvonix.sasabus.ui.route

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.core.realm.RealmManager
import com.obvonix.sasabus.data.model.BusStop
import com.obvonix.sasabus.data.model.route.NearbyBusStop
import com.obvonix.sasabus.idleUntil
import com.obvonix.sasabus.ui.route.fragment.RouteFeedFragment
import com.obvonix.sasabus.ui.route.fragment.RouteNearbyAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RouteFeedTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun feedListsNearestStopsAndNewestRoutesAndTapsFillTheRoute() {
        // Fine location is granted so the last known location can be read; the second test grants
        // nothing and expects the nearby card gone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.4983; longitude = 11.3548; time = 2 }
        val stale = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 46.6706; longitude = 11.1593; time = 1 }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // The GPS fix has the later time, 2 against 1, and the distances below must come from it,
        // with the nearest stop 6 m away.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, stale)
        // Four recent routes, each a departure and an arrival stop id. Only three rows show,
        // highest id first: entries 4, 3 and 2. So entry 2, stops 3 to 4, is the last row, and
        // entry 1 is dropped.
        File(app.filesDir, "default.realm").writeText("""{"RecentStopEntity": [
            {"id": 1, "departureId": 1, "arrivalId": 2}, {"id": 2, "departureId": 3, "arrivalId": 4},
            {"id": 3, "departureId": 7, "arrivalId": 8}, {"id": 4, "departureId": 2, "arrivalId": 9}]}""")

        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        val nearby = route.findViewById<RecyclerView>(R.id.recycler_nearby)
        val recent = route.findViewById<RecyclerView>(R.id.recycler_recent)
        // Both lists must settle at three rows; four routes are stored, so three is a limit, not
        // the data size.
        idleUntil { nearby.childCount == 3 && recent.childCount == 3 }

        assertEquals(listOf("Piazza Walther|Bolzano|6 m", "Piazza Domenicani|Bolzano|276 m", "Stazione|Bolzano|374 m"),
            rows(nearby, R.id.list_item_route_nearby_name, R.id.list_item_route_nearby_munic, R.id.list_item_route_nearby_distance))
        assertEquals(listOf("Stazione, Bolzano|Ospedale, Merano", "Stazione, Merano|Piazza Teatro, Merano",
            "Piazza Domenicani, Bolzano|Piazza Vittoria, Bolzano"),
            rows(recent, R.id.list_item_route_recent_departure, R.id.list_item_route_recent_arrival))

        // Tapping a nearby stop fills the departure as name and municipality joined by a comma.
        nearby.getChildAt(0).findViewById<View>(R.id.list_item_route_nearby_layout).performClick()
        assertEquals("Piazza Walther, Bolzano", route.findViewById<TextView>(R.id.route_departure).text.toString())
        // Tapping a recent route sets both fields, replacing the departure set by the nearby tap.
        recent.getChildAt(1).findViewById<View>(R.id.list_item_route_recent_layout).performClick()
        assertEquals("Stazione, Merano", route.findViewById<TextView>(R.id.route_departure).text.toString())
        assertEquals("Piazza Teatro, Merano", route.findViewById<TextView>(R.id.route_arrival).text.toString())
    }

    @Test
    fun withoutLocationOrRecentRoutesTheCardsHide() {
        val route = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        val recentCard = route.findViewById<View>(R.id.route_feed_card_recent)
        // Without permission or routes the recent card becomes INVISIBLE, keeping its space, while
        // the nearby card is GONE.
        idleUntil { recentCard.visibility == View.INVISIBLE }
        assertEquals(View.GONE, route.findViewById<View>(R.id.route_feed_card_nearby).visibility)
    }

    @Test
    fun distancesFromOneKilometreShowInKilometres() {
        val stop = BusStop(RealmManager.findStop(6, null))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = RouteNearbyAdapter(activity, listOf(NearbyBusStop(1234, stop), NearbyBusStop(999, stop)), RouteFeedFragment())
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

        // 1234 m shows as 1.2 km with one decimal, while 999 m, just under a kilometre, stays in
        // whole metres.
        assertEquals(listOf("1.2 km", "999 m"), (0..1).map {
            val holder = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.list_item_route_nearby_distance).text.toString()
        })
    }

    /**
     * Joins the given TextViews of each child row with |; only rows laid out as children are read.
     */
    private fun rows(list: RecyclerView, vararg views: Int) = (0 until list.childCount).map { row ->
        views.joinToString("|") { list.getChildAt(row).findViewById<TextView>(it).text.toString() }
    }
}
