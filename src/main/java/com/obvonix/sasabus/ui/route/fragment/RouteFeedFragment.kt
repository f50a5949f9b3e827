/*
 * Builds the route feed screen: a card of up to three stops near the last known location and a
 * card of up to three recent routes, each backed by a list that its adapter shares. Every onResume
 * reloads both: nearby stops come from a bounding-box query on StopEntity in a separately opened
 * Realm, sorted by distance, and recent routes come from an async RecentStopEntity query that is
 * copied out of Realm, resolved to names on a computation thread and applied on the main thread.
 * Taps in either adapter call back into openNearbyStop or openRecentStop, which hand the choice to
 * the hosting RouteActivity. The Realm used for recent routes is opened in onViewCreated and
 * closed in onDestroy or when the view is created again.
 */
package com.obvonix.sasabus.ui.route.fragment

import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvonix.sasabus.R
import com.obvonix.sasabus.core.realm.RealmManager
import com.obvonix.sasabus.core.realm.model.StopEntity
import com.obvonix.sasabus.core.util.ElapsedTimer
import com.obvonix.sasabus.data.model.BusStop
import com.obvonix.sasabus.data.model.route.NearbyBusStop
import com.obvonix.sasabus.data.model.route.RouteStop
import com.obvonix.sasabus.data.realm.user.RecentStopEntity
import com.obvonix.sasabus.ui.route.RouteActivity
import com.obvonix.sasabus.ui.widget.DividerItemDecoration
import com.obvonix.sasabus.util.location.LocationProvider
import com.obvonix.sasabus.util.rx.ListSubscriber
import com.trello.rxlifecycle.components.support.RxFragment
import io.realm.Realm
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.Comparator
import java.util.concurrent.Callable

class RouteFeedFragment : RxFragment() {

    private lateinit var realm: Realm
    /**
     * These lists are created in onViewCreated and given to the adapters; the loaders only clear
     * and refill them, which keeps the adapters pointing at the same objects.
     */
    private lateinit var recentStops: MutableList<RouteStop>
    private lateinit var nearbyStops: MutableList<NearbyBusStop>

    private lateinit var nearbyAdapter: RouteNearbyAdapter
    private lateinit var recentAdapter: RecentStopsAdapter

    private val routeActivity: RouteActivity
        get() = requireActivity() as RouteActivity

    private fun loadNearbyBusStops(): Observable<List<NearbyBusStop>> {
        Timber.d("Loading nearby bus stops")
        // Emits a single list, empty when there is no known location or no stop inside the box,
        // otherwise at most the three closest stops.
        return Observable.fromCallable(Callable {

            val lastLocation = LocationProvider.lastKnownLocation(requireActivity())

            if (lastLocation == null) {
                return@Callable emptyList<NearbyBusStop>()
            }

            Timber.d("Got last known location: %s", lastLocation)

            // Stored negated so that adding the later reading gives the duration: start reading
            // 1000 and end reading 1040 give -1000 + 1040 = 40 ms.
            val startTime = -ElapsedTimer.elapsedMillis()

            // Bounding box of roughly 2 km around the location
            val maxLat = lastLocation.latitude + 0.018018
            val maxLon = lastLocation.longitude + 0.018018

            val minLat = lastLocation.latitude - 0.018018
            val minLon = lastLocation.longitude - 0.018018

            // Opens and closes its own Realm instead of using the fragment's field, and closes it
            // on both return paths below.
            val realm = Realm.getInstance(RealmManager.config!!)

            // The query compares Float fields, so the Double bounds are narrowed first; the box is
            // a square in degrees, not a circle.
            val nearbyStops = realm.where(StopEntity::class.java)
            .between("lat", minLat.toFloat(), maxLat.toFloat())
            .between("lng", minLon.toFloat(), maxLon.toFloat())
            .findAll()

            if (nearbyStops.isEmpty()) {
                Timber.w("No nearby bus stops found")
                realm.close()
                return@Callable emptyList<NearbyBusStop>()
            }

            // toSet drops duplicate entities before sorting; the comparator orders stops from
            // nearest to farthest from the location.
            val sortedStops = nearbyStops.toSet().toMutableList().apply {
                sortWith(Comparator { one, two ->
                    (LocationProvider.distance(one.lat, one.lng, lastLocation.latitude.toFloat(), lastLocation.longitude.toFloat()) -
                            LocationProvider.distance(two.lat, two.lng, lastLocation.latitude.toFloat(), lastLocation.longitude.toFloat())).toInt()

                })
            }

            val elapsedTime = startTime + ElapsedTimer.elapsedMillis()

            Timber.d("Took %s millis", elapsedTime)
            Timber.d("Nearest: %s", sortedStops[0].name)

            val stops = sortedStops.map { stop ->
                val distance = LocationProvider.distance(
                        stop.lat,
                        stop.lng,
                        lastLocation.latitude.toFloat(),
                        lastLocation.longitude.toFloat()
                )

                // The stored distance is the computed one scaled by 1.2 and truncated, so 500
                // becomes 600.
                NearbyBusStop(
                        distance = (distance * 1.2).toInt(),
                        busStop = BusStop(stop)
                )
            }

            realm.close()

            // Returns at most three entries; with one or two stops found it returns all of them.
            stops.subList(0, if (stops.size > 3) 3 else stops.size)
        })
    }


