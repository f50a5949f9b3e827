/*
 * Shows the recent routes that RouteFeedFragment hands in as rows with a departure line and an
 * arrival line, each tinted so the municipality part uses the secondary text colour, and passes a
 * tapped row back to the fragment. The adapter reads the fragment's list directly, so the
 * fragment's clear/addAll followed by notifyDataSetChanged is what changes the rows. The
 * RecyclerView callbacks only forward to createHolder and bindHolder.
 */
package com.obvonix.sasabus.ui.route.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.core.CoreUtilsKt
import com.obvonix.sasabus.data.model.route.RouteStop

class RecentStopsAdapter(mContext: Context, mItems: List<RouteStop>, mFragment: RouteFeedFragment) : RecyclerView.Adapter<RecentStopsAdapter.RecentStopViewHolder>() {
    /**
     * Holds the same list object the fragment mutates, not a copy, so row count and contents
     * follow the fragment's edits.
     */
    private val items: List<RouteStop> = mItems
    private val context: Context = mContext
    private val fragment: RouteFeedFragment = mFragment

    override fun getItemCount(): Int {
        return items.size
    }

    fun createHolder(viewGroup: ViewGroup, viewType: Int): RecentStopViewHolder {
        return RecentStopViewHolder(viewGroup)
    }

    fun bindHolder(holder: RecentStopViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecentStopsAdapter.RecentStopViewHolder {
        return createHolder(group, viewType)
    }

    override fun onBindViewHolder(holder: RecentStopsAdapter.RecentStopViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    inner class RecentStopViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(CoreUtilsKt.inflate(parent, R.layout.list_item_route_recent, false)), View.OnClickListener {

        fun bindItem(item: RouteStop) {
            // Calling this on every bind is harmless because setOnClickListener replaces the
            // previous listener on the reused view.
            itemView.findViewById<FrameLayout>(R.id.list_item_route_recent_layout).setOnClickListener(this)

            itemView.findViewById<TextView>(R.id.list_item_route_recent_departure).setText(item.departureName + ", " + item.departureMunicipality, TextView.BufferType.SPANNABLE)
            itemView.findViewById<TextView>(R.id.list_item_route_recent_arrival).setText(item.arrivalName + ", " + item.arrivalMunicipality, TextView.BufferType.SPANNABLE)

            var span = (itemView.findViewById<TextView>(R.id.list_item_route_recent_departure).text as Spannable)
            // The span starts after the name plus the two characters of ", ", so only the
            // municipality is tinted: name "Abc" with text "Abc, Xyz" gives start 5 and end 8,
            // covering "Xyz".
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_secondary)), item.departureName.length + 2, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            span = (itemView.findViewById<TextView>(R.id.list_item_route_recent_arrival).text as Spannable)
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_secondary)), item.arrivalName.length + 2, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        }

        override fun onClick(view: View) {
            // adapterPosition is read at click time, so a row that moved since binding still maps
            // to the right item.
            val position = adapterPosition

            // NO_POSITION means the holder is being removed or its data is pending a layout, so
            // there is no item to open.
            if (position == RecyclerView.NO_POSITION) return

            val item = items[position]

            fragment.openRecentStop(item)

        }
    }
}
