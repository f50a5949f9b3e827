/*
 * Shows a list of RouteDescription entries as rows of five kinds: header, content text, divider,
 * spacer and legs text. getItemViewType turns each entry's type code into a row kind,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills in the text,
 * the icon or the divider margin. Spacer and legs-text rows are inflated but get no data bound.
 */
package com.obvonix.sasabus.ui.route.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.obvonix.sasabus.R
import com.obvonix.sasabus.R.id as ViewIds
import com.obvonix.sasabus.core.CoreUtilsKt
import com.obvonix.sasabus.data.model.route.RouteDescription

class RouteResultsAdapter(
    private val context: Context, private val items: List<RouteDescription>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val type = getItemViewType(index)
        val item = items[index]

        // Dispatch is on the view type, not on item.type, so each cast matches the holder that
        // onCreateViewHolder built for the same type; types 3 and 4 match no branch and bind
        // nothing.
        when (type) {
            0 -> (holder as HeaderViewHolder).bindHeader(item)
            1 -> (holder as ContentViewHolder).bindContent(item)
            2 -> (holder as DividerViewHolder).let {
                // Only item types 0 and 1 reach here: type 0 gives a divider with no left indent,
                // type 1 indents it by keyline_2, truncated to whole pixels, so a value of 144.5
                // px gives a 144 px margin.
                val margin = if(item.type == 0) 0 else context.resources.getDimension(R.dimen.keyline_2).toInt()
                // Holders are recycled, so the margin is set again on every bind; otherwise an
                // indented divider could carry its indent over to a type 0 row.
                val layoutParams = (it.itemView.layoutParams as RecyclerView.LayoutParams).apply { setMargins(margin, 0, 0, 0) }

                it.itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Maps item.type to view type: 0 or 1 to 2 (divider), 2 to 3 (spacer), 5 to 4 (legs text), 3
     * to 1 (content), and any other value, such as 4, to 0 (header).
     */
    override fun getItemViewType(index: Int): Int {
        val item = items[index]
        when {
            item.type == 1 || item.type == 0 -> return 2
            item.type == 2 -> return 3
            item.type == 5 -> return 4
            item.type == 3 -> return 1
            else -> return 0
        }
    }

    /**
     * Types 2, 3 and 4 share the bare DividerViewHolder and differ only in the layout inflated for
     * them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> return HeaderViewHolder(parent)
            1 -> return ContentViewHolder(parent)
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_route_results_divider, parent, false)
                return DividerViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_route_results_spacer, parent, false)
                return DividerViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_route_results_legs_text, parent, false)
                return DividerViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }

    }

    inner class ContentViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(CoreUtilsKt.inflate(parent, R.layout.list_item_route_results_content, false)) {
        fun bindContent(item: RouteDescription) {
            val description = itemView.findViewById<TextView>(ViewIds.list_item_route_result_contend_text)
            description.text = item.text
        }
    }

    /**
     * Inner class so binding can reach the adapter's context for the icon drawable and the
     * fallback colour.
     */
    inner class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(CoreUtilsKt.inflate(parent, R.layout.list_item_route_results_header, false)) {
        fun bindHeader(item: RouteDescription) {
            val icon = ContextCompat.getDrawable(context, item.icon)

            // An iconColor of 0 means no colour was given, so the icon is tinted icon_grey_dark;
            // the tint is set on every bind, so a recycled header never keeps the previous item's
            // colour.
            if (item.iconColor != 0) {
                itemView.findViewById<ImageView>(ViewIds.list_item_route_result_header_icon).setColorFilter(item.iconColor)
            } else {
                itemView.findViewById<ImageView>(ViewIds.list_item_route_result_header_icon).setColorFilter(ContextCompat.getColor(context, R.color.icon_grey_dark))
            }

            itemView.findViewById<ImageView>(ViewIds.list_item_route_result_header_icon).setImageDrawable(icon)

            val title = itemView.findViewById<TextView>(ViewIds.list_item_route_result_header_text)
            title.text = item.text
        }
    }


    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    companion object
}
