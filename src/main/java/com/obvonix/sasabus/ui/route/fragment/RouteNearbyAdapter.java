/*
 * Lists nearby bus stops with their distance, name and municipality, and passes a tapped stop to
 * the owning RouteFeedFragment through openNearbyStop. The same items list is used both to bind
 * rows and to look up the stop on a click, using the holder's current adapter position. Because of
 * this, the list must match what the RecyclerView was last notified about, or a click could open
 * the wrong stop or go past the list's end.
 */
package com.obvonix.sasabus.ui.route.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvonix.sasabus.R;
import com.obvonix.sasabus.core.CoreUtilsKt;
import com.obvonix.sasabus.data.model.route.NearbyBusStop;

import java.util.Arrays;
import java.util.List;

public final class RouteNearbyAdapter extends RecyclerView.Adapter<RouteNearbyAdapter.NearbyViewHolder> {

    private final Context context;
    private final List<NearbyBusStop> items;
    /**
     * Receives the stop chosen by a click. Nothing else in the adapter uses it.
     */
    private final RouteFeedFragment fragment;

    public RouteNearbyAdapter(Context mContext, List<NearbyBusStop> mItems, RouteFeedFragment mFragment) {
        this.context = mContext;
        this.items = mItems;
        this.fragment = mFragment;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RouteNearbyAdapter.NearbyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RouteNearbyAdapter.NearbyViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RouteNearbyAdapter.NearbyViewHolder holder, int index) {
        holder.bind(this.items.get(index));
    }

    public final class NearbyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public NearbyViewHolder(ViewGroup parent) {
            super(CoreUtilsKt.inflate(parent, R.layout.list_item_route_nearby, false));
        }

        public final void bind(NearbyBusStop item) {
            View itemView = this.itemView;
            ((FrameLayout) itemView.findViewById(R.id.list_item_route_nearby_layout)).setOnClickListener(this);
            String distanceText;
            TextView distanceView;
            // Below one kilometre the distance is shown in metres, otherwise in kilometres
            if (item.getDistance() < 1000) {
                distanceView = (TextView) itemView.findViewById(R.id.list_item_route_nearby_distance);
                // For example, a distance of 850 gives "850 m", and 999 is the largest value shown
                // in metres.
                distanceText = String.valueOf(item.getDistance()) + " m";
            } else {
                distanceView = (TextView) itemView.findViewById(R.id.list_item_route_nearby_distance);
                // Dividing as a double keeps the fraction: 1234 becomes 1.234, and the format
                // shows "1.2 km". 1000 shows as "1.0 km". The decimal separator follows the
                // default locale, because no locale is passed.
                Object[] args = new Object[]{(double) item.getDistance() / 1000.0D};
                String format = "%.01f km";
                distanceText = String.format(format, Arrays.copyOf(args, args.length));
            }
            distanceView.setText(distanceText);
            ((TextView) itemView.findViewById(R.id.list_item_route_nearby_name)).setText(item.getBusStop().getName(RouteNearbyAdapter.this.context));
            ((TextView) itemView.findViewById(R.id.list_item_route_nearby_munic)).setText(item.getBusStop().getMunicipality(RouteNearbyAdapter.this.context));
        }

        @Override
        public void onClick(View view) {
            int index = this.getAdapterPosition();
            // NO_POSITION: the holder is no longer bound to an adapter position
            if (index != RecyclerView.NO_POSITION) {
                // The index is checked against NO_POSITION above, but not against the list size.
                NearbyBusStop item = RouteNearbyAdapter.this.items.get(index);
                RouteNearbyAdapter.this.fragment.openNearbyStop(item);
            }

        }
    }
}