    private fun loadRecentBusStops() {
        Timber.d("Loading recent bus stops")

        // findAllAsync first emits results that are not yet loaded, which the filter drops;
        // copyFromRealm then detaches the objects so they can be read on the computation thread,
        // where managed Realm objects could not be used. Binding to the lifecycle here ends the
        // subscription when the fragment pauses.
        realm.where(RecentStopEntity::class.java)
                .findAllAsync()
                .asObservable()
                .compose(bindToLifecycle())
                .filter { it.isLoaded }
                .map { results ->
                    realm.copyFromRealm(
                            results
                    )
                }
                .observeOn(Schedulers.computation())
                .map { list ->
                    list.reverse()
                    // Reversing before taking three keeps the last three of the query order, last
                    // first: A, B, C, D, E gives E, D, C.
                    val subList = list.subList(0, if (list.size > 3) 3 else list.size)

                    subList.map { recent ->
                        val r = RouteStop(recent.id, recent.departureId, null, recent.arrivalId, null)

                        // Names and municipalities are looked up by stop id, which is why this
                        // mapping runs on the computation thread.
                        r.departureName = RealmManager.getBusStopName(recent.departureId)
                        r.departureMunicipality = RealmManager.getBusStopMunicipality(recent.departureId)
                        r.arrivalName = RealmManager.getBusStopName(recent.arrivalId)
                        r.arrivalMunicipality = RealmManager.getBusStopMunicipality(recent.arrivalId)

                        r
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe { routes ->
                    recentStops.clear()

                    // INVISIBLE keeps the card's space in the layout, unlike the nearby card,
                    // which uses GONE.
                    if (routes.isEmpty()) {
                        view!!.findViewById<CardView>(R.id.route_feed_card_recent).visibility = CardView.INVISIBLE
                    } else {
                        view!!.findViewById<CardView>(R.id.route_feed_card_recent).visibility = CardView.VISIBLE
                        recentStops.addAll(routes)
                    }

                    // The adapter reads recentStops directly, so this refresh is what makes the
                    // new rows appear.
                    recentAdapter.notifyDataSetChanged()
                }
    }

    private fun showNearbyStops() {
        // The emitted list replaces the nearby list's contents and toggles the nearby card.
        loadNearbyBusStops()
                .subscribe(object : ListSubscriber<NearbyBusStop>() {
                    override fun onNext(nearby: List<NearbyBusStop>) {
                        nearbyStops.clear()

                        if (nearby.isEmpty()) {
                            // GONE removes the card from the layout entirely when no stop is near.
                            view!!.findViewById<CardView>(R.id.route_feed_card_nearby).visibility = CardView.GONE
                        } else {
                            view!!.findViewById<CardView>(R.id.route_feed_card_nearby).visibility = CardView.VISIBLE
                            nearbyStops.addAll(nearby)
                        }

                        nearbyAdapter.notifyDataSetChanged()
                    }
                })
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_route_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view created again after the back stack opens a new realm; the previous one is closed.
        if (::realm.isInitialized) {
            realm.close()
        }
        // Used by the recent-stops query and closed again in onDestroy.
        realm = Realm.getDefaultInstance()

        recentStops = ArrayList()
        nearbyStops = ArrayList()

        view.findViewById<RecyclerView>(R.id.recycler_nearby).apply {
            // Vertical scrolling is turned off so each list does not scroll on its own and shows
            // all of its rows.
            layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            addItemDecoration(DividerItemDecoration(requireActivity()))
            isNestedScrollingEnabled = false
        }

        view.findViewById<RecyclerView>(R.id.recycler_recent).apply {
            layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            addItemDecoration(DividerItemDecoration(requireActivity()))
            isNestedScrollingEnabled = false
        }

        // Both adapters get the fragment itself so their rows can call openNearbyStop and
        // openRecentStop.
        nearbyAdapter = RouteNearbyAdapter(requireActivity(), nearbyStops, this)
        recentAdapter = RecentStopsAdapter(requireActivity(), recentStops, this)

        view.findViewById<RecyclerView>(R.id.recycler_nearby).adapter = nearbyAdapter
        view.findViewById<RecyclerView>(R.id.recycler_recent).adapter = recentAdapter

    }

    fun openNearbyStop(nearby: NearbyBusStop) {
        // Forwards the tapped nearby stop to the host activity.
        routeActivity.onNearbyStopSelected(nearby)
    }

    fun openRecentStop(recent: RouteStop) {
        // Forwards the tapped recent route to the host activity.
        routeActivity.onRecentRouteSelected(recent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen refreshes both cards.
        showNearbyStops()
        loadRecentBusStops()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check covers a fragment destroyed before onViewCreated ever opened the Realm.
        if (::realm.isInitialized) {
            realm.close()
        }
    }

    companion object {

    }

}
