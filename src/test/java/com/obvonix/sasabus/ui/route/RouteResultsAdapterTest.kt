/*
 * Checks that RouteResultsAdapter makes the right row for each view type. Six items with first
 * values 0 to 5 are created through getItemViewType and bound, then each row is checked for its
 * type's layout.
 */
package com.obvonix.sasabus.ui.route

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Space
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.data.model.route.RouteDescription
import com.obvonix.sasabus.ui.route.fragment.RouteResultsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteResultsAdapterTest {

    @Test
    fun eachTypeMakesItsRowAndTypeOneDividerIsIndented() {
        val context = RuntimeEnvironment.getApplication()
        // All items share the same drawable and last value, so row differences can only come from
        // the first value and the text.
        val items = (0..5).map { RouteDescription(it, "text $it", R.drawable.agreement, 0) }
        val adapter = RouteResultsAdapter(context, items)
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val rows = items.indices.map { adapter.createViewHolder(parent, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }.itemView }

        assertEquals(0, (rows[0].layoutParams as RecyclerView.LayoutParams).leftMargin)
        // Compared after toInt(), which drops any fraction: a 72.6 px dimension would be expected
        // as 72.
        assertEquals(context.resources.getDimension(R.dimen.keyline_2).toInt(), (rows[1].layoutParams as RecyclerView.LayoutParams).leftMargin)
        assertTrue(rows[2] is Space)
        assertEquals("text 3", rows[3].findViewById<TextView>(R.id.list_item_route_result_contend_text).text.toString())
        assertEquals("text 4", rows[4].findViewById<TextView>(R.id.list_item_route_result_header_text).text.toString())
        // Row 5 shows a fixed string, not its item's text.
        assertEquals(context.getString(R.string.route_results_legs), (rows[5] as TextView).text.toString())
    }
}
